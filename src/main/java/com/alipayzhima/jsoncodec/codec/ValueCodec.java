/*
 * Passes values accepted by TypeUtil.isValueType through unchanged, so JsonEncoder never reflects
 * into them.
 */
package com.alipayzhima.jsoncodec.codec;

import com.alipayzhima.jsoncodec.util.TypeUtil;

public class ValueCodec implements Codec {

    @Override
    public Object encode(Object obj) {
        return obj;
    }

    @Override
    public boolean supports(Class<?> type) {
        return TypeUtil.isValueType(type);
    }
}
