/*
 * Lets the user choose and save a map position for one project. On start it loads the stored
 * position through the view model, asks for location permissions and starts the location client,
 * whose last city scopes the POI search. Typing runs an async POI search whose results fill the
 * shared poiItems list behind the adapter. Picking a result moves the camera and sets
 * cameraPosition. Save sends that target with the live zoom and bearing, and only a successful
 * reply persists it through MapUtils and leaves the screen.
 */
package com.robot.appa.project.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController

import com.amap.api.maps.AMap
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.common.recyclerview.LineaLayoutItemDecoration
import com.robot.appa.network.http.net.DataState
import com.robot.appa.project.adapter.PoiItemAdapter
import com.robot.appa.project.bean.MapPosition
import com.robot.appa.project.viewmodel.ProjectViewModel
import com.robot.appa.project.viewmodel.ProjectViewModelFactory
import com.robot.appa.widget.LoadingDialog

import kotlinx.android.synthetic.main.fragment_project_map_position.*

import app.project.repository.ProjectRepository
import app.robot.core.common.listener.OnItemClickListener
import app.util.ToastHolder
import shared.app.core.feature.MapHelper
import shared.app.core.feature.MapUtils

/**
 * Implements the POI search listener so that every search started from the text watcher reports
 * back to onPoiSearched.
 */
class ProjectMapPositionFragment : BaseFragment(), PoiSearch.OnPoiSearchListener {
    private val TAG: String = "ProjectMapPositionFragment"

    private val mapHelper: MapHelper by lazy {
        MapHelper(requireContext())
    }
    private val viewModel: ProjectViewModel by viewModels {
        ProjectViewModelFactory(ProjectRepository.getInstance())
    }
    /**
     * Falls back to 0 when the fragment has no arguments, and that 0 is then used both to load and
     * to save the position.
     */
    private val projectId by lazy {
        arguments?.getLong("project_id") ?: 0L
    }
    /**
     * The adapter is built on this same list, and every change clears or refills it in place
     * before updateData is called.
     */
    private val poiItems: ArrayList<PoiItem> = ArrayList()
    private val poiAdapter: PoiItemAdapter by lazy {
        PoiItemAdapter(requireContext(), poiItems)
    }
    private val aMap: AMap by lazy {
        mapView.map
    }
    /**
     * Set just before the text is changed from code so that the change starts no search, and reset
     * by afterTextChanged, which runs after onTextChanged for that same edit.
     */
    private var suppressPoiSearch: Boolean = false
    /**
     * Starts from the value MapUtils holds and is replaced by a loaded position, by a picked item
     * and again on Save.
     */
    private var cameraPosition: CameraPosition = MapUtils.cameraPosition
    private val loadingDialog by lazy {
        LoadingDialog(requireContext(), 10000L)
    }

    /**
     * Read by requestPermissions, so it must be set before that call runs.
     */
    private var requiresBackgroundLocation: Boolean = false
    /**
     * The background entry is filtered out in requestPermissions unless requiresBackgroundLocation
     * is true.
     */
    private var locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_project_map_position, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only a status of 200 moves the camera, and updateCamera ignores a null position, so the
        // initial cameraPosition stays in place.
        viewModel.projectMapPosition.observe(viewLifecycleOwner, Observer { state ->
            if (state.status == 200) {
                updateCamera(state.mapPosition)
            }
        })

