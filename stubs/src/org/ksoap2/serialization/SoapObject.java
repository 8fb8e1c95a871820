/*
 * Stands in for ksoap2-android's SoapObject (the library is not served): the SOAP request, that
 * is the method to call, its namespace and its named properties in order.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class SoapObject {

	final String namespace;
	final String name;
	final List properties = new ArrayList();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** Adds a property. */
	public void addProperty(String name, Object value) {
		properties.add(new Object[]{name, value});
	}

	/** Writes the method element; .NET style puts the properties in the method's namespace. */
	void write(XmlSerializer out, boolean dotNet) throws IOException {
		String childNamespace = dotNet ? namespace : "";
		if (dotNet)
			out.setPrefix("", namespace);
		out.startTag(namespace, name);
		for (int n = 0; n < properties.size(); n++) {
			Object[] property = (Object[]) properties.get(n);
			out.startTag(childNamespace, (String) property[0]);
			if (property[1] != null)
				out.text(property[1].toString());
			out.endTag(childNamespace, (String) property[0]);
		}
		out.endTag(namespace, name);
	}
}
