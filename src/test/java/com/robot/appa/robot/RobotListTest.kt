package com.robot.appa.robot

import android.view.View
import android.widget.TextView
import app.chart.AppConfig
import androidx.recyclerview.widget.RecyclerView
import com.robot.appa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.waitUntil

/** The robot list of the project, grouped by status and live over MQTT; open a robot. */
@RunWith(RobolectricTestRunner::class)
class RobotListTest {
    /** Row [i] as the list's adapter draws it. */
    private fun row(list: RecyclerView, i: Int, id: Int): String {
        val a = list.adapter!!
        val holder = a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }
        return holder.itemView.findViewById<TextView>(id).text.toString()
    }

    private fun text(id: Int) = org.robolectric.RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun listIsGroupedByStatusAndFollowsTheRobots() {
        val kit = RobotKit(3, "Alpha", "Beta")
        val f = kit.list(2)
        val rv = f.find(R.id.rv_robot) as RecyclerView
        assertEquals(listOf("Alpha", "Beta"), (0..1).map { row(rv, it, R.id.tv_nick_name) })
        kit.store.state(kit.sns[1]).addProperty("battery", 42)
        waitUntil(message = "battery") { row(rv, 1, R.id.tv_cover_ratio) == "42%" }
        // a fault reported by Beta puts it first, in the WARNING group under its own header
        kit.backend.robots.raiseException(kit.sns[1], "E01", "Brush stuck", "Check the brush")
        waitUntil(message = "warning first") { row(rv, 0, R.id.tv_nick_name) == "Beta" && row(rv, 0, R.id.tv_robot_stateTitle2).isNotEmpty() }
        assertEquals(listOf(true, true), (0..1).map { f.robotList[it].headTitleVisible })
        assertEquals(listOf(text(R.string.robot_tx_warn), "Brush stuck"), listOf(row(rv, 0, R.id.tv_robot_state), row(rv, 0, R.id.tv_robot_stateTitle2)))
        // the fault stands over Beta's next reports, until it is cleared
        kit.store.state(kit.sns[1]).addProperty("battery", 41)
        kit.backend.robots.tick()
        waitUntil(message = "next report") { row(rv, 0, R.id.tv_cover_ratio) == "41%" }
        assertEquals("Beta", row(rv, 0, R.id.tv_nick_name))
        kit.backend.robots.clearException(kit.sns[1], "E01")
        waitUntil(message = "fault cleared") { row(rv, 0, R.id.tv_nick_name) == "Alpha" }
        rv.adapter!!.let { a -> a.createViewHolder(rv, 0).also { a.bindViewHolder(it, 1) }.itemView.performClick() }
        kit.idle()
        assertEquals(R.id.fragment_robot_overview, kit.tab().navController.currentDestination?.id)
    }

    /** A user in no project: the tab asks for project 0's robots and gets none (a robot in no project is in no list). */
    @Test
    fun aUserWithoutAProjectHasNoRobots() {
        val app = com.robot.appa.my.AccountScreens()
        AppConfig.currentUser = null // as in a new process: the main screen then loads the user's projects
        app.logIn(app.newAccount())
        waitUntil(message = "main screen") { app.screen is com.robot.appa.MainFragment && app.screen.view != null }
        app.click(R.id.tv_robot)
        val tab = app.screen.childFragmentManager.fragments.first { it is com.robot.appa.robot.view.RobotFragment }
        val host = tab.childFragmentManager.findFragmentById(R.id.robot_fragment_container) as androidx.navigation.fragment.NavHostFragment
        val list = host.childFragmentManager.primaryNavigationFragment as com.robot.appa.robot.view.RobotListFragment
        val answer = com.robot.appa.robot.view.RobotListFragment.obtainViewModel(list).robotList
        waitUntil(message = "robot list answer") { answer.value != null && !answer.mPending.get() }
        assertTrue(app.backend.log.last { it.startsWith("/app/project/robot/list/v2 ") }.contains("\"projectId\":0"))
        assertEquals(0, list.robotList.size)
        assertEquals(list, host.childFragmentManager.primaryNavigationFragment)
    }

    /** Once the project has no robots, a refresh shows the empty state and none of the earlier rows. */
    @Test
    fun aProjectLeftWithoutRobotsShowsTheEmptyState() {
        val kit = RobotKit(3, "Alpha", "Beta")
        val f = kit.list(2)
        for (sn in kit.sns) kit.store.robot(sn).addProperty("projectId", 0)
        app.robot.listener.RobotListRefreshListener(f).onRefresh()
        waitUntil(message = "no rows") { (f.find(R.id.rv_robot) as RecyclerView).adapter!!.itemCount == 0 }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.ll_empty_data, R.id.rv_robot).map { f.find(it).visibility })
    }

    @Test
    fun oneRobotOpensItsOverview() {
        RobotKit(3, "Solo").overview()
    }

    /** What RobotEventObserver makes of each MQTT payload kind, and how the list regroups (fed directly, between two looper runs). */
    @Test
    fun mqttPayloadsUpdateRowsAndRegroupTheList() {
        val kit = RobotKit(3, "Alpha", "Beta")
        val f = kit.list(2)
        val (a, b) = kit.sns
        fun feed(type: Int, json: String) = unnamed.RobotEventObserver<Any>(type, f)
            .onChanged(app.mqtt.client.message.MqttMessage("robot/group/RS:x/zh-CN", json, com.hivemq.client.mqtt.datatypes.MqttQos.AT_MOST_ONCE, false, 0))
        fun order() = f.robotList.map { "${it.nickName}:${it.robotStatus}:${it.headTitleVisible}" }
        feed(2, """{"cmd":20010,"robotSn":"$b","status":"WORKING","sub_status":"cleaning","battery":{"battery":33}}""")
        assertEquals(listOf("Beta:2:true", "Alpha:3:true"), order())
        assertEquals(listOf("33", "0"), f.robotList[0].let { listOf(it.battery, it.cleanWater) })
        feed(3, """{"robotSn":"$a","errorCode":"E1","errorName":"Brush","createTime":""}""")
        assertEquals(listOf("Alpha:1:true", "Beta:2:true"), order())
        feed(4, """{"cmd":20023,"robotSn":"$a","errorCodes":["E1"],"timestamp":0}""")
        assertEquals(0, f.robotList[0].errorList!!.size)
        feed(1, """{"robotSn":"$b","map_name":"floor1","status":"RUNNING","progress":10}""")
        assertEquals("floor1", f.robotList[1].realTimeTaskInfo?.mapName)
        feed(1, """{"robotSn":"$b","map_name":"","status":"END"}""")
        assertEquals(null, f.robotList[1].realTimeTaskInfo)
        feed(0, """{"cmd":2,"timestamp":0,"robotSn":"$b","online":false}""")
        feed(0, """{"cmd":2,"timestamp":0,"robotSn":"$a","online":false}""")
        assertEquals(listOf("Alpha:1:true", "Beta:4:true"), order())
    }
}
