/*
 * Binds each Org to a row of the project-name list, marking the name as selected and showing the
 * check icon only for selected orgs. Each row also gets a divider and background chosen by whether
 * it is the last row of the list given to the constructor.
 */
package com.robot.appa.project.adapter

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.robot.appa.R
import com.robot.appa.project.bean.Org
import com.robot.appa.viewmodel.recyclerview.CommonViewHolder
import kotlinx.android.synthetic.main.recycler_project_name.view.*
import unnamed.CommonRecyclerViewAdapter

class ProjectTeamAdapter(private val context: Context, private val projectList: List<Org>) :
    CommonRecyclerViewAdapter<Org>(context, R.layout.recycler_project_name, projectList) {

    override fun convert(holder: CommonViewHolder, item: Org, position: Int) {
        // Compared against the constructor's list; with 3 orgs only position 2 is the bottom row,
        // and for a single org that one row is both first and bottom.
        val isBottom = position == projectList.size - 1
        holder.itemView.tv_project_name.isSelected = item.isSelected
        holder.itemView.iv_project_select.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        holder.itemView.tv_project_name.apply {
            // The last item gets rounded bottom corners and no divider line
            background = if (isBottom) {
                holder.itemView.item_project_line.visibility = View.GONE
                ContextCompat.getDrawable(this@ProjectTeamAdapter.context, R.drawable.common_bg_bottom_corner)
            } else {
                holder.itemView.item_project_line.visibility = View.VISIBLE
                ContextCompat.getDrawable(this@ProjectTeamAdapter.context, R.drawable.common_bg_item)
            }
        }
        holder.itemView.tv_project_name.text = item.name
    }
}
