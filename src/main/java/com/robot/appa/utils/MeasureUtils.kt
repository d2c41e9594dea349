/*
 * Resolves a View measure spec to a size: EXACTLY takes the spec size, AT_MOST the smaller of
 * default and spec, UNSPECIFIED the default; e.g. default 200 with AT_MOST 150 gives 150.
 */
package com.robot.appa.utils

import android.view.View.MeasureSpec

object MeasureUtils {
    fun measureView(measureSpec: Int, defaultSize: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        var result = defaultSize
        when (mode) {
            MeasureSpec.EXACTLY -> {
                result = size
            }

            MeasureSpec.AT_MOST -> {
                result = result.coerceAtMost(size)
            }

            MeasureSpec.UNSPECIFIED -> {}
        }

        return result
    }
}
