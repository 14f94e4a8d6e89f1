package stub;

import java.lang.reflect.Constructor;
import java.net.URL;

import unnamed.Advertisement_URL_Details;

/**
 * STAND-IN for the main server's advertisement service: the console command
 * "ad USER IMAGE_URL TARGET_URL" sends that logged in client an advertisement.
 */
class AdStand {

    static void advertise(MainServer server, String[] words) {
        MainServer.Client client = server.client(words[1]);
        if (client == null) {
            System.out.println("not logged in : " + words[1]);
            return;
        }
        try {
            // The client's constructor is package-private; the stand-in reaches it as the server
            // program, which shares the client's classes, would.
            Constructor<Advertisement_URL_Details> make = Advertisement_URL_Details.class.getDeclaredConstructor(URL.class, Object.class);
            make.setAccessible(true);
            client.send(make.newInstance(new URL(words[2]), new URL(words[3])));
            System.out.println("advertisement sent to " + words[1]);
        } catch (Exception e) {
            System.out.println("usage : ad USER IMAGE_URL TARGET_URL (" + e + ")");
        }
    }
}
