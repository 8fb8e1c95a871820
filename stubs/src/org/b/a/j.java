/*
 * Stands in for the shrunk SOAP response primitive (a ksoap2-style SoapPrimitive): the text of
 * the result element.
 */
package org.b.a;

public class j {

	private final String value;

	public j(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
