package com.robot.appa.project.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.robot.appa.R
import com.robot.appa.common.recyclerview.CommonViewHolder
import com.robot.appa.project.bean.ProjectInfo
import unnamed.CommonRecyclerViewAdapter

/**
 * 项目列表适配器
 */
class ProjectAdapter(context: Context, projectList: MutableList<ProjectInfo>) :
    CommonRecyclerViewAdapter<ProjectInfo>(context, R.layout.main_page_project_item, projectList) {

    /**
     * -1 means no item is selected. The caller must refresh items for a change to show.
     */
    var selectedPosition: Int = -1

    override fun bindItem(holder: CommonViewHolder, project: ProjectInfo, position: Int) {
        val unReadNum = holder.findView<TextView>(R.id.mTxtProNoticeNumber)
        unReadNum.visibility = View.GONE
        // Counts above 99 show as "99+", and zero or negative counts stay hidden.
        if (project.unreadNum > 99) {
            unReadNum.visibility = View.VISIBLE
            unReadNum.text = "99+"
        } else if (project.unreadNum <= 0) {
            unReadNum.visibility = View.GONE
        } else {
            unReadNum.visibility = View.VISIBLE
            unReadNum.text = project.unreadNum.toString()
        }

        // An empty name skips both texts, so a recycled holder keeps the previous project's name
        // and icon letter.
        if (project.projectName.isNotEmpty()) {
            holder.setTextById(R.id.mTxtProName, project.projectName)
            holder.setTextById(R.id.mTxtProNameIcon, project.projectName.substring(0, 1))
        }

        //标记选中项
        holder.itemView.isSelected = (position == selectedPosition)
    }
}
