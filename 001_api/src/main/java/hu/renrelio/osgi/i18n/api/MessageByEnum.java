package hu.renrelio.osgi.i18n.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation can be used on an interface's method which has one parameter, which is an Enum.
 * The I18nService will use the enum's class name as a key and lookup the message by key, then it will
 * use the enum's value as a node name to select the final message.
 */
@Target(ElementType.METHOD)
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageByEnum {
}
