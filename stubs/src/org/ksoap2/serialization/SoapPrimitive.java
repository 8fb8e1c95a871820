/*
 * Stands in for ksoap2-android's SoapPrimitive (the library is not served): the text of the
 * result element.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

	private final String value;

	public SoapPrimitive(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
