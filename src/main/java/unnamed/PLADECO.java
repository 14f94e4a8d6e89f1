package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * This class helps PLAy DEsktop
 * COmponents on the supported
 * Operating Systems
 * 
 */

public class PLADECO 
{ 
   
  
  //------------------- Data member(s)
  
  //These are the OS types that are
  //returned by detectOS
  private static final int WINDOWS_9X = 0;
  /**
   * These codes are only compared in the switches below. detectOS returns -1 for anything
   * unrecognized, and that value always reaches a default branch.
   */
  private static final int WINDOWS_ME = 1;
  private static final int WINDOWS_NT = 2;
  private static final int WINDOWS_2000 = 3;
  private static final int WINDOWS_XP = 4;
  private static final int LINUX = 5;
  private static final int MAC = 6;  
  private static final int SOLARIS = 7;

  
  //------------------- Data Accesser(s)
  
  //This returns the OS platform
  //that is running at the moment
  public static String getOS () { return System.getProperty ( "os.name" ); }
  
  //------------------- Data Processor(s)
  
  //This method detects the OS that
  //is currently running on the local
  //machine and returns an integer
  //indicating this
  private static int detectOS ()
  {
      
    // Matching is by substring on the upper-cased os.name, and order matters. "Windows 98" gives
    // WINDOWS_9X and "Linux" gives LINUX, while a Windows name holding none of the listed markers,
    // such as "Windows 10", stays -1.
    String currentOS = System.getProperty ( "os.name" ).toUpperCase ();
    int currentOSType = -1;
  
    if ( currentOS.indexOf ( "WIN" )!=-1 ) 
    {
      
      if ( ( currentOS.indexOf ( "95" )!=-1 ) || 
           ( currentOS.indexOf ( "98" )!=-1 ) 
         )   
        
        currentOSType = WINDOWS_9X;
      
      else if ( currentOS.indexOf ( "ME" )!=-1 ) 
    
        currentOSType = WINDOWS_ME;  
    
      else if ( currentOS.indexOf ( "NT" )!=-1 ) 
        
        currentOSType = WINDOWS_NT;
      
      else if ( ( currentOS.indexOf ( "2K" )!=-1 ) || 
                ( currentOS.indexOf ( "2000" )!=-1 ) 
              ) 
        
        currentOSType = WINDOWS_2000;

      else if ( currentOS.indexOf ( "XP" )!=-1 ) 
    
        currentOSType = WINDOWS_XP;  

    }
    
    else if ( currentOS.indexOf ( "LINUX" )!=-1 ) 
    
        currentOSType = LINUX;
     
     
    else if ( currentOS.indexOf ( "MAC" )!=-1 ) 
    
        currentOSType = MAC;
      
      
    else if ( currentOS.indexOf ( "SOLARIS" )!=-1 ) 
    
        currentOSType = SOLARIS;
    
    
    return currentOSType;
    
  }


  //This method locks the local window workstation
  private static boolean lockWorkstation () throws IOException
  {
    
     String cmd = "";
     boolean isControllable = true;
     
     // Only WINDOWS_9X and unrecognized systems are reported as not controllable. Every other case
     // runs exec with cmd as set there.
     switch ( detectOS () )
      {
        
      case WINDOWS_9X : isControllable = false; break;
      case WINDOWS_ME : cmd = ""; break; 
      case WINDOWS_NT : cmd = "rundll32 user32.dll,LockWorkStation"; break;
      case WINDOWS_2000 : break;
      case WINDOWS_XP : cmd = ""; break; 
      case LINUX : cmd = ""; break;
      case MAC : cmd = ""; break;
      case SOLARIS : cmd = ""; break;
      
      default : isControllable = false;
     
       
      }
    
    if ( isControllable )
    
      Runtime.getRuntime().exec ( cmd );
    
    return isControllable;
    
  }
  

  //This method logs off the local window workstation
  private static boolean logOff () throws IOException 
  {
    
     String cmd = "";
     boolean isControllable = true;
     
     switch ( detectOS () )
      {
        
      case WINDOWS_9X :
      // WINDOWS_9X falls through and shares the ME command.
      case WINDOWS_ME : cmd = "rundll32 Shell32.dll, SHExitWindowsEX 0"; break;
      case WINDOWS_NT : cmd = ""; break;
      case WINDOWS_2000 : cmd = ""; break;
      case WINDOWS_XP : cmd = "SHUTDOWN -L"; break;
      case LINUX : cmd = ""; break;
      case MAC : cmd = ""; break;
      case SOLARIS : cmd = ""; break; 
      
      default : isControllable = false;
       
      }
    
    if ( isControllable )

      Runtime.getRuntime().exec ( cmd );
    
    return isControllable;
    
  }
  

