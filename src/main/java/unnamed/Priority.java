/*
 * Five byte priority constants, counting down from 5 for HIGHEST to 1 for LOWEST.
 */
package unnamed;

/**
 * Priority levels, highest first.
 */
public interface Priority  {

	public static final byte HIGHEST = 5;
	
	public static final byte HIGH = 4;
	
	public static final byte MEDIUM = 3;
	
	public static final byte LOW = 2;
	
	public static final byte LOWEST = 1;
	
}
