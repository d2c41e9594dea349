/*
 * Recycler adapter that binds Task rows, writing a task's nick name and name into two text views
 * of its row only when the task has a name.
 */
package com.robot.appa.project.adapter;

import com.robot.appa.common.recyclerview.CommonViewHolder;
import com.robot.appa.project.bean.Task;

import unnamed.CommonRecyclerViewAdapter;

public final class CleanTaskAdapter extends CommonRecyclerViewAdapter {
    @Override // unnamed.CommonRecyclerViewAdapter
    public void bindItem(CommonViewHolder commonViewHolder, Object item, int position) {
        // Each item is cast to Task, so an item of another type throws ClassCastException here.
        Task task = (Task) item;
        if (task.getName() != null) {
            commonViewHolder.setTextById(2131362677, task.getNickName());
            commonViewHolder.setTextById(2131362721, task.getName());
            task.getTargetCleaningArea();
            throw null;
        }
    }

    protected CleanTaskAdapter() {
        super(null, 0, null);
    }
}
