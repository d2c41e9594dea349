/*
 * Wraps CommonDialog into a one-call two-button confirmation prompt: the caller supplies the texts
 * and a DialogOnConfirmListener, and only the confirm button triggers that callback, after the
 * dialog closes.
 */
package com.robot.appa.utils

import android.content.Context
import android.content.DialogInterface

import com.robot.appa.R
import com.robot.appa.widget.CommonDialog

object DialogUtils {
    fun showDialog(
        context: Context,
        content: String,
        btnCancelText: String, btnConfirmText: String,
        onConfirmListener: DialogOnConfirmListener,
        themeId: Int = R.style.CommonDialogTheme
    ) {
        // The cancel text goes on the positive button and the confirm text on the negative one,
        // which is why the click handler below treats BUTTON_NEGATIVE as confirm.
        CommonDialog.Builder(context)
            .content(content)
            .positiveButtonText(btnCancelText)
            .negativeButtonText(btnConfirmText)
            .onButtonClickListener(object : CommonDialog.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            // 左侧按钮点击事件，通常是取消按钮
                            dialog.dismiss()
                        }

                        DialogInterface.BUTTON_NEGATIVE -> {
                            // 右侧按钮点击事件，通常是确定按钮
                            dialog.dismiss()
                            onConfirmListener.onConfirm()
                        }
                    }
                }
            })
            .setThemeId(themeId)
            .create().show()
    }

    /**
     * Callback for the confirm button only; cancel has no hook and just dismisses.
     */
    interface DialogOnConfirmListener {
        fun onConfirm()
    }

}
