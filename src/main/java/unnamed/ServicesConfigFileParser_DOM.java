/*
 * Reads and writes an XML list of pluggable services. getServices walks each service element,
 * reads its main class, start mode and classpath entries, builds a class loader from those entries
 * and creates the class through its no-argument constructor. A service that cannot be built stays
 * in the result as an ErrorenousService holding its entries, so the result follows document order.
 * store writes loaded services back in the same layout and leaves out error entries.
 */
package unnamed;

import bracket.webservices.client.ErrorenousService;
import bracket.webservices.client.Service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class ServicesConfigFileParser_DOM implements ServicesConfigFileParser {

	/**
	 * XML layout: services &gt; service (attribs: main, mode) &gt; classpath &gt; path (attrib: value)
	 */
	public static final String SERVICES_ROOT_NODE = "services";
	public static final String SERVICE_NODE = "service";
	public static final String CLASSPATH_NODE = "classpath";
	public static final String CLASSPATH_PATH_NODE = "path";

	public static final String NODEATTRIB_MAIN = "main";
	public static final String NODEATTRIB_CLASSPATH_VALUE = "value";
	public static final String NODEATTRIB_STARTMODE = "mode";

	private static final String SERVICE_START_MODE_AUTOMATIC = "automatic";
	private static final String SERVICE_START_MODE_MANUAL = "manual";

	public ServicesConfigFileParser_DOM() {
	}

	/**
	 * Parse errors and unsupported parser features come out as the declared exceptions; only a
	 * well-formed document with the wrong root gives an empty array.
	 */
	public Service[] parse(String fileToParse) throws SAXException, IOException, ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// external entities and DTDs are not loaded
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// File.toURL makes the path absolute first, so a relative path is resolved against the
		// working directory.
		String fileURL = new File(fileToParse).toURL().toExternalForm();
		Document doc = builder.parse(fileURL); // parse document
		return getServices(doc);
	}

	/**
	 * Retrieves services tree from the root node ({@link #SERVICES_ROOT_NODE}).
	 * Only the first child of the document is checked for the root node.
	 * In case of invalid xml (file contents) returns an empty {@link Service} array.
	 * In case of a Service having issues an {@link ErrorenousService} is returned in its place.
	 */
	private Service[] getServices(Document doc) {
		Service service = null;
		NodeList rootList = doc.getChildNodes();
		if (rootList.getLength() > 0) {
			Node rootNode = rootList.item(0);
			if (rootNode.getNodeType() == Node.ELEMENT_NODE && rootNode.getNodeName().equals(SERVICES_ROOT_NODE)) {
				NodeList serviceList = rootNode.getChildNodes();

				LinkedList sv = new LinkedList();
				for (int j = 0; j < serviceList.getLength(); j++) { // iterate services
					Node serviceNode = serviceList.item(j);
					if (serviceNode.getNodeType() == Node.ELEMENT_NODE && serviceNode.getNodeName().equals(SERVICE_NODE)) {
						// An element without a main attribute is skipped and produces neither a
						// service nor an error entry.
						if ((serviceNode.getAttributes().getNamedItem(NODEATTRIB_MAIN)) != null) {
							String clazz = serviceNode.getAttributes().getNamedItem(NODEATTRIB_MAIN).getNodeValue();
							// A missing mode attribute counts as manual.
							String startMode = SERVICE_START_MODE_MANUAL; // default mode
							if ((serviceNode.getAttributes().getNamedItem(NODEATTRIB_STARTMODE)) != null) {
								startMode = serviceNode.getAttributes().getNamedItem(NODEATTRIB_STARTMODE).getNodeValue();
							}

							// Now the Class loader ...
							URL[] urls = null;
							// Declared outside the try so the catch can attach whatever entries
							// were read; it is still null if reading them failed.
							String[] cpEntries = null;
							ClassLoader classLoader = null;
							try {
								cpEntries = getClasspathEntries(serviceNode);
								// An entry without a URL scheme, such as lib/x.jar, throws
								// MalformedURLException here and the service becomes an error
								// entry.
								urls = toURLs(cpEntries);
								// Each service gets its own loader over only its own entries, with
								// the default parent loader consulted first.
								classLoader = URLClassLoader.newInstance(urls);
								// The class is initialised on load and needs a public no-argument
								// constructor; a class that is not a Service fails the cast and is
								// caught below like any other failure.
								service = (Service) (Class.forName(clazz, true, classLoader).getConstructor(new Class[0]).newInstance(new Object[] {}));
								// Only "automatic", in any letter case, gives START_MODE_AUTOMATIC; store writes
								// START_MODE_AUTOMATIC back as "automatic", so a parse and store round trip keeps
								// the mode.
								service.setStartMode(SERVICE_START_MODE_AUTOMATIC
										.equalsIgnoreCase(startMode) ? Service.START_MODE_AUTOMATIC : Service.START_MODE_MANUAL);
								service.setClasspathEntries(cpEntries);
							} catch (Exception e) { // report error ...
								// Missing classes, constructor failures and bad URLs all land
								// here, recorded with the class name and the cause.
								service = new ErrorenousService(clazz, e);
								service.setClasspathEntries(cpEntries);
							}
							sv.add(service);

						}
					}
				}
				return (Service[]) sv.toArray(new Service[0]);
			}
		}

		// Reached when the document has no children or its first child is not a services element.
		return new Service[0];
	}

	/**
	 * Maps entries one to one in order; an empty list gives a loader with no URLs, so the class
	 * must then come from the parent loader.
	 */
	private URL[] toURLs(final String[] cpEntries) throws MalformedURLException {
		URL[] urls = new URL[cpEntries.length];
		for(int i=0; i<cpEntries.length; i++) {
			urls[i] = new URL(cpEntries[i]);
		}
		return urls;
	}

	/**
	 * Collects the value of every path element under every classpath child in document order, so
	 * several classpath elements are concatenated. Path elements without a value are skipped, and
	 * values are not trimmed here.
	 */
	private String[] getClasspathEntries(Node serviceNode) throws MalformedURLException {
		LinkedList cpEntries = new LinkedList();
		NodeList children = serviceNode.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);

			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(CLASSPATH_NODE)) {
				NodeList categories = child.getChildNodes();
				for (int j = 0; j < categories.getLength(); j++) {
					Node cp = categories.item(j);
					if (cp.getNodeType() == Node.ELEMENT_NODE && cp.getNodeName().equals(CLASSPATH_PATH_NODE)) {
						if ((cp.getAttributes().getNamedItem(NODEATTRIB_CLASSPATH_VALUE)) != null) {
							cpEntries.add(cp.getAttributes().getNamedItem(NODEATTRIB_CLASSPATH_VALUE).getNodeValue());
						}
					}
				}
			}
		}
		return (String[]) cpEntries.toArray(new String[0]);
	}

	/**
	 * Builds a new document instead of editing the parsed one, so only main, mode and path values
	 * reach the file.
	 */
	public void store(Service[] services, String path) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement(SERVICES_ROOT_NODE);
		doc.appendChild(root);
		for (int i = 0; i < services.length; i++) {
			if (!(services[i] instanceof ErrorenousService)) {
				Element service = doc.createElement(SERVICE_NODE);
				// Taken from the instance's runtime class, which for a loaded service is the class
				// named by its main attribute.
				service.setAttribute(NODEATTRIB_MAIN, services[i].getClass().getName());
				service.setAttribute(NODEATTRIB_STARTMODE, services[i].getStartMode() == Service.START_MODE_AUTOMATIC ? SERVICE_START_MODE_AUTOMATIC
						: SERVICE_START_MODE_MANUAL);
				root.appendChild(service);
				Element classpath = doc.createElement(CLASSPATH_NODE);
				service.appendChild(classpath);
				String[] cpEntries = services[i].getClasspathEntries();
				for (int j = 0; j < cpEntries.length; j++) {
					Element cp = doc.createElement(CLASSPATH_PATH_NODE);
					// Entries are trimmed on write, so a value read as " file:/a.jar " is stored
					// as "file:/a.jar".
					cp.setAttribute(NODEATTRIB_CLASSPATH_VALUE, cpEntries[j].trim());
					classpath.appendChild(cp);
				}
			}
		}

		DOMSource source = null;
		StreamResult result = null;
		FileOutputStream fos = null;
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			source = new DOMSource(doc);
			// FileOutputStream truncates any existing file at this path before writing.
			fos = new FileOutputStream(path);
			result = new StreamResult(fos);
			transformer.transform(source, result); // write to file
		} finally {
			// The stream is closed even when transform throws; that exception still propagates,
			// while a failure in close is ignored.
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
