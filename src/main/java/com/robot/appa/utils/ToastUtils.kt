/*
 * Keeps one Toast with a custom layout for the whole app, built by init. init must run before any
 * other call, since the lateinit fields are otherwise unset and throw. Setters change that shared
 * Toast and return the object, so calls chain into showToast, and their settings persist for later
 * toasts.
 */
package com.robot.appa.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.robot.appa.R

object ToastUtils {

    private lateinit var toast: Toast
    private lateinit var toastView: View
    private lateinit var toastTextView: TextView

    // 初始化Toast
    fun init(context: Context) {
        toast = Toast(context)
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
        toastView = LayoutInflater.from(context).inflate(R.layout.toast_view, null)
        toastTextView = toastView.findViewById(R.id.tv_toast)
        toast.view = toastView
    }

    // 设置Gravity
    fun setGravity(gravity: Int): ToastUtils {
        toast.setGravity(gravity, 0, 0)
        return this
    }

    // 设置Gravity
    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int): ToastUtils {
        toast.setGravity(gravity, xOffset, yOffset)
        return this
    }

    // 设置持续时间
    fun setDuration(duration: Int): ToastUtils {
        toast.duration = duration
        return this
    }

    // 显示Toast
    fun showToast(text: String) {
        // Reuses the same inflated view each time, replacing only its text.
        toastTextView.text = text
        toast.show()
    }
}
