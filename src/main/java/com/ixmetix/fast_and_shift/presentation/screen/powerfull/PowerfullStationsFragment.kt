package com.ixmetix.fast_and_shift.presentation.screen.powerfull

import app.core.showPwfAddressDialog
import android.content.res.Resources
import android.location.Location
import android.os.Bundle
import android.view.View
import app.base.LocationBaseFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.PowerfullStation
import com.ixmetix.fast_and_shift.databinding.FragmentPowerfullStationsBinding
import com.ixmetix.fast_and_shift.presentation.screen.scan.ScannerFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.loadDrawableAsBitmap
import app.lifecycle.flows.setOnSafeClickListener as onClick
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.powerfull.PreferenceViewModel

class PowerfullStationsFragment : LocationBaseFragment<PreferenceViewModel, FragmentPowerfullStationsBinding>(), OnMapReadyCallback {

    override val viewModel: PreferenceViewModel by viewModel()

    override fun getScreenName(): String = "powerfull_stations_map"

    private var googleMap: GoogleMap? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mapView.onCreate(savedInstanceState)
        // Emissions that arrive before onMapReady are dropped because googleMap is still null;
        // they are not replayed when the map appears.
        viewModel.stateFlow.collectWhenStarted(viewLifecycleOwner) { list ->
            googleMap?.let { showStations(list, it) }
        }
        viewModel.eventFlow.collectWhenStarted(viewLifecycleOwner) { response ->
            response?.let { mainActivity?.showPwfAddressDialog(it) }
        }
        bindClicks()
        observeViewModel()
    }


    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // Called on every resume, so onMapReady can run more than once and repeat the cache clear
        // and location search each time.
        binding.mapView.getMapAsync(this)
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // A missing style resource is only logged, and the map keeps its default look.
        try {
            context?.let { context ->
                googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(context, R.raw.light_theme)
                )
            }
        } catch (exception: Resources.NotFoundException) {
            exception.printStackTrace()
        }
        this.googleMap = googleMap
        // The cache is cleared once the map exists so that the next station list is emitted again
        // and drawn onto this map.
        viewModel.clearCache()
        startLocationSearch()
    }

    private fun bindClicks() {
        binding.appBar.run {
            setOnBackClickListener { finishHost() }
        }
        binding.scan.onClick {
            // Scanning opens only for a verified profile; otherwise the click does nothing here.
            if (isProfileVerified()) {
                ScannerFragment.openScanner(mainActivity, isPowerfullScannerNeeds = true)
            }
        }
    }

    private fun observeViewModel() = with(binding) {
        viewModel.connectionStatus.observe(viewLifecycleOwner) {
            bindLoadingState(it, binding.loadingLayout.loadingView)
        }
    }

    private fun showStations(stations: List<PowerfullStation>?, googleMap: GoogleMap) {
        // Without a context the icon is null, and the markers fall back to the map's default
        // marker.
        val customMarkerIcon = context?.loadDrawableAsBitmap(R.drawable.ic_powerfull_marker)
        stations?.forEach { item ->
            val latLng = LatLng(item.address?.latitude ?: 0.0, item.address?.longitude ?: 0.0)
            val marker = googleMap.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .icon(customMarkerIcon)
            )
            // The marker tag carries the station's address id
            marker?.tag = item.address?.id
        }
        // Setting the listener again on each list emission replaces the previous one, so only one
        // handler is active at a time.
        googleMap.setOnMarkerClickListener { marker ->
            mainActivity?.let {
                AnalyticsEvents.logEvent(it, "powerfull_map_marker_click")
            }
            // A marker whose tag is missing or not an Int selects id 0, the same id used for
            // stations without an address.
            val id = (marker.tag as? Int) ?: 0
            viewModel.selectItem(id)
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 15f))
            // Returning true consumes the click, so the map's default info window and camera move
            // do not run; the camera is moved explicitly instead.
            return@setOnMarkerClickListener true
        }
    }

    /**
     * The permission denial count is kept in the view model's storedValue and written back through
     * setLocationStep.
     */
    override fun getPermissionDenials(): Int {
        return viewModel.storedValue
    }

    override fun setLocationStep(value: Int) {
        viewModel.storedValue = value
    }

    override fun onLocationGranted() {
        googleMap?.isMyLocationEnabled = true
    }

    override fun onLocationReceived(location: Location) {
        val coordinate = LatLng(location.latitude, location.longitude)
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 15f))
    }

}
