package com.robot.appa.project

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.chart.AppConfig
import app.controller.CommonDialog
import app.util.ToastHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.robot.appa.MainActivity
import com.robot.appa.R
import com.robot.appa.my.bean.User
import com.robot.appa.project.view.ProjectFragment2
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StandIns

/** Helpers of the project and member tests: session, opening a destination of the app's graph, dialogs. */
internal object Kit {
    val store get() = StandIns.start().store

    /** Signs the account in at the stand-in and sets what the app keeps after login (token, user). */
    fun login(accountId: Long): User {
        val token = "session-$accountId"
        store.sessions[token] = accountId
        AppConfig.token = token
        return Gson().fromJson(store.account(accountId), User::class.java).also { AppConfig.currentUser = it }
    }

    /** Starts MainActivity and navigates its NavController to [destination] (after the main screen if [fromMain]), as the app's click listeners do. */
    fun open(destination: Int, args: Bundle, fromMain: Boolean = false): Fragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        if (fromMain) host.navController.navigate(R.id.main_activity2).also { idle() }
        host.navController.navigate(destination, args)
        idle()
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** The project tab (ProjectFragment2) on a new MainActivity, signed in as [accountId]. */
    fun projectTab(accountId: Long): ProjectFragment2 {
        login(accountId)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return ProjectFragment2().also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The destination on screen in the activity of [fragment]. */
    fun current(fragment: Fragment): Fragment = current(fragment.requireActivity())

    fun current(activity: FragmentActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment!!

    fun click(fragment: Fragment, id: Int) {
        fragment.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Presses the confirm button of the CommonDialog on screen (its negative button runs the action). */
    fun confirm() {
        (ShadowDialog.getLatestDialog() as CommonDialog).negativeButton!!.performClick()
        idle()
    }

    fun toast(): String = ToastHolder.toastTextView.text.toString()

    fun member(projectId: Long, userId: Long): JsonObject? =
        store.where("members", "projectId", projectId).firstOrNull { it.get("userId").asLong == userId }

    /** A new project in the stand-in with the given (userId, roleType) members, so tests do not share state. */
    fun project(vararg members: Pair<Long, Int>): Long {
        val id = store.nextId.incrementAndGet()
        store.list("projects").add(JsonObject().apply {
            addProperty("id", id); addProperty("projectName", "Test $id"); addProperty("creator", "")
            addProperty("creatorId", members.first { it.second == 3 }.first); addProperty("createTime", "2026-01-01 00:00:00")
            addProperty("isValid", "1"); addProperty("remark", ""); add("authorities", com.google.gson.JsonArray())
        })
        for ((user, role) in members) store.list("members").add(JsonObject().apply {
            addProperty("projectId", id); addProperty("userId", user); addProperty("roleType", role)
            addProperty("roleCode", if (role == 3) "SUPER_ADMIN" else if (role == 2) "ADMIN" else "NORMAL")
            addProperty("userCategory", if (role == 3) "CREATOR" else "MEMBER")
        })
        return id
    }
}
