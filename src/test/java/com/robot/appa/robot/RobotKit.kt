package com.robot.appa.robot

import android.content.Intent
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
    val store = StandIns.start().store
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
        // the service the login screen starts, run as Android would
        MqttService().onHandleIntent(Intent().putExtra("clientId", "c1-test"))
        try { app.logIn(phone) } catch (e: Throwable) { println("C1DEBUG " + StandIns.backend.log.takeLast(30).joinToString("\nC1DEBUG ")); println("C1DEBUG user " + app_config()); throw e }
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

    /** The robot tab's list screen (nested graph of RobotFragment), once it shows [count] robots. */
    fun list(count: Int): RobotListFragment {
        app.click(R.id.tv_robot)
        val tab = app.screen.childFragmentManager.fragments.first { it is RobotFragment }
        val host = tab.childFragmentManager.findFragmentById(R.id.robot_fragment_container) as NavHostFragment
        var f: Fragment? = null
        try { waitUntil(message = "robot list of $count") {
            f = host.childFragmentManager.primaryNavigationFragment
            (f as? RobotListFragment)?.view?.findViewById<RecyclerView>(R.id.rv_robot)?.adapter?.itemCount == count
        } } catch (e: Throwable) { println("C1DEBUG f=$f dest=${host.navController.currentDestination} n=${(f as? RobotListFragment)?.robotList?.size} main=${app.nav.currentDestination}\nC1DEBUG " + StandIns.backend.log.filter { !it.contains("projectRobotCard") }.takeLast(25).joinToString("\nC1DEBUG ")); throw e }
        return f as RobotListFragment
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}

internal fun Fragment.find(id: Int): View = requireView().findViewById(id)

private fun app_config() = app.chart.AppConfig.currentUser?.let { it.username + "/" + it.id }
