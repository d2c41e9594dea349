/*
 * Robolectric tests of the main screen reached by auto-login. start saves a token, phone and
 * password in the shared preferences, builds MainActivity and waits for navigation to reach
 * mainFragment; it then runs the started services and turns the network on. The tests click the
 * tab bar and project rows in the primary MainFragment's views. They check the title, user name,
 * rows, saved project, backend requests logged by StandIns, the network tip and the MQTT
 * connection state. StandIns.start() provides the store of sessions and push tokens that the app
 * talks to.
 */
package com.robot.appa

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.chart.AppConfig
import app.mqtt.MqttManager
import app.mqtt.client.message.MqttMessage
import app.util.SharedPrefsUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.android.tpush.XGPushConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import testsupport.StandIns
import testsupport.network
import testsupport.runStartedServices
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val store = StandIns.start().store
    private lateinit var activity: MainActivity

    /** Starts the app with a saved login of the demo admin (the auto-login path), its services and the network up. */
    private fun start(vararg prefs: Pair<String, Any>): ActivityController<MainActivity> {
        // Registers main-token as a session in the store, so the saved token below is accepted.
        store.sessions["main-token"] = 1L
        // Clears any user left in AppConfig by an earlier test, so this start loads its own.
        AppConfig.currentUser = null
        // Pairs in prefs come later in saved + prefs and so win, which lets the second start of
        // the project test pass project_info.
        val saved = mapOf("USER_PRIVACY" to false, "token" to "main-token", "user_phone" to "13800000001", "user_psssword" to "demo1234")
        (saved + prefs).forEach { (k, v) -> SharedPrefsUtils.putPref(RuntimeEnvironment.getApplication(), k, v) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // The main screen is reached asynchronously, so the test polls until the destination is
        // mainFragment.
        waitUntil(message = "main screen") { nav().currentDestination?.id == R.id.mainFragment }
        runStartedServices()
        network(true)
        return controller
    }

    private fun nav() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
    private fun main() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as MainFragment
    /**
     * Looks views up in whichever MainFragment is current, so calls after a second start find the
     * new fragment.
     */
    private fun <T : View> view(id: Int): T = main().requireView().findViewById(id)
    /** The project tab names the chosen project in the title (the app opens on the robot tab). */
    private fun waitForTitle(title: String) {
        // The title shows the project name only on the project tab, so that tab is clicked first.
        view<View>(R.id.tv_project_data).performClick()
        waitUntil(message = "title $title") { view<TextView>(R.id.tv_title).text == title }
    }

    @Test
    fun mainScreenNamesTheChosenProjectAndItsUserAndUploadsThePushToken() {
        start()
        waitForTitle("Demo Mall")
        assertEquals("Demo Admin", view<TextView>(R.id.tv_user_name).text)
        assertEquals(2, view<RecyclerView>(R.id.rv_team).adapter!!.itemCount)
        // The device's push token must have reached the store.
        assertTrue(store.pushTokens.containsValue(XGPushConfig.getToken(activity)))
    }

    @Test
    fun projectChosenInTheDrawerReachesTheTabsAndIsRestoredByNameNextStart() {
        start()
        waitForTitle("Demo Mall")
        val rows = view<RecyclerView>(R.id.rv_team)
        // Measuring and laying out the list creates its row views, which
        // findViewHolderForAdapterPosition needs.
        rows.measure(0, 0); rows.layout(0, 0, 480, 800)
        // Counts the logged requests so far, so only requests made after the click are checked.
        val logged = StandIns.backend.log.size
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitForTitle("Demo Office")
        val project = SharedPrefsUtils.getPref(activity, "project_info", "") as String
        // The saved string is the failure message, so a failing run shows what was stored.
        assertTrue(project, project.contains("Demo Office"))
        // Both the project data request and the robot list request must carry the newly chosen
        // project's id.
        waitUntil(message = "tabs load project 102") {
            val since = StandIns.backend.log.drop(logged)
            since.any { it.startsWith("/app/project/projectDataInfo") && it.contains("102") } &&
                since.any { it.startsWith("/app/project/robot/list/v2") && it.contains("102") }
        }

        // A fresh start with the saved project_info must reopen on the same project.
        start("project_info" to project)
        waitForTitle("Demo Office")
    }

    @Test
    fun bottomTabsSwitchPagesAndTheNetworkTipFollowsTheNetwork() {
        start()
        val pager = view<ViewPager2>(R.id.viewPager)
        view<View>(R.id.tv_notice).performClick()
        // Pager order: project data is page 0, robot page 1 and notice page 2.
        assertEquals(2, pager.currentItem)
        assertEquals(activity.getString(R.string.Notice), view<TextView>(R.id.tv_title).text)
        view<View>(R.id.tv_project_data).performClick()
        assertEquals(0, pager.currentItem)
        view<View>(R.id.tv_robot).performClick()
        assertEquals(1, pager.currentItem)

        network(false)
        // The tip appears when the network drops and is gone again once it returns.
        assertEquals(View.VISIBLE, view<View>(R.id.rl_network_tip).visibility)
        network(true)
        assertEquals(View.GONE, view<View>(R.id.rl_network_tip).visibility)
    }

    @Test
    fun mqttConnectsRoutesRobotStatusToTheEventBusAndClosesWithTheActivity() {
        val statuses = mutableListOf<String>()
        // Registered before start, so statuses published during start-up are recorded.
        LiveEventBus.get("robot_status", MqttMessage::class.java).observeForever { statuses.add(it.topic) }
        val controller = start()
        val connector = MqttManager.instance.manager
        assertEquals("connected", connector.state)
        // Waits for a status on the demo robot's group topic, routed from MQTT to the event bus.
        waitUntil(message = "robot status over MQTT") { statuses.any { it.startsWith("robot/group/RS:SN-DEMO-0001/") } }
        // Pausing, stopping and destroying the activity must leave the connector disconnected.
        controller.pause().stop().destroy()
        assertEquals("disconnected", connector.state)
    }
}
