package shared.app.core.feature

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng

/**
 * Camera of the project map screens: the position shown first (the last one saved, else Shenzhen city centre),
 * moving the camera, and the map's style (the plain AMap style: the app ships no custom style file).
 */
object MapUtils {
    var cameraPosition: CameraPosition = CameraPosition(LatLng(22.543099, 114.057868), 12f, 0f, 0f)

    fun saveCameraPosition(position: CameraPosition) {
        cameraPosition = position
    }

    fun customMapStyle(context: Context): CustomMapStyleOptions = CustomMapStyleOptions().setEnable(false)

    fun setupMap(context: Context, map: AMap) {
        moveCamera(context, map, cameraPosition, false)
    }

    fun moveCamera(context: Context, map: AMap, position: CameraPosition, animate: Boolean) {
        val update = CameraUpdateFactory.newCameraPosition(position)
        if (animate) map.animateCamera(update) else map.moveCamera(update)
    }
}
