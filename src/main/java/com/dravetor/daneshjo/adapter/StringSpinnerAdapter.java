/*
 * Spinner adapter over a fixed String array that inflates its own layouts for the closed spinner
 * and for drop-down rows, and colors their text. Both views keep their TextView in an
 * ItemViewHolder stored as the view tag, so colors are applied once at inflation and only the text
 * is set when a view is reused.
 */
package com.dravetor.daneshjo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.ItemViewHolder;

public class StringSpinnerAdapter extends ArrayAdapter{

    private Context context;
    private String[] items;
    private int textColor;
    private int backgroundColor;

    /**
     * ArrayAdapter never reads the 0 layout resource here, because getView and getDropDownView
     * both inflate their own layouts.
     */
    public StringSpinnerAdapter(Context context, String[] items, int textColor, int backgroundColor) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    /**
     * Returns the raw String at position; an index outside the array throws.
     */
    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;

        // A null convertView means a fresh row; a recycled one already carries its holder and text
        // color in its tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_main, parent, false);

            holder = new ItemViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.textview_spinner_main);
            holder.titleView.setTextColor(textColor);

            convertView.setTag(holder);
        }
        else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        holder.titleView.setText(items[position]);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;

        // Drop-down rows use a separate layout and also take the background color, which the
        // closed view never sets.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_dropdown, parent, false);

            holder = new ItemViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.textview_spinner_dropdown);
            holder.titleView.setTextColor(textColor);
            holder.titleView.setBackgroundColor(backgroundColor);

            convertView.setTag(holder);
        }
        else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        holder.titleView.setText(items[position]);
        return convertView;
    }
}
