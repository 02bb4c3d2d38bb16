package com.alipayzhima.jsoncodec.util;

/**
 * Type checks shared by the codecs.
 */
public class TypeUtil {

    /**
     * A value type is written as a single JSON value: primitives and their wrappers, other
     * numbers, and strings. Enums and dates are not value types; their own codecs write them.
     */
    public static boolean isValueType(Class<?> type) {
        // A runtime value never has a primitive class: 5 arrives as Integer. isPrimitive matters
        // only when a primitive Class is passed directly.
        return type.isPrimitive()
                || Number.class.isAssignableFrom(type)
                || Boolean.class.equals(type)
                || Character.class.equals(type)
                || String.class.equals(type);
    }
}
