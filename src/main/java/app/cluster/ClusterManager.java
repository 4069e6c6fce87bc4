package app.cluster;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ClusterManager implements p5.c_2.b_2, p5.c_2.e_2, p5.c_2.c_3 {

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final C6.b_2.a_2 addedMarkers;
    private final C6.b_2.a_2 removedMarkers;
    private CameraPosition lastPosition;
    private p5.c_2 map;
    private ClusterTask clusterTask;
    private ItemFilter itemFilter;

    private C6.b_2 renderer;
    private B6.a_2 markerManager;
    private A6.e_2 clusterStore;

    /**
     * Initializes a new instance of the {@link ClusterManager} class.
     *
     * @param context the host ui element context.
     * @param map the host map.
     */
    public ClusterManager(Context context, p5.c_2 map) {
        this(context, map, new C6.b_2(map));
    }

    /**
     * Initializes a new instance of the {@link ClusterManager} class.
     *
     * @param context the host ui element context.
     * @param map the host map.
     * @param renderer the handler that provides the marker collections and receives marker events.
     */
    public ClusterManager(Context context, p5.c_2 map, C6.b_2 renderer) {

        this.map = map;
        this.renderer = renderer;

        // Create the two marker collections.
        this.addedMarkers = renderer.l();
        this.removedMarkers = renderer.l();

        // Initialize the default marker manager implementation.
        markerManager = new B6.b_2(context, map, this);

        // Build the cluster store from its decorators.
        clusterStore = new A6.f_2(new A6.d_2(new A6.c_2()));

        clusterTask = new ClusterTask();

        // Initialize the markerManager.
        markerManager.e();
    }

    @Override
    public void a(r5.f_2 marker) {

        // Forward the event to the renderer.
        getRenderer().a(marker);
    }

    @Override
    public void b() {

        // Forward the idle event to the marker manager if it listens for it.
        if(markerManager instanceof p5.c_2.b_2) {
            ((p5.c_2.b_2)markerManager).b();
        }

        // Notify the cluster store of the current camera position.
        clusterStore.c(map.c());

        // If required then rebuild the clusters.
        if (clusterStore.g()) {
            rebuildClusters();
            return;
        }

        // If the camera value used for clustering has not changed then just return.
        if (lastPosition != null && lastPosition.b == map.c().b) {
            return;
        }

        lastPosition = map.c();

        rebuildClusters();
    }

    /**
     * Adds the given items to the cluster store.
     * @param items the items to add.
     * @return the result reported by the store.
     */
    public boolean addItems(Collection items) {

        A6.b_2 store = getClusterStore();

        store.b();

        try {
            return store.e(items);
        }
        finally {
            store.a();
        }
    }

    /**
     * @return the cluster store.
     */
    public A6.b_2 getClusterStore() {
        return clusterStore;
    }

    public C6.b_2.a_2 getAddedMarkers() {
        return addedMarkers;
    }

    public C6.b_2.a_2 getRemovedMarkers() {
        return removedMarkers;
    }

    @Override
    public boolean e(r5.f_2 marker) {

        // Invoke the marker click event on the related renderer.
        return getRenderer().e(marker);
    }

    /**
     * Rebuild the visible clusters using the clustering rules.
     */
    public void rebuildClusters() {

        lock.writeLock().lock();

        try {

            clusterTask.cancel(true);
            clusterTask = new ClusterTask();

            clusterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map.c().b);
        }
        finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * @return the renderer.
     */
    public C6.b_2 getRenderer() {
        return renderer;
    }

    public void setItemFilter(ItemFilter itemFilter) {
        this.itemFilter = itemFilter;
        markerManager.h(itemFilter);
    }

    /**
     * Sets the new instance of the marker manager.
     *
     * @param markerManager the new marker manager.
     */
    public void setMarkerManager(MarkerManagerHolder.Unused unused) {
        throw new UnsupportedOperationException();
    }
}
