/*
 * Integer status codes shared by implementers; each value is distinct, so a result can be compared
 * against every constant.
 */
package unnamed;

public interface Webservice_Constants {
	public static final int MAIN_SERVER_SHUTDOWN = 0;
	public static final int SEND_OK = 200;
	public static final int HOST_OFFLINE = 11;
	public static final int SEND_TO_HOST_FAILED = 12;
	public static final int SERVICE_AVAILABLE = 51;
	public static final int SERVICE_UNAVAILABLE = 52;
	public static final int SERVICE_SHUTDOWN = 53;
}
