/*
 * Checks the robot data screen against cleaning records and reports written straight into the
 * backend store. kit() seeds a one-robot project with two cleaning days and two unread reports,
 * then navigates to the data screen. The first test reads the figures, the report list and the bar
 * count for each date tab. The second opens the report history and marks every report read through
 * its dialog.
 */
package com.robot.appa.robot

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.controller.CommonDialog
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.robot.appa.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.waitUntil
import java.time.LocalDate

/** Robot data (today's and total figures, charts by date tab, reports) and the robot's report history. */
@RunWith(RobolectricTestRunner::class)
class RobotDataTest {
    /** A kit whose robot cleaned today and three days ago and has two unread reports. */
    private fun kit(): RobotKit = RobotKit(3, "Alpha").apply {
        // Two records: today with area 1200.4 and time 2.0, and three days back with 800.0 and 2.0
        // - 3 * 0.25 = 1.25. The other figures are zero, so only these two fields feed the totals.
        for ((days, area) in listOf(0L to 1200.4, 3L to 800.0)) store.list("cleanData").add(JsonObject().apply {
            addProperty("projectId", projectId); addProperty("robotSn", sns[0]); addProperty("date", LocalDate.now().minusDays(days).toString())
            for (k in listOf("effectiveCleaningArea", "manualCleaningArea", "runningTime", "manualCleaningTime", "manualRunningTime")) addProperty(k, 0.0)
            addProperty("actualCleaningArea", area); addProperty("cleaningTime", 2.0 - days * 0.25)
        })
        repeat(2) {
            // Copies the first seeded report, so the store needs at least one. Each copy gets a
            // fresh id, belongs to this robot and project, is unread and starts today.
            val r = store.list("reports")[0].deepCopy()
            val id = store.nextId.incrementAndGet().toString()
            r.addProperty("id", id); r.addProperty("reportNo", "R$id"); r.addProperty("robotSn", sns[0]); r.addProperty("projectId", projectId)
            r.addProperty("readStatus", 0); r.addProperty("startTime", LocalDate.now().toString() + " 08:00:00")
            store.list("reports").add(r)
        }
        app.nav.navigate(R.id.CleanTimesDetailFragment, bundleOf("project_id" to projectId, "robotSn" to sns[0], "nickname" to "Alpha"))
        app.waitFor(R.id.CleanTimesDetailFragment)
    }

    /**
     * Entry count of the first data set, or null while the chart has no data, so the waits below
     * keep polling.
     */
    private fun bars(kit: RobotKit) = (kit.app.view(R.id.bar_chat) as BarChart).data?.getDataSetByIndex(0)?.entryCount

    @Test
    fun robotDataShowsFiguresChartsAndReports() {
        val kit = kit()
        val f = kit.app.screen
        waitUntil(message = "figures") { (f.find(R.id.tv_today_area) as TextView).text == "1,200" }
        // Totals add both days: time 2.0 + 1.25 = 3.25 shows as 3.3, and area 1200.4 + 800.0 =
        // 2000.4 shows as 0.200.
        assertEquals(listOf("2.0", "0.200", "3.3"), listOf(R.id.tv_today_time, R.id.tv_total_area, R.id.tv_total_time).map { (f.find(it) as TextView).text.toString() })
        assertEquals(2, (f.find(R.id.rv_clean_report) as RecyclerView).adapter!!.itemCount)
        waitUntil(message = "day chart") { bars(kit) == 24 }
        val tabs = f.find(R.id.tabs_date) as TabLayout
        // Tab 0 is the day view with 24 bars; tab 1 has 7 bars and tab 2 has one per day of the
        // current month.
        for ((tab, count) in listOf(1 to 7, 2 to LocalDate.now().lengthOfMonth())) {
            tabs.selectTab(tabs.getTabAt(tab))
            waitUntil(message = "chart of tab $tab") { bars(kit) == count }
        }
    }

    @Test
    fun reportHistoryListsTheRobotsReportsAndMarksThemAllRead() {
        val kit = kit()
        kit.app.click(R.id.tv_more_report)
        kit.app.waitFor(R.id.robotCleanReportFragment)
        val rv = kit.app.view(R.id.rv_clean_report) as RecyclerView
        waitUntil(message = "reports") { rv.adapter?.itemCount == 2 }
        // The notice icon opens a CommonDialog whose negative button marks the reports read. The
        // wait then checks every report of this robot in the store.
        kit.app.click(R.id.iv_notice)
        (ShadowDialog.getLatestDialog() as CommonDialog).negativeButton!!.performClick()
        waitUntil(message = "all read") { kit.store.where("reports", "robotSn", kit.sns[0]).all { it.get("readStatus").asInt == 1 } }
    }
}
