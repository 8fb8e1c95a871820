package com.dravetor.daneshjo.NavigationDrawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravetor.daneshjo.R;

/**
 * ItemViewHolder is a view holder specifics as the name suggests to holding the view of each item
 * on the RecyclerView to be used on the NavigationAdapter.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    /**
     * Looks up the title view once per row view, so each bind reuses it.
     */
    public ItemViewHolder(View view) {
        super(view);
        // get references to each views for each view item
        titleView = (TextView) view.findViewById(R.id.item_name);
    }
}
