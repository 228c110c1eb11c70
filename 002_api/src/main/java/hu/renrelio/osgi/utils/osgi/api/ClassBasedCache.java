package hu.renrelio.osgi.utils.osgi.api;

/**
 * This service provides a SPI for caching objects based by their class without having
 * to use the type erased Class hierarchy.
 */
public interface ClassBasedCache<C extends Class<?>, O> {

    /**
     * Return an instance of O for the class provided. Implementations must at least permit
     * classes requested to be tracked for lifecycle events on which the cache consistency is based.
     * @param clazz the instance type to retrieve
     * @return An instance of O
     */
    O getInstance(C clazz);

}
