package com.dravetor.daneshjo.swipelistview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;

/**
 * A RecyclerView whose rows swipe sideways (see SwipeListTouchListener) and report to a
 * SwipeListener.
 */
public class SwipeListView extends RecyclerView {

    SwipeListener listener;
    /** The px of a row's width that an open row's front face does not move across. */
    float offsetRight;
    private final SwipeListTouchListener touchListener;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchListener = new SwipeListTouchListener(this);
        addOnItemTouchListener(touchListener);
        // A changed row is rebound in its own view, so an open row stays open while it changes.
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        // A recycled view comes back closed.
        setRecyclerListener(new RecyclerListener() {
            @Override
            public void onViewRecycled(ViewHolder holder) {
                ViewCompat.animate(SwipeListTouchListener.frontOf(holder.itemView)).cancel();
                ViewCompat.setTranslationX(SwipeListTouchListener.frontOf(holder.itemView), 0);
            }
        });
    }

    public void setOffsetRight(float offsetRight) {
        this.offsetRight = offsetRight;
    }

    public void setSwipeListViewListener(SwipeListener listener) {
        this.listener = listener;
    }

    /** Slides the open row at the position closed. */
    public void closeItem(int position) {
        touchListener.close(position, true);
    }

    /** Puts the open row at the position back closed at once. */
    public void resetItem(int position) {
        touchListener.close(position, false);
    }

    /** Slides the open row at the position closed and rebinds it. */
    public void updateItem(int position) {
        touchListener.close(position, true);
        getAdapter().notifyItemChanged(position);
    }

    /** Closes every open row at once and tells the listener the list changed. */
    public void refresh() {
        touchListener.closeAll();
        listener.onListChanged();
    }
}
