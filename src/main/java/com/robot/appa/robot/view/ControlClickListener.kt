package com.robot.appa.robot.view

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.Toast
import app.controller.CommonDialog
import app.robot.listener.RecentVideoPlayClick
import app.util.DialogClickListener
import app.util.FastClickGuard
import app.util.ToastHolder
import com.robot.appa.R
import kotlinx.android.synthetic.main.fragment_recent_infrared_video.*

class ControlClickListener(private val kind: Int, private val fragment: RecentVideoFragment) :
    View.OnClickListener {
    // One listener class serves every control. kind 0 toggles the history list, 1 enters
    // fullscreen, 2 plays or pauses, and 3 toggles the camera list.
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val showCamera = fragment.rv_history_video.visibility == View.VISIBLE
                if (showCamera){
                    fragment.rv_history_video.visibility = View.INVISIBLE
                } else {
                    fragment.rv_history_video.visibility = View.VISIBLE
                }
            }
            1 -> {
                fragment.historyVideo.startWindowFullscreen(fragment.requireContext(), false, true)
            }
            2 -> {
                // Repeated taps inside the guard's interval are ignored, so one burst of taps
                // cannot pause and resume at once.
                if (FastClickGuard.isFastClick()){
                    return
                }
                val isConnected = fragment.requireContext().run {
                    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connectivityManager.activeNetworkInfo
                    networkInfo != null && networkInfo.isConnected
                }
                when {
                    !isConnected -> {
                        val text = fragment.getString(R.string.network_unavailable)
                        val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        ToastHolder.toastTextView.text = text
                        toast.view = ToastHolder.toastTextView
                        toast.show()
                    }

                    !fragment.online ->{
                        val text = fragment.getString(R.string.robot_offline)
                        val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        ToastHolder.toastTextView.text = text
                        toast.view = ToastHolder.toastTextView
                        toast.show()
                    }

                    // API 23 and newer reads the active network's capabilities. Older versions
                    // fall back to the legacy network type. Either way, a cellular connection asks
                    // for confirmation before playing.
                    fragment.requireContext().run {
                        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                           val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        } else {
                            val networkInfo = connectivityManager.activeNetworkInfo
                            networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_MOBILE
                        }
                    } -> {
                        val context = fragment.requireContext()
                        val title = fragment.getString(R.string.dialog_tip)
                        val content = fragment.getString(R.string.network_mobile_available)
                        val cancelText = fragment.getString(R.string.dialog_cancel)
                        val confirmText = fragment.getString(R.string.dialog_confirm)
                        // The dialog's buttons act through this listener, which holds the
                        // fragment.
                        val clickListener = DialogClickListener(RecentVideoPlayClick(fragment))
                        val dialog = CommonDialog(context, R.style.CommonDialog)
                        dialog.titleView?.text = title
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.messageView?.text = content
                        dialog.positiveButton?.text = cancelText
                        dialog.negativeButton?.text = confirmText
                        dialog.listener = clickListener
                        dialog.show()
                    }
                    else -> {
                        val currentState = fragment.historyVideo.currentState
                        //播放中
                        if (currentState == 2){
                            fragment.historyVideo.onVideoPause()
                        //暂停
                        } else if (currentState == 5){
                            fragment.historyVideo.onVideoResume()
                        } else if (fragment.historyVideos.isNotEmpty()){
                            fragment.historyVideo.startPlayLogic()
                        } else {
                            val text = fragment.getString(R.string.toast_no_video)
                            val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            ToastHolder.toastTextView.text = text
                            toast.view = ToastHolder.toastTextView
                            toast.show()
                        }
                    }
                }
            }
            3 -> {
                val showCamera = fragment.rv_camera.visibility == View.VISIBLE
                if (showCamera){
                    fragment.rv_camera.visibility = View.INVISIBLE
                } else {
                    // Opening the camera list closes the history list so only one drop-down shows.
                    // kind 0 does not do the reverse.
                    fragment.rv_history_video.visibility = View.INVISIBLE
                    fragment.rv_camera.visibility = View.VISIBLE
                }
            }
        }
    }

}
