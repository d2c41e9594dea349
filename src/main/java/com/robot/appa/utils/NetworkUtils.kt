/*
 * Reports whether the active network is connected via ConnectivityManager.activeNetworkInfo; a
 * null context or no active network yields false.
 */
package com.robot.appa.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetworkUtils {
    private fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        return (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
    }

    fun isConnected(context: Context?): Boolean {
        val info = context?.let { getActiveNetworkInfo(it) }
        return info != null && info.isConnected
    }
}
