package org.json.alipayzhima;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object whose members keep the order of the map it is built from.
 */
public class JSONObject {
	private Map map;

	public JSONObject(Map map) {
		// Copies into a LinkedHashMap, so members are written in the source map's iteration order.
		// A null map gives an empty object.
		this.map = map == null ? new LinkedHashMap() : new LinkedHashMap(map);
	}

	/**
	 * Writes a string as a JSON string literal, with quotes and escapes.
	 */
	public static String quote(String string) {
		// A null string is written as an empty JSON string, not as null.
		if (string == null) {
			return "\"\"";
		}
		StringBuffer sb = new StringBuffer(string.length() + 2);
		sb.append('"');
		for (int i = 0; i < string.length(); i += 1) {
			char c = string.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\b':
				sb.append("\\b");
				break;
			case '\f':
				sb.append("\\f");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				// Any other control character below space becomes a six-character escape with four
				// lowercase hex digits. For example, char 31 gives 001f after the backslash and u.
				if (c < ' ') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
		return sb.toString();
	}

	/**
	 * Writes a value as JSON text: null, numbers and booleans as they are, maps as objects,
	 * collections and arrays as arrays, anything else as a quoted string.
	 */
	public static String valueToString(Object value) throws JsonException {
		if (value == null) {
			return "null";
		}
		if (value instanceof Number) {
			// NaN and infinite Double or Float values throw, because JSON has no literal for them.
			// All other numbers are written with their own toString.
			if ((value instanceof Double && (((Double) value).isNaN() || ((Double) value).isInfinite()))
					|| (value instanceof Float && (((Float) value).isNaN() || ((Float) value).isInfinite()))) {
				throw new JsonException("JSON does not allow non-finite numbers.");
			}
			return value.toString();
		}
		if (value instanceof Boolean) {
			return value.toString();
		}
		if (value instanceof Map) {
			return new JSONObject((Map) value).join();
		}
		if (value instanceof Collection) {
			return '[' + new JSONArray((Collection) value).join(",") + ']';
		}
		// Arrays of any element type, primitives included, go through the reflective JSONArray
		// constructor.
		if (value.getClass().isArray()) {
			return '[' + new JSONArray(value).join(",") + ']';
		}
		// Everything else, including Character and enums, is written as its quoted toString.
		return quote(value.toString());
	}

	/**
	 * Keys go through String.valueOf, so non-string keys become text and a null key becomes
	 * "null". The comma test works because the buffer holds only "{" before the first member.
	 */
	private String join() throws JsonException {
		StringBuffer sb = new StringBuffer("{");
		Iterator keys = this.map.keySet().iterator();
		while (keys.hasNext()) {
			Object key = keys.next();
			if (sb.length() > 1) {
				sb.append(',');
			}
			sb.append(quote(String.valueOf(key)));
			sb.append(':');
			sb.append(valueToString(this.map.get(key)));
		}
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Returns null instead of throwing when a value cannot be written.
	 */
	public String toString() {
		String ret = null;
		try {
			ret = this.join();
		} catch (Exception e) {
		}
		return ret;
	}
}
