/*
 * Encodes a Date, or any subclass of it, as a Long of milliseconds since the epoch.
 */
package com.alipayzhima.jsoncodec.codec;

import java.util.Date;

public class DateCodec implements Codec {

    @Override
    public Object encode(Object obj) {
        return ((Date) obj).getTime();
    }

    @Override
    public boolean supports(Class<?> type) {
        return Date.class.isAssignableFrom(type);
    }
}
