/*
 * Exercises the report detail, the report history list and the day, week and month report screens,
 * checking their text against Kit.store and their requests against the logged bodies.
 * projectWithReports clones a stored report into a fresh project, so paging, date filters and read
 * marks act on rows no other test touches. Date pickers are driven through the latest dialog
 * shown, and each network step is awaited with waitUntil or an idle looper before its result is
 * read. Expected areas are recomputed from the stored clean data with the same grouping format the
 * screens use.
 */
package com.robot.appa.project.report

import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chart.AppConfig
import app.controller.CommonDialog
import com.github.mikephil.charting.charts.BarChart
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.robot.appa.R
import com.robot.appa.notices.bean.CleanReport
import com.robot.appa.notices.view.PreviewPathActivity
import com.robot.appa.project.Kit
import com.robot.appa.project.StandInsLog
import com.robot.appa.project.view.PreviewReportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.waitUntil
import java.io.File
import java.text.DecimalFormat
import java.time.DayOfWeek
import java.time.LocalDate

/** Report detail, report history and read state, day/week/month reports, save and share. */
@RunWith(RobolectricTestRunner::class)
class ReportJobsTest {
    private val store get() = Kit.store

    /**
     * Every logged body for the path, oldest first, parsed as JSON from the text after the first
     * space.
     */
    private fun bodies(path: String) = testsupport.StandIns.start().log.filter { it.startsWith("$path ") }
        .map { Gson().fromJson(it.substringAfter(' '), JsonObject::class.java) }
    private fun lastBody(path: String) = bodies(path).last()
    private fun text(f: Fragment, id: Int) = f.requireView().findViewById<TextView>(id).text.toString()
    /**
     * Treats the end of the SwipeRefreshLayout's refreshing state as the end of the screen's load.
     */
    private fun idle(f: Fragment, id: Int) = waitUntil(message = "loaded") { !f.requireView().findViewById<SwipeRefreshLayout>(id).isRefreshing }
    /**
     * Bar count of the chart's first data set; unlike the ProjectJobsTest helper, this throws
     * while the chart has no data.
     */
    private fun bars(f: Fragment, id: Int) = f.requireView().findViewById<BarChart>(id).data.getDataSetByIndex(0).entryCount
    private fun nav(f: Fragment) = Navigation.findNavController(f.requireActivity(), R.id.nav_host)
    /**
     * The fragment now on top of nav_host, looked up each time because navigation replaces it.
     */
    private fun current(f: Fragment) = f.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment!!

    /** A project of account 1 with [count] unread reports of robot 1, report i started on 2026-11-i (larger id = newer). */
    private fun projectWithReports(count: Int): Pair<Long, List<String>> {
        // Account 1 is the creator of the new project.
        val p = Kit.project(1L to 3)
        // Ids are the project id times 100 plus 1 to count, kept as strings like the stored report
        // ids; for project 7 and count 3 they are 701, 702 and 703.
        val ids = (1..count).map { "${p * 100 + it}" }
        // Each copy of report 5001 gets the new project, its id, an unread state and a start time
        // on day i + 1 of the month.
        for ((i, id) in ids.withIndex()) store.list("reports").add(store.first("reports", "id", "5001").deepCopy().apply {
            addProperty("projectId", p); addProperty("id", id); addProperty("readStatus", 0)
            addProperty("startTime", "2026-11-%02d 08:00:00".format(i + 1))
        })
        // Reversed so that ids[0] is the newest report, the first row the list tests expect.
        return p to ids.reversed()
    }

    /** Area (robot + manual) of project 101's clean data from [from] for [days] days, as the report screens show it. */
    private fun area(from: LocalDate, days: Long) = DecimalFormat("#,###").format(store.where("cleanData", "projectId", 101)
        .filter { LocalDate.parse(it.get("date").asString).let { d -> !d.isBefore(from) && d.isBefore(from.plusDays(days)) } }
        .sumOf { it.get("actualCleaningArea").asDouble + it.get("manualCleaningArea").asDouble })

    /**
     * updateDate takes a zero-based month, hence monthValue - 1; the positive button applies the
     * choice to the screen.
     */
    private fun pickDate(date: LocalDate) {
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        Kit.idle()
    }

    private fun openDetail(id: String): Fragment {
        // The detail screen takes the whole report as a CleanReport argument, which Gson builds
        // from the stored JSON.
        val report = Gson().fromJson(store.first("reports", "id", id), CleanReport::class.java)
        return Kit.open(R.id.nav_cleanReport, bundleOf("clean_report" to report))
    }

