/*
 * Shows a robot's recent recorded videos. A camera picker selects one of four cameras, the view
 * model loads that camera's history list, and the chosen entry is loaded into the historyVideo
 * player. Clicks on the record label, fullscreen button, start button and camera label go to
 * ControlClickListener as kinds 0, 1, 2 and 3, which read this fragment's views, historyVideos and
 * online. online starts from the arguments and is updated by robot_online messages. The player is
 * paused or released in onPause, and all videos are released in onDestroy.
 */
package com.robot.appa.robot.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import app.robot.core.common.listener.OnItemClickListener
import app.chart.AppConfig
import app.mqtt.client.message.MqttMessage
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import app.robot.repository.coroutines.SharedInstanceHolder
import app.util.JsonHelper
import app.util.ToastHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.common.recyclerview.LineaLayoutItemDecoration
import com.robot.appa.network.http.net.DataState
import com.robot.appa.robot.adapter.CameraAdapter
import com.robot.appa.robot.adapter.HistoryVideoAdapter
import com.robot.appa.robot.bean.RobotOnline
import com.robot.appa.robot.bean.RobotVideo
import com.robot.appa.robot.viewmodel.RobotViewModel
import com.robot.appa.robot.viewmodel.RobotViewModelFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import kotlinx.android.synthetic.main.fragment_recent_infrared_video.*
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.GSYVideoManager
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

