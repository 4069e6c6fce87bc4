/*
 * Shows terminals on a map as clustered markers, with the same terminals listed in a bottom sheet.
 * The first map callback for each view starts observing the view model and loads the terminals.
 * Each emitted list is placed into a fresh cluster manager and a list adapter. A marker tap and a
 * list tap follow the same steps: the old selection gets the normal icon back, the new one gets
 * the selected icon, the camera zooms in, and an info panel replaces the sheet. selectedTerminalId
 * is the state the two paths share. The MapView lifecycle is forwarded from the fragment's own
 * callbacks.
 */
package com.ixmetix.fast_and_shift.presentation.screen.terminals

import android.content.res.Resources
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.base.LocationBaseFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.TerminalsResponse
import com.ixmetix.fast_and_shift.databinding.FragmentTerminalsMapBinding
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.lifecycle.flows.addStateListener
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as setOnClickAction
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.clustering.ClusterManager
import app.constants.TerminalClusterRenderer
import app.terminals.TerminalAdapter
import terminals.TerminalsViewModel

class TerminalsMapFragment : LocationBaseFragment<TerminalsViewModel, FragmentTerminalsMapBinding>(),
    OnMapReadyCallback {

    override val viewModel: TerminalsViewModel by viewModel()
    private var googleMap: GoogleMap? = null
    /**
     * This is the id of the highlighted terminal. Because it starts at 0, a terminal with id 0
     * gets its icon reset on the first selection.
     */
    private var selectedTerminalId: Int? = 0

    /**
     * The behaviour is looked up from the current binding on every access, so it only works while
     * the view exists.
     */
    private val bottomSheetBehavior
        get() = BottomSheetBehavior.from(binding.bottomSheetLayout.bottomSheet)

    private fun startDataJob(): Job {
        return viewModel.loadTerminals()
    }

    /**
     * Works like selectItem, but without touching the blur. It returns the false from
     * showTerminalInfo, so the click is not marked as consumed and the cluster manager's default
     * marker handling can still run.
     */
    private fun selectTerminal(
        marker: TerminalsResponse,
        list: List<TerminalsResponse>,
        cluster: ClusterManager<TerminalsResponse>
    ): Boolean {
        // A missing or non-numeric coordinate becomes 0.0, which sends the camera to latitude 0,
        // longitude 0 rather than skipping the move.
        val lat = marker.lat?.toDoubleOrNull() ?: 0.0
        val lng = marker.lng?.toDoubleOrNull() ?: 0.0

        val latLng = LatLng(lat, lng)

        // The whole list is scanned, because any terminal whose id matches the old selection must
        // go back to the plain icon.
        list.forEach {
            if (it.id == selectedTerminalId) {
                it.icon = R.drawable.ic_terminal_map_bg
                cluster.updateItem(it)
            }
        }
        marker.icon = R.drawable.ic_map_logo_selected
        cluster.updateItem(marker)
        selectedTerminalId = marker.id

        moveCamera(latLng)
        // A new renderer instance is installed after each selection.
        cluster.setRenderer(
            googleMap?.let {
                TerminalClusterRenderer(
                    requireContext(),
                    it,
                    cluster
                )
            }
        )
        return showTerminalInfo("${marker.name}, ${marker.address}")
    }

    /**
     * The sheet only accepts STATE_HIDDEN while it is hideable, so the flag is set first.
     */
    private fun showTerminalInfo(address: String) : Boolean {
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        binding.terminalCountText.text = address
        binding.dialog.isVisible = true
        return false
    }

    /**
     * The steps run in reverse order: the sheet returns collapsed and then can't be swiped away.
     */
    private fun hideTerminalInfo() {
        binding.dialog.isVisible = false
        bottomSheetBehavior.isHideable = false
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun setupTerminalList(terminalsList: List<TerminalsResponse>, cluster: ClusterManager<TerminalsResponse>) {
        // Hides the blur and shows the info panel before it moves the selection and the camera,
        // using the same icon swap as selectTerminal.
        fun selectItem(data: TerminalsResponse) {
            binding.blurEffect.isVisible = false
            showTerminalInfo("${data.name}, ${data.address}")
            val lat = data.lat?.toDoubleOrNull() ?: 0.0
            val lng = data.lng?.toDoubleOrNull() ?: 0.0

            val latLng = LatLng(lat, lng)

            terminalsList.forEach {
                if (it.id == selectedTerminalId) {
                    it.icon = R.drawable.ic_terminal_map_bg
                    cluster.updateItem(it)
                }
            }
            data.icon = R.drawable.ic_map_logo_selected
            cluster.updateItem(data)
            selectedTerminalId = data.id

            moveCamera(latLng)
            cluster.setRenderer(googleMap?.let { TerminalClusterRenderer(binding.root.context, it, cluster) })
        }

        // Replaces the placeholder adapter that was set in setupTerminalAdapter.
        val adapter = TerminalAdapter(::selectItem)

        adapter.submitList(terminalsList)
        binding.bottomSheetLayout.terminalsRecycler.adapter = adapter
    }

    private fun setupBottomSheet() {
        // Only the expanded and collapsed states change the blur. Any other state leaves it as it
        // was.
        bottomSheetBehavior.addStateListener { state ->
            when (state) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    binding.blurEffect.isVisible = true
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    binding.blurEffect.isVisible = false
                }
            }
        }
    }

    private fun setupClickListeners() {
        binding.close.setOnClickAction {
            hideTerminalInfo()
        }

        binding.appBar.setOnBackClickListener {
            finishHost()
        }
    }

    /**
     * Gives the list an adapter with a no-op callback until the terminals arrive.
     */
    private fun setupTerminalAdapter() {
        val adapter = TerminalAdapter {  }
        binding.bottomSheetLayout.terminalsRecycler.adapter = adapter
    }

    /**
     * Each emission builds a new ClusterManager and first resets the icon on every terminal.
     */
    private fun showTerminals(terminalsList: List<TerminalsResponse>) {
        // Without the host activity, nothing is drawn.
        val activity = mainActivity ?: return
        terminalsList.forEach {
            it.icon = R.drawable.ic_terminal_map_bg
        }
        val cluster = ClusterManager<TerminalsResponse>(activity, googleMap)
        cluster.setOnClusterItemClickListener { marker: TerminalsResponse ->
            selectTerminal(marker, terminalsList, cluster)
        }

        // The cluster manager takes the map's listeners, so it reclusters when the camera goes
        // idle and receives marker clicks.
        googleMap?.setOnCameraIdleListener(cluster)
        googleMap?.setOnMarkerClickListener(cluster)
        googleMap?.setOnInfoWindowClickListener(cluster)

        cluster.setRenderer(googleMap?.let { TerminalClusterRenderer(activity, it, cluster) })
        cluster.addItems(terminalsList)
        // Runs the first clustering pass for the items just added.
        cluster.cluster()

        setupTerminalList(terminalsList, cluster)
    }

    private fun moveCamera(latLng: LatLng) {
        // Zoom 20 is a close-up on one terminal; the user's own location uses 15.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20f))
    }

    private fun observeViewModel() {
        viewModel.apply {
            profileViewModel.observeLoading(viewModel.loadingState)
            loadingState.observe(viewLifecycleOwner) { state ->
                handleLoadingState(state, binding.loadingView.loadingView)
            }

            terminals.collectWhenStarted(viewLifecycleOwner) { data ->
                showTerminals(data)
            }
        }
    }

    /**
     * If the style resource is missing, the error is printed and the map keeps its default style.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        try {
            context?.let {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(it, R.raw.map_style_light))
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        googleMap.isBuildingsEnabled = true
        // The observers and the load are set up once for each view, not again on a resume.
        val newMap = this.googleMap == null
        this.googleMap = googleMap
        if (newMap) {
            observeViewModel()
            startDataJob()
        }
        startLocationSearch()
    }

    /**
     * Clearing googleMap makes the next onMapReady count as new, so the observers are attached
     * again to the new view's lifecycle.
     */
    override fun onDestroyView() {
        binding.mapView.onDestroy()
        googleMap = null
        super.onDestroyView()
    }

    override fun onLocationGranted() {
        googleMap?.isMyLocationEnabled = true
    }

    /**
     * The denial count is kept in the view model, which setLocationStep writes to.
     */
    override fun getPermissionDenials(): Int =
        viewModel.locationStep

    override fun onLocationReceived(location: Location) {
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(location.latitude, location.longitude),
                15f
            )
        )
    }

    override fun getScreenName() = "help_terminals"

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // The map is requested on every resume, so each callback repeats the location search.
        binding.mapView.getMapAsync(this)
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun setLocationStep(locStep: Int) {
        viewModel.locationStep = locStep
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // MapView needs onCreate forwarded with the saved state before it is used.
        binding.mapView.onCreate(savedInstanceState)
        setupTerminalAdapter()
        setupBottomSheet()
        setupClickListeners()
    }
}
