/*
 * Fallback encoder that turns any object into a key-sorted map of its non-static, non-null field
 * values, read by reflection from its class and then each superclass up to Object. JsonEncoder
 * tries it last because supports accepts every type. Each field value is converted again through
 * JsonEncoder.toValue, so nested beans, arrays, lists and maps become nested JSON values.
 */
package com.alipayzhima.jsoncodec.codec;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

public class BeanCodec implements Codec {
    /**
     * 将字段的值读出，并且转换成 JSON 值。跳过 this$0 字段，值为 null 时返回 null。
     */
    private static Object readField(Field field, Object obj) throws IllegalAccessException {
        // Skipped fields and null values both come back as null, and encode treats the two alike
        // by leaving the key out of the map.
        Object jsonObj = null;
        if (field != null && obj != null && !"this$0".equals(field.getName())
                && !Modifier.isStatic(field.getModifiers())) {
            boolean accessible = field.isAccessible();
            // setAccessible(true) lets private and protected fields be read.
            field.setAccessible(true);
            Object value = field.get(obj);
            if (value != null) {
                field.setAccessible(accessible);
                jsonObj = JsonEncoder.toValue(value);
            }
        }
        return jsonObj;
    }

    @Override
    public Object encode(Object obj) throws IllegalAccessException {
        // 存放 JSON 对象的所有字段。
        Map map = new TreeMap();
        Class clazz = obj.getClass();
        Field[] fields = clazz.getDeclaredFields();
        // 遍历本类字段、父类字段……
        while (!clazz.equals(Object.class)) {
            if (fields != null && fields.length > 0) {
                int n = fields.length;
                for (int i = 0; i < n; i++) {
                    Field field = fields[i];
                    // A field name shared with a superclass is overwritten by the superclass
                    // value, because the superclass is visited later. Static fields are skipped.
                    Object jsonObj = readField(field, obj);
                    if (jsonObj != null) {
                        // The TreeMap keeps keys in alphabetical order, so field declaration order
                        // does not affect the output.
                        map.put(field.getName(), jsonObj);
                    }
                }
            }
            // 找到父类、父类的父类……的所有字段
            clazz = clazz.getSuperclass();
            // Visiting stops once getSuperclass reaches Object, whose own fields are never read; a
            // plain new Object() therefore encodes as an empty map.
            fields = clazz.getDeclaredFields();
        }
        return map;
    }

    @Override
    public boolean supports(Class<?> type) {
        return true;
    }
}
