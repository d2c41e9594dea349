// Stand-in for the robot cloud server: robot routes (robot list, robot cards, task commands passed to RobotStandIn).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class RobotRoutes {
    private RobotRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // {projectId} -> List<RobotInfo>
        b.route("/app/project/robot/list/v2", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : s.where("robots", "projectId", c.num("projectId"))) {
                String sn = r.get("robotSn").getAsString();
                JsonObject info = r.deepCopy();
                info.remove("state");
                JsonObject task = RobotStandIn.task(s, sn);
                info.add("robotCleanTaskData", task);
                info.add("robotLocationData", RobotStandIn.position(s, sn));
                JsonObject status = RobotStandIn.status(s, sn);
                info.add("robotStatusData", status);
                info.add("onlineData", RobotStandIn.online(s, sn));
                info.add("latLng", status.get("latLng"));
                out.add(info);
            }
            return out;
        });
        // {projectId} -> List<RobotListDetail2>
        b.route("/app/project/projectRobotCard", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : s.where("robots", "projectId", c.num("projectId"))) {
                String sn = r.get("robotSn").getAsString();
                JsonObject st = RobotStandIn.state(s, sn);
                JsonObject card = new JsonObject();
                for (String k : new String[] {"brand", "mainGraph", "mapName", "mapOssUrl", "modelNum", "robotSn"}) card.add(k, r.get(k));
                card.add("nickName", r.get("nickname"));
                card.addProperty("robotStatus", RobotStandIn.statusCode(st));
                card.addProperty("robotSubStatus", st.get("subStatus").getAsString());
                card.addProperty("battery", st.get("battery").getAsString());
                card.addProperty("cleanWater", st.get("cleanWater").getAsString());
                card.addProperty("online", st.get("online").getAsString());
                JsonObject task = RobotStandIn.task(s, sn);
                card.add("realTimeTaskInfo", task);
                card.add("errorList", st.getAsJsonArray("errors").deepCopy());
                JsonArray props = new JsonArray();
                props.add(prop("mqttStatus", st.get("online").getAsString()));
                props.add(prop("electPercent", st.get("battery").getAsString()));
                props.add(prop("cleanWater", st.get("cleanWater").getAsString()));
                props.add(prop("subStatus", st.get("subStatus").getAsString()));
                props.add(prop("currLocation", st.get("mapName").getAsString()));
                props.add(prop("cleanTaskInfo", Backend.GSON.toJson(task)));
                props.add(prop("softwareVersion", r.has("softwareVersion") ? r.get("softwareVersion").getAsString() : ""));
                card.add("props", props);
                out.add(card);
            }
            return out;
        });
        // RemoteControl{robotSn, planName, mapName, taskName, taskType: 2 clean | 1 supply, ...} -> RemoteTaskInfo
        b.route("/app/addRemoteTask", true, c -> {
            String sn = c.str("robotSn");
            if (s.robot(sn) == null) throw new Backend.Fail(404, "robot not found");
            JsonObject task = new JsonObject();
            task.addProperty("id", s.nextId.incrementAndGet());
            task.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            task.addProperty("cronStatus", c.body.has("cronStatus") ? (int) c.num("cronStatus") : 0);
            task.addProperty("failReason", "");
            task.addProperty("mapName", c.str("mapName") == null ? "" : c.str("mapName"));
            task.addProperty("notifyStatus", c.body.has("notifyStatus") ? (int) c.num("notifyStatus") : 1);
            task.addProperty("planName", c.str("planName") == null ? "" : c.str("planName"));
            task.addProperty("robotSn", sn);
            task.addProperty("startTime", c.str("startTime") == null ? task.get("createTime").getAsString() : c.str("startTime"));
            task.addProperty("taskName", c.str("taskName") == null ? "" : c.str("taskName"));
            task.addProperty("taskStatus", 0);
            task.addProperty("taskType", c.body.has("taskType") ? (int) c.num("taskType") : 2);
            s.list("tasks").add(task);
            command(b, sn, task.get("taskType").getAsInt() == 1 ? "supply" : "start", task);
            return task;
        });
        taskCommand(b, "/app/pauseRobotJob", "pause");
        taskCommand(b, "/app/resumeRobotJob", "resume");
        taskCommand(b, "/app/ignoreCleanArea", "skip");
        taskCommand(b, "/app/goToSupply", "supply");
        // {robotSn} -> String: supply without a task
        b.route("/app/goToSupplyOnly", true, c -> {
            if (s.robot(c.str("robotSn")) == null) throw new Backend.Fail(404, "robot not found");
            command(b, c.str("robotSn"), "supply", null);
            return "success";
        });
        // {opCode: PAUSE_TASK|RESUME_TASK|SKIP_TASK_BLOCK, to: robotSn, ...} -> String
        b.route("/app/sendLocalTask", true, c -> {
            String op = c.str("opCode");
            String sn = c.str("to");
            if (s.robot(sn) == null) throw new Backend.Fail(404, "robot not found");
            command(b, sn, "PAUSE_TASK".equals(op) ? "pause" : "RESUME_TASK".equals(op) ? "resume" : "skip", null);
            return "success";
        });
    }

    /** {taskId} -> String; the task must exist. */
    private static void taskCommand(Backend b, String path, String op) {
        b.route(path, true, c -> {
            JsonObject task = b.store.first("tasks", "id", c.num("taskId"));
            if (task == null) throw new Backend.Fail(404, "task not found");
            command(b, task.get("robotSn").getAsString(), op, task);
            return "success";
        });
    }

    private static void command(Backend b, String sn, String op, JsonObject task) {
        if (b.robots == null) return;
        long id = task == null ? 0 : task.get("id").getAsLong();
        b.robots.command(sn, op, id, task == null ? null : task.get("taskName").getAsString(), task == null ? null : task.get("mapName").getAsString());
    }

    private static JsonObject prop(String code, String value) {
        JsonObject p = new JsonObject();
        p.addProperty("propCode", code);
        p.addProperty("propValue", value);
        p.addProperty("dataType", "string");
        p.addProperty("dataUnit", "");
        p.addProperty("propName", code);
        p.addProperty("updateTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return p;
    }
}
