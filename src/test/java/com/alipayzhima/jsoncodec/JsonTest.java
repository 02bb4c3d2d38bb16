/*
 * JUnit tests pin down the text Json.toJson writes: object fields, inherited ones included, appear
 * in name order with null fields left out, maps must have String keys, dates become epoch
 * milliseconds, enums become their names, and a null argument yields null rather than text.
 */
package com.alipayzhima.jsoncodec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JsonTest {

    enum Size { SMALL, LARGE }

    static class Wheel {
        int inches;

        Wheel(int inches) {
            this.inches = inches;
        }
    }

    static class Vehicle {
        String id = "v1";
    }

    /**
     * Car inherits id from Vehicle and mixes a quoted name, a null field, a Date, an enum, an
     * array holding a null and a list, so one expected string covers each kind of value.
     */
    static class Car extends Vehicle {
        String name = "Zoe \"E\"";
        String note = null;
        Date made = new Date(1500000000000L);
        int seats = 5;
        boolean electric = true;
        Size size = Size.SMALL;
        Wheel[] wheels = { new Wheel(16), null };
        List<String> tags = Arrays.asList("city", "new");
    }

    @Test
    public void beanIsWrittenWithSortedFieldsLeavingOutNulls() throws Exception {
        assertEquals("{\"electric\":true,\"id\":\"v1\",\"made\":1500000000000,"
                + "\"name\":\"Zoe \\\"E\\\"\",\"seats\":5,\"size\":\"SMALL\","
                + "\"tags\":[\"city\",\"new\"],\"wheels\":[{\"inches\":16},null]}",
                Json.toJson(new Car()));
    }

    @Test
    public void mapsCollectionsAndValues() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("b", new ArrayList<Object>(Arrays.asList(1, 2.5, "x")));
        map.put("a", new Date(42L));
        map.put("c", null);
        // Unlike a null bean field, a null map value is written as null, and the HashMap keys
        // still come out in a, b, c order.
        assertEquals("{\"a\":42,\"b\":[1,2.5,\"x\"],\"c\":null}", Json.toJson(map));
        assertEquals("[{\"inches\":15}]", Json.toJson(Arrays.asList(new Wheel(15))));
        // A bare Integer is expected as the quoted string "5", not as a JSON number.
        assertEquals("\"5\"", Json.toJson(5));
        assertNull(Json.toJson(null));
    }

    @Test
    public void mapWithNonStringKeyIsRejected() throws Exception {
        Map<Integer, String> map = new HashMap<Integer, String>();
        map.put(1, "one");
        try {
            Json.toJson(map);
            fail("a map with an Integer key was written");
        } catch (IllegalArgumentException expected) {
            assertEquals("Map key must be String!", expected.getMessage());
        }
    }

    static class Trip {
        int[] stops = { 3, 7 };
    }

    @Test
    public void primitiveArrayIsWrittenAsArray() throws Exception {
        assertEquals("{\"stops\":[3,7]}", Json.toJson(new Trip()));
    }

    static class Zone {
        /**
         * The static DEFAULT field holds a Zone itself, yet the expected output has only name.
         */
        static final Zone DEFAULT = new Zone();
        String name = "city";
    }

    @Test
    public void staticFieldsAreLeftOut() throws Exception {
        assertEquals("{\"name\":\"city\"}", Json.toJson(new Zone()));
    }
}
