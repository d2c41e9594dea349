/*
 * A generic DiffUtil callback over items of type T, whose list-size and item-comparison methods
 * each end by throwing instead of returning a value.
 */
package com.robot.appa.common.recyclerview;

import androidx.recyclerview.widget.DiffUtil;

/***
 * 用于优化RecylerView加载的条目样式
 */

public final class AdapterDiffCallback<T extends Object> extends DiffUtil.Callback {
    public int getOldListSize() {
        throw null;
    }

    public int getNewListSize() {
        throw null;
    }

    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        throw null;
    }

    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        throw null;
    }
}
