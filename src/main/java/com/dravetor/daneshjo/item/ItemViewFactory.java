/*
 * Contract for objects that supply a list row view and its view type.
 */
package com.dravetor.daneshjo.item;

import android.view.View;
import android.view.ViewGroup;

public interface ItemViewFactory {

    int getViewType();

    View getView(View convertView, ViewGroup parent, boolean drawDisableItemAsNormal);
}
