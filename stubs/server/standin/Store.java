// Stand-in for the robot cloud server's data: an in-memory store loaded from stubs/seed/seed.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Lists of JSON objects by name ("accounts", "projects", ...). Tests may change them freely. */
public final class Store {
    public final Map<String, List<JsonObject>> lists = new ConcurrentHashMap<>();
    /** session token -> account id */
    public final Map<String, Long> sessions = new ConcurrentHashMap<>();
    /** phone -> push client id (from initXingePush) */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** Uploaded files by the path they are served at (e.g. "/avatars/1-1001.png"), as the bytes sent. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final AtomicLong nextId = new AtomicLong(1000);

    public static Store load(Path seed) throws IOException {
        Store store = new Store();
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) continue; // e.g. the "_" note at the top of the seed
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject();
                // "daysAgo" in the seed becomes a date relative to today, so "today" always has data.
                if (o.has("daysAgo")) o.addProperty("date", LocalDate.now().minusDays(o.remove("daysAgo").getAsLong()).toString());
                list.add(o);
            }
            store.lists.put(e.getKey(), java.util.Collections.synchronizedList(list));
        }
        return store;
    }

    public List<JsonObject> list(String name) {
        return lists.computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** The objects of a list whose field equals the value (compared as strings). */
    public List<JsonObject> where(String name, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (list(name)) {
            for (JsonObject o : list(name)) {
                if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) out.add(o);
            }
        }
        return out;
    }

    public JsonObject first(String name, String field, Object value) {
        List<JsonObject> l = where(name, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public JsonObject account(long id) {
        return first("accounts", "id", id);
    }

    public JsonObject robot(String sn) {
        return first("robots", "robotSn", sn);
    }

    /** The live state of a robot (kept by RobotStandIn, read by the robot list routes). */
    public JsonObject state(String sn) {
        JsonObject robot = robot(sn);
        if (robot == null) return null;
        if (!robot.has("state")) robot.add("state", new JsonObject());
        return robot.getAsJsonObject("state");
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }
}
