package unnamed;

import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

/**
 * The objects of this final class
 * provide the infrastructure needed
 * in order to open a supported
 * advertisement target, based on the
 * desired advertisement target object
 * 
 */

public final class Advertisement_Target_Accesser 
{


  //------------------- Constructor(s) 
  
     
  //This constructor opens the given
  //advertisement target if it is a URL
  Advertisement_Target_Accesser (Object advertisement_target)
  {
    
    // All work happens in the constructor. A null target, or one that is not a URL, is ignored
    // without any message.
    if ( advertisement_target!=null )
    {
     
      if ( advertisement_target instanceof URL )
      
        openTarget ( (URL)advertisement_target );
        
    }
    
  }
  

  //------------------- Data Processors
  
  //This method initiates the opening of a 
  //supported advertisement target
  private void openTarget ( URL url ) 
  {
    
    try 
    {
      
      // A false result means PLADECO found no launch method for this OS. That case is logged and
      // then gets the same dialog as an IOException.
      if ( PLADECO.openLocation ( url.toExternalForm () )==false )
      {
        
        Logger.log ( "2" , "Unsupported PLADECO OS : " + PLADECO.getOS () );
        
        showOpenError ( url );
        
      }
        
    }
    catch ( IOException ioe ) { showOpenError ( url ); }
    catch ( IllegalArgumentException iae ) { }
      //can never happen since
      //the specifed URL is 
      //really not null
    
      
              
  }
  
  //This methods shows an accesible error
  //dialog indicating that the advertisement
  //target could not be opened
  private void showOpenError ( URL url )
  {
    
    Hashtable error_msg = new Hashtable ( 0 );
    // The URL text is the key of the message table handed to the dialog.
    error_msg.put ( "URL =  " + url.toExternalForm () ,
                    new Boolean ( false ) 
                  );
                  
    DialogUtil.showDialog ( WindowManager.getMainFrame () , 
                   ( "Error opening advertisement target location" ) , 
                   new Dimension ( 430 , 125 ) ,
                   error_msg ,
                   false , 
                   0 ,
                   new String [] { " Ok " , "n/a" } ,
                   true 
                );
    
  }
  

}
