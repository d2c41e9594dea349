/*
 * Observes task-info responses and writes the results into a RobotOverviewFragment, with kind
 * choosing the handling. For kind 0, success stores the task id as currentTaskId, or 0 when data
 * is null; for task type 2 it also keeps the previous id and sets canFetchCpp. For kind 0, failure
 * clears isSubscribed, shows a centred start-task-fail toast and closes the supply controller.
 * Kind 1 only refreshes the ids on success, and any other kind is ignored.
 */
package com.robot.appa.robot.view

import android.view.Gravity
import android.widget.Toast
import androidx.lifecycle.Observer
import app.util.ToastHolder
import com.robot.appa.R
import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.network.http.net.DataState
import com.robot.appa.robot.bean.RemoteTaskInfo

/**
 * For kinds 0 and 1, target must be a RobotOverviewFragment and t a BaseResp, or the casts throw.
 */
class TaskInfoObserver(val kind: Int, val target: Any) : Observer<Any> {
    override fun onChanged(t: Any) {
        when (kind) {
            0 -> {
                t as BaseResp<RemoteTaskInfo>
                if (t.dataState == DataState.STATE_SUCCESS) {
                    if (t.data != null && t.data!!.taskType == 2) {
                        val fragment = target as RobotOverviewFragment
                        // Copies the previous currentTaskId before the next line overwrites it,
                        // so the order matters.
                        fragment.oldTaskId = fragment.currentTaskId
                        fragment.viewModel.canFetchCpp = true
                    }
                    (target as RobotOverviewFragment).currentTaskId = t.data?.taskId ?: 0
                } else {
                    (target as RobotOverviewFragment).viewModel.isSubscribed =
                        false
                    val text = (target as RobotOverviewFragment).getString(R.string.toast_start_task_fail)
                    val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    // The toast reuses ToastHolder's shared text view, so the text is set on it
                    // before it becomes the toast's view.
                    ToastHolder.toastTextView.text = text
                    toast.view = ToastHolder.toastTextView
                    toast.show()
                    (target as RobotOverviewFragment).supplyController.close()
                }
            }

            1 -> {
                t as BaseResp<RemoteTaskInfo>
                if (t.dataState == DataState.STATE_SUCCESS) {
                    t.data?.apply {
                        // A null data or a taskStatus of 4 leaves both ids unchanged.
                        if (taskStatus != 4) {
                            val fragment = target as RobotOverviewFragment
                            fragment.currentTaskId = t.data?.taskId ?: 0
                            // oldTaskId is set only once, while it is still not positive.
                            if (fragment.oldTaskId <= 0 &&
                                t.data!!.taskType == 2
                            ) {
                                (target as RobotOverviewFragment).oldTaskId =
                                    (target as RobotOverviewFragment).currentTaskId
                            }
                        }
                    }
                }
            }
        }
    }
}
