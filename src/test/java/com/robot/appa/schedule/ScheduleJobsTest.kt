package com.robot.appa.schedule

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.chart.AppConfig
import app.chart.Role
import app.controller.CommonDialog
import app.util.DateUtils
import app.util.FastClickGuard
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.robot.appa.MainActivity
import com.robot.appa.R
import com.robot.appa.schedule.SignedInApp.json
import com.robot.appa.schedule.SignedInApp.screen
import com.robot.appa.schedule.SignedInApp.store
import com.robot.appa.schedule.SignedInApp.text
import com.robot.appa.schedule.view.NonScheduleAddFragment
import com.robot.appa.schedule.view.NonTaskScheduleFragment
import com.robot.appa.schedule.view.TaskScheduleAddFragment
import com.robot.appa.schedule.view.TaskScheduleFragment
import com.robot.appa.schedule.view.TaskScheduleManagerFragment
import com.robot.appa.widget.tag.TagLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StandIns
import testsupport.waitUntil

/** Schedule jobs: manager, SOP list, create / edit / delete SOP, non-work periods. */
@RunWith(RobolectricTestRunner::class)
class ScheduleJobsTest {
    /**
     * Checked with isInitialized in tearDown, because a test can fail before openManager assigns
     * it.
     */
    private lateinit var main: ActivityController<MainActivity>
    private val added = ArrayList<JsonObject>()
    /**
     * Read anew on each use, so it always refers to the current activity of main.
     */
    private val a get() = main.get()

    @After
    fun tearDown() {
        if (::main.isInitialized) main.pause().stop().destroy()
        // Only the seeded SOP and period survive, so every test starts from one row per page; the
        // row counts of 1 and 2 used below depend on this.
        store.list("sops").removeIf { it.get("id").asString != "501" }
        store.list("nonWork").removeIf { it.get("id").asString != "601" }
    }

    /** Signs in, waits for the role the member list gives, opens the manager from the project tab's toolbar. */
    private fun openManager(userId: Long = 1, role: Role = Role.ROLE_ADMIN): TaskScheduleManagerFragment {
        // The sign-in name is the fixed prefix with the user id appended, so users 1 and 2 sign in
        // as different accounts.
        main = SignedInApp.open(userId, "1380000000$userId")
        // User 1 is expected to end up admin and user 2 normal; tapping before the role is known
        // would test the wrong permissions.
        waitUntil(message = "role") { AppConfig.currentRole == role }
        a.findViewById<View>(R.id.iv_task_schedule).performClick()
        return screen(a)
    }

    /** Shows the non-work page and taps the add button. */
    private fun addOnNonWorkPage(manager: TaskScheduleManagerFragment): NonScheduleAddFragment {
        // Jumps to the non-work page without scrolling, so the add button right after acts on that
        // page and opens NonScheduleAddFragment.
        manager.requireView().findViewById<ViewPager2>(R.id.vp_schedule).setCurrentItem(1, false)
        FastClickGuard.lastClickTime = 0
        manager.requireView().findViewById<View>(R.id.iv_add_sop).performClick()
        return screen(a)
    }

    /** Row [i] of the page's list, once the list holds [count] rows (the page's view is looked up afresh). */
    private fun row(manager: TaskScheduleManagerFragment, page: Int, count: Int, i: Int): View {
        // Page 0 is the SOP list (rv_sop), any other page the non-work list (rv_no_work); the
        // lookup is a lambda so each poll sees the current view.
        val rv = {
            manager.childFragmentManager.fragments.first { if (page == 0) it is TaskScheduleFragment else it is NonTaskScheduleFragment }
                .requireView().findViewById<RecyclerView>(if (page == 0) R.id.rv_sop else R.id.rv_no_work)
        }
        // Each poll first runs SignedInApp.frame(), and the list must be attached to a window
        // before its rows can be clicked.
        waitUntil(message = "$count rows") { SignedInApp.frame(); rv().adapter?.itemCount == count && rv().isAttachedToWindow }
        return SignedInApp.row(rv(), i)
    }

