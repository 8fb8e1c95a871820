/*
 * Posted by ParentPageListener with a 700 ms delay to make the reservation list focusable again
 * after page 0 is selected.
 */
package com.dravetor.daneshjo;

class PageSelectRunnable implements Runnable
{
    final ParentPageListener listener;

    PageSelectRunnable(ParentPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        ParentFragment.reserveFragment.reserveList.setFocusable(true);
    }
}
