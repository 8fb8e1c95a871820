/*
 * Builds a message row of the info list that shows the title of a NumberedTitle as is. The holder
 * made at inflation stays in the view tag, so lookups run once for each row view and a recycled
 * row only gets new text.
 */
package com.dravetor.daneshjo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.ItemViewHolder;
import com.dravetor.daneshjo.item.ItemViewFactory;
import com.dravetor.daneshjo.model.NumberedTitle;

/**
 * Message row of the info list
 *
 */
public class MessageItem implements ItemViewFactory
{
    private Context context;
    private NumberedTitle info;

    public MessageItem(Context context, NumberedTitle info)
    {
        this.context = context;
        this.info = info;
    }

    @Override
    public int getViewType()
    {
        // A separate type keeps message rows, which use their own layout, out of the pools of
        // other row kinds.
        return ItemType.MESSAGE_ITEM.ordinal();
    }

    @Override
    public View getView(View convertView, ViewGroup parent, boolean drawDisableItemAsNormal)
    {
        View view = convertView;
        ItemViewHolder holder;

        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_info_message, parent, false);

            // well set up the ViewHolder
            holder = new ItemViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.textview_list_info_message);

            // store the holder with the view.
            view.setTag(holder);
        }
        else
        {
            holder = (ItemViewHolder) view.getTag();
        }

        // Unlike HeaderItem, the title is not passed through DigitUtils.normalize.
        holder.titleView.setText(info.getTitle());
        return view;
    }
}
