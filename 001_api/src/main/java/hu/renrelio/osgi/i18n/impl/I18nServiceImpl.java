/*
 * Publishes key-based messages through interface proxies. Registering an interface adds its
 * properties files as a source and returns a proxy whose calls are answered from the loaded
 * messages.
 */
package hu.renrelio.osgi.i18n.impl;

import java.lang.reflect.Proxy;

import org.osgi.service.component.annotations.Component;

import hu.renrelio.osgi.i18n.api.*;

@Component(service = I18nService.class)
public class I18nServiceImpl extends AbstractMessageResolver implements I18nService {

    @Override
    public <T> T register(Class<T> annotatedClass) {
        add(annotatedClass);
        // A @MessageByEnum method returns the raw message for its first argument, such as
        // "Color.RED", and ignores any other arguments. Any other method uses its own name as the
        // key and formats the result with all its arguments, so hello("Bob") with "Szia %s" gives
        // "Szia Bob".
        return annotatedClass.cast(Proxy.newProxyInstance(annotatedClass.getClassLoader(),
                new Class<?>[] { annotatedClass },
                (proxy, method, arguments) -> method.isAnnotationPresent(MessageByEnum.class)
                        ? get((Enum<?>) arguments[0]) : format(get(method.getName()), arguments)));
    }

    @Override
    public <T> void unregister(Class<T> annotatedClass) {
        loaders.remove(annotatedClass);
    }

    @Override
    public String getTemplate(String key) {
        return get(key);
    }
}
