/*
 * Stand-in for the university's UniFood SOAP service (IUniFoodSystem) and for the app's update
 * file, so that the app and its tests run on this machine. It serves SOAP 1.2 at
 * http://127.0.0.1:PORT/UniFoodSystem.svc (the operation is the Body element's name, the answer
 * is the <Method>Result text) and the update file at /update/version.txt. The answers are
 * worked out by UniFoodData over the seed file stubs/server/seed.properties.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class UniFoodServer {

	/** The port the app's resources point at. */
	public static final int DEFAULT_PORT = 8086;
	public static final String SERVICE_PATH = "/UniFoodSystem.svc";
	public static final String UPDATE_PATH = "/update/version.txt";
	static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

	private static HttpServer server;
	private static UniFoodData data;

	/** Starts on the loopback port (0 = any free port) with the seed loaded afresh; returns the port. */
	public static synchronized int start(int port) throws IOException {
		stop();
		data = new UniFoodData(new File(System.getProperty("unifood.seed", "stubs/server/seed.properties")));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(SERVICE_PATH, UniFoodServer::serveSoap);
		server.createContext(UPDATE_PATH, UniFoodServer::serveUpdate);
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Runs the stand-in alone: java standin.UniFoodServer [port] */
	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("UniFood stand-in: http://127.0.0.1:" + port + SERVICE_PATH
				+ "  update file: http://127.0.0.1:" + port + UPDATE_PATH);
	}

	// ---- test hooks: plain calls only, not reachable over HTTP ----

	/** Records a payment of the pay plan made daysAgo days ago. */
	public static void recordPayment(String userName, int payPlanId, int daysAgo) {
		data.recordPayment(userName, payPlanId, daysAgo);
	}

	/** Sets the user's first Android login to daysAgo days ago. */
	public static void setFirstLogin(String userName, int daysAgo) {
		data.setFirstLogin(userName, daysAgo);
	}

	/** Sets the version code served in the update file. */
	public static void setUpdateVersion(int versionCode) {
		data.setVersionCode(versionCode);
	}

	public static long getBalance(String userName) {
		return data.getBalance(userName);
	}

	// ---- HTTP ----

	private static void serveSoap(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			send(exchange, 405, "text/plain", "POST a SOAP 1.2 envelope");
			return;
		}
		String method;
		Map<String, String> params = new HashMap<>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
			if (!SOAP12.equals(envelope.getNamespaceURI()) || !"Envelope".equals(envelope.getLocalName())) {
				send(exchange, 500, "application/soap+xml; charset=utf-8", fault("VersionMismatch", "a SOAP 1.2 Envelope is expected"));
				return;
			}
			Element call = firstElement(envelope.getElementsByTagNameNS(SOAP12, "Body").item(0));
			method = call.getLocalName();
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
				if (n.getNodeType() == Node.ELEMENT_NODE)
					params.put(n.getLocalName(), n.getTextContent());
		} catch (Exception e) {
			send(exchange, 500, "application/soap+xml; charset=utf-8", fault("Sender", "unreadable request: " + e));
			return;
		}
		String result = data.call(method, params);
		if (result == null) {
			send(exchange, 500, "application/soap+xml; charset=utf-8", fault("Sender", "no operation " + method));
			return;
		}
		send(exchange, 200, "application/soap+xml; charset=utf-8",
				"<s:Envelope xmlns:s=\"" + SOAP12 + "\" xmlns:a=\"http://www.w3.org/2005/08/addressing\">"
				+ "<s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/IUniFoodSystem/" + method + "Response</a:Action></s:Header>"
				+ "<s:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + escape(result)
				+ "</" + method + "Result></" + method + "Response></s:Body></s:Envelope>");
	}

	private static void serveUpdate(HttpExchange exchange) throws IOException {
		int port = server.getAddress().getPort();
		send(exchange, 200, "text/plain; charset=utf-8",
				data.getVersionCode() + "\nhttp://127.0.0.1:" + port + "/update/daneshjo.apk\n");
	}

	private static Element firstElement(Node parent) {
		Node n = parent.getFirstChild();
		while (n.getNodeType() != Node.ELEMENT_NODE)
			n = n.getNextSibling();
		return (Element) n;
	}

	private static String fault(String code, String reason) {
		return "<s:Envelope xmlns:s=\"" + SOAP12 + "\"><s:Body><s:Fault><s:Code><s:Value>s:" + code
				+ "</s:Value></s:Code><s:Reason><s:Text xml:lang=\"en\">" + escape(reason)
				+ "</s:Text></s:Reason></s:Fault></s:Body></s:Envelope>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
