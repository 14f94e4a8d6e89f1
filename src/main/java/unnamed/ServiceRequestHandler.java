/*
 * Serves web-service requests taken from one static FIFO queue, shared by every handler.
 * enqueueSocket fills it with direct HTTP connections and enqueueRequest with relayed messages.
 * run takes one item at a time and opens its streams, on the socket or through a proxy tunnel. It
 * builds the response headers and resolves the path /user/service/context with
 * resolveServiceRequest, which either writes a listing or error page itself or returns the
 * resolved service name under serviceHintKey. Only a real name leads to dispatchService, and
 * request and response are then disposed. The per-request fields (channel, hosts, keys, streams)
 * are overwritten for each item.
 */
package unnamed;

import bracket.webservices.client.Service;
import bracket.webservices.client.ServiceRequest;
import bracket.webservices.client.ServiceResponse;
import bracket.webservices.client.ServiceResponseWriter;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Processes the queued service requests
 */
class ServiceRequestHandler implements Runnable
{
	/**
	 * Map key under which the resolved service name travels from resolveServiceRequest to run and
	 * into the request attributes.
	 */
	private static final String serviceHintKey = "$(service$hint)@bracket";
	/**
	 * Sentinel hint meaning no service was resolved; run never dispatches when it sees it
	 * (compared case-insensitively).
	 */
	private static final String noServiceHint = "_#NONE@bracket#_";
	private Thread workerThread;
	/**
	 * Set by openSocketStreams or openProxyStreams for the current item and handed to each new
	 * ServiceResponse.
	 */
	private OutputStream outputStream;
	private InputStream inputStream;
	//CHANNEL_SOCKET: direct HTTP request, CHANNEL_SERVER: RRQ request relayed through a proxy
	private int requestType = ServiceRequest.CHANNEL_SOCKET;
	/**
	 * Owning server: supplies the worker thread, the listening port and the running and
	 * service-enabled flags.
	 */
	private WebServer server;
	//Queue containing service requests enqueued
	private static Vector   pendingQueue = new Vector();
	//Host and connection state of the current request
	private String localHost = null;
	/**
	 * Set only for relayed requests and never reset, so a later direct request still sees the last
	 * relayed values; the listing page reads remoteHost and remotePort only on the relayed
	 * channel.
	 */
	private String pushbackPath = "";
	private String remoteHost = "";
	private int remotePort = 0;
	private String rrqtKey = "";
	private String httpPid = "";

	/**
	 * Creates a handler whose worker thread is obtained from the server
	 * @param server
	 */
	ServiceRequestHandler(WebServer server)
	{
		this.server  = server;
		// The thread is only created here; nothing is served until start() is called.
		workerThread = server.createThread(this);
	}

	/**
	 * Only relayed (CHANNEL_SERVER) responses carry the relay key and id headers; direct requests get neither.
	 */
	private void addRequestIdentity(int requestType, Map map)
	{
		if(requestType == ServiceRequest.CHANNEL_SERVER)
		{
			map.put("_rrqt", rrqtKey);
			map.put("_httppid", httpPid);
		}
	}

	/**
	 * A null host or connection leaves that header out; direct socket responses pass null for
	 * host. Date uses Date.toString formatting.
	 */
	private void addStandardHeaders(String host, String connection, Map headers)
	{
		if(host != null)
			headers.put("Host", host);
		headers.put("Server", "ACME Personal Webserver ACME:v-3.2P");
		headers.put("Date", String.valueOf(new Date()));
		if(connection != null)
			headers.put("Connection", connection);
	}

	/**
	 * Title and message go into the page unescaped, so callers pass fixed text or run
	 * request-derived parts through escapeHtml first.
	 */
	private String buildErrorPage(String title, String msg)
	{
		StringBuffer  buffer = new StringBuffer ("<HTML><HEAD><TITLE>");

		buffer.append(title)
			.append("</TITLE></HEAD><BODY><H2><FONT COLOR=BLUE>ACME Webservices (Version:")
			.append("ACME:v-3.2P")
			.append(")</FONT><BR><BR><BR><FONT COLOR=RED>Error Message : ")
			.append(msg)
			.append("</H2></FONT></BODY></HTML>");

		return buffer.toString();
	}

