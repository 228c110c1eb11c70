package hu.renrelio.osgi.utils.osgi.api;

/***
 * Implementors will receive events during config tracking.  They can choose to process events asynchronously
 * to avoid disrupting the tracker, but then should provide their thread objects as return values.
 */
public interface ConfigurationCallback {
    void accept(ConfigurationInfo info);
    /**
     * Asynchronous implementors return their worker Thread rather than blocking the configuration
     * tracker.
     */
    Thread process(ConfigurationInfo info);
}
