package com.robot.appa.schedule

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.project.repository.ProjectRepository
import app.util.SharedPrefsUtils
import com.robot.appa.MainActivity
import com.robot.appa.R
import com.robot.appa.project.viewmodel.ProjectViewModel
import com.robot.appa.project.viewmodel.ProjectViewModelFactory
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import testsupport.StandIns
import testsupport.waitUntil

/** Helpers of the schedule and notice tests: the app opened signed in, its screens, the stand-in's store. */
object DeApp {
    val store get() = StandIns.start().store

    /** Starts MainActivity with a stored session of [userId]; the login screen forwards to the main screen. */
    fun open(userId: Long, phone: String): ActivityController<MainActivity> {
        val token = "de-$userId-${System.nanoTime()}"
        store.sessions[token] = userId
        val ctx = RuntimeEnvironment.getApplication()
        SharedPrefsUtils.putPref(ctx, "USER_PRIVACY", false)
        SharedPrefsUtils.putPref(ctx, "token", token)
        SharedPrefsUtils.putPref(ctx, "user_psssword", "demo1234")
        SharedPrefsUtils.putPref(ctx, "user_phone", phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil(message = "project selected") { projects(main.get()).projectInfo.value != null }
        return main
    }

    fun projects(a: MainActivity) =
        ViewModelProvider(a, ProjectViewModelFactory(ProjectRepository.getInstance()))[ProjectViewModel::class.java]

    fun navHost(a: MainActivity) = a.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    /** Waits until the current destination is a [T] with a view, and returns it. */
    inline fun <reified T : Fragment> screen(a: MainActivity): T {
        waitUntil(message = "screen ${T::class.simpleName}") { navHost(a).childFragmentManager.fragments.lastOrNull().let { it is T && it.view != null } }
        return navHost(a).childFragmentManager.fragments.last() as T
    }

    fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }

    fun text(row: android.view.View, id: Int) = row.findViewById<TextView>(id).text.toString()

    fun json(s: String): JsonObject = JsonParser.parseString(s).asJsonObject

    /** Body of the last request to [path] the stand-in received. */
    fun lastBody(path: String): JsonObject = lastBodyOrNull(path)!!

    fun lastBodyOrNull(path: String): JsonObject? =
        StandIns.start().log.lastOrNull { it.startsWith("$path ") }?.let { json(it.substringAfter(' ')) }
}
