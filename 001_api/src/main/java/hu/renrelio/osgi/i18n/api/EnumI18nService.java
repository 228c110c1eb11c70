/*
 * Declares adding and removing enum classes, and getting a message string for an enum constant
 * with arguments.
 */
package hu.renrelio.osgi.i18n.api;

public interface EnumI18nService {

    void register(Class<? extends Enum> clazz);

    void unregister(Class<? extends Enum> clazz);

    String getMessageForEnum(Enum value, Object... arguments);
}
