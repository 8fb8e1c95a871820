/*
 * Stands in for ksoap2-android's SoapSerializationEnvelope (the library is not served): writes
 * the Envelope with its header elements and the request as body, and reads the reply's body,
 * whose response element holds the <Method>Result text.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope {

	/** Header elements written into the Envelope's Header. */
	public Element[] headerOut;
	/** .NET style: the request's properties are written in the request's namespace. */
	public boolean dotNet;

	final String envelopeNamespace;
	private SoapObject bodyOut;
	private Object response;
	private String fault;

	/** version 120 = SOAP 1.2, otherwise SOAP 1.1 */
	public SoapSerializationEnvelope(int version) {
		envelopeNamespace = version == 120 ? "http://www.w3.org/2003/05/soap-envelope"
				: "http://schemas.xmlsoap.org/soap/envelope/";
	}

	/** Sets the request sent as body. */
	public void setOutputSoapObject(Object request) {
		bodyOut = (SoapObject) request;
	}

	/** Returns the response primitive; a SOAP fault in the reply is thrown. */
	public Object getResponse() throws IOException {
		if (fault != null)
			throw new IOException("SOAP fault: " + fault);
		return response;
	}

	/** Writes the whole envelope. */
	public void write(XmlSerializer out) throws IOException {
		out.startDocument("UTF-8", null);
		out.setPrefix("s", envelopeNamespace);
		out.startTag(envelopeNamespace, "Envelope");
		out.startTag(envelopeNamespace, "Header");
		if (headerOut != null)
			for (int n = 0; n < headerOut.length; n++)
				headerOut[n].write(out);
		out.endTag(envelopeNamespace, "Header");
		out.startTag(envelopeNamespace, "Body");
		bodyOut.write(out, dotNet);
		out.endTag(envelopeNamespace, "Body");
		out.endTag(envelopeNamespace, "Envelope");
		out.endDocument();
	}

	/** Reads a reply envelope: the first element in Body is the response or a Fault. */
	public void parse(XmlPullParser in) throws IOException, XmlPullParserException {
		response = null;
		fault = null;
		in.nextTag();
		in.require(XmlPullParser.START_TAG, envelopeNamespace, "Envelope");
		while (in.next() != XmlPullParser.END_DOCUMENT) {
			if (in.getEventType() == XmlPullParser.START_TAG && in.getDepth() == 2
					&& "Body".equals(in.getName()) && envelopeNamespace.equals(in.getNamespace())) {
				if (in.nextTag() != XmlPullParser.START_TAG)
					return;
				if ("Fault".equals(in.getName()) && envelopeNamespace.equals(in.getNamespace())) {
					fault = readText(in);
					return;
				}
				// the response element; its first child is <Method>Result
				if (in.nextTag() == XmlPullParser.START_TAG)
					response = new SoapPrimitive(readText(in));
				return;
			}
		}
	}

	/** The text of the current element; texts of nested elements are joined with spaces. */
	private static String readText(XmlPullParser in) throws IOException, XmlPullParserException {
		StringBuilder text = new StringBuilder();
		int depth = in.getDepth();
		boolean nested = false;
		while (!(in.next() == XmlPullParser.END_TAG && in.getDepth() == depth)) {
			if (in.getEventType() == XmlPullParser.START_TAG)
				nested = true;
			else if (in.getEventType() == XmlPullParser.TEXT)
				text.append(nested ? in.getText().trim() + " " : in.getText());
			else if (in.getEventType() == XmlPullParser.END_DOCUMENT)
				throw new XmlPullParserException("unexpected end of reply");
		}
		return nested ? text.toString().trim() : text.toString();
	}
}
