/*
 * Copies a Map into a key-sorted TreeMap, converting every value through JsonEncoder.toValue; null
 * values stay null and an empty map gives an empty TreeMap.
 */
package com.alipayzhima.jsoncodec.codec;

import java.util.Map;
import java.util.TreeMap;

public class MapCodec implements Codec {

    @Override
    public Object encode(Object obj) throws IllegalAccessException {
        Map innerMap = new TreeMap();
        Map<Object, Object> srcMap = (Map<Object, Object>) obj;
        for (Map.Entry entry : srcMap.entrySet()) {
            // Any non-String key, including null, aborts the whole encoding with
            // IllegalArgumentException.
            if (!(entry.getKey() instanceof String)) {
                throw new IllegalArgumentException("Map key must be String!");
            }
            innerMap.put(entry.getKey(), JsonEncoder.toValue(entry.getValue()));
        }
        return innerMap;
    }

    @Override
    public boolean supports(Class<?> type) {
        return Map.class.isAssignableFrom(type);
    }
}
