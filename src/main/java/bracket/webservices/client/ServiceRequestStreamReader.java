package bracket.webservices.client;

import java.io.IOException;
import java.util.Map;

import unnamed.RequestParser;

/**
 * This is a {@link ServiceRequestReader} instantaited on streams.
 * 
 */
class ServiceRequestStreamReader
	extends ServiceRequestReader {
	/**
	 * Every read method goes through this request's input stream, so after dispose each of them
	 * fails with a NullPointerException.
	 */
	private ServiceRequest request=null;

	/**
	 * Cosntructor keeping a pointer to the {@link ServiceRequest}
	 * 
	 * @param sr a reference to the request to alter
	 */
	ServiceRequestStreamReader(ServiceRequest sr) {
		request=sr;
	}

	/* (non-Javadoc)
	 * @see ServiceRequestReader#dispose()
	 */
	public void dispose() {
		request=null;
	}
	
	/* (non-Javadoc)
	 * @see ServiceRequestReader#read()
	 */
	public int read()
		throws IOException {
		return request.getInputStream().read();
	}

	/* (non-Javadoc)
	 * @see ServiceRequestReader#read(byte[])
	 */
	public int read(byte[] dest)
		throws IOException {
		return request.getInputStream().read(dest);
	}

	/* (non-Javadoc)
	 * @see ServiceRequestReader#read(byte[], int, int)
	 */
	public void read(byte[] buff,
					 int offset,
					 int noOfBytes)
		throws IOException {
		request.getInputStream().read(buff, offset, noOfBytes);
	}

	/* (non-Javadoc)
	 * @see ServiceRequestReader#readHeaders()
	 */
	public void readHeaders()
		throws IOException {
		// The flag is inherited. It is set only after parsing returns, so a parse that throws
		// leaves it false and the next call parses again.
		if (headers_and_params_read)
			return;
		Map hashmap=RequestParser.parseRequest(request.getInputStream());
		headers_and_params_read=true;
		// Each value is taken from the parser's map under a fixed key. A key that is absent
		// reaches its setter below as null.
		String requestMethod=(String)hashmap.get("_#request.method#_");
		String protoVer=(String)hashmap.get("_#protocol.version#_");
		String pathInfo=(String)hashmap.get("_#path.info#_");
		String queryStr=(String)hashmap.get("_#query.string#_");
		String pathMinusQs=(String)hashmap.get("_#path.info.minus.qs#_");
		String rawReqLine=(String)hashmap.get("_#raw.request.line#_");
		Map headers=(Map)hashmap.get("_#request.headers#_");
		Map params=(Map)hashmap.get("_#request.parameters#_");
		request.setRequestMethod(requestMethod);
		request.setProtocolVersion(protoVer);
		request.setPathInfo(pathInfo);
		request.setQueryString(queryStr);
		request.setPathInfoMinusQueryString(pathMinusQs);
		request.setRawRequestLine(rawReqLine);
		request.setHeaders(headers);
		request.setParameters(params);
	}

	/* (non-Javadoc)
	 * @see ServiceRequestReader#skip(long)
	 */
	public long skip(long noOfBytes)
		throws IOException {
		return request.getInputStream().skip(noOfBytes);
	}
}
