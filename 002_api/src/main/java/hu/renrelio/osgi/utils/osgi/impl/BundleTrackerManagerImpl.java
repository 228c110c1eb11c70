/*
 * Runs caller callbacks as bundles become or stop being ACTIVE, with one BundleTracker per
 * caller-chosen key. activate must run before any registration, because every tracker is built
 * from the stored context. Registering under a key already in use closes the previous tracker
 * first, and deactivate closes all of them.
 */
package hu.renrelio.osgi.utils.osgi.impl;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import org.osgi.framework.*;
import org.osgi.service.component.annotations.*;
import org.osgi.util.tracker.BundleTracker;

import hu.renrelio.osgi.utils.osgi.api.*;

@Component
public class BundleTrackerManagerImpl implements BundleTrackerManager {

    /**
     * Key to the open tracker for that registration; the map allows concurrent register and
     * unregister calls.
     */
    private final Map<Object, BundleTracker<Bundle>> trackers = new ConcurrentHashMap<>();
    private BundleContext context;

    @Activate
    public void activate(BundleContext context) {
        this.context = context;
    }

    @Deactivate
    public void deactivate() {
        trackers.values().forEach(BundleTracker::close);
    }

    @Override
    public void registerBundleCallback(Object key, BundleCallback addCallback, BundleCallback removeCallback,
            Predicate<Bundle> bundleFilter) {
        unregisterBundleCallback(key);
        // The ACTIVE state mask limits events to bundles entering or leaving ACTIVE, including
        // bundles already active when open runs.
        BundleTracker<Bundle> tracker = new BundleTracker<Bundle>(context, Bundle.ACTIVE, null) {
            @Override
            public Bundle addingBundle(Bundle bundle, BundleEvent event) {
                // Returning null leaves a rejected bundle untracked, so removedBundle is never
                // called for it. Accepted bundles are tracked as themselves.
                return bundleFilter.test(bundle) ? call(addCallback, bundle) : null;
            }

            @Override
            public void removedBundle(Bundle bundle, BundleEvent event, Bundle object) {
                call(removeCallback, bundle);
            }
        };
        trackers.put(key, tracker);
        tracker.open();
    }

    @Override
    public void registerBundleCallback(Object key, BundleCallback addCallback, BundleCallback removeCallback) {
        registerBundleCallback(key, addCallback, removeCallback, bundle -> true);
    }

    @Override
    public void unregisterBundleCallback(Object key) {
        Optional.ofNullable(trackers.remove(key)).ifPresent(BundleTracker::close);
    }

    /**
     * A null from process means accept runs as well. Any non-null result, such as a Thread, skips
     * accept. The bundle is always returned so the tracker keeps it.
     */
    private static Bundle call(BundleCallback callback, Bundle bundle) {
        if (callback.process(bundle) == null) {
            callback.accept(bundle);
        }
        return bundle;
    }
}
