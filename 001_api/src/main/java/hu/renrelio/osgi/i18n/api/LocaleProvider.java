/*
 * Supplies a locale wrapped in an Optional, which may be empty.
 */
package hu.renrelio.osgi.i18n.api;

import java.util.Locale;
import java.util.Optional;

public interface LocaleProvider {

    public Optional<Locale> getLocale();
}
