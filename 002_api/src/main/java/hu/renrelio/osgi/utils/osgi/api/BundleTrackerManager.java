package hu.renrelio.osgi.utils.osgi.api;

import java.util.function.Predicate;

import org.osgi.framework.Bundle;

/***
 * Used for programmatically registering bundle trackers
 */
public interface BundleTrackerManager {

    /***
     * Register a bundle tracker
     * @param key an object that uniquely identifies the bundle tracker
     * @param addCallback called when a bundle is added matching the filter
     * @param removeCallback called when a bundle is removed matching the filter
     * @param bundleFilter only bundles matching this filter are processed
     */
    void registerBundleCallback(
            Object key,
            BundleCallback addCallback,
            BundleCallback removeCallback,
            Predicate<Bundle> bundleFilter);

    /***
     * Register a bundle tracker that doesn't filter bundles
     * @param key an object that uniquely identifies the bundle tracker
     * @param addCallback called when a bundle is added
     * @param removeCallback called when a bundle is removed
     */
    void registerBundleCallback(
            Object key,
            BundleCallback addCallback,
            BundleCallback removeCallback);


    /***
     * Remove a bundle tracker from the registry and close the tracker resource
     * @param key the identifier used during registration
     */
    void unregisterBundleCallback(Object key);
}
