package hu.renrelio.osgi.utils.osgi.api;

import org.osgi.framework.Bundle;

/***
 * Implementors will receive events during bundle tracking. They can choose to process events asynchronously
 * to avoid disrupting the tracker, but then should provide their thread objects as return values.
 */
public interface BundleCallback {
    void accept(Bundle bundle);
    /**
     * Asynchronous implementors return the Thread doing the work, so tracking is not held up.
     */
    Thread process(Bundle bundle);
}
