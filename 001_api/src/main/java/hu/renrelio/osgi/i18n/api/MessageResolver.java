/*
 * Returns the string held for a given string key.
 */
package hu.renrelio.osgi.i18n.api;

public interface MessageResolver {

    String get(String key);
}
