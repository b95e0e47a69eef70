// Stand-in for the MVP framework me.jessyan.art (MVPArt): RecyclerView holder base. ButterKnife binds
// the holder to its item view; a click on the item view reaches the adapter's item click listener.
package me.jessyan.art.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    OnViewClickListener mOnViewClickListener;

    public BaseHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        ButterKnife.bind(this, itemView);
    }

    /** Shows data (the item at position) in this holder's views. */
    public abstract void setData(T data, int position);

    /** Frees what the holder holds; DefaultAdapter.releaseAllHolder calls it. */
    protected void onRelease() {
    }

    @Override
    public void onClick(View view) {
        if (mOnViewClickListener != null) mOnViewClickListener.onViewClick(view, getAdapterPosition());
    }

    interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
