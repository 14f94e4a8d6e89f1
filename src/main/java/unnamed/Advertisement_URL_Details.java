package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;

/**
 * The objects of this class hold an
 * advertisement's URL and target and
 * can be written out through an
 * ObjectWriter
 * 
 */

public class Advertisement_URL_Details 
       implements Serializable
{


  
  //------------------- Data Members
  
  //This is the URL that identifies
  //the advertisement's image
  private URL advertisementURL = null;
  
  //This is the advertisement's target
  private Object advertisementTarget = null;
    
  
  //------------------- Constructor(s)
  
  
  //This is the default constructor
  Advertisement_URL_Details ()
  {
      
  }
  
    
  //This is the constructor
  //with all parameters entered
  Advertisement_URL_Details ( URL aURL , Object aTarget )
  {
    
    // This goes through the setters, so null arguments leave the fields at null.
    setAdvertisementURL ( aURL );
    setAdvertisementTarget ( aTarget );
    
  }
  

  //------------------- Data accesser(s)
  
  
  //This returns the object at which the 
  //advertisement's URL points to
  public Object getAdvertisementTarget () { return advertisementTarget; }
  
  //This returns the advertisement URL
  public URL getAdvertisementURL () { return advertisementURL; }
  
  
  //------------------- Data Manipulator(s) 
  
  
  //This method sends this object out
  //in order for the caller to be able
  //to use it at the other side
  public void serve ( ObjectWriter objectWriter ) throws IOException
  {
    
    // The object passes itself to the writer, so whatever target object it holds is written along
    // with it.
    objectWriter.writeObject ( this );
    
  }
  
  //This manipulator sets the adver-
  //tisement target object
  public void setAdvertisementTarget ( Object obj )
  {
    
    // Null is ignored rather than stored, so once set the target cannot be cleared. The default
    // constructor leaves both fields null.
    if ( obj!=null )
    
      advertisementTarget = obj;
    
  }


  //This manipulator sets the adver-
  //tisement URL object
  public void setAdvertisementURL ( URL uRL )
  {
    
    // Same rule as for the target: a null URL leaves the current value in place.
    if ( uRL!=null )
    
      advertisementURL = uRL;
    
  }


  
  
  
}