	private String buildServiceListPage(int requestType) throws TransferException
	{
		Service[] services = ServiceRegistry.getInstance().getServices();
		StringBuffer buffer = new StringBuffer();
		buffer.append("<html><head><title>Available Services</title></head><body>");
		buffer.append("<h2><font color=blue>ACME Webservices (Version:")
			.append("ACME:v-3.2P")
			.append(")</font><br><br><br>");
		buffer.append(new StringBuffer("Host <font color=magenta><u>").append(UserSession.getOwnerName()).append("</u></font> has the following webservices registered:<br><br>").toString());
		buffer.append("<table border=\"1\" width=\"60%\"><tr><th>Service Name</th>" +
						"<th>Service Version</th><th>Service Url</th><th>Description</th><th>Status</th></tr>");
		for(int index = 0; index < services.length; index++)
		{
			buffer.append("<tr>");
			buffer.append(new StringBuffer("<td width=\"10%\">").append(services[index].getName()).append("</td>").toString());
			buffer.append(new StringBuffer("<td width=\"10%\">").append(services[index].getVersion()).append("</td>").toString());
			if(requestType == ServiceRequest.CHANNEL_SERVER)
			{
				String url = new StringBuffer("http://").append(escapeHtml(remoteHost)).append((remotePort > 0) ? (new StringBuffer(":").append(remotePort).toString()) : "").append("/servlet/webservices/").append(UserSession.getOwnerName()).append("/").append(services[index].getName()).toString();
				buffer.append(new StringBuffer("<td width=\"35%\"><a href=\"").append(url).append("\">").append(url).append("</a></td>").toString());
			}
			else
			{
				String url = new StringBuffer("http://").append(localHost).append(":").append(server.getPort()).append("/").append(UserSession.getOwnerName()).append("/").append(services[index].getName()).toString();
				buffer.append(new StringBuffer("<td width=\"35%\"><a href=\"").append(url).append("\">").append(url).append("</a></td>").toString());
			}
			buffer.append(new StringBuffer("<td width=\"35%\">").append(services[index].getDescription()).append("</td>").toString());
			buffer.append(new StringBuffer("<td width=\"10%\"><b>").append(statusText(services[index].getStatus())).append("</b></td>").toString());
			buffer.append("</tr>");
		}
		buffer.append("</table>");
		buffer.append("</body></html>");
		return(buffer.toString());
	}

	/**
	 * Null is tolerated and close failures are only logged, so this can run in a finally block
	 * without masking the original outcome.
	 */
	private void closeSocket(Socket socket)
	{
		try
		{
			if(socket != null)
				socket.close();
		}
		catch(Exception e)
		{
			Logger.log("3", "Exception occurred while closing the socket connection : ", e);
		}
	}

