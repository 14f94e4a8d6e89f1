package bracket.webservices.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is the main class used to write responses to calls to a webservice.<br/>
 * <br/>
 * The responses are written by accessing this class byte arrays
 * that can be written into the output stream associated with the 
 * response.<br/>
 * <br/>
 * As long as the headers have not been sent, the response is mutable with respect to headers.
 * As long as at lest one invocation to either flush or the write methods has been made,
 * the state of this response becomes immutable, i.e. some headers cannot be changed any further.<br/> 
 * <br/>
 * This special implementation will first issue a 
 * <br/><code>POST &lt;path&gt; HTTP/1.0</code>
 * <br/>line, where the path is taken from the <code>_rrq_pushback_path</code> internal header.
 * <br/> After doing so, all parameter lines associated with the response will be 
 * inserted directly as headers.
 * 
 */ 
class PushbackServiceResponseWriter
	extends ServiceResponseWriter {
	private ServiceResponse response=null;

	/**
	 * This constructor only receives the response from which
	 * the methods of this class act upon.
	 * 
	 * @param sr The response asociated with this writer
	 */
	PushbackServiceResponseWriter(ServiceResponse sr) {
		response=sr;
	}
	/**
	 * This method disposes the reference to the services' response
	 */
	public void dispose() {
		response=null;
	}

	/* (non-Javadoc)
	 * @see ServiceResponseWriter#flush()
	 */
	public void flush()
		throws IOException {
		OutputStream os=response.getOutputStream();
		// The header block goes out before the first flush, so a flush with no body still sends a
		// complete request head.
		if (!headers_written)
			this.writeHeaders(null,
							  0);
		os.flush();
	}
	
	/**
	 * This worker method finds out where the CRLF starts in a byte array.
	 * 
	 * @param buff The byte array to use
	 * @param length The length of the data that has meaning in the byte array 
	 * 
	 * @return The index of the byte that represents the start of the first CRLF, or -1 if not found
	 */
	private int findCrlf(byte[] buff,
						 int length) {
		for (int z=0; z<length; z++) {
			// The length check keeps buff[z+1] inside the meaningful data. For "AB\r\n" with
			// length 4 this returns 2, and a lone CR in the last position is not matched.
			if (((length-z)>=2) && ((buff[z]==13) && (buff[z+1]==10)))
				return z;
		}
		return -1;
	}
	/* (non-Javadoc)
	 * @see ServiceResponseWriter#write(byte[], int, int)
	 */
	public void write(byte[] buff,
					  int offset,
					  int noOfBytes)
		throws IOException {
		OutputStream os=response.getOutputStream();
		// Called with null, so no original response line is forwarded. Every call to writeHeaders
		// in this class passes null.
		if (!headers_written)
			this.writeHeaders(null,
							  0);
		os.write(buff,
				 offset,
				 noOfBytes);
	}
	/**
	 * This method writes the request line to the response, then the parameters, then one 
	 * CRLF. It only works if no headers are written.
	 * 
	 * @param buff If not null, the original response line, whose first CRLF marks the end
	 * of the line
	 * @param length The length that is meaningful in buff
	 * 
	 * @throws IOException In case of IO or security error 
	 */  
	private synchronized void writeHeaders(byte[] buff,
										   int length)
		throws IOException {
		// The synchronized recheck means only one header block is written, even if flush and write
		// both try to send it first.
		if (headers_written)
			return;
		final String DEFAULT_PATH="";
		// The empty default is used only when the response has no internal header map, giving
		// "POST  HTTP/1.0".
		String path=DEFAULT_PATH;
		OutputStream os=response.getOutputStream();
		Map internal_headers=response.getInternalHeaders();
		if (internal_headers!=null) {
			// If the map has no such key, path is null and StringBuffer appends it as the text
			// "null".
			path=(String)internal_headers.get("_rrq_pushback_path");
			// The path is removed and the response code and message are added here, so they go out
			// in the header lines merged below and the path does not.
			internal_headers.remove("_rrq_pushback_path");
			//also need to store the response code correctly...
			internal_headers.put("_rqsts",
								 String.valueOf(response.getResponseCode()));
			internal_headers.put("_rqmsg",
								 response.getResponseMessage());
		}
		StringBuffer temp=new StringBuffer();
		temp.append("POST ");
		temp.append(path);
		temp.append(" HTTP/1.0"); //no matter what the proxied response is, the pushback is always HTTP/1.0
		os.write(temp.toString().getBytes("UTF-8"));
		if (buff!=null) {
			int tempcounter=findCrlf(buff,
									 length);
			if (tempcounter!=-1) {
				os.write("\r\n".getBytes("UTF-8"));
				os.write("_orig_urlconn_response_line:".getBytes("UTF-8"));
				os.write(buff,
						 0,
						 tempcounter);
				os.write("\r\n".getBytes("UTF-8"));
				os.write(buff,
						 tempcounter+2,
						 length-4);
			}
		}
		// Later putAll calls replace earlier ones, so on a shared name internal headers win over
		// service headers, which win over parameters. HashMap gives the lines no fixed order.
		Map mymap=new HashMap();
		if (response.getParameters()!=null)
			mymap.putAll(response.getParameters());
		if (response.getServiceHeaders()!=null)
			mymap.putAll(response.getServiceHeaders());
		if (internal_headers!=null)
			mymap.putAll(internal_headers);
		writeHeaderLines(mymap,
						 true);
		// Set only after every byte is written. An IOException midway leaves it false, and the
		// next call starts a new request line.
		headers_written=true;
	}
	/**
	 * This writes one line per pair name:value, each preceded by a CRLF. Lastly, if requested,
	 * it terminates the header block and reads one byte from the response's input stream.
	 * It will work always - not only when headers have not been written
	 * 
	 * @param hm The map containing all the items
	 * @param writeTerminatingCRLF Whether to terminate the header block
	 * @throws IOException
	 */
	private void writeHeaderLines(Map hm,
								  boolean writeTerminatingCRLF)
		throws IOException {
		OutputStream os=response.getOutputStream();
		InputStream is=response.getInputStream();
		if (hm!=null) {
			for (Object key : hm.keySet()) {
				Object o=hm.get(key);
				// Each line starts with CRLF, which also ends the line before it, since the
				// request line is written without one. Null keys or values are written as "null".
				os.write(new StringBuffer("\r\n").append(key)
							.append(":")
							.append(o).toString().getBytes("UTF-8"));
			}
		}
		if (writeTerminatingCRLF) {
			// One CRLF ends the last line and the second forms the empty line that closes the
			// block. A map holding only a=1 ends as "\r\na:1\r\n\r\n".
			os.write("\r\n\r\n".getBytes("UTF-8"));
			// The byte read is discarded. This blocks until one byte or end of stream arrives on
			// the response's input stream.
			is.read();
		}
	}
}
