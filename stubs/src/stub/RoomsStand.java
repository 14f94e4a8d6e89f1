package stub;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Acknowledgement;
import unnamed.Request;
import unnamed.RequestSender;

/**
 * STAND-IN for the main server's chat rooms. A client's request to join a room (CHRM_JOIN) is
 * answered with the room joined, or refused when the room already holds CAPACITY members. The
 * console command "say ROOM SENDER TEXT..." relays a line from SENDER to every logged in client
 * in the room whose key is ROOM (e.g. Asia/Tokyo).
 */
class RoomsStand {

    /** Members a room takes */
    static final int CAPACITY = 50;

    /** Names of the members of each room, by room key */
    final Map<String, Set<String>> rooms = new ConcurrentHashMap<>();

    void join(MainServer.Client client, Request request) {
        String key = String.valueOf(request.get(RequestSender.ROOM_KEY));
        Set<String> members = rooms.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
        Acknowledgement answer;
        if (members.size() >= CAPACITY && !members.contains(client.name)) {
            answer = new Acknowledgement(RequestSender.ROOM_REFUSED);
            answer.put(RequestSender.REASON, "The room is full");
        } else {
            members.add(client.name);
            answer = new Acknowledgement(RequestSender.ROOM_JOINED);
            System.out.println(client.name + " joined room " + key);
        }
        answer.put(RequestSender.ROOM_KEY, key);
        answer.put(RequestSender.ROOM_NAME, String.valueOf(request.get(RequestSender.ROOM_NAME)));
        client.send(answer);
    }

    void say(MainServer server, String[] words) {
        if (words.length < 4) {
            System.out.println("usage : say ROOM SENDER TEXT");
            return;
        }
        int sent = 0;
        for (Map.Entry<String, Set<String>> room : rooms.entrySet()) {
            if (!room.getKey().equalsIgnoreCase(words[1]))
                continue;
            for (String member : room.getValue()) {
                MainServer.Client client = server.client(member);
                if (client == null)
                    continue;
                Hashtable params = new Hashtable();
                params.put(RequestSender.ROOM_KEY, room.getKey());
                params.put(RequestSender.TEXT, MainServer.rest(words, 3));
                client.send(new Request(words[2], -1, member, RequestSender.ROOM_LINE, params));
                sent++;
            }
        }
        System.out.println("line sent to " + sent + " member(s) of " + words[1]);
    }
}