	/**
	 * Path segments are split on "/", and empty segments vanish. The outcomes are: no segment
	 * gives 400; a first segment that is not the owner (case-insensitive) gives 409; the owner
	 * alone gives the 200 service list; an unknown service gives 503; a session TransferException
	 * gives 501. Each of these writes its page and returns the map still holding noServiceHint.
	 * Only a known service returns the hint, context data and path properties, e.g.
	 * /user1/pw/docs/index.html gives service pw and context path docs/index.html.
	 */
	private Map resolveServiceRequest(String pathInfo, ServiceResponse response) throws Exception
	{
		String hintedServiceName = noServiceHint;
		Map map = new HashMap();
		// Pre-seeding the sentinel makes every error path return a map that the caller will not
		// dispatch.
		map.put(serviceHintKey, hintedServiceName);
		String contextData  = "";
		String contextPath  = "";
		StringTokenizer st1 = new StringTokenizer(pathInfo, "/");

		if(st1.countTokens() == 0)
		{
			response.setResponseCode(400);
			response.setResponseMessage("Malformed service request");
			response.setParameter("Content-type", "text/html");
			String msg = buildErrorPage("Malformed Request", "Format of request should be <font color=blue>http://<i>ipaddress</i>/<i>username</i>/<i>service</i>/<i>service-context</i></font><br><br>where <font color=blue><i>ipaddress</i></font> can be the ipaddress of <font color=blue><i>username</i></font> or it could simply be <font color=blue>acme.example/servlet/webservices</font><br><br><br><font size=4 color=blue>(Please note that the italicized words need to be replaced with actual values. For website service <i>service</i> should be <b><font color=magenta>pw</font></b> and <i>service-context</i> should be the name of file (e.g. index.html))</font>");
			// Length is counted with the same default-charset getBytes that writeMessage uses, so
			// the header matches the bytes sent.
			response.setParameter("Content-length", String.valueOf(msg.getBytes().length));
			writeMessage(msg, response.getResponseWriter());
		}
		else
		{
			String remoteUser    = st1.nextToken();
			try
			{
				if(remoteUser.equalsIgnoreCase(UserSession.getOwnerName()))
				{
					boolean handleService = false;
					if(st1.countTokens() == 0)
					{
						response.setResponseCode(200);
						response.setResponseMessage("OK");
						response.setParameter("Content-type", "text/html");
						String msg = buildServiceListPage(requestType);
						response.setParameter("Content-length", String.valueOf(msg.getBytes().length));
						writeMessage(msg, response.getResponseWriter());
					}
					else
						handleService = true;

					if(handleService)
					{
						boolean isServiceRegistered = true;
						String service = st1.nextToken();


						try
						{
						 // A segment that fails to decode is kept as received.
						 service = URLDecoder.decode(service);
						}catch(Exception e){

						}
						// The check and the error page both pass the token through
						// ServiceRequest.getService, so they refer to the same name.
						if(!isServiceRegistered(service))
						{
							isServiceRegistered = false;
							response.setResponseCode(503);
							response.setResponseMessage("Unknown Service");
							response.setParameter("Content-type", "text/html");
							String msg = buildErrorPage("Unknown Service", new StringBuffer("The requested service <b><font color=blue>").append(escapeHtml(ServiceRequest.getService(service))).append("</font></b> is not registered by user <b>").append(UserSession.getOwnerName()).append("</b>.").toString());
							response.setParameter("Content-length", String.valueOf(msg.getBytes().length));
							writeMessage(msg, response.getResponseWriter());
						}
						if(isServiceRegistered)
						{
							// The remaining segments are rejoined with "/" and no leading slash,
							// so a//b becomes a/b.
							if(st1.countTokens() > 0)
								contextPath += st1.nextToken();
							while(st1.hasMoreTokens())
							{
								contextPath += "/" + st1.nextToken();
							}
							hintedServiceName = service;
							map.put(serviceHintKey, hintedServiceName);
							// Context data comes from parsing the context path alone, while the
							// properties merged below come from the whole path.
							contextData = (String)RequestParser.parsePath(contextPath).get("_#path.info.minus.qs#_");
							map.put("_#request.context.data#_", contextData);
							Map  properties = RequestParser.parsePath(pathInfo);
							map.putAll(properties);
							return (map);
						}
					}
				}
				else
				{
					response.setResponseCode(409);
					response.setResponseMessage("User Mismatch");
					response.setParameter("Content-type", "text/html");
					String msg = buildErrorPage("User Mismatch", new StringBuffer("This is not the web-location of user '").append(escapeHtml(remoteUser)).append("'").toString());
					response.setParameter("Content-length", String.valueOf(msg.getBytes().length));
					writeMessage(msg, response.getResponseWriter());
				}
			}
			catch(TransferException exc)
			{
				// Reached when a session call such as the owner-name lookup throws
				// TransferException.
				response.setResponseCode(501);
				response.setResponseMessage("Session Error");
				response.setParameter("Content-type", "text/html");
				String msg = buildErrorPage("Session Error", "Invalid session on target machine");
				response.setParameter("Content-length", String.valueOf(msg.getBytes().length));
				writeMessage(msg, response.getResponseWriter());
			}
		}
		return map;
	}

	/**
	 * Parses And Consumes an HTTP request
	 *
	 * @param  request
	 * @param  response
	 * @return  the service hint and the properties parsed from the request path.
	 */
	private Map processHttpRequest(ServiceRequest request,
									 ServiceResponse response) throws Exception
	{
		// Headers and parameters must be read from the stream before the method and path are
		// available.
		Map map = new HashMap();
		request.readAndExtractHttpHeadersAndParametersFromInputStream();
		request.getRawRequestLine();
		String requestMethod   = request.getRequestMethod();
		request.getProtocolVersion();
		// Any method other than GET or POST gets a 405 page and an empty map, whose missing hint
		// makes run skip dispatch.
		if(!"GET".equals(requestMethod) && !"POST".equals(requestMethod))
		{
			response.setResponseCode(405);
			response.setResponseMessage("Not Implemented");
			response.setParameter("Content-type", "text/html");
			String msg = buildErrorPage("Not Implemented", "HTTP Error: Method Not Implemented");
			response.setParameter("Content-length", String.valueOf(msg.getBytes().length));
			writeMessage(msg, response.getResponseWriter());
		}
		else
		{
			Map serviceKeyData = resolveServiceRequest(request.getPathInfo(), response);
			map.putAll(serviceKeyData);
		}
		return map;
	}

