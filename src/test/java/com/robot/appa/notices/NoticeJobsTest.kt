/*
 * Works against the notices list in SignedInApp's shared store. openNotices signs in user 3,
 * clicks the notice tab, and waits until the list holds the expected count with no page loading.
 * Because the store outlives a test, keepNotices deep-copies the notices before each test.
 * restoreNotices tears the activity down and puts the copies back, so added rows and read flags do
 * not reach other tests. lastBody gives the latest request body sent to a path, which is how
 * paging parameters and mark-read targets are checked.
 */
package com.robot.appa.notices

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.robot.appa.MainActivity
import com.robot.appa.MainFragment
import com.robot.appa.R
import com.robot.appa.notices.bean.NoticeDetail
import com.robot.appa.notices.view.NoticeDetailActivity
import com.robot.appa.notices.view.NoticeDetailFragment
import com.robot.appa.notices.view.NoticeFragment
import com.robot.appa.push.MessageReceiver
import com.robot.appa.schedule.SignedInApp
import com.robot.appa.schedule.SignedInApp.lastBody
import com.robot.appa.schedule.SignedInApp.store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.waitUntil

/** Notice jobs: list paging and badge, open a notice, mark all read, push landing. User 3's only project is 103. */
@RunWith(RobolectricTestRunner::class)
class NoticeJobsTest {
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var saved: List<JsonObject>
    /**
     * A getter, because main is only assigned once openNotices runs.
     */
    private val a get() = main.get()
    /**
     * Reads the read flag from the store rather than the screen, showing that the backend recorded
     * it.
     */
    private fun unread(msgId: String) = store.first("notices", "msgId", msgId).get("unread").asBoolean

    @Before
    fun keepNotices() {
        // Deep copies, so later changes to the stored objects, such as unread flags, do not reach
        // the saved list.
        saved = store.list("notices").map { it.deepCopy() }
    }

    @After
    fun restoreNotices() {
        // The guard covers a test that fails before the screen was opened.
        if (::main.isInitialized) main.pause().stop().destroy()
        store.list("notices").run { clear(); addAll(saved) }
    }

    /** Opens the notice tab of user 3 and waits for the first page. */
    private fun openNotices(count: Int): NoticeFragment {
        main = SignedInApp.open(3, "13800000003")
        val mainFragment = SignedInApp.screen<MainFragment>(a)
        mainFragment.requireView().findViewById<View>(R.id.tv_notice).performClick()
        val notices = mainFragment.childFragmentManager.fragments.first { it is NoticeFragment } as NoticeFragment
        waitUntil(message = "$count notices") { notices.notices.size == count && !notices.loadingMore }
        return notices
    }

