/*
 * Converts a Java object to a JSON string in two stages: toValue reduces it through the codecs to
 * a tree of value types, Lists and Maps, and toJson then renders that tree with the library's
 * JSONArray or JSONObject. The codecs call back into toValue for nested elements, so every level
 * of conversion uses the one ordered codec list.
 */
package com.alipayzhima.jsoncodec.codec;

import com.alipayzhima.jsoncodec.util.TypeUtil;

import org.json.alipayzhima.JSONArray;
import org.json.alipayzhima.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 将对象转换成 JSON 字符串。
 */
public class JsonEncoder {

    /**
     * Order matters: toValue uses the first codec whose supports accepts the class and whose
     * encode returns non-null, so the catch-all BeanCodec must stay last.
     */
    private static List<Codec> codecs = new ArrayList<Codec>();

    static {
        codecs.add(new ValueCodec());
        codecs.add(new EnumCodec());
        codecs.add(new DateCodec());
        codecs.add(new MapCodec());
        codecs.add(new CollectionCodec());
        codecs.add(new ArrayCodec());
        codecs.add(new BeanCodec());
    }

    /**
     * 将 JavaBean 对象转换为 JSON 字符串。
     */
    public static String toJson(Object obj) throws IllegalAccessException {
        // A null input gives a Java null, not the text null.
        String result = null;
        if (obj != null) {
            obj = toValue(obj);
            // A value-type result is written as a quoted JSON string of its toString(), so a
            // result whose toString() is abc becomes "abc" with quotes.
            if (TypeUtil.isValueType(obj.getClass())) {
                result = JSONObject.quote(obj.toString());
            } else if (Collection.class.isAssignableFrom(obj.getClass())) {
                // The cast to List holds because ArrayCodec and CollectionCodec both return an
                // ArrayList.
                List list = (List) obj;
                result = new JSONArray(list).toString();
            } else if (Map.class.isAssignableFrom(obj.getClass())) {
                Map map = (Map) obj;
                result = new JSONObject(map).toString();
            } else {
                throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
            }
        }
        return result;
    }

    /**
     * 将 JavaBean 对象转换为 JSON 值，可以是值类型或者
     * 集合、Map 类型（List、Map）。
     */
    public static Object toValue(Object obj) throws IllegalAccessException {
        if (obj != null) {
            for (Codec codec : codecs) {
                if (codec.supports(obj.getClass())) {
                    Object v = codec.encode(obj);
                    if (v != null) {
                        return v;
                    }
                }
            }
            throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
        }
        return null;
    }
}
