/*
 * Caches the views of one weekly card row: the clickable parent frame, its front and back faces,
 * the text fields, and the back, like and unlike image buttons.
 */
package com.dravetor.daneshjo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetor.daneshjo.R;

public class WeeklyViewHolder extends RecyclerView.ViewHolder {

    /**
     * The whole inflated row, which is also available as itemView from the base class.
     */
    public View rootView;

    public FrameLayout parentLayout;
    public LinearLayout frontLayout;
    public LinearLayout backLayout;

    public TextView nameText;
    public TextView teacherText;
    public TextView timeText;
    public TextView locationText;
    public TextView examText;

    public ImageView backButton;
    public ImageView likeButton;
    public ImageView unlikeButton;

    /**
     * For the first-run tip: the view it points at, the view whose tap flips the card, and the
     * rank control on the back face.
     */
    public View tipsTarget;
    public View openButton;
    public View rankButton;

    public WeeklyViewHolder(View view) {
        super(view);

        this.rootView = view;

        // Each lookup runs once per holder. The casts must match the view types in the list_weekly
        // layout, or construction throws ClassCastException.
        parentLayout = (FrameLayout) view.findViewById(R.id.relativelayout_list_weekly_parent);
        frontLayout = (LinearLayout) view.findViewById(R.id.linearlayout_list_weekly_front);
        backLayout = (LinearLayout) view.findViewById(R.id.linearlayout_list_weekly_back);
        nameText = (TextView) view.findViewById(R.id.textview_list_weekly_name);
        teacherText = (TextView) view.findViewById(R.id.textview_list_weekly_teacher);
        timeText = (TextView) view.findViewById(R.id.textview_list_weekly_time);
        locationText = (TextView) view.findViewById(R.id.textview_list_weekly_location);
        examText = (TextView) view.findViewById(R.id.textview_list_weekly_exam);
        backButton = (ImageView) view.findViewById(R.id.img_back_button);
        likeButton = (ImageView) view.findViewById(R.id.img_like);
        unlikeButton = (ImageView) view.findViewById(R.id.img_unlike);
        // These are aliases of views already found above, so they refer to the same front face,
        // parent frame and like button objects.
        tipsTarget = frontLayout;
        openButton = parentLayout;
        rankButton = likeButton;
    }
}
