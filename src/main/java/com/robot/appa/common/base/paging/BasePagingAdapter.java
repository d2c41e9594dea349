package com.robot.appa.common.base.paging;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;

import com.robot.appa.notices.bean.NoticeDetail;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Every non-null item is cast to NoticeDetail when bound, so T must be NoticeDetail or a subtype.
 */
public abstract class BasePagingAdapter<T> extends PagingDataAdapter<T, RecyclerView.ViewHolder> {
    protected BasePagingAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent,"parent");
        // viewType is the layout resource id returned by getItemViewType, inflated directly.
        BaseViewHolder holder = new BaseViewHolder(parent,viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The position is read when the click happens, not when the holder is created, so
                // a recycled holder resolves the item it shows now.
                T item = getItem(holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder,"holder");
        T item = getItem(position);
        // Paging returns null for placeholders not loaded yet; those rows are left as they are.
        if (item!=null){
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            ViewHelper helper = viewHolder.helper;
            NoticeDetail detail = (NoticeDetail) item;
            TextView unreadView = helper.findView(2131362605);
            if (detail.getUnread()) {
                unreadView.setVisibility(View.VISIBLE);
            } else {
                unreadView.setVisibility(View.GONE);
            }
            helper.setText2(2131362588, detail.getContent());
            String nickName = detail.getNickName();
            // A null nickname or notice time becomes an empty string, so setText2 and utcToMillis
            // never get null.
            helper.setText2(2131362677, nickName == null ? "" : nickName);
            DateUtils.DateHelper dateUtils = DateUtils.helper;
            String noticeTime = detail.getNoticeTime();
            helper.setText2(2131362646, dateUtils.formatRelativeTime(dateUtils.utcToMillis(noticeTime != null ? noticeTime : "")));
            TextView categoryView = helper.findView(2131362648);
            TextView categoryLabelView = helper.findView(2131362647);
            // style the item by its message category
            switch (detail.getMessageCategory()) {
                case "REPORT_NOTIFICATION": {
                    categoryLabelView.setBackground(ContextCompat.getDrawable(null, 2131231099));
                    String content = detail.getContent();
                    if (content != null && content.length() != 0) {
                        if (!StringsKt.contains(detail.getContent(), "\u65e5\u62a5", false)) {
                            StringsKt.contains(detail.getContent(), "\u5468\u62a5", false);
                            throw null;
                        }
                        throw null;
                    }
                    break;
                }
                case "NEED_HELP":
                    throw null;
                case "TIPS":
                    throw null;
                case "WARNING":
                    throw null;
                default:
                    break;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one view type, and that value doubles as the layout id.
        return 2131558603;
    }

    /**
     * 用于缓存ViewHolder里各个item的索引，加快查询item的效率
     */
    public static final class ViewHelper{
        public final View itemView;
        public final SparseArray<View> viewCache;

        public ViewHelper(BasePagingAdapter<?>.BaseViewHolder holder) {
            Intrinsics.checkNotNullParameter(holder,"holder");
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView,"holder.itemView");
            this.itemView = itemView;
            this.viewCache = new SparseArray<>();
        }

        /**
         * Each id is searched once per item view, then served from the cache. A missing id throws
         * instead of caching null. The cast to T is unchecked, so a wrong type fails only where
         * the result is used.
         */
        public final <T> T findView(int viewId){
            View view = this.viewCache.get(viewId);
            if (view==null){
            view = this.itemView.findViewById(viewId);
            if (view==null){
                throw new NullPointerException(viewId+" can not find this item！");
            }
                this.viewCache.put(viewId,view);
            }

            return (T) view;
        }

        /**
         * Returns this so several calls can be chained.
         */
        public final ViewHelper setText2(int viewId, CharSequence text){
            TextView view = findView(viewId);
            view.setText(text);
            return this;
        }
    }

    public final class BaseViewHolder extends RecyclerView.ViewHolder {
        public final ViewHelper helper;

        public BaseViewHolder(ViewGroup parent, int layoutId) {
            // attachToRoot is false because RecyclerView attaches the view itself; parent only
            // supplies the layout params.
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            this.helper = new ViewHelper(this);
        }
    }
}
