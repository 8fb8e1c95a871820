package com.dravetor.daneshjo.swipelistview;

/**
 * Told of what happens to the rows of a SwipeListView.
 */
public interface SwipeListener {

    /** A row settled open after a swipe. */
    void onOpened(int position, boolean toRight);

    /** An open row was closed. */
    void onClosed(int position);

    /** The list was refreshed. */
    void onListChanged();

    /** A row was swiped past the open offset; the row stays open until closed. */
    void onSwipeAction(int position, boolean toRight);

    void onDismiss(int[] reverseSortedPositions);

    void onStartOpen(int position, int action, boolean right);

    /** A swiped row moved to xOffset px. */
    void onScroll(int position, float xOffset);

    void onListCleared();

    /** 0 keeps the row from swiping; any other value lets it swipe either way. */
    int getSwipeType(int position);

    void onClickFrontView(int position);

    void onChoiceStarted();

    void onChoiceEnded(int position, boolean checked);

    void onChoiceChanged(int position, boolean selected);
}
