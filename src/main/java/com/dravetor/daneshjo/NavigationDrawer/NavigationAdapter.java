/*
 * Binds a list of DrawerItem rows into a RecyclerView, showing each title with its icon on the
 * right. Rows are colored by two tracked positions: the selected row and the row currently being
 * pressed. onCreateViewHolder inflates an ItemViewHolder, and onBindViewHolder hands it to
 * bindItem, which also installs the touch and click listeners. Changing either position calls
 * notifyItemChanged for the old and new rows, so RecyclerView rebinds them with the new colors.
 * Clicks go to the NavigationDrawerCallbacks given through setListener.
 */
package com.dravetor.daneshjo.NavigationDrawer;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.R;

import java.util.List;

public class NavigationAdapter
        extends RecyclerView.Adapter
{
    /**
     * Elements must be DrawerItem instances, because bindItem casts each one.
     */
    private List items;
    private int selectedPosition;
    /**
     * -1 means no row is pressed; any value of 0 or more is a row index.
     */
    private int touchedPosition = -1;
    /**
     * Set through setListener and may stay null, in which case a click does nothing.
     */
    NavigationDrawerCallbacks listener;

    public NavigationAdapter(List data) {
        this.items = data;

    }


    /**
     * Both the previously pressed row and the new one are refreshed; a negative index on either
     * side is skipped, so passing -1 only clears the old highlight.
     */
    final void setTouchedPosition(int position) {
        int lastTouch = this.touchedPosition;
        this.touchedPosition = position;
        if (lastTouch >= 0) notifyItemChanged(lastTouch);
        if (position >= 0) notifyItemChanged(position);
    }

    public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
        // Using a layout inflater, create a ItemViewHolder using one of our defined layouts
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View itemView = inflater.inflate(R.layout.drawer_row, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Rebinding the old and new rows moves the highlight from one to the other.
     */
    public void setSelectedPosition(int position) {
        int lastPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(selectedPosition);
    }

    public void bindItem(ItemViewHolder holder, final int position) {
        holder.titleView.setText(((DrawerItem) items.get(position)).getTitle());
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, ((DrawerItem) items.get(position)).getIcon(), null);
        holder.titleView.setText(holder.titleView.getText().toString());

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false for down, move, up and cancel leaves the event unconsumed, so
                // the view's normal click handling still reaches onClick.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setTouchedPosition(position);
                        return false;

                    case MotionEvent.ACTION_MOVE:
                        return false;

                    case MotionEvent.ACTION_CANCEL:
                        setTouchedPosition(-1);
                        return false;

                    case MotionEvent.ACTION_UP:
                        setTouchedPosition(-1);
                        return false;

                    default:
                        return true;
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemSelected(position);
            }
        });

        // A row is highlighted when it is selected or pressed. For example, with row 0 selected
        // and a finger down on row 2, rows 0 and 2 both show the selected colors until the finger
        // lifts or the gesture is cancelled.
        if (selectedPosition != position && touchedPosition != position) {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.titleView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.myNavigationColor));
        }
        else {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.selectedItem));
            holder.titleView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.textColorSelected));
        }
    }

    public void setListener(NavigationDrawerCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty drawer.
        return (null != items ? items.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        bindItem(itemHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        return createItemView(parent, viewType);
    }
}
