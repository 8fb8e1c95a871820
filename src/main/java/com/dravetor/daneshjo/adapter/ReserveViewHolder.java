/*
 * Looks up and keeps the views of one reservation row once, when the holder is created, so
 * ReserveAdapter only sets values on each bind. tipsTarget refers to the same view object as
 * stateLayout.
 */
package com.dravetor.daneshjo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetor.daneshjo.MyCustomObject.MaterialProgressBar.CircleProgressBar;
import com.dravetor.daneshjo.R;

/**
 * View holder of a reservation row
 *
 */
public class ReserveViewHolder extends RecyclerView.ViewHolder
{
    /**
     * The root is also kept in a public field alongside the holder's own itemView.
     */
    public View root;
    public TextView weekView;
    public TextView dateView;
    public TextView titleView;
    public TextView stateView;
    public TextView priceView;
    public View dividerView;
    public LinearLayout backLayout;
    public TextView backView;
    public CircleProgressBar progressBar;
    public LinearLayout stateLayout;
    /** The view a first-run tip points at: the state box. */
    public View tipsTarget;

    /**
     * Package-private, so only classes in this package, such as ReserveAdapter, can toggle it.
     */
    ImageView lockIcon;

    public ReserveViewHolder(View root)
    {
        super(root);
        this.root = root;

        weekView = (TextView) root.findViewById(R.id.textview_list_oto_reserve_week);
        dateView = (TextView) root.findViewById(R.id.textview_list_oto_reserve_date);
        titleView = (TextView) root.findViewById(R.id.textview_list_oto_reserve_title);
        stateView = (TextView) root.findViewById(R.id.textview_list_oto_reserve_state);
        priceView = (TextView) root.findViewById(R.id.textview_list_oto_reserve_price);

        // The divider is held as a plain View because binding only sets its background color.
        dividerView = root.findViewById(R.id.view_list_oto_reserve_vertical);
        backLayout = (LinearLayout) root.findViewById(R.id.linearlayout_oto_reserve_back);
        backView = (TextView) root.findViewById(R.id.textview_list_oto_reserve_back);

        progressBar = (CircleProgressBar) root.findViewById(R.id.progressbar_list_oto_reserve);

        stateLayout = (LinearLayout) root.findViewById(R.id.linearlayout_oto_reserve_state);
        // Both fields refer to one view; reassigning one field does not change the other.
        tipsTarget = stateLayout;
        lockIcon = (ImageView) root.findViewById(R.id.imageview_list_oto_reserve_lock);
    }
}
