/*
 * Checks the proxy, template, formatting and unregister paths of I18nServiceImpl against test
 * properties files, and checks EnumI18nServiceImpl falling back to the default locale. Locale
 * providers are injected by reflection, with no OSGi container involved.
 */
package hu.renrelio.osgi.i18n.impl;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

import hu.renrelio.osgi.i18n.api.*;
import hu.renrelio.osgi.utils.test.BeanUtil;

public class I18nServiceImplTest {

    interface Greetings {
        @MessageByKey
        String hello(String name);

        @MessageByEnum
        String color(Color color);
    }

    enum Color {
        RED
    }

    private final I18nServiceImpl service = new I18nServiceImpl();
    private final Greetings greetings = service.register(Greetings.class);

    /**
     * Replaces the DYNAMIC reference field directly, standing in for what the component runtime
     * would inject.
     */
    private void bind(LocaleProvider... providers) throws Exception {
        BeanUtil.setField(service, Arrays.asList(providers))
                .apply(AbstractMessageResolver.class.getDeclaredField("localeProviders"));
    }

    @Test
    public void keyAndEnumMethodsInTheFirstPresentLocale() throws Exception {
        // The first provider is empty, so hu_HU wins and the later English provider is never
        // consulted.
        bind(Optional::empty, () -> Optional.of(new Locale("hu", "HU")), () -> Optional.of(Locale.ENGLISH));
        assertEquals("Szia Bob", greetings.hello("Bob"));
        // Color is never registered here, so "Color.RED" must be found in the Greetings files.
        assertEquals("piros", greetings.color(Color.RED));
    }

    @Test
    public void templateFormatAndUnregister() throws Exception {
        bind(() -> Optional.of(new Locale("hu")));
        assertEquals("Szia %s", service.getTemplate("hello"));
        // Hungarian formatting uses a decimal comma, so this shows format applies the provider's
        // locale.
        assertEquals("1,5", service.format("%.1f", 1.5));
        service.unregister(Greetings.class);
        // With its only class removed, the resolver has no files left and returns null.
        assertNull(service.getTemplate("hello"));
    }

    @Test
    public void enumServiceInTheDefaultLocale() {
        EnumI18nServiceImpl enumService = new EnumI18nServiceImpl();
        enumService.register(Color.class);
        // No providers are bound, so the JVM default applies. Setting it before the call is enough
        // because the locale is read on every lookup. The change is process-wide.
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("red 3", enumService.getMessageForEnum(Color.RED, 3));
    }
}
