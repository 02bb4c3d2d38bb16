/*
 * Converts any array, primitive or object, into a List whose elements each pass back through
 * JsonEncoder.toValue, so nested arrays and beans are handled recursively.
 */
package com.alipayzhima.jsoncodec.codec;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles object and primitive arrays.
 */
public class ArrayCodec implements Codec {

    @Override
    public Object encode(Object obj) throws IllegalAccessException {
        int n = Array.getLength(obj);
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < n; i++) {
            // Array.get boxes primitives, so an int[] of 1 and 2 yields Integer 1 and 2, while
            // null elements stay null.
            list.add(JsonEncoder.toValue(Array.get(obj, i)));
        }
        return list;
    }

    @Override
    public boolean supports(Class<?> type) {
        return type.isArray();
    }
}
