/*
 * Binds SearchSpec entries to reservation rows of a RecyclerView. Each row gets its date, food,
 * state, price and weekday text, status colors, a hint on the back layer, a progress bar while the
 * entry is loading, and a lock icon when it cannot be changed. Each bind sets every view,
 * visibilities included, so a recycled holder keeps nothing from its previous row. The holder
 * bound at position 1 is kept in a static field.
 */
package com.dravetor.daneshjo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.model.SearchSpec;
import com.dravetor.daneshjo.reserve.OtoReserveFragment;

import java.util.List;

/**
 * Adapter for the reservation list
 *
 */
public class ReserveAdapter extends RecyclerView.Adapter
{
    private List items;
    private OtoReserveFragment fragment;
    private static Context activity;

    public ReserveAdapter(OtoReserveFragment fragment, List items)
    {
        this.fragment = fragment;
        this.items = items;
        // The context is stored statically, so each new adapter replaces it for every instance.
        activity = fragment.getActivity();
    }

    public ReserveViewHolder createReserveHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_oto_reserve, parent, false);
        return new ReserveViewHolder(view);
    }

    /**
     * Static and overwritten on each bind of position 1, so it points at whichever holder last
     * showed that position; it stays null until that position is bound.
     */
    public static ReserveViewHolder pinnedHolder;
    public void bindReserveHolder(ReserveViewHolder holder, int position)
    {
        SearchSpec spec = (SearchSpec) items.get(position);

        if(position == 1)
            pinnedHolder = holder;

        holder.dateView.setText(spec.getPersianDate());
        holder.titleView.setText(spec.getFoodName());
        holder.stateView.setText(spec.getFoodState());
        holder.priceView.setText(spec.getPrice());
        holder.weekView.setText(spec.getWeekDay());

        // The status color tints the divider, while the background color and the hint go to the
        // back layer.
        holder.dividerView.setBackgroundColor(spec.getStatusColor());
        holder.backLayout.setBackgroundColor(spec.getBackgroundColor());
        holder.backView.setText(spec.getHint());

        // Both branches set visibility, because a reused holder may still show the bar from a
        // loading entry.
        if (spec.isLoading())
            holder.progressBar.setVisibility(View.VISIBLE);
        else
            holder.progressBar.setVisibility(View.GONE);

        holder.stateLayout.setBackgroundResource(spec.getStatusBackground());

        // Changeable entries hide the lock and all others show it, again set both ways for reuse.
        if (spec.isChangeable())
            holder.lockIcon.setVisibility(View.GONE);
        else
            holder.lockIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindReserveHolder((ReserveViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createReserveHolder(parent, viewType);
    }
}
