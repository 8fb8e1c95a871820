/*
 * Pairs a list position with its row view and owning touch listener, and sorts such rows so higher
 * positions come first.
 */
package com.dravetor.daneshjo.swipelistview;

import android.view.View;

class SwipeRow implements Comparable {

    public int position;
    public View view;
    final SwipeListTouchListener owner;

    public SwipeRow(SwipeListTouchListener owner, int position, View view) {
        super();
        this.owner = owner;
        this.position = position;
        this.view = view;
    }

    @Override
    public int compareTo( Object object ) {
        return comparePosition( (SwipeRow)object );
    }

    // Orders rows by descending position
    public int comparePosition( SwipeRow row ) {
        // Comparing row 3 with row 7 gives 7 - 3 = 4, which is positive, so row 7 sorts ahead of
        // row 3.
        return row.position - position;
    }

}
