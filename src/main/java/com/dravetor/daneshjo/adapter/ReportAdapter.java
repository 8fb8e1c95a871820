/*
 * Binds a list of SearchSpec objects to a RecyclerView, one report row each, showing the date,
 * food name, state and weekday, with the state text colored by its status color. The RecyclerView
 * callbacks only forward to createReportHolder and bindReportHolder, which do the inflating and
 * filling. Every row uses the same layout whatever viewType is passed.
 */
package com.dravetor.daneshjo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.model.SearchSpec;

import java.util.List;

/**
 * Adapter for the report list
 *
 */
public class ReportAdapter extends RecyclerView.Adapter
{
    private List items;

    public ReportAdapter(List items)
    {
        this.items = items;
    }

    public ReportViewHolder createReportHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_oto_report, parent, false);
        return new ReportViewHolder(view);
    }

    public void bindReportHolder(ReportViewHolder holder, int position)
    {
        SearchSpec spec = (SearchSpec) items.get(position);
        holder.dateView.setText(spec.getPersianDate());
        holder.titleView.setText(spec.getFoodName());
        holder.stateView.setText(spec.getFoodState());
        holder.weekView.setText(spec.getWeekDay());
        // The color is set on every bind, so a recycled holder never keeps the color of its
        // previous row.
        holder.stateView.setTextColor(spec.getStatusColor());
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only ever creates ReportViewHolder.
        bindReportHolder((ReportViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createReportHolder(parent, viewType);
    }
}
