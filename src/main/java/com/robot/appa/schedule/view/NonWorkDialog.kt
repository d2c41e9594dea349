package com.robot.appa.schedule.view

import android.content.Context
import app.controller.CommonDialog
import app.util.ActionCallback
import app.util.DialogClickListener
import com.robot.appa.R

/**
 * Shown instead of the plan list while the robot is inside one of its non-work periods; the
 * confirm button runs [action].
 */
class NonWorkDialog(private val context: Context, private val action: ActionCallback) {
    fun show() {
        val dialog = CommonDialog(context, R.style.CommonDialog)
        dialog.titleView?.text = context.getString(R.string.dialog_tip)
        dialog.messageView?.text = context.getString(R.string.non_work_period_tip)
        dialog.positiveButton?.text = context.getString(R.string.dialog_cancel)
        dialog.negativeButton?.text = context.getString(R.string.non_work_period_view)
        dialog.listener = DialogClickListener(action)
        dialog.show()
    }
}
