// Stand-in for the Google Maps renderer. The map renderer comes with Google Play services on the
// device; under Robolectric there is none, so MapView never calls getMapAsync's callback back.
// These Robolectric shadows (registered in src/test/resources/robolectric.properties) hand the
// screens a GoogleMap that keeps what they put on it and draws nothing: markers are added and kept
// until removed, the camera moves (and reports idle, as the renderer does when a move ends), the
// listeners are held, and a tap on a marker goes to the marker-click listener (default: the
// marker's info window shows and the camera centres on it). The visible region is the whole world.
// Only the members the app and android-maps-utils' clustering call are stood in; any other member
// fails loudly (the objects are made with a handle that has no renderer behind it).
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class MapStandIn {
    private MapStandIn() {
    }

    private static final InvocationHandler NO_RENDERER = (proxy, method, args) -> {
        switch (method.getName()) {
            case "equals": return proxy == args[0];
            case "hashCode": return System.identityHashCode(proxy);
            case "toString": return "no map renderer";
            default: throw new UnsupportedOperationException("the map stand-in has no renderer for " + method);
        }
    };

    /** A maps object (map, marker, camera update...) whose renderer handle is one with nothing behind it. */
    static <T> T make(Class<T> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructors()[0];
            Class<?>[] params = constructor.getParameterTypes();
            Object[] args = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                args[i] = Proxy.newProxyInstance(params[i].getClassLoader(), new Class<?>[]{params[i]}, NO_RENDERER);
            }
            constructor.setAccessible(true);
            return type.cast(constructor.newInstance(args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    @Implements(MapView.class)
    public static class ShadowMapView extends ShadowViewGroup {
        private GoogleMap map;

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            if (map == null) map = make(GoogleMap.class);
            GoogleMap ready = map;
            post(() -> callback.onMapReady(ready));
        }

        /** The map this view handed out, or null while nobody asked for it. */
        public ShadowGoogleMap map() {
            return map == null ? null : Shadow.extract(map);
        }
    }

    @Implements(GoogleMap.class)
    public static class ShadowGoogleMap {
        private final List<Marker> markers = new ArrayList<>();
        private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
        private MapStyleOptions style;
        private boolean buildingsEnabled;
        private boolean myLocationEnabled;
        private GoogleMap.OnMarkerClickListener markerClickListener;
        private GoogleMap.OnCameraIdleListener cameraIdleListener;
        private GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
        private GoogleMap.OnInfoWindowLongClickListener infoWindowLongClickListener;
        private GoogleMap.OnMarkerDragListener markerDragListener;
        private GoogleMap.InfoWindowAdapter infoWindowAdapter;

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            Marker marker = make(Marker.class);
            ShadowMarker shadow = Shadow.extract(marker);
            shadow.map = this;
            shadow.position = options.getPosition();
            shadow.title = options.getTitle();
            shadow.snippet = options.getSnippet();
            shadow.icon = options.getIcon();
            markers.add(marker);
            return marker;
        }

        @Implementation
        protected void moveCamera(CameraUpdate update) {
            ShadowCameraUpdate move = Shadow.extract(update);
            camera = new CameraPosition(move.target, move.zoom, camera.tilt, camera.bearing);
            post(() -> {
                if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
            });
        }

        @Implementation
        protected void animateCamera(CameraUpdate update) {
            moveCamera(update);
        }

        @Implementation
        protected CameraPosition getCameraPosition() {
            return camera;
        }

        @Implementation
        protected Projection getProjection() {
            return make(Projection.class);
        }

        @Implementation
        protected boolean setMapStyle(MapStyleOptions style) {
            this.style = style;
            return true;
        }

        @Implementation
        protected void setBuildingsEnabled(boolean enabled) {
            buildingsEnabled = enabled;
        }

        @Implementation
        protected void setMyLocationEnabled(boolean enabled) {
            myLocationEnabled = enabled;
        }

        @Implementation
        protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
            markerClickListener = listener;
        }

        @Implementation
        protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
            cameraIdleListener = listener;
        }

        @Implementation
        protected void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) {
            infoWindowClickListener = listener;
        }

        @Implementation
        protected void setOnInfoWindowLongClickListener(GoogleMap.OnInfoWindowLongClickListener listener) {
            infoWindowLongClickListener = listener;
        }

        @Implementation
        protected void setOnMarkerDragListener(GoogleMap.OnMarkerDragListener listener) {
            markerDragListener = listener;
        }

        @Implementation
        protected void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
            infoWindowAdapter = adapter;
        }

        /** The markers on the map now. */
        public List<Marker> markers() {
            return new ArrayList<>(markers);
        }

        /** A user's tap on [marker]: the click listener gets it; unless it takes the click, the info window shows and the camera centres. */
        public void tap(Marker marker) {
            if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
            marker.showInfoWindow();
            camera = new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing);
        }
    }

    @Implements(Marker.class)
    public static class ShadowMarker {
        private ShadowGoogleMap map;
        private LatLng position;
        private String title;
        private String snippet;
        private BitmapDescriptor icon;
        private Object tag;
        private boolean infoWindowShown;

        @Implementation
        protected LatLng getPosition() {
            return position;
        }

        @Implementation
        protected void setPosition(LatLng position) {
            this.position = position;
        }

        @Implementation
        protected String getTitle() {
            return title;
        }

        @Implementation
        protected void setTitle(String title) {
            this.title = title;
        }

        @Implementation
        protected String getSnippet() {
            return snippet;
        }

        @Implementation
        protected void setSnippet(String snippet) {
            this.snippet = snippet;
        }

        @Implementation
        protected void setIcon(BitmapDescriptor icon) {
            this.icon = icon;
        }

        @Implementation
        protected Object getTag() {
            return tag;
        }

        @Implementation
        protected void setTag(Object tag) {
            this.tag = tag;
        }

        @Implementation
        protected boolean isInfoWindowShown() {
            return infoWindowShown;
        }

        @Implementation
        protected void showInfoWindow() {
            infoWindowShown = true;
        }

        @Implementation
        protected void remove() {
            map.markers.removeIf(marker -> Shadow.extract(marker) == this);
        }

        @Implementation
        @Override
        public boolean equals(Object other) {
            return other instanceof Marker && Shadow.extract(other) == this;
        }

        @Implementation
        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }
    }

    @Implements(Projection.class)
    public static class ShadowProjection {
        @Implementation
        protected VisibleRegion getVisibleRegion() {
            double north = 85, south = -85, west = -180, east = 179.999999;
            return new VisibleRegion(new LatLng(south, west), new LatLng(south, east), new LatLng(north, west),
                    new LatLng(north, east), new LatLngBounds(new LatLng(south, west), new LatLng(north, east)));
        }
    }

    @Implements(CameraUpdateFactory.class)
    public static class ShadowCameraUpdateFactory {
        @Implementation
        protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
            CameraUpdate update = make(CameraUpdate.class);
            ShadowCameraUpdate shadow = Shadow.extract(update);
            shadow.target = target;
            shadow.zoom = zoom;
            return update;
        }
    }

    @Implements(CameraUpdate.class)
    public static class ShadowCameraUpdate {
        private LatLng target;
        private float zoom;
    }

    @Implements(BitmapDescriptorFactory.class)
    public static class ShadowBitmapDescriptorFactory {
        @Implementation
        protected static BitmapDescriptor fromBitmap(Bitmap image) {
            return make(BitmapDescriptor.class);
        }
    }
}
