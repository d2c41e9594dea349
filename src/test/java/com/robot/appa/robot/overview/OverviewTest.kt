/*
 * Exercises the robot overview of the seeded robot through RobotScreens. It covers live status,
 * map, position and faults, and the plan picker that starts tasks. It also covers the pause,
 * resume, skip and supply controls, the prompt shown when a task is already running, and the
 * checks that refuse controls. Tests drive the robot through the backend's command, raiseException
 * and publish calls, then wait for the overview to reflect them. Each test builds its own
 * RobotScreens into s, and the @After step waits out commands in flight and drops the robot's
 * stored state so tests do not inherit each other's task or battery.
 */
package com.robot.appa.robot.overview

import android.view.View
import android.widget.TextView
import app.chart.AppConfig
import app.chart.Role
import app.controller.CommonDialog
import app.util.FastClickGuard
import com.google.gson.JsonObject
import com.robot.appa.robot.view.RobotOverviewFragment
import com.robot.appa.robot.view.RobotTaskFragment2
import com.robot.appa.robot.view.SelectCleanPlanFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import app.robot.model.WorkState
import com.robot.appa.R
import com.robot.appa.widget.subscaleview.MapView3
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandIns
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class OverviewTest {
    /**
     * The robot every test uses; its name, battery, water and versions are the values the
     * assertions expect from the store.
     */
    private val sn = "SN-DEMO-0001"
    private lateinit var s: RobotScreens

    private fun text(id: Int) = s.view<TextView>(id).text.toString()

    /** The seed's lunch break of project 101 would block starting a task when the tests run at noon. */
    @Before
    fun noSeededNonWorkPeriod() {
        StandIns.start().store.list("nonWork").removeIf { it.get("id").asLong == 601L }
    }

    @After
    fun resetRobot() {
        // Nothing to reset when a test failed before creating s.
        if (!::s.isInitialized) return
        Thread.sleep(s.backend.robots.replyMillis + 200) // commands still on their way to the robot
        // Drops the state member of the robot's store entry, which this test's commands and edits
        // changed.
        s.backend.store.robot(sn).remove("state")
    }

    @Test
    fun overviewShowsStatusTaskMapPositionAndExceptions() {
        s = RobotScreens()
        val overview = s.openOverview(sn)
        assertEquals("Robot One", text(R.id.tv_title))
        // 86% and a full tank are the robot's starting values, restored by the battery reset in
        // unfinishedTaskPromptAndFinalFailure.
        waitUntil(message = "battery and water") { text(R.id.tv_battery) == "86%" && text(R.id.tv_water) == s.app.activity.getString(R.string.full) }
        assertEquals(View.VISIBLE, s.view<View>(R.id.rl_robot_video).visibility) // project 101 grants video
        val map = s.view<MapView3>(R.id.map_view)
        waitUntil(message = "map image") { map.bitmap != null && map.visibility == View.VISIBLE }

        // Starts Lobby daily on floor1 through the backend's robot, without any click in the app,
        // so the overview must pick the task up from what the robot reports.
        s.backend.robots.command(sn, "start", 1, "Lobby daily", "floor1")
        s.report("running task") {
            text(R.id.tv_plan_name) == "Lobby daily" && s.view<View>(R.id.cl_task_data).visibility == View.VISIBLE &&
                text(R.id.tv_robot_status) == WorkState.CLEANING.label
        }
        // A missing path layer or location counts as x 0, so the wait keeps polling until a
        // position is drawn.
        s.report("robot position") { (overview.pathLayer?.location?.x ?: 0f) > 0f }
        // coverage of the robot's target area, per mille from the robot, shown as the app's percentage
        s.backend.robots.command(sn, "skip", 1, null, null)
        // After a skip the progress leaves 0%, and the coverage field must show the same
        // percentage.
        s.report("coverage") { text(R.id.tv_task_progress) != "0%" && text(R.id.tv_clean_cover) == text(R.id.tv_task_progress) }

        // Raising and then clearing fault E01 first shows its advice text, then hides the whole
        // exception row.
        s.backend.robots.raiseException(sn, "E01", "Bumper", "Check the bumper")
        waitUntil(message = "exception shown") { text(R.id.tv_robot_exception) == "Check the bumper" }
        s.backend.robots.clearException(sn, "E01")
        waitUntil(message = "exception removed") { s.view<View>(R.id.rl_exception_info).visibility == View.GONE }
        assertNotNull(overview.pathLayer)
    }

    @Test
    fun aPausedTaskOpensWithContinueAndMoreInfoShowsTheVersions() {
        s = RobotScreens()
        // The task is started and paused before the overview opens, so the overview must read the
        // paused state on first load and label the button continue.
        s.backend.robots.command(sn, "start", 1, "Lobby daily", "floor1")
        s.backend.robots.command(sn, "pause", 1, null, null)
        s.openOverview(sn)
        waitUntil(message = "paused task offers continue") { text(R.id.tv_pause_clean) == s.app.activity.getString(R.string.continue1) }
        s.click(R.id.rl_robot_info)
        s.app.waitFor(R.id.CleanMileageDetailFragment)
        val info = s.screen.requireView()
        waitUntil(message = "versions") { info.findViewById<TextView>(R.id.tv_soft_version).text.toString() == "1.0.0" }
        assertEquals("3.0.1", info.findViewById<TextView>(R.id.tv_app_version).text.toString())
    }

    /**
     * Picks the plan at [position] in the plan list and starts it; back on the overview afterwards. As on a phone, the
     * server's answer to the new task comes in while the overview is being built again.
     */
    private fun startPlan(position: Int = 0) {
        // Reset so this click is not dropped as a repeat of an earlier one. The plan list is the
        // NonWorkFragment destination, whose screen is SelectCleanPlanFragment.
        FastClickGuard.lastClickTime = 0
        s.click(R.id.tv_clean)
        s.app.waitFor(R.id.NonWorkFragment)
        val plans = s.screen as SelectCleanPlanFragment
        // Position 0 is Lobby daily and position 1 is Corridor quick, as the later assertions
        // show.
        waitUntil(message = "plan list") { SelectCleanPlanFragment.getCleanPlans(plans).size == 2 }
        plans.cleanPlanAdapter.selectedPosition = position
        // Log size before the click, so that only entries added by this start are searched.
        val sent = s.backend.log.size
        s.view<View>(R.id.btn_start_task, plans).performClick()
        val end = System.currentTimeMillis() + 2_000 // the main thread does not run meanwhile
        // Polls the backend log from the test thread until the start request appears. The loop
        // gives up after 2 s either way.
        while (s.backend.log.drop(sent).none { it.startsWith("/app/addRemoteTask") } && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(200) // the answer reaches the app
        // Only now does the main thread run, rebuilding the overview with the answer already
        // queued.
        s.app.waitFor(R.id.mainFragment)
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun control(id: Int) {
        FastClickGuard.lastClickTime = 0
        s.click(id)
    }

    @Test
    fun taskMapDrawsThePathAsTheRobotCleans() {
        s = RobotScreens()
        s.openOverview(sn)
        s.backend.robots.command(sn, "start", 1, "Lobby daily", "floor1")
        s.click(R.id.ll_map)
        s.app.waitFor(R.id.searchClearHistoryFragment)
        val task = s.screen as RobotTaskFragment2
        // pathPoints maps keys to point lists, so summing their sizes counts every drawn point.
        // The second wait needs that count to grow past the first reading.
        s.report("first path point") { task.mapOverlay!!.pathPoints.values.sumOf { it.size } >= 1 }
        val first = task.mapOverlay!!.pathPoints.values.sumOf { it.size }
        s.report("path grows") { task.mapOverlay!!.pathPoints.values.sumOf { it.size } > first }
    }

    @Test
    fun startCleaningWithAPlanShowsTheTaskRunning() {
        s = RobotScreens()
        s.openOverview(sn)
        // Cleared so the awaited toast comes from this start, not from an earlier one.
        ShadowToast.reset()
        startPlan(1)
        waitUntil(message = "task started toast") { toast() == s.app.activity.getString(R.string.toast_start_task_success) }
        assertTrue(s.backend.log.any { it.startsWith("/app/addRemoteTask") && it.contains("Corridor quick") })
        s.report("task running") { text(R.id.tv_plan_name) == "Corridor quick" }
    }

    @Test
    fun aNonWorkPeriodBlocksStartingWithItsDialog() {
        s = RobotScreens()
        // A period from 00:00 to 23:59 whose repeatShow lists all seven day indices, so it covers
        // whatever time the test runs. It is added to project 101's list and removed in finally so
        // later tests can still start tasks.
        val period = JsonObject().apply {
            addProperty("id", 9001); addProperty("projectId", 101); addProperty("beginDate", "")
            addProperty("startTime", "00:00"); addProperty("endTime", "23:59"); addProperty("repeatType", 1)
            addProperty("repeatShow", "0,1,2,3,4,5,6"); addProperty("reason", "closed")
        }
        s.backend.store.list("nonWork").add(period)
        try {
            s.openOverview(sn)
            // Waits until the overview has loaded the periods; otherwise the click could come
            // before it knows of them.
            waitUntil(message = "non-work periods") { s.tab.let { (it as RobotOverviewFragment).nonWorkList.isNotEmpty() } }
            FastClickGuard.lastClickTime = 0
            s.click(R.id.tv_clean)
            val dialog = ShadowDialog.getLatestDialog() as CommonDialog
            assertEquals(s.app.activity.getString(R.string.non_work_period_tip), dialog.messageView!!.text.toString())
            // The tip dialog shows, and the app never navigates to the plan list.
            assertEquals(R.id.mainFragment, s.app.nav.currentDestination!!.id)
        } finally {
            s.backend.store.list("nonWork").remove(period)
        }
    }

    @Test
    fun pauseResumeSkipAndSupplyDepot() {
        s = RobotScreens()
        s.openOverview(sn)
        startPlan()
        s.report("task running") { text(R.id.tv_plan_name) == "Lobby daily" }
        // The more button reveals the control row holding pause, skip and supply.
        control(R.id.tv_task_more)
        assertEquals(View.VISIBLE, s.view<View>(R.id.ll_control_task).visibility)

        // The same button pauses and resumes, and its label flips between continue and pause.
        control(R.id.tv_pause_clean)
        waitUntil(message = "paused") { text(R.id.tv_pause_clean) == s.app.activity.getString(R.string.continue1) }
        control(R.id.tv_pause_clean)
        waitUntil(message = "resumed") { text(R.id.tv_pause_clean) == s.app.activity.getString(R.string.pause) }
        control(R.id.tv_skip_clean)
        waitUntil(message = "area skipped") { s.backend.log.any { it.startsWith("/app/ignoreCleanArea") } }
        assertTrue(s.backend.log.any { it.startsWith("/app/pauseRobotJob") } && s.backend.log.any { it.startsWith("/app/resumeRobotJob") })

        // During a task, supply goes to /app/goToSupply; the trailing space keeps a longer path
        // from matching. Once supplyState reads DOCKING, the supply dialog must already be closed.
        control(R.id.tv_supply)
        waitUntil(message = "supply with the task") { s.backend.log.any { it.startsWith("/app/goToSupply ") } }
        val overview = s.tab as RobotOverviewFragment
        waitUntil(message = "docking closes the supply dialog") { overview.supplyState == "DOCKING" && !overview.supplyController.isShowing }

        // Ending the task empties taskStatus. Supply then goes out as a new remote task with
        // taskType 1 instead of goToSupply.
        s.backend.robots.command(sn, "end", 0, null, null)
        s.report("task ended") { overview.taskStatus == "" }
        control(R.id.tv_supply)
        waitUntil(message = "supply task when idle") { s.backend.log.any { it.startsWith("/app/addRemoteTask") && it.contains("\"taskType\":1") } }
    }

    @Test
    fun unfinishedTaskPromptAndFinalFailure() {
        s = RobotScreens()
        s.openOverview(sn)
        startPlan(0)
        s.report("task running") { text(R.id.tv_plan_name) == "Lobby daily" }
        // Starting plan 1 while plan 0 runs brings up the prompt. Its positive button starts the
        // new task through /app/startNewJob.
        startPlan(1)
        waitUntil(message = "start-new-or-resume prompt") { (ShadowDialog.getLatestDialog() as? CommonDialog)?.positiveButton?.text == s.app.activity.getString(R.string.start_new_task) }
        (ShadowDialog.getLatestDialog() as CommonDialog).positiveButton!!.performClick()
        waitUntil(message = "new task started") { s.backend.log.any { it.startsWith("/app/startNewJob") } }
        s.report("new task running") { text(R.id.tv_plan_name) == "Corridor quick" }

        s.backend.robots.command(sn, "end", 0, null, null)
        val state = s.backend.store.state(sn)
        // With the task ended and battery at 10, the next start fails with the server's message.
        // Battery goes back to 86 in finally, the value other tests expect.
        state.addProperty("battery", 10)
        try {
            startPlan(0)
            waitUntil(message = "failure dialog") { (ShadowDialog.getLatestDialog() as? CommonDialog)?.messageView?.text == "Battery too low to start the task" }
        } finally {
            state.addProperty("battery", 86)
        }
    }

    @Test
    fun thePromptResumesTheTaskTheRobotRuns() {
        s = RobotScreens()
        val store = s.backend.store
        val ctx = s.app.activity
        // Waits for a showing prompt whose negative button reads resume_old_task, then returns it.
        fun prompt(): CommonDialog {
            waitUntil(message = "resume-or-start-new prompt") {
                (ShadowDialog.getLatestDialog() as? CommonDialog)?.let { it.isShowing && it.negativeButton?.text == ctx.getString(R.string.resume_old_task) } == true
            }
            return ShadowDialog.getLatestDialog() as CommonDialog
        }
        // True while any shown dialog carries the task tip title, the dialog this test counts as a
        // failure.
        fun failed() = ShadowDialog.getShownDialogs().any { it.isShowing && (it as? CommonDialog)?.titleView?.text == ctx.getString(R.string.robot_tx_task_tip) }
        s.openOverview(sn)
        startPlan(0)
        s.report("first task running") { text(R.id.tv_plan_name) == "Lobby daily" }
        startPlan(1)
        prompt().positiveButton!!.performClick()
        // Id of the task the new start created, taken as the last entry in the store's task list.
        val created = store.list("tasks").last().get("id").asLong
        s.report("new task running") { text(R.id.tv_plan_name) == "Corridor quick" }
        // Three rounds: each start of plan 0 is answered by the prompt, and resuming must keep
        // Corridor quick running under the same task id.
        repeat(3) {
            startPlan(0)
            val prompt = prompt()
            assertTrue(prompt.messageView!!.text.contains("Corridor quick"))
            // The robot's control member before the click. The wait compares by reference, so any
            // new object written when the robot answers ends it, as does a failure dialog.
            val answered = store.state(sn).get("control")
            prompt.negativeButton!!.performClick()
            waitUntil(message = "the robot's answer") { store.state(sn).get("control") !== answered || failed() }
            assertFalse("failure dialog", failed())
            s.report("old task running") {
                text(R.id.tv_plan_name) == "Corridor quick" && text(R.id.tv_pause_clean) == ctx.getString(R.string.pause) &&
                    store.state(sn).getAsJsonObject("task").get("taskId").asLong == created
            }
        }
    }

    /**
     * Sends a raw message as the robot. Numbers stay numeric and every other value becomes a
     * string, so online to false goes out as the string false.
     */
    private fun publish(sn: String, cmd: Int, vararg fields: Pair<String, Any>) = s.backend.robots.publish(sn, JsonObject().apply {
        addProperty("cmd", cmd); addProperty("robotSn", sn)
        for ((k, v) in fields) if (v is Number) addProperty(k, v) else addProperty(k, v.toString())
    })

    /**
     * Clears toasts first, so the returned text comes from this click.
     */
    private fun toastAfterControl(id: Int): String {
        ShadowToast.reset()
        control(id)
        waitUntil(message = "toast") { ShadowToast.getLatestToast() != null }
        return toast()
    }

    @Test
    fun taskStateRulesControlChecksAndMessageRouting() {
        s = RobotScreens()
        val overview = s.openOverview(sn)
        val ctx = s.app.activity
        // task states (remote_control 10018): a paused supply offers "continue"; a finished supply hides the controls
        publish(sn, 10018, "statusCode" to "PAUSE", "statusType" to "SUPPLY")
        waitUntil(message = "supply paused") { text(R.id.tv_pause_clean) == ctx.getString(R.string.continue1) }
        // While a supply task is paused, skip is refused with the supply toast.
        assertEquals(ctx.getString(R.string.toast_robot_supply), toastAfterControl(R.id.tv_skip_clean))
        publish(sn, 10018, "statusCode" to "END", "statusType" to "SUPPLY")
        // Once the supply ends, the more button is hidden and the label returns to pause.
        waitUntil(message = "supply ended") { s.view<View>(R.id.tv_task_more).visibility == View.GONE && text(R.id.tv_pause_clean) == ctx.getString(R.string.pause) }
        publish(sn, 10018, "statusCode" to "RUNNING", "statusType" to "NAVIGATION")
        waitUntil(message = "navigation") { overview.navigationState == "RUNNING" }
        // During navigation, skip is refused with the navigation toast.
        assertEquals(ctx.getString(R.string.toast_robot_navigation), toastAfterControl(R.id.tv_skip_clean))
        publish(sn, 10018, "statusCode" to "CREATE", "statusType" to "CLEAN")
        publish(sn, 10018, "statusCode" to "END", "statusType" to "NAVIGATION")
        // A clean CREATE followed by a navigation END leaves taskStatus empty.
        waitUntil(message = "navigation ended") { overview.navigationState == "END" }
        assertEquals("", overview.taskStatus)

        // another robot's messages do not reach this overview; this robot's offline message blocks the controls
        publish("SN-DEMO-0002", 2, "online" to false)
        // The offline message just sent for SN-DEMO-0002 must not touch this overview, which the
        // isOnline check below confirms. In manual_deploy, starting a task is refused with its own
        // toast.
        publish(sn, 20010, "status" to "IDLE", "sub_status" to "manual_deploy")
        waitUntil(message = "manual deploy") { overview.robotState == "manual_deploy" }
        assertTrue(overview.isOnline)
        assertEquals(ctx.getString(R.string.robot_manual_deploy), toastAfterControl(R.id.tv_clean))
        // This robot's own offline message clears isOnline and sets the status text to offline.
        // After that, clean is refused with the offline toast.
        publish(sn, 2, "online" to false)
        waitUntil(message = "offline") { !overview.isOnline && text(R.id.tv_robot_status) == ctx.getString(R.string.offline) }
        assertEquals(ctx.getString(R.string.robot_offline_no_operation), toastAfterControl(R.id.tv_clean))
        // With the role set to normal while the robot is still offline, the answer becomes the
        // permission toast, so the role check comes before the offline check.
        AppConfig.currentRole = Role.ROLE_NORMAL
        assertEquals(ctx.getString(R.string.toast_no_permission), toastAfterControl(R.id.tv_clean))
    }
}
