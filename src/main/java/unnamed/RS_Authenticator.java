package unnamed;

/**
 * Classes extending this class manage
 * session authorizations
 * 
 */

public abstract class RS_Authenticator 
{
  
  
  //------------------- Data Manipulator(s)
  
  //These methods manipulate 
  //the autohrizations of
  //a RS_Authenticator
  public abstract void createAuthorization 
                                       ( 
                                         Object authorization_root 
                                       );
  /**
   * Lookup and removal both take a username. createAuthorization takes an untyped root whose form
   * is left to subclasses.
   */
  public abstract RS_Session_Authorization getAuthorization ( String username );
  public abstract RS_Session_Authorization [] getAuthorizations (); 
  public abstract void removeAuthorization ( String authorization_username );
  
  
}
