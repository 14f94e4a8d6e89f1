package unnamed;

/**
 * Role names used by the client.
 */
public interface RoleNames {
	
	/**
	 * Two independent constants; ROLE_CODE is not derived from ADMIN_ROLE.
	 */
	public static final String ROLE_CODE = "AB";
	
	public static final String ADMIN_ROLE = "Administrator";
	
}
