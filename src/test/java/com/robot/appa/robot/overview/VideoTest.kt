package com.robot.appa.robot.overview

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.controller.CommonDialog
import app.util.FastClickGuard
import com.robot.appa.R
import com.robot.appa.robot.view.DrivingRecordFragment
import com.robot.appa.robot.view.RealTimeVideoFragment
import com.robot.appa.robot.view.RecentVideoFragment
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private val sn = "SN-DEMO-0001"

    /** Overview of a robot of a project that grants video, then its driving record. */
    private fun drivingRecord(): Pair<RobotScreens, DrivingRecordFragment> {
        val s = RobotScreens()
        s.openOverview(sn)
        assertEquals(View.VISIBLE, s.view<View>(R.id.rl_robot_video).visibility)
        s.click(R.id.rl_robot_video)
        s.app.waitFor(R.id.batteryFragment)
        return s to s.screen as DrivingRecordFragment
    }

    private fun page(record: DrivingRecordFragment, position: Int) =
        record.childFragmentManager.fragments.first { if (position == 0) it is RealTimeVideoFragment else it is RecentVideoFragment }

    private fun player(fragment: androidx.fragment.app.Fragment, id: Int) = fragment.requireView().findViewById<StandardGSYVideoPlayer>(id)

    private fun startButton(player: StandardGSYVideoPlayer) {
        FastClickGuard.lastClickTime = 0
        player.startButton.performClick()
        waitUntil(500) { true }
    }

    @Test
    fun drivingRecordSwitchesBetweenItsTwoPages() {
        val (s, record) = drivingRecord()
        val pager = s.view<ViewPager2>(R.id.vp_video, record)
        assertEquals(0, pager.currentItem)
        assertEquals("Robot One-$sn", s.view<TextView>(R.id.tv_title, record).text.toString())
        s.click(R.id.tv_history_video, record)
        assertEquals(1, pager.currentItem)
        s.click(R.id.tv_real_time_video, record)
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun realTimeVideoPlaysTheFrontCameraAndAsksOnMobileData() {
        val (s, record) = drivingRecord()
        val live = page(record, 0) as RealTimeVideoFragment
        val player = player(live, R.id.videoPlayer)
        waitUntil(message = "front camera stream") { player.url?.endsWith("/video/$sn/live_front_camera.m3u8") == true }
        assertEquals(4, live.requireView().findViewById<RecyclerView>(R.id.rv_camera).adapter!!.itemCount)

        val cm = s.app.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val cellular = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, cellular)
        startButton(player)
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertEquals(s.app.activity.getString(R.string.network_mobile_available), dialog.messageView!!.text.toString())
        dialog.negativeButton!!.performClick()
        assertTrue(player.currentState != GSYVideoView.CURRENT_STATE_NORMAL)

        s.backend.store.state(sn).addProperty("online", false)
        try {
            s.report("offline message") {
                ShadowToast.reset()
                startButton(player)
                ShadowToast.getTextOfLatestToast() == s.app.activity.getString(R.string.robot_offline)
            }
        } finally {
            s.backend.store.state(sn).addProperty("online", true)
        }
    }

    @Test
    fun recentVideoListsRecordingsPlaysPausesAndGoesFullScreen() {
        val (s, record) = drivingRecord()
        s.click(R.id.tv_history_video, record)
        val recent = page(record, 1) as RecentVideoFragment
        val player = player(recent, R.id.historyVideo)
        waitUntil(message = "recordings") { recent.historyVideos.size == 3 }
        assertEquals("20260101.mp4", s.view<TextView>(R.id.tv_record, recent).text.toString())
        val list = s.view<RecyclerView>(R.id.rv_history_video, recent)
        waitUntil(message = "rows") { list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(player.url!!.endsWith("rec_front_camera-20260103.mp4"))

        startButton(player)
        assertTrue(player.currentState != GSYVideoView.CURRENT_STATE_NORMAL)
        player.javaClass.superclass.superclass.getDeclaredMethod("setStateAndUi", Int::class.java).apply { isAccessible = true }
            .invoke(player, GSYVideoView.CURRENT_STATE_PLAYING)
        startButton(player)
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.currentState)
        startButton(player)
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.currentState)

        player.fullscreenButton.performClick()
        assertTrue(player.isIfCurrentIsFullscreen)
    }
}
