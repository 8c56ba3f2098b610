/*
 * Base RecyclerView adapter that keeps its rows in a list that is never null and sends each bound
 * row's click and long click to one shared listener, along with the position the row was bound at.
 * onBindViewHolder sets up both listeners first and then passes the holder to the subclass's
 * onBindHolder. setData swaps the list and rebinds every row, which also gives each row new
 * listeners with the new positions.
 */
package com.jallatec.bayi.easy.view.recycle;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter: holds the context, the items and the row layout, and reports row clicks and long
 * clicks by position. Subclasses create the holders and bind them in onBindHolder.
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<T> data;
    public int layoutId;
    /**
     * This can stay null. Both row listeners read it when tapped, not when bound, so it can be set
     * after rows are already on screen.
     */
    public OnItemClickListener itemClickListener;

    /**
     * A null list becomes an empty one, so getItemCount can read data.size() before any data
     * arrives.
     */
    public RecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<T>();
        this.layoutId = layoutId;
    }

    public abstract void onBindHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemLongClick(v, position);
                // Returning true marks the long press as consumed, even when no listener is set,
                // so no plain click follows it.
                return true;
            }
        });
        // Subclass binding runs after the listeners are installed, so a subclass may replace them
        // on itemView or its children.
        onBindHolder(holder, position);
    }

    /**
     * Replaces the items (null as empty) and redraws the whole list.
     */
    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }
}
