/*
 * Adapts a list to a RecyclerView with one row layout. convert() fills each bound row, and an
 * optional OnItemClickListener hears clicks on rows.
 */
package com.yc.basis.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list, one layout per row; subclasses fill rows in convert().
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;
    private OnItemClickListener listener;

    public CommonRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        this.layoutId = layoutId;
    }

    /**
     * May be set or replaced at any time, because the row's click handler reads the field only
     * when a click happens.
     */
    public void setRecyclerOnIntemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
        // The handler is set again on each bind and asks for getAdapterPosition() at click time,
        // so it reports the row's current place after moves rather than the bound position. For a
        // row already removed, RecyclerView gives NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void convert(RecyclerViewHolder holder, T item, int position);
}
