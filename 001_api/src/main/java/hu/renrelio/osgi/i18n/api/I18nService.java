package hu.renrelio.osgi.i18n.api;

public interface I18nService {

    /**
     * Register annotated interface into the i18n centralized message service
     */
    <T> T register(Class<T> annotatedClass);

    /**
     * Unregister previously registered interface
     */
    <T> void unregister(Class<T> annotatedClass);

    /**
     * Format string according to Javas string formatter
     */
    String format(String format, Object... arguments);

    /**
     * Looks up a message by key; unlike format, it takes no arguments to fill in.
     */
    String getTemplate(String key);
}
