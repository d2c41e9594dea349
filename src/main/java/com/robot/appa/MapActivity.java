/*
 * Shows an AMap map centred on a fixed default point and moves it to the first result of a keyword
 * search typed into the search box. Each text change in the search field starts an asynchronous
 * POI search with this activity as listener. onPoiSearched then recentres the camera on the first
 * hit, clears old overlays and drops a marker there. The map and its UI settings come from lazies
 * that find the MapView through the view cache, so they must not be read before setContentView in
 * onCreate. The MapView receives the activity's create, resume, pause, destroy and save-state
 * calls, and each resume resets the camera and marker to the default point.
 */
package com.robot.appa;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import kotlin.LazyKt;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class MapActivity extends Activity implements PoiSearch.OnPoiSearchListener {
    /**
     * View cache keyed by boxed layout id; it stays null until the first getCachedView call
     * creates it.
     */
    public HashMap cachedViews;
    /**
     * Resolves to the MapView's AMap on the first getValue and returns that same instance
     * afterwards.
     */
    public final Lazy aMapLazy;
    /**
     * Built from the AMap lazy, so reading it also forces the map lookup if that has not happened
     * yet.
     */
    public final Lazy uiSettingsLazy;
    /**
     * Filled with the bytes of the style asset in onCreate, then handed to the map.
     */
    public final CustomMapStyleOptions mapStyleOptions;
    /**
     * Latitude first, then longitude, as LatLng expects; onResume centres the camera on this
     * point.
     */
    public final LatLng defaultLocation = new LatLng(22.49245d, 113.917d);

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any cached view lookup, and the MapView must get onCreate
        // before its map or UI settings are read below.
        setContentView(R.layout.activity_map);
        ((MapView) getCachedView(R.id.mapView)).onCreate(bundle);
        ((AutoCompleteTextView) getCachedView(R.id.edt_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                try {
                    // Only surrounding whitespace is trimmed, so every change, even one that
                    // empties the box, still starts a query.
                    String keyword = StringsKt.trim((CharSequence) String.valueOf(sequence)).toString();
                    PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
                    // Requests page 0 with up to ten results per page, though onPoiSearched only
                    // uses the first result.
                    query.setPageSize(10);
                    query.setPageNum(0);
                    // A fresh search object is made per text change, and all of them report to
                    // onPoiSearched, so whichever callback arrives last decides where the map ends
                    // up.
                    PoiSearch poiSearch = new PoiSearch(MapActivity.this, query);
                    poiSearch.setOnPoiSearchListener(MapActivity.this);
                    poiSearch.searchPOIAsyn();
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            }

            // Passes checked exceptions of the search API through without declaring them
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        // The first read of this lazy resolves the map and then its UI settings.
        UiSettings uiSettings = (UiSettings) this.uiSettingsLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(uiSettings, "uiSettings");
        uiSettings.setZoomControlsEnabled(false);
        InputStream inputStream = null;
        try {
            // On an IOException the stack trace is printed and the style options stay without
            // data; the finally block closes the stream whenever it was opened.
            inputStream = getAssets().open("style.data");
            byte[] styleData = new byte[inputStream.available()];
            inputStream.read(styleData);
            this.mapStyleOptions.setStyleData(styleData);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Runs even when loading failed, applying whatever the options hold.
        getAMap().setCustomMapStyle(this.mapStyleOptions);
    }

    public final AMap getAMap() {
        return (AMap) this.aMapLazy.getValue();
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        ((MapView) getCachedView(R.id.mapView)).onResume();
        // Zoom 18 with no tilt or rotation; because this runs on every resume, a location chosen
        // by search is replaced by the default point when the activity returns to the foreground.
        getAMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(this.defaultLocation, 18.0f, 0.0f, 0.0f)));
        // Clearing first leaves the marker added on the next line as the only one this code
        // places.
        getAMap().clear();
        getAMap().addMarker(new MarkerOptions().position(this.defaultLocation).icon(BitmapDescriptorFactory.defaultMarker(240.0f)));
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        ((MapView) getCachedView(R.id.mapView)).onPause();
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        ((MapView) getCachedView(R.id.mapView)).onDestroy();
    }

    @Override // android.app.Activity
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
        ((MapView) getCachedView(R.id.mapView)).onSaveInstanceState(bundle);
    }

    @Override // com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Any non-success code or missing result is ignored, leaving the map where it was.
        if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        AMap aMap = getAMap();
        Intrinsics.checkNotNullExpressionValue(aMap, "aMap");
        String cameraPosition = "cameraPosition=" + aMap.getCameraPosition();
        // A search that returns no POIs also leaves the map unchanged.
        if (poiResult.getPois() == null || poiResult.getPois().isEmpty()) {
            return;
        }
        ((PoiItem) poiResult.getPois().get(0)).getCityName();
        ((PoiItem) poiResult.getPois().get(0)).getAdName();
        ((PoiItem) poiResult.getPois().get(0)).getSnippet();
        // Only the first POI is used; its latitude and longitude are read separately and combined
        // into the camera target.
        LatLonPoint latLonPoint = ((PoiItem) poiResult.getPois().get(0)).getLatLonPoint();
        Intrinsics.checkNotNullExpressionValue(latLonPoint, "poiResult.pois[0].latLonPoint");
        double latitude = latLonPoint.getLatitude();
        LatLonPoint latLonPoint2 = ((PoiItem) poiResult.getPois().get(0)).getLatLonPoint();
        Intrinsics.checkNotNullExpressionValue(latLonPoint2, "poiResult.pois[0].latLonPoint");
        double longitude = latLonPoint2.getLongitude();
        LatLng targetLatLng = new LatLng(latitude, longitude);
        // Same camera, clear and marker steps as onResume, but centred on the search hit.
        getAMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(targetLatLng, 18.0f, 0.0f, 0.0f)));
        getAMap().clear();
        getAMap().addMarker(new MarkerOptions().position(targetLatLng).icon(BitmapDescriptorFactory.defaultMarker(240.0f)));
        String poiList = "poiResult1=" + poiResult.getPois();
    }

    @Override // com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    // Looks up views by id once and keeps them for later calls
    public View getCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        // A found view is returned at once; a null lookup is stored, but since null reads as a
        // miss it is looked up again on the next call.
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.cachedViews.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public MapActivity() {
        // Finds the MapView through the cache and returns its map; it runs only on the first
        // aMapLazy read.
        final class AMapSupplier extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                MapView mapView = (MapView) MapActivity.this.getCachedView(R.id.mapView);
                Intrinsics.checkNotNullExpressionValue(mapView, "mapView");
                return mapView.getMap();
            }

            public AMapSupplier() {
                super(0);
            }
        }
        this.aMapLazy = LazyKt.lazy(new AMapSupplier());
        final class UiSettingsSupplier extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Goes through the static accessor to reach getAMap, so both lazies share the one
                // map instance.
                AMap aMap = MapActivity.access$requireAMap(MapActivity.this);
                Intrinsics.checkNotNullExpressionValue(aMap, "aMap");
                return aMap.getUiSettings();
            }

            public UiSettingsSupplier() {
                super(0);
            }
        }
        this.uiSettingsLazy = LazyKt.lazy(new UiSettingsSupplier());
        this.mapStyleOptions = new CustomMapStyleOptions();
    }

    /**
     * Static bridge used by UiSettingsSupplier to call getAMap.
     */
    public static final AMap access$requireAMap(MapActivity mapActivity) {
        return mapActivity.getAMap();
    }
}
