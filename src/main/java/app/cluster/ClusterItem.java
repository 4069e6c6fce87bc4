/*
 * Declares a single map item with a position, title and snippet.
 */
package app.cluster;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();

    String getSnippet();

    String getTitle();
}
