package com.dravetor.daneshjo.MyCustomObject;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * A SwipeRefreshLayout whose pull starts only while the list set by setLayoutManager shows its
 * first row whole, even when the list sits deeper than its direct child (e.g. in a ViewPager page).
 */
public class MySwipRefreshLayout extends SwipeRefreshLayout {

    private LinearLayoutManager layoutManager;

    public MySwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * An empty list (no position) counts as at its top.
     */
    @Override
    public boolean canChildScrollUp() {
        if (layoutManager == null)
            return super.canChildScrollUp();
        return layoutManager.findFirstCompletelyVisibleItemPosition() > 0;
    }
}
