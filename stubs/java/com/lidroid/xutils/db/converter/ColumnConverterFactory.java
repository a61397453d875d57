// Replaces xUtils 2 for this app: the ColumnConverters the app registers for its own field types.
package com.lidroid.xutils.db.converter;

import java.util.concurrent.ConcurrentHashMap;

public class ColumnConverterFactory {

    private static final ConcurrentHashMap<Class<?>, ColumnConverter<?>> CONVERTERS =
            new ConcurrentHashMap<Class<?>, ColumnConverter<?>>();

    private ColumnConverterFactory() {
    }

    public static void registerColumnConverter(Class<?> columnType, ColumnConverter<?> converter) {
        CONVERTERS.put(columnType, converter);
    }

    /** The converter registered for this type, or null. */
    public static ColumnConverter<?> getColumnConverter(Class<?> columnType) {
        // Gives null for built-in types, unlike xUtils.
        return CONVERTERS.get(columnType);
    }
}
