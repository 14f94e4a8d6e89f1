package bracket.webservices.client;

import java.io.IOException;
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
 * This special implementation will first issue a regular status line
 * <br/><code>&lt;version&gt; &lt;response code&gt; &lt;response message&gt;</code>
 * <br/>line.
 * <br/> After doing so, all parameter lines associated with the response will be 
 * inserted directly as headers.
 * 
 */
class StatusLineResponseWriter
	extends ServiceResponseWriter {
	private ServiceResponse response=null;

	/**
	 * This constructor only receives the response from which
	 * the methods of this class act upon.
	 * 
	 * @param sr The response asociated with this writer
	 */
	StatusLineResponseWriter(ServiceResponse sr) {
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
		// The status line and headers go out before the first flush, so a flush with no body still
		// sends a complete head.
		if (!headers_written)
			this.writeStatusAndHeaders(null,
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
			// length 4 this returns 2.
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
		// Called with null, so no original response line is forwarded. Every call to
		// writeStatusAndHeaders in this class passes null.
		if (!headers_written)
			this.writeStatusAndHeaders(null,
									   0);
		os.write(buff,
				 offset,
				 noOfBytes);
	}
	/**
	 * This method writes the status line to the response, then the parameters, then one 
	 * CRLF. It only works if no headers are written.
	 * 
	 * @param buff If not null, the original response line, whose first CRLF marks the end
	 * of the line
	 * @param length The length that is meaningful in buff
	 * 
	 * @throws IOException In case of IO or security error 
	 */  
	private synchronized void writeStatusAndHeaders(byte[] buff,
													int length)
		throws IOException {
		// The synchronized recheck means only one status line and header block is written, even if
		// flush and write both try first.
		if (headers_written)
			return;
		OutputStream os=response.getOutputStream();
		int respCod=response.getResponseCode();
		String respMsg=response.getResponseMessage();
		StringBuffer temp=new StringBuffer();
		temp.append("HTTP/1.0"); //the simulated response code is always HTTP/1.0
		temp.append(" ");
		temp.append(respCod);
		temp.append(" ");
		// A code of 404 with message "Not Found" gives "HTTP/1.0 404 Not Found". A null message is
		// appended as "null".
		temp.append(respMsg);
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
		// service headers, which win over parameters.
		Map mymap=new HashMap();
		if (response.getParameters()!=null)
			mymap.putAll(response.getParameters());
		if (response.getServiceHeaders()!=null)
			mymap.putAll(response.getServiceHeaders());
		// Internal headers are written as they are. Nothing is removed from or added to them here.
		if (response.getInternalHeaders()!=null)
			mymap.putAll(response.getInternalHeaders());
		writeHeaderLines(mymap,
						 true);
		// Set only after every byte is written. An IOException midway leaves it false, and the
		// next call writes another status line.
		headers_written=true;
	}
	/**
	 * This writes one line per pair name:value, each preceded by a CRLF. Lastly, if requested,
	 * it terminates the header block. It will work always - not only when headers have not
	 * been written
	 * 
	 * @param hm The map containing all the items
	 * @param writeTerminatingCRLF Whether to terminate the header block
	 * @throws IOException
	 */
	private void writeHeaderLines(Map hm,
								  boolean writeTerminatingCRLF)
		throws IOException {
		OutputStream os=response.getOutputStream();
		if (hm!=null) {

			for (Object key : hm.keySet()) {
				Object o=hm.get(key);
				// Each line starts with CRLF, which also ends the line before it, since the status
				// line is written without one.
				os.write(new StringBuffer("\r\n").append(key)
							.append(":")
							.append(o).toString().getBytes("UTF-8"));
			}
		}
		// Unlike the pushback writer, nothing is read from the response's input stream after the
		// block.
		if (writeTerminatingCRLF)
			os.write("\r\n\r\n".getBytes("UTF-8"));
	}
}
