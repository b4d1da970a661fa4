// Stand-in for the maker's library de.fernausoft.jgeneric, which no registry serves: only what this project calls.
package de.fernausoft.jgeneric;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Registry of the converters that turn a transferred type into its JSON value and back.
 */
public class ObjectJson {

	private record Converter<T>(Function<T, Object> toJson, Function<Object, T> fromJson) {
	}

	private static final Map<Class<?>, Converter<?>> CONVERTERS = new ConcurrentHashMap<>();

	public static <T> void register(Class<T> type, Function<T, Object> toJson, Function<Object, T> fromJson) {
		CONVERTERS.put(type, new Converter<>(toJson, fromJson));
	}

	/**
	 * Registers LocalDate, LocalTime and LocalDateTime as their ISO-8601 strings.
	 */
	public static void initJavaTimeDefault() {
		register(LocalDate.class, LocalDate::toString, json -> LocalDate.parse((String) json));
		register(LocalTime.class, LocalTime::toString, json -> LocalTime.parse((String) json));
		register(LocalDateTime.class, LocalDateTime::toString, json -> LocalDateTime.parse((String) json));
	}

	@SuppressWarnings("unchecked")
	public static Object toJson(Object value) {
		Converter<Object> converter = (Converter<Object>) converterFor(value.getClass());
		return converter.toJson().apply(value);
	}

	@SuppressWarnings("unchecked")
	public static <T> T fromJson(Object json, Class<T> type) {
		Converter<T> converter = (Converter<T>) converterFor(type);
		return converter.fromJson().apply(json);
	}

	private static Converter<?> converterFor(Class<?> type) {
		Converter<?> converter = CONVERTERS.get(type);
		if (converter == null) {
			throw new IllegalArgumentException("No converter registered for " + type.getName());
		}
		return converter;
	}
}
