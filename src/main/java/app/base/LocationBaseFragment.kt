/*
 * Runs a location lookup for subclass fragments: it checks or requests location permission, asks
 * the system to turn on high-accuracy location, then delivers a cached or fresh fix through
 * onLocationReceived. Refusals and failures along the way deliver a fixed fallback location
 * instead of a real one. The permission, settings and app-settings launchers each feed back into
 * the same flow, and the boolean flags limit how often each prompt can reappear. Subclasses supply
 * the denial count and receive step numbers through setLocationStep. The client is created in
 * onViewCreated, so a search must start after that to reach a real location.
 */
package app.base

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.core.showSettingsPermissionDialog
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import androidx.viewbinding.ViewBinding
import timber.log.Timber

/**
 * Base fragment for launching the location search
 */
abstract class LocationBaseFragment<V : BaseViewModel, B : ViewBinding> :
    BaseVmFragment<V, B>() {

    companion object

    /**
     * Both permissions must be granted for hasLocationPermission, while a rationale is shown if
     * either one asks for it.
     */
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    /**
     * Stays null until onViewCreated finds the main activity; while null, the lastLocation and
     * update calls silently do nothing.
     */
    private var locationClient: FusedLocationProviderClient? = null
    /**
     * At most one callback is registered at a time; removeLocationCallback unregisters it and
     * clears this field.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * Set before the enable-location dialog is launched and reset nowhere here, so that dialog is
     * offered at most once per fragment instance.
     */
    private var resolutionRequested = false
    /**
     * Cleared while a permission prompt is pending and set again when it is denied or the user
     * returns from app settings.
     */
    private var canRequestPermission = true
    private var canShowSettingsPrompt = true
    /**
     * Tells the availability callback whether a real cached fix was already delivered, so it skips
     * the fallback in that case.
     */
    private var cachedLocationDelivered = false

    /**
     * A result counts as granted only when every requested permission is granted; an empty result
     * map also counts, since all() on an empty collection is true.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            val granted = it.values.all { permissionGranted -> permissionGranted }
            Timber.tag("LocationFragment").d("locationPermissionLauncher isGranted -> $granted")
            if (granted) {
                onLocationGranted()
                setLocationStep(0)
                checkLocationSettings2()
            } else {
                // Reports one more than the current denial count, e.g. 1 earlier denial gives step
                // 2, then re-enables both prompts so a later search can ask again.
                setLocationStep(getPermissionDenials() + 1)
                canRequestPermission = true
                canShowSettingsPrompt = true
                Timber.tag("LocationFragment").d("locationPermissionLauncher, yerevan.location")
                onLocationReceived(createDummyLocation())
            }
        }

    /**
     * Result of the system dialog that turns location on; anything but RESULT_OK falls back to the
     * fixed location.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                requestSingleLocation()
            } else {
                Timber.tag("LocationFragment").d("turn on location denied ->, yerevan.location")
                onLocationReceived(createDummyLocation())
            }
        }

    /**
     * Whatever the user did in app settings, permission requests are allowed again and step 1 is
     * set; the search is not restarted here.
     */
    private val appSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            canRequestPermission = true
            setLocationStep(1)
        }

    abstract fun onLocationGranted()

    /**
     * Can run twice in one search, once with the cached last location and again with the first
     * fresh update.
     */
    abstract fun onLocationReceived(location: Location)

    /**
     * Decides whether another system prompt may be shown (fewer than 2) and the step number
     * reported after a denial.
     */
    abstract fun getPermissionDenials(): Int

    abstract fun setLocationStep(count: Int)

    private fun requestLocationPermissions() {
        permissionLauncher.launch(locationPermissions)
    }

    /**
     * Builds a high-accuracy request (10 s interval, 5 s minimum) and asks the settings client
     * whether the device meets it; success goes straight to fetching a fix.
     */
    private fun checkLocationSettings2() {
        LocationRequest.Builder(
            PRIORITY_HIGH_ACCURACY,
            10000L
        ).run {
            setMinUpdateIntervalMillis(5000L)
            setWaitForAccurateLocation(true)
            build()
        }.let {
            LocationSettingsRequest.Builder().addLocationRequest(it).setAlwaysShow(true)
        }.let {
            LocationServices.getSettingsClient(requireActivity()).checkLocationSettings(it.build())
        }.apply {
            addOnSuccessListener { requestSingleLocation() }
            addOnFailureListener { exception ->
                if (exception is ResolvableApiException && !resolutionRequested) {
                    try {
                        resolutionRequested = true
                        settingsLauncher.launch(IntentSenderRequest.Builder(exception.resolution).build())
                    } catch (e: Exception) {
                        Timber.tag("LocationFragment").d("turn on location failure ->, yerevan.location")
                        onLocationReceived(createDummyLocation())
                    }
                } else {
                    Timber.tag("LocationFragment").d("turn on location denied ->, yerevan.location")
                    onLocationReceived(createDummyLocation())
                }
            }
        }
    }

    /**
     * Tries branches in order: permission held, rationale suggested, fewer than 2 denials,
     * settings dialog, fallback. For example, with 2 denials, no rationale and the settings prompt
     * still allowed, the dialog is shown; a second call then gets the fallback.
     */
    private fun findLocation() {
        if (hasLocationPermission()) {
            onLocationGranted()
            setLocationStep(0)
            checkLocationSettings2()
        } else if (shouldShowPermissionRationale() && canRequestPermission) {
            setLocationStep(1)
            canRequestPermission = false
            canShowSettingsPrompt = false
            requestLocationPermissions()
        } else if (getPermissionDenials() < 2 && canRequestPermission) {
            canRequestPermission = false
            canShowSettingsPrompt = false
            requestLocationPermissions()
        } else if (canShowSettingsPrompt) {
            canShowSettingsPrompt = false
            getMainActivity()?.showSettingsPermissionDialog(
                onNavigateToSettings = { openAppSettings() },
                onCancel = {
                    Timber.tag("LocationFragment").d("findLocation, yerevan.location")
                    onLocationReceived(createDummyLocation())
                }
            )
        } else {
            Timber.tag("LocationFragment").d("findLocation, yerevan.location")
            onLocationReceived(createDummyLocation())
        }
    }

    /**
     * Fallback fix built from fixed values and stamped with the current time.
     */
    private fun createDummyLocation(): Location {
        return Location("dummy-provider").apply {
            latitude = 40.1792
            longitude = 44.4991
            accuracy = 5f
            altitude = 1000.0
            time = System.currentTimeMillis()
        }
    }

    /**
     * Only reached from checkLocationSettings2 or its dialog result, and both follow a path where
     * permission was found granted.
     */
    @SuppressLint("MissingPermission")
    private fun requestSingleLocation() {
        // Unlike the settings check, this request does not wait for an accurate fix and allows
        // updates to be batched up to 15 s.
        val locationRequest = LocationRequest.Builder(
            PRIORITY_HIGH_ACCURACY,
            10000L
        )
            .setWaitForAccurateLocation(false)
            .setMinUpdateIntervalMillis(5000L)
            .setMaxUpdateDelayMillis(15000L)
            .build()

        // Reset on every search so a cached fix from an earlier search does not suppress the
        // fallback.
        cachedLocationDelivered = false
        locationClient?.lastLocation?.let { task ->
            task.addOnSuccessListener { location ->
                if (location != null) {
                    cachedLocationDelivered = true
                    onLocationReceived(location)
                    startLocationUpdates(locationRequest)
                } else {
                    startLocationUpdates(locationRequest)
                }
            }
            // A failed cached lookup still moves on to live updates.
            task.addOnFailureListener {
                startLocationUpdates(locationRequest)
            }
        }
    }

    private fun hasLocationPermission(): Boolean {
        return locationPermissions.all { permission ->
            ContextCompat.checkSelfPermission(
                requireContext(),
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Stops pending updates while paused; the search is not resumed when the fragment returns.
     */
    override fun onPause() {
        super.onPause()
        removeLocationCallback()
    }

    private fun removeLocationCallback() {
        locationCallback?.let { callback ->
            locationClient?.removeLocationUpdates(callback)
            locationCallback = null
        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates(locationRequest: LocationRequest) {
        // One-shot updates: the first result with a location is delivered and the callback
        // removed; if location becomes unavailable the callback is removed and the fallback is
        // delivered when no cached location was.
        removeLocationCallback()
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // A result without a location is ignored and the callback keeps waiting.
                result.lastLocation?.let { location ->
                    onLocationReceived(location)
                    removeLocationCallback()
                }
            }

            override fun onLocationAvailability(availability: LocationAvailability) {
                if (!availability.isLocationAvailable) {
                    removeLocationCallback()
                    if (!cachedLocationDelivered) {
                        onLocationReceived(createDummyLocation())
                    }
                }
            }
        }
        // Updates arrive on the main looper, so onLocationReceived runs on the main thread.
        locationClient?.requestLocationUpdates(
            locationRequest,
            locationCallback!!,
            Looper.getMainLooper()
        )
    }

    private fun shouldShowPermissionRationale(): Boolean {
        return locationPermissions.any { shouldShowRequestPermissionRationale(it) }
    }

    /**
     * Launched through appSettingsLauncher so that coming back re-enables permission requests.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", getMainActivity()?.packageName, null)
        }
        appSettingsLauncher.launch(intent)
    }

    /**
     * Entry point for subclasses; each call re-runs the whole decision ladder.
     */
    protected fun startLocationSearch() {
        findLocation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMainActivity()?.let { act ->
            locationClient = LocationServices.getFusedLocationProviderClient(act)
        }
    }
}