  //This method opens an editing session
  //at the defined location
  public static boolean openLocation ( File location ) 
                         throws IllegalArgumentException ,
                                IOException
  {
  
    if ( location!=null )
  
      return openLocation ( location.getAbsolutePath () );

    throw new IllegalArgumentException ( 
                                         "Null parameter passed as "     +
                                         "location inside PLADECO"
                                       );
    
  }
  
  
  //This method opens an editing session
  //at the defined location
  public static boolean openLocation ( String location ) 
                         throws IllegalArgumentException ,
                                IOException
  {
  
    if ( location!=null )
    {
    
      String [] cmd = null;
      // Built up front but only run for MAC, as "open" followed by the location as a single
      // argument.
      String [] openCMDS = { "open" , location };
    
      boolean isControllable = true;
      boolean OpenedInNetscape = false;
      boolean navigateUsingOpen = false;
    
      switch ( detectOS () )
      {
        
        case WINDOWS_9X : 
      
        // All Windows variants fall through to the same rundll32 command. The array form passes
        // the location as one argument without splitting on spaces.
        case WINDOWS_ME : case WINDOWS_NT : 
          
        case WINDOWS_2000 : case WINDOWS_XP : 
      
          cmd = new String [] { "rundll32" , "url.dll,FileProtocolHandler" , location }; 
          break;
        
        case LINUX : case SOLARIS : 
        
          // Linux and Solaris launch through openInNetscape here, and the flag keeps the exec
          // below from running as well.
          OpenedInNetscape = true;
         
          openInNetscape ( location );
          
          break;
          
          
        case MAC : 
        
          navigateUsingOpen = true;
          
          break;
      
        default : isControllable = false;
    
     }
    
     if ( isControllable )
     {
        
       if ( OpenedInNetscape==false )
       {
          
         if ( navigateUsingOpen )
          
           Runtime.getRuntime().exec ( openCMDS );
          
         else
            
           Runtime.getRuntime().exec ( cmd );
        
       }
        
       
     }
    
     // True means a launch was attempted, not that it succeeded. False is returned only for an
     // unrecognized OS.
     return isControllable;
   
     
  }
  
    // Reached only when location is null.
    throw new IllegalArgumentException ( 
                                         "Null parameter passed as "     +
                                         "location inside PLADECO"
                                       );
    
  }
  
  

  //This method brings up a browser pointing to
  //the specified page using the --remote option
  private static void openInNetscape ( String url ) throws IOException
  {
  
      // This string is only used in the error message. The launch itself uses the array form, so
      // the URL stays one argument.
      String cmd = "netscape -remote openURL(" + url + ")";
      
      Process proc = Runtime.getRuntime().exec ( 
                                                 new String [] { "netscape" , 
                                                                 "-remote" , 
                                                                 "openURL(" + url + ")" } 
                                               );
      
      try 
      {
      
        // wait for exit code -- if it's 0, command worked,
         // otherwise we need to start the browser up.
         int exitCode = proc.waitFor ();
         
         // The fallback process is started without waiting for it. An interrupt during the first
         // wait prints a message, keeps the thread's interrupt and starts no fallback.
         if ( exitCode!=0 )
         {
         
           // Command failed, start up the browser
           cmd = "netscape " + url;
           proc = Runtime.getRuntime().exec ( new String [] { "netscape" , url } );
            
         }
             
      }
      
      catch ( InterruptedException x ) 
      {
         
        System.err.println ( "Error bringing up browser, cmd='" + cmd + "'" );
         System.err.println ( "Caught: " + x );
         Thread.currentThread().interrupt();
          
      }
      
  }


  
  //This method restarts the local workstation
  //and returns a boolean indicating whether 
  //it succeded or not
  public static boolean restart () throws IOException
  {
    
     String cmd = "";
     boolean isControllable = true;
     
     switch ( detectOS () )
      {
        
      case WINDOWS_9X : 
      // WINDOWS_9X falls through and shares the ME command.
      case WINDOWS_ME : cmd = "rundll32 Shell32.dll, SHExitWindowsEX 2"; break;
      case WINDOWS_NT : cmd = ""; break;
      case WINDOWS_2000 : cmd = ""; break;
      case WINDOWS_XP : cmd = "SHUTDOWN -R"; break;
      case LINUX : cmd = ""; break;
      case MAC : cmd = ""; break;
      case SOLARIS : cmd = ""; break;
     
      default : isControllable = false;
      
      }
    
    if ( isControllable )
    
      Runtime.getRuntime().exec ( cmd );
    
    return isControllable;
    
  }
  
  
  //This method shutdowns the local workstation
  //and returns a boolean indicating whether 
  //it succeded or not
  public static boolean shutdown () throws IOException
  {
    
     String cmd = "";
     boolean isControllable = true;
    
     switch ( detectOS () )
      {
        
      case WINDOWS_9X : cmd = "rundll32 user,exitWindows"; break;
      case WINDOWS_ME : cmd = "rundll32 Shell32.dll, SHExitWindowsEX 4"; break;
      case WINDOWS_NT : cmd = "RUNDLL32 USER32.DLL,ExitWindowsEx"; break;
      case WINDOWS_2000 : cmd = ""; break;
      case WINDOWS_XP : cmd = "SHUTDOWN -S"; break;
      case LINUX : cmd = "SHUTDOWN -U"; break;
      case MAC : cmd = ""; break;
      case SOLARIS : cmd = ""; break;
      
      default : isControllable = false;
       
      }
    
    // True for every recognized OS, whatever cmd holds. False only when detectOS returns -1.
    if ( isControllable )
    
      Runtime.getRuntime().exec ( cmd );
    
    return isControllable;
    
  }
  
  
}
