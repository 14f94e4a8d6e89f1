package unnamed;

import java.io.Serializable;

/**
 * The objects of this final class hold
 * session authorization objects
 * needed in order for a connection request
 * to succeed
 * 
 */

public final class RS_Session_Authorization 
               implements Serializable
{


  //------------------- Data Members
  
  //This is the username associated
  //with this connection authorization
  private String username = null;
  
  //This is the password associated
  //with this connection authorization
  private String password = null;
  
  //This is the user's granted role
  //when connected with this connec-
  //tion authorization
  private byte grantedRole = -1;
  
  //This is the preferred encryption
  //scheme for use from this user
  //when a sessions authorization
  //has been considered valid
  private byte preferredEncryptionScheme = 0;
  
  //This indicates whether this 
  //connection authorization is 
  //recordable in the session 
  //connection log
  private boolean recordable = true;
  
  
  //------------------- Constructor(s)
  
  
  //This is the sole constructor of the class
  RS_Session_Authorization ( String username , 
                             String password ,
                             byte grantedRole ,
                             byte preferredEncryptionScheme ,
                             boolean recordable
                           ) throws IllegalArgumentException
  { 
    
    // Only null is rejected. Empty username or password strings are accepted.
    if ( username==null )
      
      throw new IllegalArgumentException ( "Auth username is null" );
      
    else
    
      this.username = username;

    
    if ( password==null )
      
      throw new IllegalArgumentException ( "Auth password is null" );
      
    else
    
      this.password = password;
      
      
    //0 and 1 are the only grantable roles
    switch ( grantedRole )
    {
        
      // Roles 0 and 1 fall through to the same assignments. The encryption scheme is stored as
      // given, without any range check.
      case 0 :
        
      case 1 :
        
        this.grantedRole = grantedRole;
        this.preferredEncryptionScheme = preferredEncryptionScheme;
        this.recordable = recordable;
        
        break;
        
        
      // Any other role throws, so the -1 default is never seen on a constructed object.
      default :
        
        throw new IllegalArgumentException ( 
                                             "Granted role can only be " +
                                             "either of Controller or of Monitor"
                                           );
    
    }
          
      
  }
  
  
  //------------------- Data accesser(s)
  
  
  //This returns the password associated
  //with this connection authorization
  public String getAuthPassword () { return password; }
  
  //This returns the username associated
  //with this connection authorization
  public String getAuthUsername () { return username; }
  
  //This returns the granted role to the
  //user of this authorization
  public byte getGrantedRole () { return grantedRole; }
  
  //This returns the preferred encryption scheme
  //for use with this authorization 
  public byte getPreferredEncryptionScheme () { return preferredEncryptionScheme; }
  
  //This returns true if this authorization 
  //is recordable in the session log
  public boolean isRecordable () { return recordable; }
  
  
  
  
  
}
