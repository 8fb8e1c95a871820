/*
 * Shows a list of KeyValueGroup entries, one row each, with the value in the title view and the
 * key in the second view. The list is kept as given, so the count and the positions follow it
 * directly. Every element must be a KeyValueGroup, or the cast in getView fails. Rows are recycled
 * through an ItemViewHolder stored in the view tag.
 */
package com.dravetor.daneshjo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.ItemViewHolder;
import com.dravetor.daneshjo.model.KeyValueGroup;

import java.util.List;

/**
 * Adapter for the lost card list
 *
 */
public class LostCardAdapter extends BaseAdapter
{
    private List items;
    private Context context;

    public LostCardAdapter(List items, Context context)
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids stay the same only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        ItemViewHolder holder;
        // With no row to reuse, a new one is inflated and its two text views are looked up once
        // and cached in the tag for later binds.
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_lost_card, parent, false);

            // well set up the ViewHolder
            holder = new ItemViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.textview_list_oto_lost_card_title);
            holder.subtitleView = (TextView) view.findViewById(R.id.textview_list_oto_lost_card_price);

            // store the holder with the view.
            view.setTag(holder);
        }
        else
        {
            holder = (ItemViewHolder) view.getTag();
        }

        KeyValueGroup group = (KeyValueGroup) items.get(position);
        // The group's value goes into the title view and its key into the price view, in that
        // crosswise order.
        holder.nameView.setText(group.getValue());
        holder.subtitleView.setText(group.getKey());

        return view;
    }
}
