/*
 * Publishes enum message lookup. Each registered enum class adds its own properties files as a
 * source, and a constant's message is looked up under "SimpleName.CONSTANT", for example
 * "Color.RED", then formatted with the caller's arguments in the current locale.
 */
package hu.renrelio.osgi.i18n.impl;

import org.osgi.service.component.annotations.Component;

import hu.renrelio.osgi.i18n.api.EnumI18nService;

@Component(service = EnumI18nService.class)
public class EnumI18nServiceImpl extends AbstractMessageResolver implements EnumI18nService {

    @Override
    public void register(Class<? extends Enum> clazz) {
        add(clazz);
    }

    @Override
    public void unregister(Class<? extends Enum> clazz) {
        loaders.remove(clazz);
    }

    @Override
    public String getMessageForEnum(Enum value, Object... arguments) {
        return format(get(value), arguments);
    }
}
