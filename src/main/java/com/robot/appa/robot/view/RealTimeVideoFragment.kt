/*
 * Shows a robot's live camera stream in a GSY video player and lets the user switch cameras. The
 * serial number and starting online flag come from the fragment arguments; the online flag is then
 * kept current from MQTT messages on the event bus. Video URLs are requested through the
 * activity-shared RobotViewModel, and its realTimeVideos LiveData feeds the chosen URL into the
 * player. Playback starts only from the start button, after checks for connectivity, robot online
 * state and mobile data. Back presses leave fullscreen before navigating up.
 */
package com.robot.appa.robot.view

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.common.recyclerview.LineaLayoutItemDecoration
import com.robot.appa.network.http.net.DataState
import com.robot.appa.robot.adapter.CameraAdapter
import com.robot.appa.robot.bean.RobotOnline
import com.robot.appa.robot.viewmodel.RobotViewModel
import com.robot.appa.robot.viewmodel.RobotViewModelFactory
import com.robot.appa.widget.MaxRecyclerView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import app.robot.core.common.listener.OnItemClickListener
import app.chart.AppConfig
import app.controller.CommonDialog
import app.map.layer.NoopLogger
import app.mqtt.client.message.MqttMessage
import app.robot.listener.RealTimeVideoPlayClick
import app.robot.repository.coroutines.SharedInstanceHolder
import app.util.DialogClickListener
import app.util.FastClickGuard
import app.util.JsonHelper
import app.util.ToastHolder

class RealTimeVideoFragment : Fragment() {
    /**
     * Null when the argument is missing; it is then passed as is to getRealTimeVideo and joined
     * into the MQTT topic string.
     */
    private val robotSn: String? by lazy { arguments?.getString("robotSn") }
    /**
     * The order must match the position-to-camera mapping in the item click handler: 0 front, 1
     * back, 2 left, any other right.
     */
    private val cameraNames: Array<String> by lazy {
        resources.getStringArray(R.array.cameraRange)
    }
    /**
     * Its selectedPosition is the only record of the current camera and is used to index
     * cameraNames for the label.
     */
    private val cameraAdapter: CameraAdapter by lazy {
        CameraAdapter(requireContext(), cameraNames.toList())
    }
    /**
     * Scoped to the activity, so realTimeVideos can already hold a result from an earlier request,
     * and a new observer receives it at once.
     */
    private val viewModel: RobotViewModel by activityViewModels {
        RobotViewModelFactory(SharedInstanceHolder.companion.getInstance())
    }
    /**
     * Empty means no stream has been set up on this instance yet; onViewCreated requests the front
     * camera only in that case.
     */
    private var videoUrl: String = ""

