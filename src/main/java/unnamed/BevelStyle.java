/*
 * Integer codes for the three bevel styles: raised, lowered and etched.
 */
package unnamed;

public interface BevelStyle {
  public static final int RAISED = 0;
  
  public static final int LOWERED = 1;
  
  public static final int ETCHED = 2;
}
