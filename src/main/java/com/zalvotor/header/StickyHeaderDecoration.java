/*
 * Draws section headers over a RecyclerView that uses a linear layout and pins the current header
 * at the leading edge. getItemOffsets reserves a header-sized gap before each item that starts a
 * group. onDrawOver paints headers into those gaps, pins the first visible item's header, and
 * pushes it back as the next group's header arrives. Header views are built once per id, measured
 * and laid out off-screen, cached, and drawn by translating the canvas.
 */
package com.zalvotor.header;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ItemDecoration;
import android.support.v7.widget.RecyclerView.LayoutParams;
import android.support.v7.widget.RecyclerView.State;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class StickyHeaderDecoration extends ItemDecoration {

    private final StickyHeaderAdapter adapter;
    /**
     * Header views keyed by header id; each is created and bound once, then reused for every later
     * position with that id.
     */
    private final LongSparseArray headerCache = new LongSparseArray();
    /**
     * Screen rectangle of each header drawn in the last onDrawOver, keyed by adapter position; it
     * is cleared at the start of every draw.
     */
    private final SparseArray headerRects = new SparseArray();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Linear scan from position 0 for the first non-negative header id, or -1 when there is none;
     * isHeaderStart calls it on every check.
     */
    private int findFirstHeaderPosition() {
        for (int i = 0; i < adapter.getItemCount(); i++)
            if (adapter.getHeaderId(i) >= 0)
                return i;
        return -1;
    }

    /**
     * Returns the first visible child whose leading edge, less its margin, lies past the pinned
     * header's size, or null if none does. For example, a 48 px header and tops of 0, 40 and 90
     * pick the child at 90.
     */
    private View findFirstChildAfterHeader(RecyclerView parent) {
        View firstChild = parent.getChildAt(0);
        View headerView = getHeaderView(parent, parent.getChildPosition(firstChild));
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                if (child.getTop() - params.topMargin > headerView.getHeight())
                    return child;
            } else if (child.getLeft() - params.leftMargin > headerView.getWidth()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Header ids [-1, 5, 5, 7] give: position 1 is the first with a header, so true; 2 repeats 5,
     * so false; 3 changes to 7, so true; 0 has no header, so false.
     */
    private boolean isHeaderStart(int position) {
        boolean isStart = false;
        // the first position that has a header always starts one
        if (findFirstHeaderPosition() == position)
            isStart = true;
        else if (adapter.getHeaderId(position) < 0)
            isStart = false;
        else if (position <= 0 || position >= adapter.getItemCount())
            isStart = false;
        else if (adapter.getHeaderId(position) != adapter.getHeaderId(position - 1))
            isStart = true;
        return isStart;
    }

    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager)
            return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        // Every offset, draw and header build reads the orientation, so any other layout manager
        // fails at the first of these calls.
        throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
    }

    /**
     * On a cache miss, a holder is created and bound for this position, with params defaulting to
     * wrap content. It is then measured at the exact parent size across the list and unspecified
     * along it, with padding and params applied by getChildMeasureSpec.
     */
    public View getHeaderView(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        View headerView = (View) headerCache.get(headerId);
        if (headerView == null) {
            ViewHolder viewHolder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(viewHolder, position);
            headerView = viewHolder.itemView;
            if (headerView.getLayoutParams() == null)
                headerView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            int widthSpec;
            int heightSpec;
            if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), headerView.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), headerView.getLayoutParams().height);
            headerView.measure(childWidth, childHeight);
            // Laid out at the origin, because the view is never added to the parent; callers
            // position it by translating the canvas.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            headerCache.put(headerId, headerView);
        }
        return headerView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int orientation = getOrientation(parent);
        int position = parent.getChildPosition(view);
        View headerView;
        // Only a group's first item is offset, by the header's height in vertical lists or its
        // width in horizontal ones, leaving the gap that onDrawOver paints into.
        if (isHeaderStart(position)) {
            headerView = getHeaderView(parent, position);
            if (orientation == LinearLayoutManager.VERTICAL)
                outRect.top = headerView.getHeight();
            else outRect.left = headerView.getWidth();

        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        super.onDrawOver(c, parent, state);
        int translationX;
        int translationY;
        int nextPosition;
        View header;
        View firstView;
        View nextHeader;
        Rect rect;
        int orientation = getOrientation(parent);
        headerRects.clear();
        if (!(parent.getChildCount() <= 0 || adapter.getItemCount() <= 0)) {
            int position = parent.getChildPosition(parent.getChildAt(0));
            if (adapter.getHeaderId(position) >= 0) {
                header = getHeaderView(parent, position);
                firstView = findFirstChildAfterHeader(parent);
                // The header sits just before the first visible item, clamped to 0 so it pins once
                // that item scrolls under the edge. In a vertical list, a top of 60 with a 48 px
                // header gives 12, and a top of 20 gives 0.
                translationX = Math.max(parent.getChildAt(0).getLeft() - header.getWidth(), 0);
                translationY = Math.max(parent.getChildAt(0).getTop() - header.getHeight(), 0);
                nextPosition = parent.getChildPosition(firstView);
                // When the first uncovered child starts the next group, the pinned header moves
                // back by the overlap. A top of 80 with two 48 px headers gives 80 - 48 - 48 =
                // -16, so the header shifts 16 px up.
                if (nextPosition > 0 && isHeaderStart(nextPosition)) {
                    nextHeader = getHeaderView(parent, nextPosition);
                    if (orientation == LinearLayoutManager.VERTICAL && firstView.getTop() - nextHeader.getHeight() - header.getHeight() < 0) {
                        translationY += firstView.getTop() - nextHeader.getHeight() - header.getHeight();
                    } else if (orientation == LinearLayoutManager.HORIZONTAL && firstView.getLeft() - nextHeader.getWidth() - header.getWidth() < 0) {
                        translationX += firstView.getLeft() - nextHeader.getWidth() - header.getWidth();
                    }
                }
                c.save();
                c.translate(translationX, translationY);
                header.draw(c);
                c.restore();
                rect = new Rect(translationX, translationY, header.getWidth() + translationX, header.getHeight() + translationY);
                headerRects.put(position, rect);
            }
            // Each other visible group start gets its header drawn in the gap just before its
            // item, at top minus header height or left minus header width.
            for (int i = 1; i < parent.getChildCount(); i++) {
                nextPosition = parent.getChildPosition(parent.getChildAt(i));
                if (isHeaderStart(nextPosition)) {
                    header = getHeaderView(parent, nextPosition);
                    if (orientation == LinearLayoutManager.VERTICAL) {
                        translationX = 0;
                        translationY = parent.getChildAt(i).getTop() - header.getHeight();
                    } else {
                        translationX = parent.getChildAt(i).getLeft() - header.getWidth();
                        translationY = 0;
                    }
                    c.save();
                    c.translate(translationX, translationY);
                    header.draw(c);
                    c.restore();
                    rect = new Rect(translationX, translationY, header.getWidth() + translationX, header.getHeight() + translationY);
                    headerRects.put(nextPosition, rect);
                }
            }
        }
    }

}