    /**
     * Cached so a recreated view hierarchy reuses the same inflated layout and player instead of
     * inflating a new one.
     */
    private var rootView: View? = null
    /**
     * Read on each start-button press; true only after the arguments or an MQTT message said so.
     */
    private var online = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false when there are no arguments, so playback is refused until an online
        // message arrives.
        online = arguments?.getBoolean("online") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_robot_realtime_video, container, false)
        }
        return rootView!!
    }

    /**
     * Player release sits here rather than in onDestroyView because the view and its player are
     * reused across view recreations.
     */
    override fun onDestroy() {
        super.onDestroy()
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos()
    }


    /**
     * A playing video is paused so it can be resumed; a paused one is left alone; any other state
     * is released.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).apply {
            if (currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                onVideoPause()
            } else if (currentState != GSYVideoView.CURRENT_STATE_PAUSE) {
                release()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Messages for every robot arrive on this key, so each body is cast to MqttMessage and
        // filtered by topic, e.g. serial ABC and language en give "robot/group/RS:ABC/en".
        LiveEventBus.get<Any>("robot_online").observe(viewLifecycleOwner) { msg ->
            val mqttMessage = msg as MqttMessage
            // only the online topic of this robot is relevant
            if (mqttMessage.topic == "robot/group/RS:" + robotSn + "/" + AppConfig.language) {
                online =
                    JsonHelper.instance.fromJson(mqttMessage.body, RobotOnline::class.java).online
            }

        }
        // Only a successful, non-empty result is used, and only its first entry; any other state
        // or an empty list shows the error toast. setUp only loads the URL and does not start
        // playback.
        viewModel.realTimeVideos.observe(viewLifecycleOwner, Observer {
            if (it.dataState == DataState.STATE_SUCCESS && it.data?.isNotEmpty() == true) {
                videoUrl = it.data!![0].url
                requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
                    .setUp(videoUrl, false, "")
            } else{
                val text = getString(R.string.toast_realtime_video_error)
                // Every toast here uses the shared ToastHolder context and TextView as its custom
                // view, centered on screen.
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


        // Skips the request when a URL is already set, such as when the view is recreated on a
        // retained fragment.
        if (videoUrl.isEmpty()) {
            viewModel.getRealTimeVideo("front_camera", robotSn)
        }

        requireView().findViewById<MaxRecyclerView>(R.id.rv_camera).adapter = cameraAdapter


        // The player's own back button is hidden; back is handled by the dispatcher callback
        // below.
        val backButton =
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).backButton
        backButton.visibility = View.GONE
        requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).fullscreenButton.setOnClickListener {
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
                .startWindowFullscreen(requireContext(), false, true)
        }

        requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).startButton.setOnClickListener {
            // Repeated taps within the guard's interval are dropped, so one press toggles play
            // state once.
            if (FastClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            // Checked in order: any connection, then robot online, then whether the transport is
            // cellular.
            val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager
            val info = cm.activeNetworkInfo
            if (info == null || !info.isConnected) {
                val text = getString(R.string.network_unavailable)
                val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                ToastHolder.toastTextView.text = text
                toast.view = ToastHolder.toastTextView
                toast.show()
            } else if (!online) {
                val text = getString(R.string.robot_offline)
                val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                ToastHolder.toastTextView.text = text
                toast.view = ToastHolder.toastTextView
                toast.show()
            } else {
                // From API 23 the transport is read from the active network's capabilities; older
                // versions compare the legacy network type.
                val isMobile =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        cm.getNetworkCapabilities(cm.activeNetwork)!!
                            .hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    } else {
                        cm.activeNetworkInfo.let {
                            it != null && it.type == ConnectivityManager.TYPE_MOBILE
                        }
                    }
                val videoPlayer =
                    requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
                // Over mobile data, playback is not started here; the choice is left to the
                // dialog, whose listener wraps this fragment.
                if (isMobile) {
                    // ask before playing over mobile data
                    val clickListener = DialogClickListener(RealTimeVideoPlayClick(this))
                    // dialog theme
                    val dialog = CommonDialog(requireContext(), 2131886314)
                    dialog.titleView?.text = getString(R.string.dialog_tip)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.messageView?.text = getString(R.string.network_mobile_available)
                    dialog.positiveButton?.text = getString(R.string.dialog_cancel)
                    dialog.negativeButton?.text = getString(R.string.dialog_confirm)
                    dialog.listener = clickListener
                    dialog.show()
                } else {
                    // On a non-mobile network the button toggles: playing pauses, paused resumes,
                    // any other state starts playback of the URL set up earlier.
                    when (videoPlayer.currentState) {
                        GSYVideoView.CURRENT_STATE_PLAYING -> videoPlayer.onVideoPause()
                        GSYVideoView.CURRENT_STATE_PAUSE -> videoPlayer.onVideoResume()
                        else -> videoPlayer.startPlayLogic()
                    }
                }
            }

        }

        // The label always shows the name at the adapter's selected position.
        requireView().findViewById<TextView>(R.id.tv_camera).text =
            cameraNames[cameraAdapter.selectedPosition]
        // INVISIBLE rather than GONE keeps the list's layout space when hidden.
        requireView().findViewById<TextView>(R.id.tv_camera).setOnClickListener {
            requireView().findViewById<MaxRecyclerView>(R.id.rv_camera).apply {
                if (visibility == View.VISIBLE) {
                    visibility = View.INVISIBLE
                } else {
                    visibility = View.VISIBLE
                }
            }
        }

        ContextCompat.getDrawable(requireContext(), R.drawable.line_divider)?.let {
            val decoration = LineaLayoutItemDecoration(it)
            requireView().findViewById<MaxRecyclerView>(R.id.rv_camera).addItemDecoration(decoration)
        }

        // Tapping the selected row only hides the list. A different row redraws the old and new
        // rows, requests that camera's URL, and updates the label; the new stream reaches the
        // player through the realTimeVideos observer.
        cameraAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                if (position != cameraAdapter.selectedPosition) {
                    cameraAdapter.apply {
                        notifyItemChanged(selectedPosition)
                        selectedPosition = position
                        notifyItemChanged(selectedPosition)
                    }
                    viewModel.getRealTimeVideo(
                        when (position) {
                            0 -> "front_camera"
                            1 -> "back_camera"
                            2 -> "left_camera"
                            else -> "right_camera"
                        },
                        robotSn
                    )
                    requireView().findViewById<TextView>(R.id.tv_camera).text =
                        cameraNames[cameraAdapter.selectedPosition]
                }
                requireView().findViewById<MaxRecyclerView>(R.id.rv_camera).apply {
                    visibility = View.INVISIBLE
                }
            }
        })


        // Registered with the view lifecycle so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            try {
                // In fullscreen, back only returns to the inline player; otherwise it pops this
                // destination.
                if (requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).isIfCurrentIsFullscreen) {
                    requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
                        .onBackFullscreen()
                } else {
                    Navigation.findNavController(
                        requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
                    ).navigateUp()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Only onPlayError is overridden; every other player event keeps NoopLogger's behavior.
        requireView().findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
            .setVideoAllCallBack(object : NoopLogger() {
                override fun onPlayError(url: String?, vararg objects: Any?) {
                    val text = getString(R.string.toast_play_video_error)
                    val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    ToastHolder.toastTextView.text = text
                    toast.view = ToastHolder.toastTextView
                    toast.show()

                }
            })

    }
}
