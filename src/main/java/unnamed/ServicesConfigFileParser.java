package unnamed;

import bracket.webservices.client.Service;

/**
 * All services config file parser classes
 * must implement this interface
 * 
 */

public interface ServicesConfigFileParser 
{
  
  //This method parses the specified
  //config file and returns an 
  //array of services that  have
  //been registered in it
  public Service [] parse ( String config_file ) throws Exception;
  
  //This method stores the specified
  //array of services in the specified
  //config file
  public void store 
                    ( 
                      Service [] registered_services ,
                      String config_file 
                    ) throws Exception;
  
}
