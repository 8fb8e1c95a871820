/*
 * Base RecyclerView adapter that turns on stable ids and uses each row's adapter position as its
 * id, with the row count taken from its own private list.
 */
package com.dravetor.daneshjo.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public abstract class StableIdListAdapter extends RecyclerView.Adapter {

    private ArrayList items = new ArrayList<>();

    public StableIdListAdapter() {
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
