/*
 * Encodes an enum constant as its declared name(), ignoring any overridden toString().
 */
package com.alipayzhima.jsoncodec.codec;

public class EnumCodec implements Codec{
    @Override
    public Object encode(Object obj) {
        return ((Enum) obj).name();
    }

    @Override
    public boolean supports(Class<?> type) {
        return Enum.class.isAssignableFrom(type);
    }
}
