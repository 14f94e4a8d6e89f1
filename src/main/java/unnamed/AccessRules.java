package unnamed;

/**
 * Marks a class that follows the client's rules of access to the server's resources
 */
public interface AccessRules {
}
