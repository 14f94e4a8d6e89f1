package unnamed;

import bracket.webservices.client.ErrorenousService;
import bracket.webservices.client.Service;

import java.io.File;
import java.util.HashMap;

/**
 * The web services of this client, read from the services XML file once, then initialised and,
 * when their start mode is automatic, started
 */
public class ServiceRegistry {

    /**
     * Setting naming the services XML file; without it the services.xml shipped with the code is
     * read
     */
    public static final String SERVICES_FILE_KEY = "webservices.file";

    private static ServiceRegistry instance = null;

    private Service[] services = new Service[0];

    private ServiceRegistry() {
        String file = Session.getSettings().get(SERVICES_FILE_KEY);
        try {
            if (file == null)
                file = new File(ServiceRegistry.class.getResource("/services.xml").toURI()).getPath();
            services = new ServicesConfigFileParser_DOM().parse(file);
        } catch (Exception e) {
            Logger.log("3", new StringBuffer("Error !!! The services file ").append(file).append(" could not be read : ").toString(), e);
        }
        for (int i = 0; i < services.length; i++) {
            if (services[i] instanceof ErrorenousService) {
                Logger.log("3", new StringBuffer("Error !!! Service ").append(services[i].getId()).append(" could not be loaded : ").append(services[i].getDescription()).toString());
                continue;
            }
            try {
                services[i].init(new HashMap());
                if (services[i].getStartMode() == Service.START_MODE_AUTOMATIC)
                    services[i].start();
            } catch (Exception e) {
                Logger.log("3", new StringBuffer("Error !!! Service ").append(services[i].getName()).append(" could not be started : ").toString(), e);
            }
        }
    }

    public static synchronized ServiceRegistry getInstance() {
        if (instance == null)
            instance = new ServiceRegistry();
        return instance;
    }

    /**
     * Disposes the services; the next getInstance reads the services file again
     */
    static synchronized void release() {
        if (instance != null) {
            for (int i = 0; i < instance.services.length; i++)
                instance.services[i].dispose();
            instance = null;
        }
    }

    public Service[] getServices() {
        return services.clone();
    }

    /**
     * The service of that name, or null
     */
    public Service getServiceByName(String name) {
        for (int i = 0; i < services.length; i++) {
            if (services[i].getName().equals(name))
                return services[i];
        }
        return null;
    }
}