	private ProxyTunnel createProxyTunnel()
	{
		// The system proxy properties win. A missing or non-numeric port counts as unset (-1), and
		// then the proxy of the settings is used if set. Otherwise the host may be null with port -1.
		String proxyHost = System.getProperty("http.proxyHost");
		String proxyPort = System.getProperty("http.proxyPort");
		int value        = -1;
		try
		{
			value = Integer.parseInt(proxyPort);
		}
		catch(NumberFormatException ex)
		{
		}
		if((proxyHost == null) || (value < 0))
		{
			SessionSettings settings = Session.getSettings();
			if(settings.isProxyEnabled())
			{
				proxyHost = settings.getProxyHost();
				value     = settings.getProxyPort();
			}
		}
		// The tunnel is only constructed here; run connects it to the target given in the message.
		return new ProxyTunnel(proxyHost, value);
	}

	private String statusText(int status)
	{
		// Any status not matched below falls back to "Created".
		String text = "Created";
		switch(status)
		{
		case Service.RUNNING:
			text = "Running";
			break;
		case Service.STOPPED:
			text = "Stopped";
			break;
		case Service.UNAVAILABLE:
			text = "Unavailable";
			break;
		case Service.INIT_FAILED:
			text = "Initialization failed";
			break;
		case Service.DISPOSED:
			text = "Disposed off";
			break;
		}
		return (text);
	}

	/**
	 * Must run before the ServiceResponse is built, since that takes the current stream fields.
	 */
	private void openProxyStreams(ProxyTunnel tunnel) throws Exception
	{
		outputStream = tunnel.getOutputStream();
		inputStream  = tunnel.getInputStream();
	}

	private void openSocketStreams(Socket socket) throws Exception
	{
		outputStream = socket.getOutputStream();
		inputStream  = socket.getInputStream();
	}

	/**
	 * Checks if the Requested Service is Registered
	 *
	 * @param serviceName String the name of the service to check for.
	 * @return   true if the requested service is registerd and false otherwise
	 */
	private boolean isServiceRegistered(String serviceName)
	{
		return ServiceRegistry.getInstance().getServiceByName(ServiceRequest.getService(serviceName)) != null;
	}

	/**
	 * To Queue Up an incoming RRQ Request
	 *
	 * @param listener The record which has to be processed
	 */
	public static void enqueueRequest(Listener listener)
	{
		// Both enqueue methods lock the same static queue, so sockets and relayed messages keep
		// their common arrival order. notifyAll wakes every waiting worker; one takes the item and
		// the rest find the queue empty and loop.
		synchronized(pendingQueue)
		{
			pendingQueue.addElement(listener);

			pendingQueue.notifyAll();
		}
	}

	/**
	 * To Queue Up an incoming HTTP connection
	 *
	 * @param socket The socket on which the client has called
	 */
	public static void enqueueSocket(Socket socket)
	{
		synchronized(pendingQueue)
		{
			pendingQueue.addElement(socket);

			pendingQueue.notifyAll();
		}
	}

	private void writeMessage(String msg, ServiceResponseWriter writer)
	{
		try
		{
			// Default-charset bytes; a write failure is logged, not thrown, so the caller still
			// disposes the response.
			byte [] message = msg.getBytes();
			writer.write(message, 0, message.length);
		}
		catch(Exception e)
		{
			Logger.log("3", "Error occurred while sending the error message to the client : ", e);
		}
	}

	// Escapes text taken from the request before it is placed in an HTML page
	private static String escapeHtml(String text)
	{
		// Null passes through as null; for example a<b&' becomes a&lt;b&amp;&#39;.
		if(text == null)
			return null;
		StringBuffer escaped = new StringBuffer(text.length());
		for(int index = 0; index < text.length(); index++)
		{
			char ch = text.charAt(index);
			switch(ch)
			{
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			case '\'':
				escaped.append("&#39;");
				break;
			default:
				escaped.append(ch);
			}
		}
		return escaped.toString();
	}