        viewModel.updateMapPositionResult.observe(viewLifecycleOwner, Observer {
            // The dialog is dismissed on every emission, including states that fall into the empty
            // else branch.
            loadingDialog.dismiss()
            when (it.dataState) {
                DataState.STATE_SUCCESS -> {
                    showToast("保存成功")
                    // Persisted only after the server accepts the update, then the back stack is
                    // popped to mainFragment, which stays on it.
                    MapUtils.saveCameraPosition(cameraPosition)
                    tv_save.findNavController().popBackStack(R.id.mainFragment, false)
                }
                DataState.STATE_FAILED, DataState.STATE_ERROR ->
                    showToast("保存失败")
                else -> Unit
            }
        })
        // Background location is requested separately when targeting above SDK 28
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (requireContext().applicationInfo.targetSdkVersion > Build.VERSION_CODES.P) {
                requiresBackgroundLocation = true
            }
        }
        // Comes after the SDK check because the filtering inside depends on the flag it sets.
        requestPermissions(locationPermissions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MapView gets the lifecycle calls from this fragment (create, resume, pause, save
        // state, destroy), and this one must come before the map is styled or set up.
        mapView.onCreate(savedInstanceState)
        mapView.map.setCustomMapStyle(MapUtils.customMapStyle(requireContext()))
        MapUtils.setupMap(requireContext(), mapView.map)
        mapView.map.accelerateNetworkInChinese(true)
        mapView.map.uiSettings.apply {
            isZoomControlsEnabled = false
        }
        iv_back.setOnClickListener(NavigateUpClickListener)
        // Action 0 clears the search and its results, and action 1 saves the current position.
        iv_delete.setOnClickListener(ActionClickListener(0, this))
        tv_save.setOnClickListener(ActionClickListener(1, this))
        edt_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                suppressPoiSearch = false
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Each unsuppressed edit starts a new async search with the trimmed text. It uses the
            // city of the last known location, or a fixed city when no location has been received
            // yet.
            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (!suppressPoiSearch) {
                    val newText = charSequence.toString()
                    val keyword = newText.trim()
                    poiAdapter.keyword = keyword
                    val city = mapHelper.lastLocation?.city ?: "深圳"
                    val query = PoiSearch.Query(keyword, "", city)
                    val poiSearch = PoiSearch(requireContext(), query)
                    poiSearch.setOnPoiSearchListener(this@ProjectMapPositionFragment)
                    poiSearch.searchPOIAsyn()
                }
                // Runs even when the search is suppressed, so emptying the field always empties
                // the result list.
                if (charSequence.isNullOrEmpty()) {
                    poiItems.clear()
                    poiAdapter.updateData(poiItems)
                }
            }

        })
        rv_poi.adapter = poiAdapter
        rv_poi.addItemDecoration(
            LineaLayoutItemDecoration(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.shape_divider_1dp_999999
                )
            )
        )
        // The result comes back through the projectMapPosition observer registered in
        // onActivityCreated.
        viewModel.getProjectMapPosition(projectId)
        poiAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                suppressPoiSearch = true
                // The position indexes poiItems directly, which works because the adapter shows
                // that same list.
                val poiItem = poiItems[position]
                edt_search.setText(poiItem.title)
                // The zoom is fixed at 16 and tilt and bearing at 0. Save later keeps only the
                // target from this and takes zoom and bearing from the map.
                val lng = LatLng(poiItem.latLonPoint.latitude, poiItem.latLonPoint.longitude)
                cameraPosition = CameraPosition(lng, 16.0f, 0.0f, 0.0f)
                MapUtils.moveCamera(requireContext(), aMap, cameraPosition, true)
                poiItems.clear()
                poiAdapter.updateData(poiItems)
                // Hides the keyboard through the window token of whatever view has focus, and is
                // skipped when the fragment is detached.
                activity?.let { activity ->
                    val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.hideSoftInputFromWindow(
                        activity.currentFocus?.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The map is destroyed before super. Because mapHelper is lazy, reading it here creates it
        // if nothing used it before.
        mapView.onDestroy()
        super.onDestroyView()
        mapHelper.locationClient.apply {
            stopLocation()
            onDestroy()
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the request made in requestPermissions. One denied result stops location
        // from starting. An empty grantResults array has no denial to find, so location still
        // starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode == 1) {
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return
                }
            }
            mapHelper.locationClient.startLocation()
        }
    }

    /**
     * Does nothing below API 23 or when the app targets below 23, so in that case location is
     * never started from here. For example, if fine is granted, coarse is missing and the flag is
     * false, only coarse is requested, and location waits for onRequestPermissionsResult. If
     * nothing is missing, location starts at once.
     */
    private fun requestPermissions(allPermissions: Array<out String>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            requireContext().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M
        ) {
            val unauthorizedPermissions = ArrayList<String>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requireContext().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                allPermissions.forEach { permission ->
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            permission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Background location is only asked for when it is requested separately.
                        if (requiresBackgroundLocation || Manifest.permission.ACCESS_BACKGROUND_LOCATION != permission) {
                            unauthorizedPermissions.add(permission)
                        }
                    }
                }
            }
            if (unauthorizedPermissions.isNotEmpty()) {
                // The list is copied into an array for the framework's two-argument
                // requestPermissions, which is not this private one-argument overload.
                val permissions = Array(unauthorizedPermissions.size)
                { i -> unauthorizedPermissions[i] }
                requestPermissions(permissions, 1)
            } else {
                mapHelper.locationClient.startLocation()
            }
        }
    }

    /**
     * Reuses the shared text view from ToastHolder as a custom toast view, placed in the centre of
     * the screen.
     */
    private fun showToast(text: String) {
        val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        ToastHolder.toastTextView.text = text
        toast.view = ToastHolder.toastTextView
        toast.show()
    }

    /**
     * A single object shared by every instance, since it needs only the clicked view to find its
     * NavController.
     */
    private object NavigateUpClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            view.findNavController().navigateUp()
        }
    }

    /**
     * One class serves both buttons and picks its behaviour from the action code. It reaches the
     * fragment's private members through the reference it holds.
     */
    private class ActionClickListener(private val action: Int, private val fragment: ProjectMapPositionFragment) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {
                0 -> fragment.apply {
                    edt_search.setText("")
                    poiItems.clear()
                    poiAdapter.updateData(poiItems)
                }
                1 -> fragment.apply {
                    // Saving needs a map because zoom and bearing are read from it.
                    if (mapView.map != null) {
                        loadingDialog.show()
                        Log.d(TAG, "cameraPosition $cameraPosition")
                        // Keeps the target from the last picked item or loaded position (or the initial MapUtils
                        // value) but takes zoom and bearing from the live map, with tilt forced to
                        // 0.
                        cameraPosition =
                            CameraPosition(
                                cameraPosition.target,
                                aMap.cameraPosition.zoom,
                                0.0f,
                                aMap.cameraPosition.bearing
                            )
                        viewModel.updateMapPosition(projectId, cameraPosition)
                    }
                }
            }
        }

    }

    override fun onPoiItemSearched(poiItem: PoiItem?, resultCode: Int) {
    }

    override fun onPoiSearched(poiResult: PoiResult?, resultCode: Int) {
        // Any other result code, or a null result, leaves the current list and adapter as they
        // are.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null) {
            val pois = poiResult.pois
            Log.d(TAG, "onPoiSearched $pois")
            poiItems.clear()
            poiItems.addAll(pois)
            poiAdapter.updateData(poiItems)
        }
    }

    /**
     * Called from the observer with the loaded position. It moves the map without animation,
     * unlike the animated move made when a POI is picked.
     */
    private fun updateCamera(mapPosition: MapPosition?) {
        if (mapPosition != null) {
            val zoom = mapPosition.zoom
            // A position loaded here is shown and is also what Save sends unless an item is picked.
            cameraPosition = CameraPosition(
                LatLng(mapPosition.latitude, mapPosition.longitude),
                zoom,
                0.0f,
                mapPosition.bearing
            )
            MapUtils.moveCamera(requireContext(), mapView.map, cameraPosition, false)
        }
    }
}
