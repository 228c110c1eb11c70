package hu.renrelio.osgi.utils.osgi.api;

/***
 * Default class implementation of ServiceReady which should be used to signal that
 * the component is ready with its initialization and is ready to provide its services.
 */
public class DefaultServiceReady implements ServiceReady {
    // Publish this interface to signal other bundles that they have to wait until SRs providing
    // this service are started up completely.
}