    @Test
    fun detailShowsFiguresMapAndChargeDialogs() {
        Kit.login(1)
        val f = openDetail("5001")
        assertEquals("821㎡", text(f, R.id.tv_actual_area))
        assertEquals(f.getString(R.string.clean_area, " 821㎡"), text(f, R.id.tv_clean_area))
        assertEquals("${f.getString(R.string.hour, "2")} ${f.getString(R.string.minute, "30")}", text(f, R.id.tv_clean_time))
        assertTrue(text(f, R.id.tv_end_time).endsWith("10:30"))
        Kit.click(f, R.id.iv_map)
        // Tapping the map starts PreviewPathActivity with an empty map_path extra instead of
        // navigating.
        val started = shadowOf(f.requireActivity()).nextStartedActivity
        assertEquals(PreviewPathActivity::class.java.name, started.component!!.className)
        assertEquals("", started.getStringExtra("map_path"))
        // Water and electricity charges arrive by their own requests. The loop repeats the click
        // on each poll until the newest dialog shows the expected amount, so a click made before
        // the value arrived does not fail the test.
        waitUntil(message = "charges") { StandInsLog.count("/app/getRobotWaterCharge") > 0 && StandInsLog.count("/app/getRobotElectCharge") > 0 }
        for ((view, expected) in listOf(R.id.tv_water to "20.0", R.id.tv_electric to "1.2")) {
            waitUntil(message = "dialog $expected") {
                Kit.click(f, view)
                (ShadowDialog.getLatestDialog() as CommonDialog).messageView!!.text.toString() == expected
            }
        }
    }