    /**
     * The click opens a TimePickerDialog; the time is set on it and confirmed with its positive
     * button, which writes the value back into the form.
     */
    private fun pickTime(view: View, hour: Int, minute: Int) {
        view.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(hour, minute) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun save(fragment: androidx.fragment.app.Fragment) {
        FastClickGuard.lastClickTime = 0
        fragment.requireView().findViewById<Button>(R.id.btn_save).performClick()
    }

    @Test
    fun managerShowsTheProjectsSopsAndNonWorkPeriods() {
        val manager = openManager()
        assertEquals(2, manager.requireView().findViewById<TabLayout>(R.id.tabs_schedule).tabCount)
        val sop = row(manager, 0, 1, 0)
        assertEquals("Robot One", text(sop, R.id.tv_robot_name))
        assertEquals("Lobby daily", text(sop, R.id.tv_clean_plan))
        assertEquals("08:00 - 10:00", text(sop, R.id.tv_time))
        val week = a.resources.getStringArray(R.array.week)
        // The repeat text is weekday names from R.array.week at indexes 0, 2 and 4, joined by two
        // spaces and trimmed at the ends.
        assertEquals("${week[0]}  ${week[2]}  ${week[4]}", text(sop, R.id.tv_repeat).trim())
        val period = row(manager, 1, 1, 0)
        assertEquals("12:00 - 13:30", text(period, R.id.tv_time_range))
        assertEquals("Lunch", text(period, R.id.tv_reason))
    }

    @Test
    fun sopListShowsEmptyStateWhenTheProjectHasNone() {
        // The seeded SOPs are copied before clearing and put back in finally, because tearDown
        // only removes rows and never restores them.
        val seeded = store.list("sops").toList()
        store.list("sops").clear()
        try {
            val manager = openManager()
            val page = manager.childFragmentManager.fragments.first { it is TaskScheduleFragment }.requireView()
            // With no SOPs the list is hidden (GONE) and the ll_empty_data panel is shown instead.
            waitUntil(message = "empty state") { page.findViewById<RecyclerView>(R.id.rv_sop).visibility == View.GONE }
            assertEquals(View.VISIBLE, page.findViewById<LinearLayout>(R.id.ll_empty_data).visibility)
        } finally {
            store.list("sops").addAll(seeded)
        }
    }

    @Test
    fun operatorMayNeitherAddNorOpenSops() {
        // A normal user gets a no-permission toast when opening a row and another when adding, and
        // the manager stays the current screen in both cases.
        val manager = openManager(userId = 2, role = Role.ROLE_NORMAL)
        row(manager, 0, 1, 0).performClick()
        assertEquals(a.getString(R.string.toast_no_permission_view), ShadowToast.getTextOfLatestToast())
        FastClickGuard.lastClickTime = 0
        manager.requireView().findViewById<View>(R.id.iv_add_sop).performClick()
        assertEquals(a.getString(R.string.toast_no_permission), ShadowToast.getTextOfLatestToast())
        assertTrue(screen<TaskScheduleManagerFragment>(a) === manager)
    }

    @Test
    fun createSop() {
        val manager = openManager()
        FastClickGuard.lastClickTime = 0
        manager.requireView().findViewById<View>(R.id.iv_add_sop).performClick()
        val add = screen<TaskScheduleAddFragment>(a)
        val view = add.requireView()
        waitUntil(message = "robots") { view.findViewById<RecyclerView>(R.id.rv_robot).childCount == 2 }
        view.findViewById<RecyclerView>(R.id.rv_robot).getChildAt(0).performClick()
        waitUntil(message = "plans") { view.findViewById<RecyclerView>(R.id.rv_clean_plan).childCount == 2 }
        view.findViewById<RecyclerView>(R.id.rv_clean_plan).getChildAt(1).performClick()
        pickTime(view.findViewById(R.id.tv_start_time), 9, 30)
        pickTime(view.findViewById(R.id.tv_end_time), 11, 0)
        view.findViewById<View>(R.id.tv_date).performClick()
        // Tapping tv_date switches the form to weekly repeat (repeatType "1"); week tags 2 and 0
        // are stored as "1,3", so tag index i becomes day i+1, sorted regardless of tap order.
        view.findViewById<TagLayout>(R.id.tag_week).run { getChildAt(2).performClick(); getChildAt(0).performClick() }
        save(add)
        assertTrue(screen<TaskScheduleManagerFragment>(a) === manager)
        val sop = store.list("sops").last()
        assertEquals(listOf("SN-DEMO-0001", "Corridor quick", "09:30", "11:00", "1", "1,3", "101"),
            listOf("robotSn", "cleanPlan", "workStartTime", "workEndTime", "repeatType", "repeatShow", "projectId").map { sop.get(it).asString })
        // The new SOP shows up as the second row of the list.
        row(manager, 0, 2, 1)
    }

    @Test
    fun editAndDeleteSop() {
        // A one-off SOP from 20:00 to 06:00 for the second robot, so its end falls on the next
        // day.
        added += json("""{"projectId":101,"id":"9501","robotSn":"SN-DEMO-0002","robotName":"Robot Two","cleanPlan":"Hall weekly",
            "beginDate":"2026-12-16","workStartTime":"20:00","workEndTime":"06:00","repeatType":0,"repeatShow":"","tipTime":5}""")
        store.list("sops").add(added[0])
        val manager = openManager()
        val row = row(manager, 0, 2, 1)
        // Because the end time is before the start time, the end is prefixed with the "tomorrow"
        // string.
        assertEquals("20:00 - ${a.getString(R.string.tomorrow)}06:00", text(row, R.id.tv_time))
        row.performClick()
        var edit = screen<TaskScheduleAddFragment>(a)
        assertEquals(View.VISIBLE, edit.requireView().findViewById<Button>(R.id.btn_delete).visibility)
        // Editing shows only the plan of the SOP's robot, one row.
        waitUntil(message = "plan of the robot") { edit.requireView().findViewById<RecyclerView>(R.id.rv_clean_plan).childCount == 1 }
        // Tip-time row 3 stands for 30, the value the update request carries below.
        SignedInApp.row(edit.requireView().findViewById(R.id.rv_tip_time), 3).performClick()
        save(edit)
        screen<TaskScheduleManagerFragment>(a)
        assertEquals(listOf("30", "20:00", "Hall weekly", "9501"), listOf("tipTime", "workStartTime", "cleanPlan", "id").map { SignedInApp.lastBody("/token/api/robotSop/updateSop").get(it).asString })
        assertEquals("30", added[0].get("tipTime").asString)
        row(manager, 0, 2, 1).performClick()
        edit = screen(a)
        FastClickGuard.lastClickTime = 0
        edit.requireView().findViewById<Button>(R.id.btn_delete).performClick()
        screen<TaskScheduleManagerFragment>(a)
        assertNull(store.first("sops", "id", "9501"))
    }

    @Test
    fun sopRulesAreCheckedBeforeSaving() {
        openManager().requireView().findViewById<View>(R.id.iv_add_sop).also { FastClickGuard.lastClickTime = 0 }.performClick()
        val add = screen<TaskScheduleAddFragment>(a)
        // checkRequest returns the first failing rule's message or null; the fields are filled one
        // rule at a time to reach each message in turn.
        val r = add.scheduleRequest
        assertEquals(a.getString(R.string.select_robot_tip), add.checkRequest())
        r.robotSn = "SN-DEMO-0001"; r.cleanPlan = "Lobby daily"
        assertEquals(a.getString(R.string.add_start_time), add.checkRequest())
        r.workStartTime = "08:00"; r.workEndTime = "08:00"
        assertEquals(a.getString(R.string.start_end_time_equal), add.checkRequest())
        // An end before the start is allowed (the period runs past midnight); only equal times are
        // rejected.
        r.workEndTime = "07:00"
        // Day tag 2 makes checkRequest set beginDate to today plus two days, e.g. now + 2 ×
        // 86,400,000 ms formatted with DateUtils' date format.
        add.tagDayPosition = 2
        assertNull(add.checkRequest())
        assertEquals(DateUtils.helper.formatMillis(System.currentTimeMillis() + 2 * 86_400_000L, DateUtils.helper.dateFormat), r.beginDate)
        add.requireView().findViewById<View>(R.id.tv_date).performClick()
        val creates = { StandIns.start().log.count { it.startsWith("/token/api/robotSop/createSop ") } }
        val sent = creates()
        save(add)
        // Weekly repeat with no weekday chosen is only caught on save, with a toast and no
        // request.
        assertEquals(a.getString(R.string.select_repeat_week), ShadowToast.getTextOfLatestToast())
        assertEquals(sent, creates())
    }

    @Test
    fun addNonWorkPeriod() {
        val manager = openManager()
        // Waiting for the seeded period ensures the non-work page is loaded before switching to
        // it.
        row(manager, 1, 1, 0)
        val add = addOnNonWorkPage(manager)
        pickTime(add.requireView().findViewById(R.id.tv_start_time), 22, 0)
        pickTime(add.requireView().findViewById(R.id.tv_end_time), 6, 0)
        add.requireView().findViewById<EditText>(R.id.edt_remark).setText("Night")
        // Day tag 1 makes the one-off period begin tomorrow, which the beginDate check below
        // computes as now plus one day.
        add.requireView().findViewById<TagLayout>(R.id.tag_day).getChildAt(1).performClick()
        save(add)
        (ShadowDialog.getLatestDialog() as CommonDialog).negativeButton!!.performClick()
        screen<TaskScheduleManagerFragment>(a)
        val period = store.list("nonWork").last()
        assertEquals(listOf("22:00", "06:00", "Night", "0", "101"), listOf("startTime", "endTime", "reason", "repeatType", "projectId").map { period.get(it).asString })
        assertEquals(DateUtils.helper.formatMillis(System.currentTimeMillis() + 86_400_000L, DateUtils.helper.dateFormat), period.get("beginDate").asString)
        // The new 22:00 to 06:00 period is listed second, with its end marked as the next day.
        assertEquals("22:00 - ${a.getString(R.string.tomorrow)}06:00", text(row(manager, 1, 2, 1), R.id.tv_time_range))
    }

    @Test
    fun editAndDeleteNonWorkPeriod() {
        // The id is a JSON number here, and it is still compared as the string "9601" after the
        // edit.
        added += json("""{"projectId":101,"id":9601,"beginDate":"2026-12-16","startTime":"15:00","endTime":"16:00","repeatType":1,"repeatShow":"2,4","reason":"Meeting"}""")
        store.list("nonWork").add(added[0])
        val manager = openManager()
        row(manager, 1, 2, 1).performClick()
        var edit = screen<NonScheduleAddFragment>(a)
        // repeatShow "2,4" gives two selected weekdays in the edit form.
        assertEquals(2, edit.selectedWeekdays.size)
        edit.requireView().findViewById<EditText>(R.id.edt_remark).setText("Review")
        save(edit)
        (ShadowDialog.getLatestDialog() as CommonDialog).negativeButton!!.performClick()
        screen<TaskScheduleManagerFragment>(a)
        // The stored object itself now holds the new reason, with id, start time and repeat type
        // unchanged.
        assertEquals(listOf("9601", "Review", "15:00", "1"), listOf("id", "reason", "startTime", "repeatType").map { added[0].get(it).asString })
        row(manager, 1, 2, 1).performClick()
        edit = screen(a)
        FastClickGuard.lastClickTime = 0
        edit.requireView().findViewById<Button>(R.id.btn_delete).performClick()
        screen<TaskScheduleManagerFragment>(a)
        assertNull(store.first("nonWork", "id", "9601"))
    }

    @Test
    fun editingAOneOffPeriodBeyondTheDayTagsStillTakesATag() {
        // The begin date is ten days ahead; tapping day tag 1 must still select that tag.
        val begin = DateUtils.helper.formatMillis(System.currentTimeMillis() + 10 * 86_400_000L, DateUtils.helper.dateFormat)
        added += json("""{"projectId":101,"id":9602,"beginDate":"$begin","startTime":"15:00","endTime":"16:00","repeatType":0,"repeatShow":"","reason":"Audit"}""")
        store.list("nonWork").add(added[0])
        val manager = openManager()
        row(manager, 1, 2, 1).performClick()
        val edit = screen<NonScheduleAddFragment>(a)
        edit.requireView().findViewById<TagLayout>(R.id.tag_day).getChildAt(1).performClick()
        assertEquals(1, edit.tagDayPosition)
    }

    @Test
    fun nonWorkRulesAreCheckedBeforeSaving() {
        val add = addOnNonWorkPage(openManager())
        save(add)
        // Each save below fails on one rule and shows its toast, in order: missing start time,
        // equal times, a rejected remark, weekly repeat with no weekday.
        assertEquals(a.getString(R.string.add_start_time), ShadowToast.getTextOfLatestToast())
        add.nonWorkRequest.startTime = "09:00"; add.nonWorkRequest.endTime = "09:00"
        save(add)
        assertEquals(a.getString(R.string.start_end_time_equal), ShadowToast.getTextOfLatestToast())
        add.nonWorkRequest.endTime = "10:00"
        add.requireView().findViewById<EditText>(R.id.edt_remark).setText("two words")
        save(add)
        assertEquals(a.getString(R.string.toast_remark_error), ShadowToast.getTextOfLatestToast())
        // The remark is emptied so that the next save gets past the remark rule and reaches the
        // weekday check.
        add.requireView().findViewById<EditText>(R.id.edt_remark).setText("")
        add.requireView().findViewById<View>(R.id.tv_date).performClick()
        save(add)
        assertEquals(a.getString(R.string.select_repeat_week), ShadowToast.getTextOfLatestToast())
    }
}
