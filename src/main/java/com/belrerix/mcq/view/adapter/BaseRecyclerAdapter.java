/*
 * Gives RecyclerView adapters one shape. Each of the four adapter calls forwards unchanged to an
 * abstract content method that a subclass supplies. The context and the day-night flag are only
 * stored here, for subclasses to use.
 */
package com.belrerix.mcq.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected boolean isDayNightEnabled;

    public BaseRecyclerAdapter(Context context, boolean isDayNightEnabled) {
        this.mContext = context;
        this.isDayNightEnabled = isDayNightEnabled;
    }

    /**
     * Creation, binding, view types and count each pass straight through with the same arguments,
     * so the content methods fully decide the adapter's behaviour.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindContentViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getContentItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return getContentItemCount();
    }

    protected abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract int getContentItemViewType(int position);

    protected abstract int getContentItemCount();
}
