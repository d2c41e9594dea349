/*
 * Binds each Org to a team row with an unread badge, the full name, its first character as an
 * initial, and a selected state that depends on selectPosition.
 */
package com.robot.appa.project.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.robot.appa.R
import com.robot.appa.project.bean.Org
import com.robot.appa.viewmodel.recyclerview.CommonViewHolder
import unnamed.CommonRecyclerViewAdapter

class TeamAdapter(context: Context, projectList: List<Org>) :
    CommonRecyclerViewAdapter<Org>(context, R.layout.recycler_item_team, projectList) {

    /**
     * Read only when a row is bound, so a new value shows only on rows bound after it changes.
     */
    var selectPosition = 0

    override fun convert(holder: CommonViewHolder, item: Org, position: Int) {
        val tvUnreadNotice = holder.getView(R.id.tv_unread_count) as TextView
        // Counts above 99 are capped, so 150 shows "99+" and 5 shows "5"; zero or negative hides
        // the badge.
        if (item.unreadNoticeCount > 99) {
            tvUnreadNotice.visibility = View.VISIBLE
            tvUnreadNotice.text = "99+"
        } else if (item.unreadNoticeCount > 0) {
            tvUnreadNotice.visibility = View.VISIBLE
            tvUnreadNotice.text = item.unreadNoticeCount.toString()
        } else {
            tvUnreadNotice.visibility = View.GONE
        }
        holder.setText(R.id.tv_team_name, item.name)
            .setText(R.id.tv_team, item.name!!.substring(0, 1))
        holder.itemView.isSelected = position == selectPosition
    }
}