    @Test
    fun listPagesByCursorAndShowsUnreadCount() {
        // Adds 22 notices with msgIds 9001 to 9022, unread when i is even, which makes 11 of them
        // unread.
        for (i in 1..22) store.list("notices").add(SignedInApp.json("""{"projectId":103,"msgId":"${9000 + i}","msgTitle":"n$i","messageCategory":"NOTICE",
            "content":"c$i","noticeTime":"2026-12-16T08:00:00.000+0000","unread":${i % 2 == 0}}"""))
        // With a page size of 20, the first page runs from 9022 down to 9003.
        val f = openNotices(20)
        assertEquals(listOf("GET_LATEST", "", "20"), listOf("opCode", "startId", "fetchNum").map { lastBody("/app/message/list/v2").get(it).asString })
        assertEquals("9022", f.notices.first().msgId)
        // The 11 unread added rows plus the three existing notices 304 to 306 give 14, and the
        // project badge shows the same number.
        assertEquals(14, f.unreadCount)
        assertEquals(14, SignedInApp.projects(a).projectInfo.value!!.unreadNum)
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rv_notice)
        rv.scrollBy(0, 100_000)
        waitUntil(message = "next page") { f.notices.size == 25 && !f.loadingMore }
        // The cursor is the last id shown, 9003, and the second page returns the remaining five
        // rows.
        assertEquals(listOf("LOAD_MORE", "9003"), listOf("opCode", "startId").map { lastBody("/app/message/list/v2").get(it).asString })
        assertEquals(listOf("9002", "9001", "306", "305", "304"), f.notices.drop(20).map { it.msgId })
        // An empty page keeps the list and the cursor; a refresh starts again from the latest.
        rv.scrollBy(0, 100_000)
        // The third request starts from 304 and gets nothing back.
        waitUntil(message = "empty page") { lastBody("/app/message/list/v2").get("startId").asString == "304" && !f.loadingMore }
        assertEquals(25, f.notices.size)
        assertEquals("304", f.lastMsgId)
        f.refreshNotices()
        waitUntil(message = "first page again") { f.notices.size == 20 && lastBody("/app/message/list/v2").get("opCode").asString == "GET_LATEST" }
        // After the refresh, the cursor is again the twentieth row, 9003.
        assertEquals("9003", f.lastMsgId)
    }

    @Test
    fun openingNoticesMarksThemReadAndOpensTheirDetail() {
        val f = openNotices(3)
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rv_notice)
        // Newest first: 306 NOTICE, 305 REPORT_NOTIFICATION (周报), 304 WARNING_NOTICE.
        SignedInApp.row(rv, 2).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NoticeDetailActivity::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(NoticeDetailActivity::class.java, started).setup().get()
        assertEquals("Brush stuck", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Cable caught in the brush", detail.findViewById<TextView>(R.id.tv_cause_content).text.toString())
        // Opening the notice marks 304 read in the store, and the list's unread count drops from 3
        // to 2.
        waitUntil(message = "304 read") { !unread("304") }
        assertEquals(2, f.unreadCount)
        // Row 0, a plain notice, opens as a fragment inside MainActivity instead.
        SignedInApp.row(rv, 0).performClick()
        val notice = SignedInApp.screen<NoticeDetailFragment>(a)
        assertEquals("Task started", notice.requireView().findViewById<TextView>(R.id.tv_notice_title).text.toString())
        waitUntil(message = "306 read") { !unread("306") }
        SignedInApp.navHost(a).navController.navigateUp()
        SignedInApp.screen<MainFragment>(a)
        // Back on the main screen, the notice fragment is fetched again and its view awaited
        // before use.
        val again = SignedInApp.screen<MainFragment>(a).childFragmentManager.fragments.first { it is NoticeFragment } as NoticeFragment
        waitUntil(message = "list again") { again.view != null && again.notices.size == 3 }
        // Row 1, the week report, navigates to the report screen with the project's name as an
        // argument.
        SignedInApp.row(again.requireView().findViewById(R.id.rv_notice), 1).performClick()
        waitUntil(message = "week report") { SignedInApp.navHost(a).navController.currentDestination?.id == R.id.reParam_weekd_Fragment }
        assertEquals("Demo Plant", SignedInApp.navHost(a).navController.currentBackStackEntry!!.arguments!!.getString("project_name"))
    }

    @Test
    fun markAllReadFromTheToolbar() {
        val f = openNotices(3)
        // The mark-all icon lives in the activity's toolbar, so it is found on the activity.
        a.findViewById<View>(R.id.iv_notice).performClick()
        waitUntil(message = "all read") { f.unreadCount == 0 }
        assertFalse(f.notices.any(NoticeDetail::unread))
        assertFalse(listOf("304", "305", "306").any(::unread))
        assertEquals(0, SignedInApp.projects(a).projectInfo.value!!.unreadNum)
        // The status request names project 103 and user 3.
        assertEquals(listOf("103", "3"), listOf("projectId", "userId").map { lastBody("/app/message/status/v2").get(it).asString })
    }

    @Test
    fun pushClickLandsOnTheNoticeDetail() {
        openNotices(3)
        // The deep link carries the msgId as id, and the activity loads that notice and marks it
        // read.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("robotapp://notice/detail?id=306"))
        val detail = Robolectric.buildActivity(NoticeDetailActivity::class.java, intent).setup().get()
        val title = detail.findViewById<TextView>(R.id.tv_title)
        waitUntil(message = "306 shown") { title.text.toString() == "Task started" }
        // The start time is formatted from the stored noticeTime, and only its year is checked.
        assertTrue(detail.findViewById<TextView>(R.id.tv_start_time).text.contains("2026"))
        assertFalse(unread("306"))
        // A notification clicked while the screen is open: the receiver passes on the click's activity.
        MessageReceiver().onReceive(detail, Intent().putExtra("action", "click").putExtra("activity", "robotapp://notice/detail?id=304"))
        // The activity already open switches to notice 304, and its serial field follows.
        waitUntil(message = "304 shown") { title.text.toString() == "Brush stuck" }
        assertEquals("SN-DEMO-0003", detail.findViewById<TextView>(R.id.tv_robot_sn).text.toString())
    }
}
