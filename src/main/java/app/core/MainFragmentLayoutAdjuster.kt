/*
 * Moves the create-project text so that it sits just below the team list in a RelativeLayout, or
 * pulls it up over the list's bottom when it would pass the drawer's height. It reads measured
 * heights, so it gives useful results only after layout has run. Any failure, such as a missing
 * view or another parameter type, is printed and the layout is left unchanged.
 */
package app.core

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.robot.appa.MainFragment
import com.robot.appa.R

class MainFragmentLayoutAdjuster(
    private val fragment: MainFragment
) : Runnable {
    override fun run() {
        try {
            val tv = fragment.requireView().findViewById<TextView>(R.id.tv_create_project)
            val tvParams = tv.layoutParams as RelativeLayout.LayoutParams
            val rv = fragment.requireView().findViewById<RecyclerView>(R.id.rv_team)
            val rvParams = rv.layoutParams as RelativeLayout.LayoutParams
            // The text's top margin is set to the list's height plus the list's current bottom
            // margin.
            tvParams.topMargin = fragment.requireView().findViewById<RecyclerView>(R.id.rv_team).height + rvParams.bottomMargin
            val rvTop = tvParams.topMargin
            rvParams.bottomMargin = 0
            // This is the lowest allowed top: the drawer height minus the text height minus 16dp
            // rounded to pixels, e.g. density 2.0 gives 32px, so a 1000px drawer and a 100px text
            // give 868.
            val top = fragment.requireView().findViewById<DrawerLayout>(R.id.drawer).height - fragment.requireView().findViewById<TextView>(R.id.tv_create_project).height - (16 * fragment.requireContext().resources.displayMetrics.density + 0.5f).toInt()
            // Not enough room below the team list: move the button up and keep space for it under the list
            if(rvTop >= top) {
                // With rvTop 900 against 868, the text margin becomes 900-100-32=768 and the list
                // gets a 132px bottom margin.
                val tmp = rvTop - fragment.requireView().findViewById<TextView>(R.id.tv_create_project).height
                tvParams.topMargin = tmp - (16 * fragment.requireContext().resources.displayMetrics.density + 0.5f).toInt()
                rvParams.bottomMargin = fragment.requireView().findViewById<TextView>(R.id.tv_create_project).height + (16 * fragment.requireContext().resources.displayMetrics.density + 0.5f).toInt()
            }
            // Assigning the parameters back requests a new layout with the changed margins.
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_team).layoutParams = rvParams
            fragment.requireView().findViewById<TextView>(R.id.tv_create_project).layoutParams = tvParams
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }
}
