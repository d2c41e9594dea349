// Stand-in for the robots: publishes each robot's MQTT messages on robot/group/RS:<sn>/<lang> and reacts to task commands.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hivemq.client.mqtt.datatypes.MqttQos;
import com.hivemq.client.mqtt.mqtt5.Mqtt5BlockingClient;
import com.hivemq.client.mqtt.mqtt5.Mqtt5Client;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Simulates every robot over MQTT. start connects a HiveMQ client to the local broker over TLS and
 * schedules tick every periodSeconds on one daemon thread; commandLater reuses that timer, so
 * start must run first. Each tick advances running tasks (progress capped at 99, x up 0.5, one
 * path point), then publishes online and, for online robots only, status, position and task to
 * both language topics. Per-robot state sits in the Store, is filled from the robot's seed on
 * first read, and is shared with the routes. command maps backend ops to remote_control replies,
 * holding a pending start while a task is unfinished.
 */
public final class RobotStandIn implements AutoCloseable {
    /** The app subscribes with its language (AppConfig.language); the stand-in publishes to both. */
    public static final String[] LANGUAGES = {"zh-CN", "en"};
    private static final String[] STATUS = {"", "WARNING", "WORKING", "IDLE", "OFFLINE", "SUPPLYING"};

    private final Store store;
    private final Broker broker;
    private Mqtt5BlockingClient client;
    private ScheduledExecutorService timer;
    /** Seconds between two rounds of online/status/position/task messages for every robot. */
    public long periodSeconds = Long.getLong("standin.robot.period", 2);

    public RobotStandIn(Store store, Broker broker) {
        this.store = store;
        this.broker = broker;
    }

