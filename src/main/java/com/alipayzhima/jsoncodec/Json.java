package com.alipayzhima.jsoncodec;

import com.alipayzhima.jsoncodec.codec.JsonEncoder;

/**
 * This API is providing functionality of converting a Java object into JSON string.
 * <p/>
 * The serialization rule:
 * Object model support value type, Enum, Date, Collection type, array type, Map type
 * (with String keys) and user-defined custom Javabean type.
 * A Javabean instance is read through reflection from all fields declared in its class
 * and its superclasses. Note that Null value member field will be ignored.
 * Here are some special type of handling:
 * 1. Date type will be written as its long value in Milliseconds
 * 2. Collection and array types are written as JSON arrays
 * 3. Null object will be returned as null.
 */
public abstract class Json {

    /**
     * Returns null for a null input; otherwise the result is a quoted string for value types, or a
     * JSON array or object. Reflection access errors propagate as IllegalAccessException.
     */
    public static String toJson(Object obj) throws IllegalAccessException {
        return JsonEncoder.toJson(obj);
    }
}
