/*
 * Reports Configuration Admin changes to callbacks registered under caller-chosen keys. Since it
 * is a SynchronousConfigurationListener, events reach it on the thread making the change. Each
 * event is turned into a ConfigurationInfo by looking up the current configuration, then passed to
 * every registration. Each registration decides between its add, update and remove callbacks on
 * its own.
 */
package hu.renrelio.osgi.utils.osgi.impl;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.*;
import java.util.stream.Stream;

import org.osgi.service.cm.*;
import org.osgi.service.component.annotations.*;

import hu.renrelio.osgi.utils.osgi.api.*;
import lombok.SneakyThrows;

@Component
public class ConfigurationTrackerManagerImpl implements ConfigurationTrackerManager, SynchronousConfigurationListener {

    private final Map<Object, BiConsumer<Integer, ConfigurationInfo>> registrations = new ConcurrentHashMap<>();

    @Reference
    ConfigurationAdmin configurationAdmin;

    @Override
    public void registerConfigurationCallback(Object key, ConfigurationCallback addCallback,
            ConfigurationCallback updateCallback, ConfigurationCallback removeCallback,
            Predicate<ConfigurationInfo> pidFilter) {
        // Pids this registration has already reported as added. It turns the first update into add
        // and later ones into update, and it decides whether a deletion is reported.
        Set<String> seen = ConcurrentHashMap.newKeySet();
        BiConsumer<Integer, ConfigurationInfo> registration = (type, info) -> {
            ConfigurationCallback callback = null;
            // Deletion skips the filter and reports only pids that were added before, so a pid the
            // filter rejected never triggers the remove callback.
            if (type == ConfigurationEvent.CM_DELETED && seen.remove(info.getPid())) {
                callback = removeCallback;
            } else if (type == ConfigurationEvent.CM_UPDATED && pidFilter.test(info)) {
                callback = seen.add(info.getPid()) ? addCallback : updateCallback;
            }
            // As for bundles, a non-null result from process skips accept.
            if (callback != null && callback.process(info) == null) {
                callback.accept(info);
            }
        };
        registrations.put(key, registration);
        // Existing configurations are replayed as updates, so each one that passes the filter
        // first arrives through the add callback.
        list(null).forEach(info -> registration.accept(ConfigurationEvent.CM_UPDATED, info));
    }

    @Override
    public void unregisterConfigurationCallback(Object key) {
        registrations.remove(key);
    }

    @Override
    public void configurationEvent(ConfigurationEvent event) {
        // After a deletion the pid no longer matches anything, so the fallback carries the event's
        // pids with null properties.
        ConfigurationInfo info = list("(service.pid=" + event.getPid() + ")").findFirst()
                .orElse(new ConfigurationInfo(event.getPid(), event.getFactoryPid(), null));
        registrations.values().forEach(registration -> registration.accept(event.getType(), info));
    }

    @SneakyThrows
    private Stream<ConfigurationInfo> list(String filter) {
        // A null filter lists every configuration, and Configuration Admin returns null rather
        // than an empty array when nothing matches.
        return Stream.of(Optional.ofNullable(configurationAdmin.listConfigurations(filter)).orElse(new Configuration[0]))
                .map(configuration -> new ConfigurationInfo(configuration.getPid(), configuration.getFactoryPid(),
                        configuration.getProperties()));
    }
}
