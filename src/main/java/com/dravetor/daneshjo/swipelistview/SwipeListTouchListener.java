package com.dravetor.daneshjo.swipelistview;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Swipes the rows of a SwipeListView sideways. A row's front face (its last child, drawn over the
 * back face) follows the finger; let go further than the open distance (row width less the list's
 * right offset), it settles open that far and the listener's onSwipeAction is called; otherwise it
 * slides back. An open row stays open until the list closes it.
 */
class SwipeListTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    private static final long ANIMATION_TIME = 200;

    private final SwipeListView list;
    private final int touchSlop;
    /** The open rows. */
    private final ArrayList openRows = new ArrayList();
    /** The row under the finger, while it may be swiped. */
    private SwipeRow swipedRow;
    private float downX;
    private float downY;

    SwipeListTouchListener(SwipeListView list) {
        this.list = list;
        touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
    }

    /**
     * The part of a row that moves: its last child, or the row itself when it has no back face.
     */
    static View frontOf(View row) {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1)
            return ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
        return row;
    }

    private SwipeRow findOpen(int position) {
        for (int i = 0; i < openRows.size(); i++)
            if (((SwipeRow) openRows.get(i)).position == position)
                return (SwipeRow) openRows.get(i);
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swipedRow = null;
                downX = e.getX();
                downY = e.getY();
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && list.listener != null) {
                    int position = rv.getChildAdapterPosition(child);
                    if (position != RecyclerView.NO_POSITION && findOpen(position) == null
                            && list.listener.getSwipeType(position) != 0)
                        swipedRow = new SwipeRow(this, position, child);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - downX);
                if (swipedRow != null && dx > touchSlop && dx > Math.abs(e.getY() - downY)) {
                    // Keeps the pager and the refresh layout from taking the gesture.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        final SwipeRow row = swipedRow;
        View front = frontOf(row.view);
        float dx = e.getX() - downX;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                ViewCompat.setTranslationX(front, dx);
                list.listener.onScroll(row.position, dx);
                break;
            case MotionEvent.ACTION_UP:
                final float openDistance = row.view.getWidth() - list.offsetRight;
                swipedRow = null;
                if (Math.abs(dx) > openDistance) {
                    final boolean toRight = dx > 0;
                    openRows.add(row);
                    ViewCompat.animate(front).translationX(toRight ? openDistance : -openDistance)
                            .setDuration(ANIMATION_TIME).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    list.listener.onOpened(row.position, toRight);
                                }
                            });
                    list.listener.onSwipeAction(row.position, toRight);
                } else {
                    ViewCompat.animate(front).translationX(0).setDuration(ANIMATION_TIME);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                swipedRow = null;
                ViewCompat.animate(front).translationX(0).setDuration(ANIMATION_TIME);
                break;
        }
    }

    /**
     * Closes the open row at the position, sliding it back or at once.
     */
    void close(final int position, boolean animate) {
        SwipeRow row = findOpen(position);
        if (row == null)
            return;
        openRows.remove(row);
        View front = frontOf(row.view);
        if (animate) {
            ViewCompat.animate(front).translationX(0).setDuration(ANIMATION_TIME).withEndAction(new Runnable() {
                @Override
                public void run() {
                    list.listener.onClosed(position);
                }
            });
        } else {
            ViewCompat.animate(front).cancel();
            ViewCompat.setTranslationX(front, 0);
            list.listener.onClosed(position);
        }
    }

    /**
     * Closes every open row at once.
     */
    void closeAll() {
        while (!openRows.isEmpty())
            close(((SwipeRow) openRows.get(0)).position, false);
    }
}
