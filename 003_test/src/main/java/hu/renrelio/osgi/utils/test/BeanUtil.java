/*
 * Builds Guava functions that apply reflection to a fixed target. One invokes whichever Method it
 * receives with fixed arguments. The other writes a fixed value into whichever Field it receives.
 * Checked reflective exceptions escape unchecked through SneakyThrows.
 */
package hu.renrelio.osgi.utils.test;

import com.google.common.base.Function;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.annotation.Nullable;

import lombok.SneakyThrows;

public class BeanUtil {

	private BeanUtil() {
	}

	public static Function<Method, Object> callMethod(Object target, Object... arguments) {
		return new Function<Method, Object>() {
			@Override
			@Nullable
			@SneakyThrows({ ReflectiveOperationException.class, Throwable.class })
			public Object apply(@Nullable Method method) {
				// Returns the invoked method's result, or null for a void method.
				return method.invoke(target, arguments);				
			}

		};
	}

	public static Function<Field, Void> setField(Object target, Object value) {
		return new Function<Field, Void>() {
			@Override
			@Nullable
			@SneakyThrows({ IllegalAccessException.class, Throwable.class })
			public Void apply(@Nullable Field field) {
				// Saves the accessibility flag so a private field can be written and the flag put
				// back afterward.
				final boolean accessible = field.isAccessible();
				field.setAccessible(true);
				field.set(target, value);
				field.setAccessible(accessible);
				return null;
			}

		};
	}

}
