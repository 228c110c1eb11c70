/*
 * Resolves message keys against properties files that sit beside registered classes, in the locale
 * of the first provider that supplies one. Subclasses register classes through add and drop them
 * by removing them from loaders; each lookup then reads every registered class's files fresh, with
 * no caching. format uses the same locale, so numbers in arguments follow it too.
 */
package hu.renrelio.osgi.i18n.impl;

import java.io.InputStream;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.service.component.annotations.*;

import hu.renrelio.osgi.i18n.api.*;
import lombok.SneakyThrows;

public abstract class AbstractMessageResolver implements MessageResolver {

    /**
     * Keyed by registered class; each value opens a classpath resource through that class's own
     * loader, so a file is found even when it lives in another bundle.
     */
    final Map<Class<?>, MessageStreamLoader> loaders = new ConcurrentHashMap<>();

    @Reference(policy = ReferencePolicy.DYNAMIC)
    volatile List<LocaleProvider> localeProviders = Collections.emptyList();

    /**
     * Takes the first provider that returns a present locale. With no providers, or all empty, it
     * falls back to the JVM default locale.
     */
    Locale locale() {
        return localeProviders.stream().map(LocaleProvider::getLocale).filter(Optional::isPresent).map(Optional::get)
                .findFirst().orElse(Locale.getDefault());
    }

    void add(Class<?> clazz) {
        loaders.put(clazz, clazz.getClassLoader()::getResourceAsStream);
    }

    String get(Enum<?> value) {
        return get(value.getDeclaringClass().getSimpleName() + "." + value.name());
    }

    @Override
    @SneakyThrows
    public String get(String key) {
        Locale locale = locale();
        Properties properties = new Properties();
        String language = "_" + locale.getLanguage();
        // Files load from least to most specific, so later values overwrite earlier ones. For
        // hu_HU and class a.B this reads a/B.properties, then a/B_hu.properties, then
        // a/B_hu_HU.properties. With no country the last name ends in "_hu_" and is simply skipped
        // when missing.
        for (String suffix : new String[] { "", language, language + "_" + locale.getCountry() }) {
            for (Map.Entry<Class<?>, MessageStreamLoader> entry : loaders.entrySet()) {
                String path = entry.getKey().getName().replace('.', '/') + suffix + ".properties";
                try (InputStream stream = entry.getValue().load(path)) {
                    // A missing resource yields a null stream and adds nothing. An IOException
                    // escapes unchecked through @SneakyThrows.
                    if (stream != null) {
                        properties.load(stream);
                    }
                }
            }
        }
        // Null when no registered class's file defines the key.
        return properties.getProperty(key);
    }

    public String format(String format, Object... arguments) {
        return String.format(locale(), format, arguments);
    }
}