class RecentVideoFragment : Fragment(){
    private var contentView: View? = null
    /**
     * currentUrl stays empty until a list arrives. onViewCreated tests it so the first list is
     * fetched only once, even when the cached view is shown again.
     */
    private var currentUrl = ""
    private val robotSn: String? by lazy {
        arguments?.getString("robotSn")
    }
    /**
     * ControlClickListener reads this before playing. While it is false, a tap shows robot_offline
     * and never starts the player.
     */
    var online = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            online = getBoolean("online")
        }
    }

    /**
     * The view model is scoped to the activity, so robotVideos is shared with other fragments of
     * that activity and outlives this view.
     */
    private val viewModel by activityViewModels<RobotViewModel> {
        RobotViewModelFactory(
            SharedInstanceHolder.companion.getInstance()
        )
    }

    private val cameraNames by lazy {
        resources.getStringArray(R.array.camera_records)
    }

    private val cameraAdapter by lazy {
        CameraAdapter(requireContext(), cameraNames.asList())
    }
    /**
     * The list is replaced, not changed in place, when a new result arrives, and then passed to
     * the adapter with updateData. Item clicks index into it, so it must match the adapter's rows.
     */
    var historyVideos: MutableList<RobotVideo> = ArrayList()
    private val historyAdapter by lazy {
        HistoryVideoAdapter(requireContext(), historyVideos)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated view is cached in contentView and returned again when the view is
        // recreated, so its state persists. That is why each divider is added only when
        // itemDecorationCount is 0.
        return contentView ?: inflater.inflate(R.layout.fragment_recent_infrared_video, container, false).also {
            contentView = it
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed.
        LiveEventBus
            .get<MqttMessage>("robot_online")
            .observe(viewLifecycleOwner, Observer {
                val topic = it.topic
                //只处理当前机器人的在线状态
                if ("robot/group/RS:$robotSn/${AppConfig.language}" == topic){
                    online = JsonHelper.instance.fromJson(it.body, RobotOnline::class.java).online
                }
            })
        viewModel.robotVideos.observe(viewLifecycleOwner, {
            // A failed or empty result shows toast_recently_video_error and leaves the current
            // list and player as they were.
            if (it.dataState == DataState.STATE_SUCCESS && !it.data.isNullOrEmpty()){
                // A new list resets the selection to the first row, scrolls to it and loads its
                // URL into the player.
                historyAdapter.selectedPosition = 0
                historyVideos = (it.data as? MutableList<RobotVideo>)!!
                historyAdapter.updateData(historyVideos)
                //滚到第一个
                rv_history_video.scrollToPosition(0)
                currentUrl = historyVideos[0].url
                historyVideo.setUp(currentUrl, true, "")
                // The record label shows the text after "camera-" in the last path segment. For
                // example, .../x_camera-clip.mp4 gives clip.mp4. A segment without "camera-"
                // leaves the label unchanged.
                var split = currentUrl.split("/")
                if (split.isNotEmpty()){
                    if (split[split.size - 1].split("camera-").size > 1){
                        tv_record.text = split[split.size - 1].split("camera-")[1]
                    }
                }
            } else {
                val text = getString(R.string.toast_recently_video_error)
                val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                ToastHolder.toastTextView.text = text
                toast.view = ToastHolder.toastTextView
                toast.show()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When a URL is already loaded, as on a recreated view, the list is not requested again.
        if (currentUrl.isEmpty()) {
            viewModel.getHistoryVideo("front_camera", robotSn)
        }
        // The Exo2 player manager is set before anything is played in this view.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        //显示比例
        GSYVideoType.setShowType(1)
        //禁止自动回退
        historyVideo.backButton.visibility = View.GONE
        historyVideo.fullscreenButton.setOnClickListener(ControlClickListener(1, this@RecentVideoFragment))
        historyVideo.startButton.setOnClickListener(ControlClickListener(2, this@RecentVideoFragment))
        //相机录像部分的处理
        rv_camera.adapter = cameraAdapter
        // The itemDecorationCount check stops a second divider being added when onViewCreated runs
        // again on the cached view.
        ContextCompat.getDrawable(requireContext(), R.drawable.recycler_line)?.takeIf { rv_camera.itemDecorationCount == 0 }?.let {
            val divider = LineaLayoutItemDecoration(it)
            rv_camera.addItemDecoration(divider)
        }
        tv_camera.text = cameraNames[cameraAdapter.selectedPosition]

        tv_camera.setOnClickListener(ControlClickListener(3, this@RecentVideoFragment))

        cameraAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                // Tapping the camera already selected only closes the list. Any other row redraws
                // the old and new rows and requests that camera's list, which arrives through
                // robotVideos. Any position above 2 maps to right_camera.
                if (position != cameraAdapter.selectedPosition) {
                    cameraAdapter.notifyItemChanged(cameraAdapter.selectedPosition)
                    cameraAdapter.selectedPosition = position
                    cameraAdapter.notifyItemChanged(position)
                    val camera = when(position){
                        0 -> "front_camera"
                        1 -> "back_camera"
                        2 -> "left_camera"
                        else -> "right_camera"
                    }
                    viewModel.getHistoryVideo(camera, robotSn)
                    tv_camera.text = cameraNames[cameraAdapter.selectedPosition]
                }
                rv_camera.visibility = View.INVISIBLE
            }
        })
        //历史视频部分的处理
        rv_history_video.adapter = historyAdapter

        ContextCompat.getDrawable(requireContext(), R.drawable.recycler_line)?.takeIf { rv_history_video.itemDecorationCount == 0 }?.let {
            val divider1 = LineaLayoutItemDecoration(it)
            rv_history_video.addItemDecoration(divider1)
        }
        historyAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                // Taps on the current selection, or while the list is empty, change nothing. The
                // list closes in every case.
                if (position != historyAdapter.selectedPosition && historyVideos.isNotEmpty()) {
                    historyAdapter.notifyItemChanged(historyAdapter.selectedPosition)
                    historyAdapter.selectedPosition = position
                    historyAdapter.notifyItemChanged(position)
                    currentUrl = historyVideos[position].url
                    historyVideo.setUp(currentUrl, true, "")
                    var split = historyVideos[position].url.split("/")
                    if (split.isNotEmpty()){
                        if (split[split.size - 1].split("camera-").size > 1){
                            tv_record.text = split[split.size - 1].split("camera-")[1]
                        }
                    }

                }
                rv_history_video.visibility = View.INVISIBLE
            }
        })
        tv_record.setOnClickListener(ControlClickListener(0, this@RecentVideoFragment))

        //视频监听
        historyVideo.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPlayError(url: String?, vararg objects: Any?) {
                super.onPlayError(url, objects)
                val text = getString(R.string.toast_play_video_error)
                val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                ToastHolder.toastTextView.text = text
                toast.view = ToastHolder.toastTextView
                toast.show()
            }
        })

        // The first back press leaves fullscreen, and a later one navigates up. Any exception
        // thrown while doing so is caught and printed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            try {
                if (historyVideo.isIfCurrentIsFullscreen) {
                    historyVideo.onBackFullscreen()
                } else {
                    Navigation.findNavController(historyVideo).navigateUp()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // releaseAllVideos releases every video held by GSYVideoManager, not only this fragment's
        // player.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        // A playing video is paused so it can resume later, and one already paused is left alone.
        // The player is released in any other state.
        when {
            //播放中
            historyVideo.currentState == 2 -> {
                historyVideo.onVideoPause()
            }
            //暂停
            historyVideo.currentState != 5 -> {
                historyVideo.release()
            }
        }
    }

}
