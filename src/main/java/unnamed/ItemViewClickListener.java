package unnamed;

import android.view.View;

import com.robot.appa.common.recyclerview.CommonViewHolder;

/**
 * Row click of a CommonRecyclerViewAdapter: reports the row view and its bound position to the
 * adapter's item click listener, if one is set.
 */
public final class ItemViewClickListener implements View.OnClickListener {
    public final CommonRecyclerViewAdapter<?> adapter;
    public final CommonViewHolder holder;
    public final int position;

    public ItemViewClickListener(CommonRecyclerViewAdapter<?> adapter, CommonViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(holder.itemView, position);
        }
    }
}
