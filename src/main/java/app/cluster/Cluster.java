/*
 * Declares a group of items with one map position and a size.
 */
package app.cluster;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster {

    Collection getItems();

    LatLng getPosition();

    int getSize();
}
