/*
 * Drives the driving-record screen in Robolectric, opened directly on the main navigation host
 * through RobotScreens.open with the robot's serial, nickname and online flag as arguments. The
 * tests cover switching between the live and recorded pages, the camera choice and the stream URL
 * it yields, the dialog shown before playing on mobile data, the offline toast, and play, pause
 * and full screen on the recorded video player. The helpers look pages and players up afresh from
 * the record's child fragments, and each tap on a start button first clears the FastClickGuard
 * time so back-to-back taps in one test are not dropped.
 */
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
import androidx.core.os.bundleOf
import com.robot.appa.R
import testsupport.StandIns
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
    /**
     * The serial is passed as the navigation argument and also appears in the expected title and
     * in every expected stream URL.
     */
    private val sn = "SN-DEMO-0001"

    /** The driving record as the overview opens it (kind 8 of its click listener) for a project that grants video. */
    private fun drivingRecord(online: Boolean = true): DrivingRecordFragment = RobotScreens.open(
        R.id.batteryFragment, bundleOf("robotSn" to sn, "nickname" to "Robot One", "online" to online)
    ) as DrivingRecordFragment

    /**
     * Position 0 selects the live page and any other position selects the recorded page; the
     * lambda re-queries the child fragments on each poll because the pager may attach its page
     * after the record opens.
     */
    private fun page(record: DrivingRecordFragment, position: Int): androidx.fragment.app.Fragment {
        val page = { record.childFragmentManager.fragments.firstOrNull { if (position == 0) it is RealTimeVideoFragment else it is RecentVideoFragment } }
        waitUntil(message = "page $position") { page()?.view != null }
        return page()!!
    }

    private fun player(fragment: androidx.fragment.app.Fragment, id: Int) = fragment.requireView().findViewById<StandardGSYVideoPlayer>(id)

    private fun click(fragment: androidx.fragment.app.Fragment, id: Int) {
        fragment.requireView().findViewById<View>(id).performClick()
        waitUntil(500) { true }
    }

    /**
     * Clears FastClickGuard.lastClickTime before the tap, so a second start tap right after the
     * first still reaches the player.
     */
    private fun startButton(player: StandardGSYVideoPlayer) {
        FastClickGuard.lastClickTime = 0
        player.startButton.performClick()
        waitUntil(500) { true }
    }

    @Test
    fun drivingRecordSwitchesBetweenItsTwoPages() {
        val record = drivingRecord()
        val pager = record.requireView().findViewById<ViewPager2>(R.id.vp_video)
        assertEquals(0, pager.currentItem)
        // The title joins nickname and serial with a hyphen, e.g. "Robot One-SN-DEMO-0001".
        assertEquals("Robot One-$sn", record.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        click(record, R.id.tv_history_video)
        assertEquals(1, pager.currentItem)
        click(record, R.id.tv_real_time_video)
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun realTimeVideoPlaysTheFrontCameraAndAsksOnMobileData() {
        val record = drivingRecord()
        val live = page(record, 0) as RealTimeVideoFragment
        val player = player(live, R.id.videoPlayer)
        // The live page fills in the front camera URL on its own after loading, so the test polls
        // instead of reading it at once.
        waitUntil(message = "front camera stream") { player.url?.endsWith("/video/$sn/live_front_camera.mp4") == true }
        click(live, R.id.tv_camera)
        val cameras = live.requireView().findViewById<RecyclerView>(R.id.rv_camera)
        assertEquals(View.VISIBLE, cameras.visibility)
        // Row 1 of the camera list is the rear camera, as the URL awaited below shows.
        waitUntil(message = "camera rows") { cameras.findViewHolderForAdapterPosition(1) != null }
        cameras.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil(message = "rear camera stream") { player.url?.endsWith("/video/$sn/live_back_camera.mp4") == true }

        startButton(player) // Robolectric's network is mobile data
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertEquals(record.requireActivity().getString(R.string.network_mobile_available), dialog.messageView!!.text.toString())
        dialog.negativeButton!!.performClick()
        // The test only requires that, after the dialog's negative button, the player has left its
        // normal idle state.
        assertTrue(player.currentState != GSYVideoView.CURRENT_STATE_NORMAL)


        // A second driving record opened with online false; its live page answers the start tap
        // with the offline toast, and the earlier toasts are cleared so the latest one comes from
        // this tap.
        val offline = page(drivingRecord(online = false), 0)
        ShadowToast.reset()
        startButton(player(offline, R.id.videoPlayer))
        assertEquals(record.requireActivity().getString(R.string.robot_offline), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun recentVideoListsRecordingsPlaysPausesAndGoesFullScreen() {
        val record = drivingRecord()
        click(record, R.id.tv_history_video)
        val recent = page(record, 1) as RecentVideoFragment
        val player = player(recent, R.id.historyVideo)
        waitUntil(message = "recordings") { recent.historyVideos.size == 3 }
        assertEquals("20260101.mp4", recent.requireView().findViewById<TextView>(R.id.tv_record).text.toString())
        click(recent, R.id.tv_record)
        val list = recent.requireView().findViewById<RecyclerView>(R.id.rv_history_video)
        waitUntil(message = "rows") { list.findViewHolderForAdapterPosition(2) != null }
        // Tapping row 2 loads the third recording, so the player URL ends in its file name.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(player.url!!.endsWith("rec_front_camera-20260103.mp4"))
        // the rear camera has its own recordings
        click(recent, R.id.tv_camera)
        val cameras = recent.requireView().findViewById<RecyclerView>(R.id.rv_camera)
        waitUntil(message = "camera rows") { cameras.findViewHolderForAdapterPosition(1) != null }
        cameras.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Choosing the rear camera replaces the list with that camera's single recording and
        // points the player at it.
        waitUntil(message = "rear camera recordings") { recent.historyVideos.size == 1 }
        assertTrue(player.url!!.endsWith("/video/$sn/rec_back_camera-20260102.mp4"))

        startButton(player)
        (ShadowDialog.getLatestDialog() as CommonDialog).negativeButton!!.performClick()
        assertTrue(player.currentState != GSYVideoView.CURRENT_STATE_NORMAL)
        // After this switch to Wi-Fi the start taps below change the state directly, with no
        // mobile-data dialog in between.
        val cm = recent.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        // the stand-in player cannot decode in Robolectric: once ExoPlayer gives up, it is put into the playing state as a real stream would be
        waitUntil(message = "player settles") {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) // ExoPlayer's threads run on the clock
            player.currentState == GSYVideoView.CURRENT_STATE_ERROR
        }
        // setStateAndUi is looked up on GSYVideoView itself and made accessible, because the test
        // cannot call it directly.
        GSYVideoView::class.java.getDeclaredMethod("setStateAndUi", Int::class.java).apply { isAccessible = true }
            .invoke(player, GSYVideoView.CURRENT_STATE_PLAYING)
        // With the player forced into PLAYING, each start tap toggles it: PLAYING goes to PAUSE,
        // then back to PLAYING.
        startButton(player)
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.currentState)
        startButton(player)
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.currentState)

        player.fullscreenButton.performClick()
        assertTrue(player.isIfCurrentIsFullscreen)
    }
}
