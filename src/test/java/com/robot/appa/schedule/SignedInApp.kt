package com.robot.appa.schedule

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chart.AppConfig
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.android.controller.ActivityController
import testsupport.StandIns
import testsupport.network
import testsupport.runStartedServices
import testsupport.waitUntil

/** Helpers of the schedule and notice tests: the app opened signed in, its screens, the stand-in's store. */
object SignedInApp {
    val store get() = StandIns.start().store

    /** Starts MainActivity with a stored session of [userId]; the login screen forwards to the main screen. */
    fun open(userId: Long, phone: String): ActivityController<MainActivity> {
        val token = "signed-in-$userId-${System.nanoTime()}"
        store.sessions[token] = userId
        val ctx = RuntimeEnvironment.getApplication()
        SharedPrefsUtils.putPref(ctx, "USER_PRIVACY", false)
        SharedPrefsUtils.putPref(ctx, "token", token)
        SharedPrefsUtils.putPref(ctx, "user_psssword", "demo1234")
        SharedPrefsUtils.putPref(ctx, "user_phone", phone)
        AppConfig.currentUser = null
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        runStartedServices()
        // The network comes up: the main screen then loads the profile and the projects.
        network(true)
        try {
            waitUntil(message = "project selected") { projects(main.get()).projectInfo.value != null }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}; requests: ${StandIns.start().log.map { it.substringBefore(' ') }}")
        }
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

    /** Moves the clock a frame: layout (and the pages a pager attaches) happens in frames. */
    fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Row [i] of the list, scrolled into view (rows are taller than the test screen). */
    fun row(rv: RecyclerView, i: Int): android.view.View {
        rv.scrollToPosition(i)
        waitUntil(message = "row $i") { frame(); rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun text(row: android.view.View, id: Int) = row.findViewById<TextView>(id).text.toString()

    fun json(s: String): JsonObject = JsonParser.parseString(s).asJsonObject

    /** Body of the last request to [path] the stand-in received. */
    fun lastBody(path: String): JsonObject = lastBodyOrNull(path)!!

    fun lastBodyOrNull(path: String): JsonObject? =
        StandIns.start().log.lastOrNull { it.startsWith("$path ") }?.let { json(it.substringAfter(' ')) }
}
