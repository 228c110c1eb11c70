package hu.renrelio.osgi.utils.osgi.api;

import org.osgi.framework.ServiceReference;

/***
 * Implementors will receive events during service tracking when they register the trackers through the
 * service tracker manager.  They will receive a service reference along with its service implementation.
 */
public interface ServiceCallback {
    /**
     * The service argument is the implementation registered under serviceReference, passed
     * alongside it.
     */
    void apply(ServiceReference serviceReference, Object service);
}
