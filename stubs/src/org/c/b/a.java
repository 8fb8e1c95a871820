/*
 * Stands in for the shrunk XML element class (a kxml2-style Element) that the app uses to build
 * SOAP header elements: a name in a namespace, attributes, and element or text children.
 */
package org.c.b;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class a {

	String namespace;
	String name;
	List attributes = new ArrayList();
	List children = new ArrayList();

	/** Creates a new element with the given namespace and name (not yet added anywhere). */
	public a a(String namespace, String name) {
		a element = new a();
		element.namespace = namespace;
		element.name = name;
		return element;
	}

	/** Adds a child: type 2 = element, 4 = text. */
	public void a(int type, Object child) {
		if (type != 2 && type != 4)
			throw new IllegalArgumentException("child type " + type);
		children.add(new Object[]{type, child});
	}

	/** Sets an attribute. */
	public void a(String namespace, String name, String value) {
		attributes.add(new String[]{namespace == null ? "" : namespace, name, value});
	}

	/** Writes this element and its children. */
	public void write(XmlSerializer out) throws IOException {
		out.startTag(namespace, name);
		for (int i = 0; i < attributes.size(); i++) {
			String[] attribute = (String[]) attributes.get(i);
			out.attribute(attribute[0], attribute[1], attribute[2]);
		}
		for (int i = 0; i < children.size(); i++) {
			Object[] child = (Object[]) children.get(i);
			if (((Integer) child[0]) == 2)
				((a) child[1]).write(out);
			else
				out.text(String.valueOf(child[1]));
		}
		out.endTag(namespace, name);
	}
}
