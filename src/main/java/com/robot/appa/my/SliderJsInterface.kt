/*
 * Bridge for WebView JavaScript: getSlideData passes its string to the optional callback, or drops
 * it when null.
 */
package com.robot.appa.my

import android.webkit.JavascriptInterface
import org.json.JSONException

class SliderJsInterface constructor(private val sliderDataCallback: SliderDataCallback?) {

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getSlideData(callData : String){
        sliderDataCallback?.onSliderData(callData)
    }

}
