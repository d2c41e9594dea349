/*
 * Base RecyclerView adapter that inflates one layout for every row, hands each row's item to the
 * subclass's bindItem, and attaches a click listener to the row view. Rows are backed by dataList,
 * which updateData replaces as a whole before asking the view to refresh.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.robot.core.common.listener.OnItemClickListener;

import com.robot.appa.common.recyclerview.CommonViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter {
    public final Context context;
    public int layoutId;
    /**
     * Supplies both the row count and the item handed to bindItem at each position.
     */
    public List<? extends T> dataList;

    public abstract void bindItem(CommonViewHolder holder, T data, int position);

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    public OnItemClickListener onItemClickListener;


    public CommonRecyclerViewAdapter(Context context, int layoutId, List<? extends T> datas) {
        super();

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(datas, "datas");

        this.context = context;
        this.layoutId = layoutId;
        this.dataList = datas;
    }

    public void updateData(List<? extends T> dataList) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.dataList = dataList;
        // notifyDataSetChanged rebinds all visible rows, since no per-item change is computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CommonViewHolder instances.
        CommonViewHolder holder = (CommonViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        bindItem(holder, dataList.get(position), position);
        // A new listener is built on each bind and captures this position, so recycled row views
        // get the current one.
        holder.itemView.setOnClickListener(new ItemViewClickListener(this, holder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // attachToRoot is false because RecyclerView adds the row view itself; parent only
        // supplies layout params.
        View itemView = inflater.inflate(this.layoutId, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new CommonViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