	/**
	 * Worker loop that takes queued requests and serves them
	 */
	public void run()
	{
		Socket    incomingSocket   = null;
		ServiceRequest serviceRequest = null;
		Object  incomeObject;

		// Both conditions are tested only between items, so a worker blocked in wait keeps waiting
		// until something is enqueued.
		while (server.isRunning() & UserSession.isValid())
		{
			synchronized(pendingQueue)
			{
				// A single wait, then a fresh emptiness check: an interrupt or a wakeup that lost
				// the item to another worker yields null, and the loop tests its conditions again.
				if(pendingQueue.isEmpty())
				{
					try
					{
						pendingQueue.wait();
					}
					catch(InterruptedException ex)
					{
					}
				}
				incomeObject = pendingQueue.isEmpty() ? null : pendingQueue.remove(0);
			}
			if(incomeObject != null)
			{
				if(incomeObject instanceof Socket)
				{
					// The field is set because buildServiceListPage, called from
					// resolveServiceRequest, chooses the link form by it.
					requestType = ServiceRequest.CHANNEL_SOCKET;
					incomingSocket = (Socket)incomeObject;
					try
					{
						openSocketStreams(incomingSocket);
						// Local address used in the listing page links and as the request's server
						// name.
						localHost = incomingSocket.getLocalAddress().getHostAddress();
						int reqType = ServiceRequest.CHANNEL_SOCKET;
						Map httpHeaders = new HashMap();
						// Direct responses carry no Host header and ask the client to close the
						// connection.
						addStandardHeaders(null, "close", httpHeaders);
						addRequestIdentity(reqType, httpHeaders);
						ServiceResponse response = new ServiceResponse(reqType, outputStream, inputStream, httpHeaders);

						String host = incomingSocket.getInetAddress().getHostAddress();

						Map requestAttributes = new HashMap();

						serviceRequest = new ServiceRequest(requestType, null,
							null, requestAttributes, inputStream, WebServer.serviceContext, host);

						serviceRequest.setServerName(localHost);
						serviceRequest.setServerPort(server.getPort());

					   Map params = processHttpRequest(serviceRequest, response);

					   String hintedServiceName = (String)params.get(serviceHintKey);

					   // A null or sentinel hint means a page was already written or nothing was
					   // resolved; only the dispose step remains.
					   if((hintedServiceName != null) && !noServiceHint.equalsIgnoreCase(hintedServiceName))
					   {
						requestAttributes.put(serviceHintKey, hintedServiceName);
						serviceRequest.setRequestContextData((String)params.get("_#request.context.data#_"));
						try
						{
						  dispatchService(serviceRequest, response);
						}
						finally
						{
						  serviceRequest.dispose();
						  response.dispose();
						}
					   }
					   else
					   {
						serviceRequest.dispose();
						response.dispose();
					   }

				   }
				   catch (Exception e)
				   {
					Logger.log("3", "Exception in webservice request: ", e);
				   }
				   finally
				   {
					// The socket is closed whether the request was served, rejected or threw.
					closeSocket(incomingSocket);
				   }
				}
				else
				{
				   if(incomeObject instanceof Listener)
				   {
					 // Read by buildServiceListPage to build relayed links from remoteHost and
					 // remotePort.
					 requestType = ServiceRequest.CHANNEL_SERVER;
					 Request requestMessage = (Listener)incomeObject;
					 ProxyTunnel tunnel = null;
					 try
					 {
					   String pathInfo = (String)requestMessage.getParameter("PATH");
					   // This local shadows the WebServer field for the rest of the block.
					   String server   = (String)requestMessage.getParameter("SERVER");
					   String data     = (String)requestMessage.getParameter("DATA");
					   String url = server;
					   if((server != null) && !server.startsWith("http:") && !server.startsWith("https:"))
					   {
						url = new StringBuffer("http://").append(server).toString();
					   }
					   Map map = (Map)requestMessage.getParameter("MC_EXPA");
					   Map smap = (Map)requestMessage.getParameter("MC_SEXPA");
					   // Stored before addRequestIdentity and the pushback path read them.
					   rrqtKey = (String)requestMessage.getParameter("KEY");
					   httpPid = (String)requestMessage.getParameter("ID");
						   tunnel = createProxyTunnel();
					   StringTokenizer st = new StringTokenizer(url, ":/\\");

					   if(url.startsWith("http:") || url.startsWith("https:"))
					   {
						st.nextToken();
					   }
					   remoteHost = st.nextToken();
					   remotePort = Integer.parseInt(st.nextToken());
					   tunnel.connect(data.substring(0, data.indexOf(":")), Integer.parseInt(data.substring(data.indexOf(":") + 1)));
					   // The rest of the URL after the port, up to a line break (it starts with its
					   // "/"), with the _rrqt and _httppid query parameters appended.
					   pushbackPath = new StringBuffer(st.nextToken("\r\n")).append("?").append("_rrqt").append("=").append(rrqtKey).append("&").append("_httppid").append("=").append(httpPid).toString();
					   openProxyStreams(tunnel);
					   int reqType = ServiceRequest.CHANNEL_SERVER;
					   Map httpHeaders = new HashMap();
					   // Sends the pushback path (e.g. /servlet/x?_rrqt=K&_httppid=I) with the
					   // response, alongside the standard and identity headers.
					   httpHeaders.put("_rrq_pushback_path", pushbackPath);
					   addStandardHeaders(new StringBuffer(remoteHost).append(":").append(remotePort).toString(), "close", httpHeaders);
					   addRequestIdentity(reqType, httpHeaders);
					   ServiceResponse response = new ServiceResponse(reqType, outputStream, inputStream, httpHeaders);
					   // For relayed requests the path comes from the message's PATH parameter,
					   // not from the stream.
					   Map urlParams = resolveServiceRequest(pathInfo, response);
					   String hintedServiceName = (String)urlParams.get(serviceHintKey);
					   if((hintedServiceName != null) && !noServiceHint.equalsIgnoreCase(hintedServiceName))
					   {
						// Built from the message's two maps plus the parsed URL parameters, and
						// identified by the relay id.
						serviceRequest = new ServiceRequest(reqType, map, smap, urlParams, WebServer.serviceContext, httpPid);

						serviceRequest.setServerName(remoteHost);
						serviceRequest.setServerPort(remotePort);
						try
						{
						  dispatchService(serviceRequest, response);
						}
						finally
						{
						  serviceRequest.dispose();
						  response.dispose();
						}
					   }
					   else
					   {
						// No ServiceRequest exists on this branch, so only the response is
						// disposed.
						response.dispose();
					   }

					}
					catch(ServerException e)
					{
					 // A ServerException is logged as a missing parameter; anything else falls
					 // through to the general handler.
					 Logger.log("3", "Parameter missing in webservice request: ", e);
					}
					catch (Exception e)
					{
					 Logger.log("3", "Exception in webservice request: ", e);
					}
					finally
					{
					 // Once obtained, the proxy tunnel is closed on every outcome.
					 if(tunnel != null)
					 tunnel.disconnect();
					}
				   }
				}
			}
		}
	}

