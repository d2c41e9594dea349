/*
 * A paging list adapter for NoticeDetail items; its DiffUtil callback decides which rows count as
 * the same item and which have changed.
 */
package com.robot.appa.notices.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.robot.appa.common.base.paging.BasePagingAdapter;
import com.robot.appa.notices.bean.NoticeDetail;

import kotlin.jvm.internal.Intrinsics;

public final class NoticePagingAdapter extends BasePagingAdapter<NoticeDetail> {

    /**
     * Built once in the static block and shared by every adapter instance.
     */
    private static final DiffUtil.ItemCallback<NoticeDetail> diffCallback;

    public NoticePagingAdapter() {
        super(diffCallback);
    }

    static {
        diffCallback = new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                NoticeDetail oldItem2 = (NoticeDetail)oldItem;
                NoticeDetail newItem2 = (NoticeDetail)newItem;
                // Contents match when the two items are equal by equals(), compared null-safely.
                return Intrinsics.areEqual(oldItem2, newItem2);
            }

            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                NoticeDetail oldItem2 = (NoticeDetail)oldItem;
                NoticeDetail newItem2 = (NoticeDetail)newItem;
                // Identity is the notice time, so two notices with the same time are treated as
                // one item whose contents may have changed.
                return Intrinsics.areEqual(oldItem2.getNoticeTime(), newItem2.getNoticeTime());
            }
        };
    }
}