    @Test
    fun historyPagesFiltersByDateAndMarksRead() {
        Kit.login(1)
        // Eight reports against a page size of 6: the first page shows 6 rows, and scrolling to
        // the end loads the other 2.
        val (p, ids) = projectWithReports(8)
        val f = Kit.open(R.id.robot_map_fragment_2, bundleOf("project_id" to p, "project_name" to "History"))
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rv_clean_report)
        waitUntil(message = "first page") { rv.adapter!!.itemCount == 6 }
        // The first page is requested with an empty minId; the next one asks below the sixth row's
        // id, ids[5].
        assertEquals("", lastBody("/app/listReport").get("minId").asString)
        assertEquals(6, lastBody("/app/listReport").get("size").asInt)
        // scrolled to the end: the next page starts below the last loaded id
        rv.smoothScrollToPosition(5)
        // Advances the main looper 100 ms on each poll so the smooth scroll runs and the
        // end-of-list load fires.
        waitUntil(message = "second page") { shadowOf(android.os.Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS); rv.adapter!!.itemCount == 8 }
        assertEquals(ids[5], lastBody("/app/listReport").get("minId").asString)
        // date filter, then cancel clears it
        Kit.click(f, R.id.iv_report_date)
        // DatePicker months are zero-based, so this picks day 3 of the month the reports use; only
        // one report starts that day.
        ShadowDialog.getLatestDialog().findViewById<DatePicker>(R.id.date_picker_report).updateDate(2026, 10, 3)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_confirm).performClick()
        waitUntil(message = "one day") { rv.adapter!!.itemCount == 1 }
        assertEquals("2026-11-03", lastBody("/app/listReport").get("refDate").asString)
        Kit.click(f, R.id.iv_report_date)
        // Cancel clears the filter, so the list is requested again with an empty refDate and shows
        // the first 6 rows.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_cancel).performClick()
        waitUntil(message = "all days") { rv.adapter!!.itemCount == 6 && lastBody("/app/listReport").get("refDate").asString == "" }
        // open one: marked read and shown
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Kit.idle()
        waitUntil(message = "read one") { store.first("reports", "id", ids[0]).get("readStatus").asInt == 1 }
        assertEquals(R.id.nav_cleanReport, nav(f).currentDestination!!.id)
        assertEquals(store.first("reports", "id", ids[1]).get("readStatus").asInt, 0)
    }

    @Test
    fun markAllReadAfterConfirmingAndToastOnFailure() {
        Kit.login(1)
        val (p, ids) = projectWithReports(3)
        val f = Kit.open(R.id.robot_map_fragment_2, bundleOf("project_id" to p, "project_name" to "All"))
        waitUntil(message = "list") { f.requireView().findViewById<RecyclerView>(R.id.rv_clean_report).adapter!!.itemCount == 3 }
        // An unknown token makes mark-all fail: a failure toast shows and every report stays
        // unread. After signing in again, the same steps mark all three read.
        AppConfig.token = "expired"
        Kit.click(f, R.id.iv_notice)
        Kit.confirm()
        waitUntil(message = "failure toast") { Kit.toast() == f.getString(R.string.set_read_notice_fail) }
        assertTrue(ids.all { store.first("reports", "id", it).get("readStatus").asInt == 0 })
        Kit.login(1)
        Kit.click(f, R.id.iv_notice)
        Kit.confirm()
        waitUntil(message = "all read") { ids.all { store.first("reports", "id", it).get("readStatus").asInt == 1 } }
    }

    @Test
    fun weeklyReportWithWeekPicker() {
        Kit.login(1)
        // Monday of the current week, where week reports start.
        val monday = LocalDate.now().with(DayOfWeek.MONDAY)
        val f = Kit.open(R.id.reParam_weekd_Fragment, bundleOf("project_id" to 101L, "project_name" to "Demo Mall"))
        // On opening, the screen asks for this week and then the previous one. The wait holds
        // until the newest startDate is last week's Monday and the previous-area text has replaced
        // its default label.
        waitUntil(message = "week and previous week") { StandInsLog.count("/app/project/getCleanDataByTime/v2") > 0 &&
            lastBody("/app/project/getCleanDataByTime/v2").get("startDate").asString == monday.minusWeeks(1).toString() && text(f, R.id.tv_area_prev) != f.getString(R.string.lbl_tv_area_prev) }
        assertEquals(area(monday, 7), text(f, R.id.tv_clean_area))
        assertEquals(8, bars(f, R.id.area_bar_chat))
        val before = StandInsLog.count("/app/project/getCleanDataByTime/v2")
        Kit.click(f, R.id.iv_calendar)
        // A day four days before this Monday lies inside last week, so the report moves to last
        // week's Monday.
        pickDate(monday.minusDays(4))
        val last = monday.minusWeeks(1)
        waitUntil(message = "picked week") { StandInsLog.count("/app/project/getCleanDataByTime/v2") > before }
        // bodies()[before] is the first request sent after the pick, because the count and bodies
        // index the same log lines.
        assertEquals(last.toString(), bodies("/app/project/getCleanDataByTime/v2")[before].get("startDate").asString)
        // The heading joins the ISO start date and the two-digit month and day of the week's
        // seventh day with a tilde.
        assertEquals("%s~%02d-%02d".format(last, last.plusDays(6).monthValue, last.plusDays(6).dayOfMonth), text(f, R.id.tv_report_time))
    }

    @Test
    fun dayAndMonthReportsShowTheStandInFigures() {
        Kit.login(1)
        val today = LocalDate.now()
        // Today's day report of project 101, read after its refresh indicator stops.
        val day = Kit.open(R.id.reParam_projectFragment, bundleOf("project_id" to 101L, "project_name" to "Demo Mall"))
        idle(day, R.id.refresh_day_report)
        assertEquals(area(today, 1), text(day, R.id.tv_clean_area))
        Kit.click(day, R.id.iv_calendar)
        // Picking yesterday reloads the report with yesterday as startDate and shows yesterday's
        // area.
        pickDate(today.minusDays(1))
        waitUntil(message = "yesterday") { text(day, R.id.tv_clean_area) == area(today.minusDays(1), 1) }
        assertEquals(today.minusDays(1).toString(), lastBody("/app/project/getCleanDataByTime/v2").get("startDate").asString)
        val month = Kit.open(R.id.reParam_month_Fragment, bundleOf("project_id" to 101L, "project_name" to "Demo Mall"))
        val first = today.withDayOfMonth(1)
        idle(month, R.id.refresh_month_report)
        // The month report sums the whole current month and has one bar per day of it.
        assertEquals(area(first, first.lengthOfMonth().toLong()), text(month, R.id.tv_clean_area))
        assertEquals(first.lengthOfMonth(), bars(month, R.id.time_bar_chat))
        Kit.click(month, R.id.iv_calendar)
        // Any day of last month, here the tenth, sets startDate to that month's first day.
        pickDate(first.minusMonths(1).plusDays(9))
        waitUntil(message = "last month") { lastBody("/app/project/getCleanDataByTime/v2").get("startDate").asString == first.minusMonths(1).toString() }
    }

    @Test
    fun saveAndShareTheReportImage() {
        Kit.login(1)
        val detail = openDetail("5001")
        Kit.click(detail, R.id.iv_share)
        // The share icon opens PreviewReportFragment, which holds the rendered report bitmap and
        // shows it in its image view.
        val preview = current(detail) as PreviewReportFragment
        assertTrue(preview.requireView().findViewById<ImageView>(R.id.iv_preview).drawable != null && preview.previewBitmap != null)
        // Write permission is granted before the download tap, and the saved PNG is then looked
        // for in the CleanerApp folder of external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Kit.click(preview, R.id.iv_download)
        val saved = File(Environment.getExternalStorageDirectory(), "CleanerApp")
        waitUntil(message = "saved png") { saved.listFiles()?.any { it.name.endsWith(".png") && it.length() > 0 } == true }
        // Sharing starts a chooser that wraps an ACTION_SEND intent whose stream Uri comes from
        // the app's FileProvider authority.
        Kit.click(preview, R.id.iv_share)
        val chooser = shadowOf(preview.requireActivity()).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.robot.appa.fileprovider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        // A non-empty jpeg must also exist in the robotapp_avatars folder of external storage.
        assertTrue(File(Environment.getExternalStorageDirectory(), "robotapp_avatars/Morning clean.jpeg").length() > 0)
    }
}
