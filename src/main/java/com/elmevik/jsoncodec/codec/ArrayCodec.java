package com.elmevik.jsoncodec.codec;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles object arrays only. A primitive array passes supports() but fails the Object[] cast with
 * a ClassCastException.
 */
public class ArrayCodec implements Codec {

    @Override
    public Object encode(Object obj) throws IllegalAccessException {
        Object[] objArray = (Object[]) obj;
        List<Object> list = new ArrayList<Object>();
        for (Object e : objArray) {
            list.add(JsonEncoder.toValue(e));
        }
        return list;
    }

    @Override
    public boolean supports(Class<?> type) {
        return type.isArray();
    }
}
