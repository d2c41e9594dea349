/*
 * Keeps the latest reverse-geocoded address of the device. Each network location fix from
 * LocationManager starts an asynchronous AMap reverse geocode, and the address in its answer
 * replaces lastLocation. startLocation needs location permission already granted, and stopLocation
 * ends the updates. lastLocation stays null until a geocode returns an address.
 */
package shared.app.core.feature

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult

/**
 * The device's location for the POI search area: Android's LocationManager gives the fixes and AMap's
 * reverse geocoder (search SDK) their city, kept in [lastLocation] (null until the first answer).
 */
class MapHelper(private val context: Context) {
    var lastLocation: RegeocodeAddress? = null
    val locationClient = LocationClient()

    inner class LocationClient : LocationListener, GeocodeSearch.OnGeocodeSearchListener {
        private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        @SuppressLint("MissingPermission")
        fun startLocation() {
            // Asks for an update at most every 60 s and only after 100 m of movement, with
            // callbacks on the main thread.
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60_000L, 100f, this, Looper.getMainLooper())
        }

        fun stopLocation() = manager.removeUpdates(this)

        fun onDestroy() = Unit

        override fun onLocationChanged(location: Location) {
            val search = GeocodeSearch(context)
            search.setOnGeocodeSearchListener(this)
            // A new GeocodeSearch is made for each fix and searches within 200 of the point, in
            // AMap's coordinate type.
            search.getFromLocationAsyn(RegeocodeQuery(LatLonPoint(location.latitude, location.longitude), 200f, GeocodeSearch.AMAP))
        }

        override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
            // A failed or empty answer keeps the previous address.
            result?.regeocodeAddress?.let { lastLocation = it }
        }

        override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {
        }
    }
}
