/*
 * Takes the slider's raw result string; implementations may throw JSONException.
 */
package com.robot.appa.my

import org.json.JSONException

interface SliderDataCallback {
    @Throws(JSONException::class)
    fun onSliderData(result: String)
}
