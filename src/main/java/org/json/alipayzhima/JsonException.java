/*
 * Checked exception that carries only a message, thrown when JSONArray construction fails.
 */
package org.json.alipayzhima;

public class JsonException extends Exception {
	private Throwable cause;

	public JsonException(String message) {
		super(message);
	}
	
	public Throwable getCause() {
		return this.cause;
	}
}
