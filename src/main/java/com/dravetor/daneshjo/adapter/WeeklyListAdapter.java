/*
 * Binds UserProfile rows into flippable cards and supplies week-day section headers for a
 * sticky-header list. Header ids come from each row's day, and the header text is resolved from
 * that day through StringResources. Every bind resets the card to its front face. Taps on the card
 * or on its back button flip it through FlipAnimationHelper, whose static flippedPositions map is
 * checked before a forward flip.
 */
package com.dravetor.daneshjo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.model.UserProfile;
import com.dravetor.daneshjo.tools.FlipAnimationHelper;
import com.dravetor.daneshjo.tools.ToastUtils;
import com.nineoldandroids.view.ViewHelper;
import com.zalvotor.header.StickyHeaderAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Rows come from items and are grouped under sticky headers by the getDay value, each header
 * showing a week-day name. Each row is a card with a front and a back face.
 */
public class WeeklyListAdapter extends StableIdListAdapter implements StickyHeaderAdapter {

    /**
     * This field is static and shared by all instances. It holds the last holder bound at position
     * 0, so it can outlive this adapter and its views.
     */
    public static WeeklyViewHolder firstHolder;
    Context context;
    /**
     * Kept apart from the base class list; the constructor stores the caller's list itself, so
     * rows read that same list.
     */
    private List items;

    public WeeklyListAdapter(Context context, List items) {

        this.context = context;
        this.items = items;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows returning the same header id are grouped under one header, so items should be
        // ordered by getDay.
        return ((UserProfile) items.get(position)).getDay();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_header_weekly, parent, false);
        return new WeeklyHeaderViewHolder(view);
    }

    public WeeklyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_weekly, parent, false);
        return new WeeklyViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        final WeeklyHeaderViewHolder headerHolder = (WeeklyHeaderViewHolder) holder;
        // A group's header is bound from the row at the given position, so only that row's day is
        // used.
        UserProfile profile = (UserProfile) items.get(position);

        headerHolder.headerText.setText(StringResources.getWeekDayName(context, profile.getDay()));
    }

    /**
     * The count comes from items, not from the base class list.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final WeeklyViewHolder weeklyHolder = (WeeklyViewHolder) holder;
        final UserProfile profile = (UserProfile) items.get(position);

        if (position == 0)
            firstHolder = weeklyHolder;

        weeklyHolder.nameText.setText(profile.getName());
        weeklyHolder.teacherText.setText(profile.getTeacher());
        weeklyHolder.timeText.setText(profile.getTime());
        weeklyHolder.locationText.setText(profile.getLocation());
        weeklyHolder.examText.setText(profile.getExam());

        // Holders are recycled, so a card that an earlier row left on its back face is reset here:
        // the front is visible, on top and at rotation 0, and the back is hidden and turned to
        // -180 degrees.
        weeklyHolder.frontLayout.setVisibility(View.VISIBLE);
        weeklyHolder.backLayout.setVisibility(View.GONE);
        weeklyHolder.frontLayout.bringToFront();

        ViewHelper.setRotationX(weeklyHolder.frontLayout, 0);
        ViewHelper.setRotationX(weeklyHolder.backLayout, -180f);
        // 1 = front side shown, 2 = back side shown
        profile.setFlipState(1);


        weeklyHolder.parentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // When flippedPositions exists and already has an entry for this position, the tap
                // is ignored. When it exists without one, it is replaced by a new empty map. When
                // it is null, the flip goes ahead and the map stays null.
                if (FlipAnimationHelper.flippedPositions != null)
                    if (FlipAnimationHelper.flippedPositions.get(position) != null)
                        return;
                    else
                        FlipAnimationHelper.flippedPositions = new HashMap<>();

                // Only a card showing its front flips here, so tapping the card while its back is
                // shown does nothing; the state is set to 2 before flipCards is called.
                if (profile.getFlipState() == 1) {

                    profile.setFlipState(2);
                    FlipAnimationHelper.flipCards(weeklyHolder.backLayout, weeklyHolder.frontLayout, "rotationX", false, position);
                }
            }
        });

        weeklyHolder.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Sets state 1 whatever the current state is, then calls flipCards with the faces
                // in the opposite order and true.
                profile.setFlipState(1);
                FlipAnimationHelper.flipCards(weeklyHolder.frontLayout, weeklyHolder.backLayout, "rotationX", true, position);
            }
        });

        weeklyHolder.likeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Like and unlike both only show the no-access message.
                ToastUtils.showShortToast(context, context.getString(R.string.no_access));
            }
        });

        weeklyHolder.unlikeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                ToastUtils.showShortToast(context, context.getString(R.string.no_access));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is passed along but not used, so every row uses the list_weekly layout.
        return createItemViewHolder(parent, viewType);
    }
}
