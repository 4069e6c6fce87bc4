package app.constants

import android.content.Context
import androidx.core.content.ContextCompat
import app.lifecycle.flows.loadDrawableAsBitmap
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.data.model.response.TerminalsResponse

/**
 * Places a terminal's custom icon on each single marker and gives clusters one fixed colour from
 * the app's colour resources.
 */
class TerminalClusterRenderer(
    private val context: Context,
    map: p5.c_2,
    clusterManager: z6.c_2<TerminalsResponse>
) : B6.b_2<TerminalsResponse>(context, map, clusterManager) {

    /**
     * The cluster size is ignored, so every cluster has the same colour whatever its count.
     */
    override fun H(clusterSize: Int): Int {
        return ContextCompat.getColor(context, ColorIds.clusterColor)
    }

    override fun L(item: TerminalsResponse, markerOptions: r5.g_2) {
        configureMarker(item, markerOptions)
    }

    override fun R(cluster: z6.a_2<TerminalsResponse>): Boolean {
        return super.R(cluster)
    }

    /**
     * If no icon can be built for the terminal, the marker keeps the default icon it was given.
     */
    protected fun configureMarker(terminal: TerminalsResponse, marker: r5.g_2) {
        context.loadDrawableAsBitmap(terminal.icon)?.let { descriptor ->
            marker.J0(descriptor)
        }
    }
}
