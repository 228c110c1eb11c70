package hu.renrelio.osgi.i18n.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation can be used on an interface's method. The I18nService will use the
 * methods {@link java.lang.reflect.Method#getName()} as a key and lookup the message.
 */
@Target(ElementType.METHOD)
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageByKey {
}
