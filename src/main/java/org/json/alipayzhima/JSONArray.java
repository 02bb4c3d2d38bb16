/*
 * Minimal JSON array: an ArrayList of values that renders as text by converting each element with
 * JSONObject.valueToString and joining the results with commas inside brackets.
 */
package org.json.alipayzhima;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;

public class JSONArray {
	private ArrayList items;
	
	public JSONArray() {
		this.items = new ArrayList();
	}
	
	/**
	 * Accepts only Java arrays, primitive or object, and copies each element through reflection;
	 * any other object raises JsonException, and a null argument fails at getClass.
	 */
	public JSONArray(Object object) throws JsonException {
		this();
		if (object.getClass().isArray()) {
			int length = Array.getLength(object);
			for (int i = 0; i < length; i++) {
				this.put(Array.get(object, i));
			}
		} else {
			throw new JsonException( "JSONArray initial value should be a string or collection or array.");
		}
	}
	
	public JSONArray(Collection collection) {
		this.items = collection == null ? new ArrayList() : new ArrayList(collection);
	}
	
	public int length() {
		return this.items.size();
	}
	
	public String join(String s) throws JsonException {
		int len = this.length();
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < len; i += 1) {
			if (i > 0) {
				sb.append(s);
			}
			sb.append(JSONObject.valueToString(this.items.get(i)));
		}
		return sb.toString();
	}
	
	public JSONArray put(Object value) {
		this.items.add(value);
		return this;
	}
	
	/**
	 * If join throws, the exception is swallowed and null is returned.
	 */
	public String toString() {
		String ret = null;
		try {
			ret = '[' + this.join(",") + ']';
		} catch (Exception e) {
		}
		return ret;
	}
	

}
