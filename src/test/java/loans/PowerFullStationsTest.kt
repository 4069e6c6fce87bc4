package loans

import com.google.android.gms.maps.MapStandIn
import com.google.android.gms.maps.model.LatLng
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.powerfull.PowerfullFragment
import com.ixmetix.fast_and_shift.presentation.screen.powerfull.PowerfullStationsFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

/** The PowerFull stations map in the running app, against the backend stand-in's stations. */
@RunWith(RobolectricTestRunner::class)
class PowerFullStationsTest : ScreenJobs() {

    @Test
    fun theMapShowsTheStationsAndATappedStationsDetails() {
        open<PowerfullFragment>(R.id.powerfullFragment).binding.appBar.getChildAt(1).tap()
        val screen = shown<PowerfullStationsFragment>()
        val map = waitFor { Shadow.extract<MapStandIn.ShadowMapView>(screen.binding.mapView).map()?.takeIf { it.markers().size == 2 } }
        val north = map.markers().single { it.position == LatLng(40.19, 44.515) }
        map.tap(north)
        waitForText("Station North")
        waitForText("5 North Avenue")
    }
}
