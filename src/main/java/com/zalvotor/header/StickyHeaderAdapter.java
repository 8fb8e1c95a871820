/*
 * Header views for StickyHeaderDecoration; equal header ids share one header, negative ids have
 * none.
 */
package com.zalvotor.header;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.ViewGroup;

public interface StickyHeaderAdapter {

    ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(ViewHolder viewHolder, int position);

    long getHeaderId(int position);

    int getItemCount();

}
