package hu.renrelio.osgi.utils.osgi.api;

/**
 * This interface is used as a indication for tracking dependency between components.
 * <p>
 * ServiceReady interface can be published as an OSGi service along with an implementation class in order to signal
 * that the component is "ready" with its initialization and is ready to provide services.
 * <p>
 * If other components are dependent on this component, then expect that they require service with this interface
 * instead of original implementation interface.
 */
public interface ServiceReady {
}
