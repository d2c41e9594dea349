package com.robot.appa.robot.overview

import android.os.Bundle
import android.view.View
import app.chart.AppConfig
import app.util.SharedPrefsUtils
import com.google.gson.Gson
import com.robot.appa.MainActivity
import com.robot.appa.my.bean.User
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.StandIns
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.robot.appa.R
import com.robot.appa.my.AccountScreens
import com.robot.appa.robot.view.RobotFragment
import com.robot.appa.robot.view.RobotListFragment
import com.robot.appa.robot.view.RobotOverviewFragment
import standin.Backend
import testsupport.waitUntil

/** Logged in, on the robot tab: opens a robot's overview from the robot list, as a user does. */
class RobotScreens {
    init {
        // the main screen loads the projects only for a new user (the JVM keeps AppConfig between tests)
        AppConfig.currentUser = null
    }

    val app = AccountScreens().apply { logIn() }
    val backend: Backend = app.backend

    private val robotTab: Fragment
        get() = app.screen.childFragmentManager.fragments.first { it is RobotFragment }

    /** The screen shown in the robot tab (robot list, overview). */
    val tab: Fragment
        get() = (robotTab.childFragmentManager.findFragmentById(R.id.robot_fragment_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The screen on the main navigation host (task map, plan list, driving record). */
    val screen: Fragment get() = app.screen

    fun <T : View> view(id: Int, fragment: Fragment = tab): T = fragment.requireView().findViewById(id)

    fun click(id: Int, fragment: Fragment = tab) {
        view<View>(id, fragment).performClick()
        waitUntil(1_000) { true }
    }

    fun openOverview(sn: String = "SN-DEMO-0001"): RobotOverviewFragment {
        app.click(R.id.tv_robot)
        waitUntil(message = "robot list with $sn") { (tab as? RobotListFragment)?.robotList?.any { it.robotSn == sn } == true }
        val list = tab as RobotListFragment
        // the robot tab shows the list (several robots) once its robot list answer is in; a later answer would bring the list back
        val answer = RobotListFragment.obtainViewModel(list).robotList
        waitUntil(message = "robot tab's robot list") { answer.value != null && !answer.mPending.get() }
        val position = list.robotList.indexOfFirst { it.robotSn == sn }
        waitUntil(message = "robot row") { view<RecyclerView>(R.id.rv_robot, list).findViewHolderForAdapterPosition(position) != null }
        view<RecyclerView>(R.id.rv_robot, list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitUntil(message = "overview") { tab is RobotOverviewFragment }
        val overview = tab as RobotOverviewFragment
        waitUntil(message = "robot detail") { overview.isOnline }
        return overview
    }

    /** The robot stand-in reports now (online, status, position, task) and the app takes the messages in. */
    fun report(until: String = "robot messages", condition: () -> Boolean) {
        backend.robots.tick()
        waitUntil(message = until, condition = condition)
    }

    companion object {
        /** Without the login form: a session at the stand-in, MainActivity, and [destination] opened with [args] as the app's listeners do. */
        fun open(destination: Int, args: Bundle): Fragment {
            val store = StandIns.start().store
            store.sessions["overview-1"] = 1L
            AppConfig.token = "overview-1"
            AppConfig.currentUser = Gson().fromJson(store.account(1), User::class.java)
            SharedPrefsUtils.putPref(RuntimeEnvironment.getApplication(), "USER_PRIVACY", false)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
            host.navController.navigate(destination, args)
            waitUntil(1_000) { true }
            return host.childFragmentManager.primaryNavigationFragment!!
        }
    }
}
