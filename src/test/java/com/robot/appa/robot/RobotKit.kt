package com.robot.appa.robot

import android.content.Intent
import app.chart.AppConfig
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.robot.appa.R
import com.robot.appa.my.AccountScreens
import com.robot.appa.network.mqtt.service.MqttService
import com.robot.appa.robot.view.RobotFragment
import com.robot.appa.robot.view.RobotListFragment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import testsupport.StandIns
import testsupport.waitUntil

/** The robot tab of a fresh account that owns (or joins with [role]) a fresh project with fresh robots, so tests share no state. */
internal class RobotKit(role: Int = 3, vararg robots: String) {
    val backend = StandIns.start()
    val store = backend.store
    val app = AccountScreens()
    val projectId = store.nextId.incrementAndGet()
    val sns = robots.map { robot(projectId, it) }

    init {
        val phone = app.newAccount()
        val userId = store.first("accounts", "phone", phone).get("id").asLong
        store.list("projects").add(JsonObject().apply {
            addProperty("id", projectId); addProperty("projectName", "Robots $projectId"); addProperty("creator", "")
            addProperty("creatorId", userId); addProperty("createTime", "2026-01-01 00:00:00"); addProperty("isValid", "1")
            addProperty("remark", ""); add("authorities", com.google.gson.JsonArray().apply { add(1) })
        })
        store.list("members").add(JsonObject().apply {
            addProperty("projectId", projectId); addProperty("userId", userId); addProperty("roleType", role)
            addProperty("roleCode", if (role == 3) "SUPER_ADMIN" else if (role == 2) "ADMIN" else "NORMAL")
            addProperty("userCategory", if (role == 3) "CREATOR" else "MEMBER")
        })
        // as in a new process: no signed-in user left by an earlier test's screens
        AppConfig.currentUser = null
        // the service the login screen starts, run as Android would
        MqttService().onHandleIntent(Intent().putExtra("clientId", "c1-test"))
        app.logIn(phone)
    }

    /** A robot with a fresh serial in [project] (0: known to the server, in no project); returns the serial. */
    fun robot(project: Long, nickname: String): String {
        val sn = "SN-T" + store.nextId.incrementAndGet()
        store.list("robots").add(JsonObject().apply {
            addProperty("projectId", project); addProperty("robotSn", sn); addProperty("nickname", nickname)
            for (k in listOf("brand", "thumbnail", "topViewIcon", "mainGraph", "mapOssUrl")) addProperty(k, "")
            addProperty("modelNum", "C1"); addProperty("mapName", "floor1"); addProperty("softwareVersion", "1.0.0"); addProperty("appVersion", "3.0.1")
            addProperty("battery", 80); addProperty("cleanWater", 50); addProperty("online", true)
        })
        return sn
    }

    /** The robot tab's nested NavHost (RobotFragment's robot_nav_graph), the tab shown. */
    fun tab(): NavHostFragment {
        waitUntil(message = "main screen") { app.screen is com.robot.appa.MainFragment && app.screen.view != null }
        app.click(R.id.tv_robot)
        val tab = app.screen.childFragmentManager.fragments.first { it is RobotFragment }
        return tab.childFragmentManager.findFragmentById(R.id.robot_fragment_container) as NavHostFragment
    }

    /** The robot tab's list screen, once it shows [count] robots (a project with one robot opens its overview instead). */
    fun list(count: Int): RobotListFragment {
        val host = tab()
        var f: Fragment? = null
        waitUntil(message = "robot list of $count") {
            f = host.childFragmentManager.primaryNavigationFragment
            (f as? RobotListFragment)?.view?.findViewById<RecyclerView>(R.id.rv_robot)?.adapter?.itemCount == count
        }
        // a robot list answer still on its way would navigate the tab again
        val answer = RobotListFragment.obtainViewModel(f as RobotListFragment).robotList
        waitUntil(message = "robot list answer") { answer.value != null && !answer.mPending.get() }
        return f as RobotListFragment
    }

    /** Waits until the robot tab shows the overview of a robot. */
    fun overview() {
        val host = tab()
        waitUntil(message = "overview") { host.navController.currentDestination?.id == R.id.fragment_robot_overview }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}

internal fun Fragment.find(id: Int): View = requireView().findViewById(id)
