/*
 * Builds one row of a mixed info list from a NumberedTitle, showing its title text and an icon.
 * ItemArrayAdapter calls getViewType to choose a recycle pool and getView to fill the row. A
 * recycled row arrives with its ItemViewHolder in the view tag, so inflation and view lookups run
 * only when no row is passed in.
 */
package com.dravetor.daneshjo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.ItemViewHolder;
import com.dravetor.daneshjo.item.ItemViewFactory;
import com.dravetor.daneshjo.model.NumberedTitle;

/**
 * Detail row of the info list
 *
 */
public class DetailItem implements ItemViewFactory
{
    private Context context;
    private NumberedTitle info;

    public DetailItem(Context context, NumberedTitle info)
    {
        this.context = context;
        this.info = info;
    }

    @Override
    public int getViewType()
    {
        // The ordinal serves as the view type id; ItemArrayAdapter reports
        // ItemType.values().length as the type count, so this value is always within range.
        return ItemType.DETAIL_ITEM.ordinal();
    }

    @Override
    public View getView(View convertView, ViewGroup parent, boolean drawDisableItemAsNormal)
    {
        View view = convertView;
        ItemViewHolder holder;

        // A null convertView means there is no row to reuse, so a fresh row is inflated and its
        // two child views are found once.
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_info_detail, parent, false);

            // well set up the ViewHolder
            holder = new ItemViewHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.imageview_list_info_detail);
            holder.titleView = (TextView) view.findViewById(R.id.textview_list_info_detail);

            // store the holder with the view.
            view.setTag(holder);
        }
        else
        {
            holder = (ItemViewHolder) view.getTag();
        }

        holder.titleView.setText(info.getTitle());
        // The number is passed straight to setImageResource, so it must be a drawable resource id,
        // not a count or index.
        holder.iconView.setImageResource(info.getNumber());
        return view;
    }
}
