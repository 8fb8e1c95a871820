/*
 * Adapts a list of ItemViewFactory objects to a list view, letting each element pick its row type
 * and build its own row. getItem is cast to ItemViewFactory, so every element must implement it.
 */
package com.dravetor.daneshjo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dravetor.daneshjo.item.ItemViewFactory;

import java.util.List;

/**
 * Adapter that extends array adapter for loading
 * items independently
 *
 */
public class ItemArrayAdapter extends ArrayAdapter
{
    public ItemArrayAdapter(Context context, List list)
    {
        // The layout id is 0 because getView is overridden, so ArrayAdapter never inflates a
        // layout itself.
        super(context, 0, list);
    }

    @Override
    public int getItemViewType(int position)
    {
        ItemViewFactory item = (ItemViewFactory) getItem(position);
        return item.getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ItemViewFactory item = (ItemViewFactory) getItem(position);
        return item.getView(convertView, parent, false);
    }

    @Override
    public int getViewTypeCount()
    {
        // The count covers every ItemType constant, so any ordinal a factory returns is a valid
        // type index.
        return ItemType.values().length;
    }
}
