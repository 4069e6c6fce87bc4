/*
 * Draws terminal locations on a Google Map through the maps-utils clustering library. Grouped
 * terminals appear as clusters in a single color, and a lone terminal is drawn with a bitmap
 * loaded from its own icon field. Clustering decisions are left to the library's default renderer.
 */
package app.constants

import android.content.Context
import androidx.core.content.ContextCompat
import app.lifecycle.flows.loadDrawableAsBitmap
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.data.model.response.TerminalsResponse
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

class TerminalClusterRenderer(
    private val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<TerminalsResponse>
) : DefaultClusterRenderer<TerminalsResponse>(context, map, clusterManager) {

    /**
     * Ignores clusterSize, so clusters of every size share the same color resource.
     */
    override fun getColor(clusterSize: Int): Int {
        return ContextCompat.getColor(context, ColorIds.clusterColor)
    }

    /**
     * Called for each unclustered terminal before its marker is added, which lets its icon be set
     * on the options.
     */
    override fun onBeforeClusterItemRendered(item: TerminalsResponse, markerOptions: MarkerOptions) {
        configureMarker(item, markerOptions)
    }

    override fun shouldRenderAsCluster(cluster: Cluster<TerminalsResponse>): Boolean {
        return super.shouldRenderAsCluster(cluster)
    }

    protected fun configureMarker(terminal: TerminalsResponse, marker: MarkerOptions) {
        // If no bitmap descriptor is produced, the icon is left unset and the marker keeps the
        // map's default pin.
        context.loadDrawableAsBitmap(terminal.icon)?.let { descriptor ->
            marker.icon(descriptor)
        }
    }
}