    public RobotStandIn start() throws Exception {
        client = Mqtt5Client.builder().identifier("standin-robots").serverHost("127.0.0.1").serverPort(broker.port)
                .sslConfig().trustManagerFactory(broker.trustManagerFactory()).applySslConfig().buildBlocking();
        client.connect();
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "standin-robots");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(this::tick, 0, periodSeconds, TimeUnit.SECONDS);
        return this;
    }

    /** One round: running tasks advance, then every robot reports online, status, position and task. */
    public synchronized void tick() {
        try {
            for (JsonObject robot : store.list("robots").toArray(new JsonObject[0])) {
                String sn = robot.get("robotSn").getAsString();
                JsonObject st = state(store, sn);
                JsonObject task = st.getAsJsonObject("task");
                if (st.get("online").getAsBoolean() && task != null && "RUNNING".equals(task.get("status").getAsString())) {
                    task.addProperty("progress", Math.min(99, task.get("progress").getAsInt() + 1));
                    task.addProperty("running_total", task.get("running_total").getAsLong() + periodSeconds * 1000L);
                    st.addProperty("x", st.get("x").getAsDouble() + 0.5);
                    JsonObject path = msg(10031, sn);
                    path.addProperty("id", task.get("taskId").getAsString());
                    path.addProperty("data", "0#" + st.get("x").getAsDouble() + "#" + st.get("y").getAsDouble() + "#" + st.get("areaIndex").getAsInt());
                    publish(sn, path);
                    JsonObject point = new JsonObject();
                    point.addProperty("x", st.get("x").getAsDouble());
                    point.addProperty("y", st.get("y").getAsDouble());
                    st.getAsJsonArray("path").add(point);
                }
                publish(sn, online(store, sn));
                if (!st.get("online").getAsBoolean()) continue;
                publish(sn, status(store, sn));
                publish(sn, position(store, sn));
                publish(sn, task(store, sn));
            }
        } catch (RuntimeException e) {
            System.err.println("standin robots: " + e);
        }
    }

    /**
     * A task command the backend received: op is start, startNew, resumeOld, pause, resume, skip, supply or end. The
     * robot answers as the app's handlers expect: remote_control 10020 (task received) on start, 10018 (task state) on
     * every command, then its new status and task. A start while a task is unfinished asks with 10023 (start the new
     * one with startNew, or go on with the unfinished one with resumeOld, whatever task id comes with either); a start with
     * the battery under 20% and a resumeOld while the robot holds no task fail with 10021.
     */
    public synchronized void command(String sn, String op, long taskId, String taskName, String mapName) {
        JsonObject st = state(store, sn);
        JsonObject task = st.getAsJsonObject("task");
        String type = "CLEAN", code = "RUNNING";
        if (op.equals("start") && st.get("battery").getAsInt() < 20) {
            JsonObject fail = remote(10021, sn, taskId, type, "FAIL");
            fail.addProperty("failCode", 1);
            fail.addProperty("failReason", "Battery too low to start the task");
            publish(sn, fail);
            return;
        }
        if (op.equals("start") && task != null) {
            JsonObject pending = new JsonObject();
            pending.addProperty("taskId", taskId);
            pending.addProperty("name", taskName == null ? "" : taskName);
            pending.addProperty("map_name", mapName == null ? "" : mapName);
            st.add("pending", pending);
            JsonObject ask = remote(10023, sn, taskId, type, task.get("status").getAsString());
            ask.addProperty("actionName", task.get("name").getAsString());
            publish(sn, ask);
            return;
        }
        if (op.equals("startNew")) {
            JsonObject pending = st.has("pending") ? st.remove("pending").getAsJsonObject() : new JsonObject();
            taskId = pending.has("taskId") ? pending.get("taskId").getAsLong() : taskId;
            taskName = pending.has("name") ? pending.get("name").getAsString() : taskName;
            mapName = pending.has("map_name") ? pending.get("map_name").getAsString() : mapName;
            op = "start";
        }
        if (op.equals("resumeOld")) {
            st.remove("pending");
            if (task == null) {
                JsonObject fail = remote(10021, sn, taskId, type, "FAIL");
                fail.addProperty("failCode", 2);
                fail.addProperty("failReason", "The robot has no task to resume");
                publish(sn, fail);
                return;
            }
            taskId = task.get("taskId").getAsLong();
            op = "resume";
        }
        switch (op) {
            case "start":
                st.add("path", new JsonArray());
                task = new JsonObject();
                task.addProperty("taskId", String.valueOf(taskId));
                task.addProperty("name", taskName == null ? "" : taskName);
                task.addProperty("map_name", mapName == null || mapName.isEmpty() ? st.get("mapName").getAsString() : mapName);
                task.addProperty("status", "RUNNING");
                task.addProperty("progress", 0);
                task.addProperty("start_time", System.currentTimeMillis());
                task.addProperty("running_total", 0L);
                st.add("task", task);
                st.addProperty("areaIndex", 1);
                set(st, "WORKING", "cleaning");
                publish(sn, remote(10020, sn, taskId, "CLEAN", "RUNNING"));
                break;
            case "pause":
            case "resume":
                code = op.equals("pause") ? "PAUSE" : "RUNNING";
                if (task != null) task.addProperty("status", code);
                set(st, "WORKING", op.equals("pause") ? "clean_pause" : "cleaning");
                break;
            case "skip":
                if (task != null) task.addProperty("progress", Math.min(99, task.get("progress").getAsInt() + 20));
                st.addProperty("areaIndex", st.get("areaIndex").getAsInt() + 1);
                break;
            case "supply":
                type = "SUPPLY";
                set(st, "SUPPLYING", "navigation_supply_depot");
                publish(sn, remote(10018, sn, taskId, type, "RUNNING"));
                code = "DOCKING";
                break;
            case "end":
                code = "END";
                if (task != null) NoticeRoutes.add(store, sn, "NOTICE", "Task finished", store.robot(sn).get("nickname").getAsString() + " finished " + task.get("name").getAsString(), "");
                st.remove("task");
                set(st, "IDLE", "idle");
                break;
            default:
                throw new IllegalArgumentException(op);
        }
        JsonObject state = remote(10018, sn, taskId, type, code);
        JsonObject control = new JsonObject();
        for (String k : new String[] {"actionCode", "actionName", "statusCode", "statusName", "statusType"}) control.add(k, state.get(k));
        st.add("control", control);
        publish(sn, state);
        publish(sn, status(store, sn));
        publish(sn, task(store, sn));
    }

    /** Milliseconds a robot takes to answer a command from the backend (a real robot is not instant). */
    public long replyMillis = Long.getLong("standin.robot.reply", 500);

    /** {@link #command} after {@link #replyMillis}, as the backend's task routes deliver commands. */
    public void commandLater(String sn, String op, long taskId, String taskName, String mapName) {
        timer.schedule(() -> command(sn, op, taskId, taskName, mapName), replyMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Raises an exception on a robot (cmd 20022): the app adds it to the robot's exception list; the server makes a warning
     * notice; the robot reports WARNING until its exceptions are cleared.
     */
    public synchronized void raiseException(String sn, String errorCode, String errorName, String userTip) {
        JsonObject e = new JsonObject();
        e.addProperty("robotSn", sn);
        e.addProperty("errorCode", errorCode);
        e.addProperty("errorName", errorName);
        e.addProperty("userTip", userTip);
        e.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        state(store, sn).getAsJsonArray("errors").add(e);
        NoticeRoutes.add(store, sn, "WARNING_NOTICE", errorName, store.robot(sn).get("nickname").getAsString() + ": " + errorName, userTip);
        JsonObject m = e.deepCopy();
        m.addProperty("cmd", 20022);
        publish(sn, m);
    }

    /** Clears an exception (cmd 20023): the app removes it by error code; with none left the robot reports its working status. */
    public synchronized void clearException(String sn, String errorCode) {
        JsonArray errors = state(store, sn).getAsJsonArray("errors");
        for (int i = errors.size() - 1; i >= 0; i--) {
            if (errorCode.equals(errors.get(i).getAsJsonObject().get("errorCode").getAsString())) errors.remove(i);
        }
        JsonObject m = msg(20023, sn);
        JsonArray codes = new JsonArray();
        codes.add(errorCode);
        m.add("errorCodes", codes);
        publish(sn, m);
        publish(sn, status(store, sn));
    }

    /** Publishes one JSON message of a robot on its group topic, in every language. */
    public void publish(String sn, JsonObject message) {
        byte[] payload = Backend.GSON.toJson(message).getBytes(StandardCharsets.UTF_8);
        for (String lang : LANGUAGES) {
            client.publishWith().topic("robot/group/RS:" + sn + "/" + lang).qos(MqttQos.AT_MOST_ONCE).payload(payload).send();
        }
    }

    @Override
    public void close() {
        if (timer != null) timer.shutdownNow();
        if (client != null && client.getState().isConnected()) client.disconnect();
    }

    // ---- the robot's state in the store and the messages built from it (also read by RobotRoutes) ----

    static JsonObject state(Store store, String sn) {
        JsonObject st = store.state(sn);
        if (st == null) throw new Backend.Fail(404, "robot not found");
        if (!st.has("status")) {
            JsonObject robot = store.robot(sn);
            st.addProperty("online", !robot.has("online") || robot.get("online").getAsBoolean());
            st.addProperty("battery", robot.has("battery") ? robot.get("battery").getAsInt() : 100);
            st.addProperty("cleanWater", robot.has("cleanWater") ? robot.get("cleanWater").getAsInt() : 100);
            st.addProperty("mapName", robot.has("mapName") ? robot.get("mapName").getAsString() : "");
            st.addProperty("x", robot.has("axisX") ? robot.get("axisX").getAsDouble() : 0.0);
            st.addProperty("y", robot.has("axisY") ? robot.get("axisY").getAsDouble() : 0.0);
            st.addProperty("areaIndex", 0);
            st.add("errors", new JsonArray());
            st.add("path", new JsonArray());
            set(st, "IDLE", "idle");
        }
        return st;
    }

    private static void set(JsonObject st, String status, String subStatus) {
        st.addProperty("status", status);
        st.addProperty("subStatus", subStatus);
    }

    /** RobotStatus code 1..5 of the card list (4 when offline). */
    static int statusCode(JsonObject st) {
        if (!st.get("online").getAsBoolean()) return 4;
        for (int i = 1; i < STATUS.length; i++) if (STATUS[i].equals(published(st))) return i;
        return 3;
    }

    /** The status the robot reports while online: WARNING while a raised exception stands, else its working status. */
    private static String published(JsonObject st) {
        return st.getAsJsonArray("errors").size() > 0 ? "WARNING" : st.get("status").getAsString();
    }

    private static JsonObject msg(int cmd, String sn) {
        JsonObject m = new JsonObject();
        m.addProperty("cmd", cmd);
        m.addProperty("robotSn", sn);
        m.addProperty("timestamp", System.currentTimeMillis());
        return m;
    }

    static JsonObject online(Store store, String sn) {
        JsonObject m = msg(2, sn);
        m.addProperty("online", state(store, sn).get("online").getAsBoolean());
        return m;
    }

    static JsonObject status(Store store, String sn) {
        JsonObject st = state(store, sn);
        JsonObject m = msg(20010, sn);
        m.addProperty("status", st.get("online").getAsBoolean() ? published(st) : "OFFLINE");
        m.addProperty("status_str", m.get("status").getAsString());
        m.addProperty("sub_status", st.get("subStatus").getAsString());
        m.addProperty("sub_status_str", st.get("subStatus").getAsString());
        m.addProperty("mode", "auto");
        m.addProperty("curr_location", st.get("mapName").getAsString());
        m.addProperty("clean_water", st.get("cleanWater").getAsInt());
        m.addProperty("dirty_water", 0);
        JsonObject battery = new JsonObject();
        battery.addProperty("battery", st.get("battery").getAsInt());
        battery.addProperty("charging", "false");
        battery.addProperty("timestamp", m.get("timestamp").getAsLong());
        m.add("battery", battery);
        JsonObject exception = new JsonObject();
        JsonArray codes = new JsonArray();
        for (int i = 0; i < st.getAsJsonArray("errors").size(); i++) {
            codes.add(st.getAsJsonArray("errors").get(i).getAsJsonObject().get("errorCode"));
        }
        exception.add("exception", codes);
        exception.addProperty("type", "");
        exception.addProperty("occurred_time", 0L);
        exception.addProperty("timestamp", m.get("timestamp").getAsLong());
        m.add("exception", exception);
        JsonObject cellular = new JsonObject();
        cellular.addProperty("operator", "");
        cellular.addProperty("dbm", -70);
        cellular.addProperty("connectionTime", 0L);
        m.add("cellular", cellular);
        JsonObject robot = store.robot(sn);
        JsonObject latLng = new JsonObject();
        latLng.addProperty("longitude", robot.has("longitude") ? robot.get("longitude").getAsDouble() : 0.0);
        latLng.addProperty("latitude", robot.has("latitude") ? robot.get("latitude").getAsDouble() : 0.0);
        latLng.addProperty("orientation", 0);
        m.add("latLng", latLng);
        return m;
    }

    static JsonObject position(Store store, String sn) {
        JsonObject st = state(store, sn);
        JsonObject task = st.getAsJsonObject("task");
        JsonObject m = msg(20011, sn);
        m.addProperty("cmd", "20011");
        m.addProperty("axis_x", st.get("x").getAsDouble());
        m.addProperty("axis_y", st.get("y").getAsDouble());
        m.addProperty("angle", 0);
        m.addProperty("map_id", 1);
        m.addProperty("map_name", st.get("mapName").getAsString());
        m.addProperty("taskId", task == null ? "" : task.get("taskId").getAsString());
        m.addProperty("areaIndex", st.get("areaIndex").getAsInt());
        m.addProperty("cleanStatusCode", task != null && "RUNNING".equals(task.get("status").getAsString()) ? 3 : 0);
        return m;
    }

    /**
     * RealTimeTaskInfo; map_name is empty when the robot has no task. Areas in cm² (the robot's seed targetCleaningArea;
     * the area cleaned grows with the progress), clean_coverage_rate in per mille of the target (the app shows it / 10
     * as a percentage), cleaning_rate the robot's seed cleaningRate; running_total and time_left in milliseconds.
     */
    static JsonObject task(Store store, String sn) {
        JsonObject task = state(store, sn).getAsJsonObject("task");
        JsonObject robot = store.robot(sn);
        JsonObject m = msg(20012, sn);
        m.addProperty("action", "CLEAN");
        m.addProperty("name", task == null ? "" : task.get("name").getAsString());
        m.addProperty("map_id", 1);
        m.addProperty("map_name", task == null ? "" : task.get("map_name").getAsString());
        int progress = task == null ? 0 : task.get("progress").getAsInt();
        m.addProperty("progress", progress);
        m.addProperty("status", task == null ? "" : task.get("status").getAsString());
        m.addProperty("start_time", task == null ? 0L : task.get("start_time").getAsLong());
        m.addProperty("running_total", task == null ? 0L : task.get("running_total").getAsLong());
        m.addProperty("time_left", (100 - progress) * 60_000L);
        long target = task == null || !robot.has("targetCleaningArea") ? 0 : robot.get("targetCleaningArea").getAsLong();
        long actual = target * progress / 100;
        m.addProperty("target_cleaning_area", target);
        m.addProperty("actual_cleaning_area", actual);
        m.addProperty("clean_coverage_rate", target > 0 ? actual * 1000 / target : 0);
        m.addProperty("cleaning_rate", task == null || !robot.has("cleaningRate") ? 0 : robot.get("cleaningRate").getAsInt());
        return m;
    }

    private static JsonObject remote(int cmd, String sn, long taskId, String type, String code) {
        JsonObject m = msg(cmd, sn);
        m.addProperty("id", taskId);
        m.addProperty("taskStatus", 0);
        m.addProperty("failCode", 0);
        m.addProperty("failReason", "");
        m.addProperty("actionCode", type);
        m.addProperty("actionName", type);
        m.addProperty("statusCode", code);
        m.addProperty("statusName", code);
        m.addProperty("statusType", type);
        return m;
    }
}
