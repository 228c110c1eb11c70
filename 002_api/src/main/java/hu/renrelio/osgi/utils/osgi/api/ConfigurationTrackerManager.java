package hu.renrelio.osgi.utils.osgi.api;

import java.util.function.Predicate;

/***
 * Used for programmatically registering config trackers
 */
public interface ConfigurationTrackerManager {

    /***
     * Register a configuration tracker.
     * @param key an object that uniquely identifies the config resource
     * @param addCallback called when the configuration is created
     * @param updateCallback called when the configuration is updated
     * @param removeCallback called when the configuration is deleted
     * @param pidFilter only configuration with PIDs matching this filter will be processed
     */
    void registerConfigurationCallback(
            Object key,
            ConfigurationCallback addCallback,
            ConfigurationCallback updateCallback,
            ConfigurationCallback removeCallback,
            Predicate<ConfigurationInfo> pidFilter);


    /***
     * Remove a config tracker from the registry and close the tracker resource
     * @param key the identifier used during registration
     */
    void unregisterConfigurationCallback(Object key);
}
