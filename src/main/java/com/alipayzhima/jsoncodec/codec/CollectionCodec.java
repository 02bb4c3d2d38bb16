/*
 * Converts any Collection into a List in its iterator's order, converting each element through
 * JsonEncoder.toValue; a Set comes out in whatever order it iterates.
 */
package com.alipayzhima.jsoncodec.codec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionCodec implements Codec {

    @Override
    public Object encode(Object obj) throws IllegalAccessException {
        Iterable items = (Iterable) obj;
        List<Object> list = new ArrayList<Object>();
        for (Object e : items) {
            list.add(JsonEncoder.toValue(e));
        }
        return list;
    }

    @Override
    public boolean supports(Class<?> type) {
        return Collection.class.isAssignableFrom(type);
    }
}
