package com.alipayzhima.jsoncodec.codec;

/**
 * Java 类型到 JSON 值的编码器接口。
 */
public interface Codec {

    /**
     * 将 Java 类型的值编码成 JSON 值。
     */
    Object encode(Object obj) throws IllegalAccessException;

    /**
     * 判断是否支持给定的类型。
     */
    boolean supports(Class<?> type);
}