	private void dispatchService(ServiceRequest req, ServiceResponse res) throws Exception
	{
		// When the server has services switched off, every resolved request gets the 503 page
		// instead of reaching its service.
		if(!server.isServiceEnabled())
		{
		 sendUnavailable(res);
		}
		else
		{
		 // The service is looked up again by the name the request reports.
		 Service service = ServiceRegistry.getInstance().getServiceByName(req.getService());
		 service.doServe(req, res);
		}
	}

	private void sendUnavailable(ServiceResponse res) throws Exception
	{
		res.setResponseCode(503);
		res.setResponseMessage("Service Unavailable");
		res.setParameter("Content-type", "text/html");
		// The message here is itself a whole HTML document, placed inside the error page body.
		String msg = buildErrorPage("Services Unavailable", "<HTML><BODY><CENTER><MARQUEE BEHAVIOR=\"alternate\" SCROLLDELAY=100><FONT COLOR=RED><H3>ALL WEBSERVICES ARE TEMPORARILY UNAVAILABLE.</H3></FONT></MARQUEE></CENTER></BODY></HTML>");
		res.setParameter("Content-length", String.valueOf(msg.getBytes().length));
		writeMessage(msg, res.getResponseWriter());
	}

	/**
	 * The method called to start the thread
	 */
	public void start()
	{
		workerThread.start();
	}
}
