/*
 * Holds the TextView of a weekly list section header, looked up once when the header view is
 * created.
 */
package com.dravetor.daneshjo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravetor.daneshjo.R;

public class WeeklyHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView headerText;

    public WeeklyHeaderViewHolder(View view) {
        super(view);

        headerText = (TextView) view.findViewById(R.id.textview_list_header_weekly);
    }
}
