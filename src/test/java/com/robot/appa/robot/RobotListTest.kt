package com.robot.appa.robot

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.robot.appa.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.waitUntil

/** Issue 8, job 1: the robot list of the project, grouped by status and live over MQTT; open a robot. */
@RunWith(RobolectricTestRunner::class)
class RobotListTest {
    /** Row [i] as the list's adapter draws it. */
    private fun row(list: RecyclerView, i: Int, id: Int): String {
        val a = list.adapter!!
        val holder = a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }
        return holder.itemView.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun listIsGroupedByStatusAndFollowsTheRobots() {
        val kit = RobotKit(3, "Alpha", "Beta")
        val f = kit.list(2)
        val rv = f.find(R.id.rv_robot) as RecyclerView
        assertEquals(listOf("Alpha", "Beta"), (0..1).map { row(rv, it, R.id.tv_nick_name) })
        kit.store.state(kit.sns[1]).addProperty("battery", 42)
        waitUntil(message = "battery") { row(rv, 1, R.id.tv_cover_ratio) == "42%" }
    }
}
