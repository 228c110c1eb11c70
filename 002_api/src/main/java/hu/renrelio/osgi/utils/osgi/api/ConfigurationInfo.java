/*
 * Immutable value of a configuration's pid, factory pid and properties; the properties are null
 * when the configuration no longer exists.
 */
package hu.renrelio.osgi.utils.osgi.api;

import java.util.Dictionary;

import lombok.Value;

@Value
public class ConfigurationInfo {
    String pid;
    String factoryPid;
    Dictionary<String, Object> properties;
}
