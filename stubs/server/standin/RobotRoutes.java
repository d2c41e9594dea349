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
            for (JsonObject r : robots(s, c.num("projectId"))) {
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
            for (JsonObject r : robots(s, c.num("projectId"))) out.add(card(s, r));
            return out;
        });
        registerTaskAndVideo(b);
        registerRobotJobs(b);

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

    /** The robots of a project; a robot in no project (projectId 0) belongs to no project's list. */
    static java.util.List<JsonObject> robots(Store s, long projectId) {
        if (projectId <= 0 || s.first("projects", "id", projectId) == null) return new java.util.ArrayList<>();
        return s.where("robots", "projectId", projectId);
    }

    /** Add, rename, delete, device info, log upload, OTA and robot data routes. */
    private static void registerRobotJobs(Backend b) {
        Store s = b.store;
        // {creatorId, projectId, robotSn} -> String; a robot the server knows (seed) joins the project
        b.route("/app/project/add/robot/v2", true, c -> {
            JsonObject r = s.robot(c.str("robotSn"));
            if (r == null) throw new Backend.Fail(400, "robot serial number does not exist");
            if (r.get("projectId").getAsLong() == c.num("projectId")) throw new Backend.Fail(400, "robot already in this project");
            r.addProperty("projectId", c.num("projectId"));
            return "success";
        });
        // {userId, projectId, robotSn} -> String; the robot leaves the project (projectId 0)
        b.route("/app/project/delete/robot/v2", true, c -> {
            JsonObject r = inProject(s, c);
            r.addProperty("projectId", 0);
            return "success";
        });
        // {userId, projectId, robotSn, nickName} -> String
        b.route("/app/project/updateRobotNickName/v2", true, c -> {
            inProject(s, c).addProperty("nickname", c.str("nickName"));
            return "success";
        });
        // {robotSn} -> RobotVersion
        b.route("/app/device/info/v2", true, c -> {
            JsonObject r = s.robot(c.str("robotSn"));
            if (r == null) throw new Backend.Fail(404, "robot not found");
            JsonObject v = new JsonObject();
            v.add("robotSn", r.get("robotSn"));
            v.add("robotNick", r.get("nickname"));
            v.add("robotModel", r.get("modelNum"));
            v.add("robotNum", r.get("robotSn"));
            for (String k : new String[] {"softwareVersion", "algorithmVersion", "appVersion"}) v.addProperty(k, r.has(k) ? r.get(k).getAsString() : "");
            v.addProperty("firewareVersion", r.has("firmwareVersion") ? r.get("firmwareVersion").getAsString() : "");
            return v;
        });
        // {logDate, timestamp, msgDirection, from, to: robotSn} -> String; kept in "robotLogs"
        b.route("/app/uploadSnAndPhoneOpLog", true, c -> {
            if (s.robot(c.str("to")) == null) throw new Backend.Fail(404, "robot not found");
            s.list("robotLogs").add(c.body.deepCopy());
            return "success";
        });
        // {robotSn} -> List<OtaVersion> of the robot's model (seed "otaVersions")
        b.route("/app/project/getRobotOTAVersionList", true, c -> {
            JsonObject r = s.robot(c.str("robotSn"));
            if (r == null) throw new Backend.Fail(404, "robot not found");
            return Store.array(s.where("otaVersions", "modelNum", r.get("modelNum").getAsString()));
        });
        // {projectId, robotSn, versionId} -> String; kept in "otaRequests", the robot's app then reports that version
        b.route("/app/project/robotOTA", true, c -> {
            JsonObject r = s.robot(c.str("robotSn"));
            JsonObject v = s.first("otaVersions", "id", c.str("versionId"));
            if (r == null || v == null) throw new Backend.Fail(404, "robot or version not found");
            s.list("otaRequests").add(c.body.deepCopy());
            r.addProperty("appVersion", v.get("versionNo").getAsString());
            return "success";
        });
        // {projectId, robotSn} -> RobotDataInfo: today's and total figures of the robot's cleanData in that project, its
        // reports there
        b.route("/token/api/robot/robotDataInfo", true, c -> {
            JsonObject r = s.robot(c.str("robotSn"));
            if (r == null) throw new Backend.Fail(404, "robot not found");
            java.util.List<JsonObject> data = new java.util.ArrayList<>(), reports = new java.util.ArrayList<>();
            for (JsonObject d : s.where("cleanData", "robotSn", c.str("robotSn"))) if (d.get("projectId").getAsLong() == c.num("projectId")) data.add(d);
            for (JsonObject d : s.where("reports", "robotSn", c.str("robotSn"))) if (d.get("projectId").getAsLong() == c.num("projectId")) reports.add(d);
            JsonObject out = ProjectRoutes.totals(data);
            out.add("robotSn", r.get("robotSn"));
            out.add("robotNickName", r.get("nickname"));
            out.add("reportList", Store.array(reports));
            return out;
        });
        // {projectId, robotSn, startDate, timeParticle} -> RobotChartData, as the project's chart but of one robot
        b.route("/robot/robotCleanDataByTime", true, c -> ProjectRoutes.cleanDataByTime(s, c, c.str("robotSn")));
    }

    private static JsonObject inProject(Store s, Backend.Call c) {
        JsonObject r = s.robot(c.str("robotSn"));
        if (r == null || r.get("projectId").getAsLong() != c.num("projectId")) throw new Backend.Fail(404, "robot not found in this project");
        return r;
    }

    /** Overview, task control and video routes. */
    private static void registerTaskAndVideo(Backend b) {
        Store s = b.store;
        // {robotSn} -> RobotDetail2: the card plus the map, the map position and the last remote-control state
        b.route("/app/projectRobotDetailsV3", true, c -> {
            JsonObject r = s.robot(c.str("robotSn"));
            if (r == null) throw new Backend.Fail(404, "robot not found");
            JsonObject detail = card(s, r);
            String map = r.has("mapOssUrl") ? r.get("mapOssUrl").getAsString() : "";
            // a map image of the seed's "maps" (a file beside the seed) is handed out as a file URL
            JsonObject file = s.first("maps", "robotSn", r.get("robotSn").getAsString());
            if (file != null) map = Backend.defaultSeed().toAbsolutePath().getParent().resolve(file.get("file").getAsString()).toUri().toString();
            detail.addProperty("mapOssUrl", map);
            detail.addProperty("mapElementOssUrl", "");
            JsonObject position = new JsonObject();
            position.addProperty("dataBody", Backend.GSON.toJson(RobotStandIn.position(s, r.get("robotSn").getAsString())));
            detail.getAsJsonArray("props").add(prop("mapLocation", Backend.GSON.toJson(position)));
            return detail;
        });
        // {robotSn} -> List<CleanPlan> of the seed's cleanPlans
        b.route("/app/getCleanPlanListBySn", true, c -> Store.array(s.where("cleanPlans", "robotSn", c.str("robotSn"))));
        // {robotSn} -> RemoteTaskInfo, as this server created it: the newest task, waiting for the choice after 10023,
        // else the one the robot runs (paused or running)
        b.route("/app/getCurrentJobInfo", true, c -> {
            JsonObject st = RobotStandIn.state(s, c.str("robotSn"));
            JsonObject held = st.has("pending") ? st.getAsJsonObject("pending") : st.getAsJsonObject("task");
            JsonObject task = held == null ? null : s.first("tasks", "id", held.get("taskId").getAsString());
            if (task == null) throw new Backend.Fail(404, "no task");
            return task;
        });
        // after 10023: {taskId} reaches the robot, which starts its pending task or goes on with the unfinished one it
        // holds; {robotSn} resumes the task the robot holds
        taskCommand(b, "/app/startNewJob", "startNew");
        taskCommand(b, "/app/startOldJob", "resumeOld");
        b.route("/app/selectLocalTask", true, c -> {
            String sn = c.str("robotSn");
            if (s.robot(sn) == null) throw new Backend.Fail(404, "robot not found");
            JsonObject held = RobotStandIn.state(s, sn).getAsJsonObject("task");
            if (b.robots != null) b.robots.commandLater(sn, "resumeOld", held == null ? 0 : held.get("taskId").getAsLong(), null, null);
            return "success";
        });
        // {taskId, robotSn} -> RealTimeCleanPath{cppData: [[{x, y}, ...]]}: the points the robot cleaned so far
        b.route("/app/getRmctlTaskRealTimeCpp", true, c -> {
            JsonObject st = RobotStandIn.state(s, c.str("robotSn"));
            JsonArray cpp = new JsonArray();
            cpp.add(st.getAsJsonArray("path").deepCopy());
            JsonObject out = new JsonObject();
            out.add("cppData", cpp);
            return out;
        });
        // {robotSn, videoType: [camera]} -> List<RobotVideo>: the camera's live stream / recordings of the seed's "videos"
        b.route("/app/project/robot/video/now", true, c -> videos(b, c, "live"));
        b.route("/app/project/robot/video/history", true, c -> videos(b, c, "record"));
        // GET /video/<robotSn>/<name>: the video's file (beside the seed) if the seed names one, else 404
        b.files("/video/", c -> {
            String[] parts = c.path.split("/");
            JsonObject video = null;
            if (parts.length == 4) {
                for (JsonObject v : s.where("videos", "robotSn", parts[2])) if (v.get("name").getAsString().equals(parts[3])) video = v;
            }
            java.nio.file.Path file = video == null || !video.has("file") ? null
                    : Backend.defaultSeed().toAbsolutePath().getParent().resolve(video.get("file").getAsString());
            if (file == null || !java.nio.file.Files.isRegularFile(file)) throw new Backend.Fail(404, "no video file: " + c.path);
            return new Backend.Bytes(java.nio.file.Files.readAllBytes(file), "video/mp4");
        });
    }

    /** The seed's videos of a robot's camera of a kind (live, record), in seed order, at URLs under /video/. */
    private static JsonArray videos(Backend b, Backend.Call c, String kind) {
        String sn = c.str("robotSn");
        if (b.store.robot(sn) == null) throw new Backend.Fail(404, "robot not found");
        String camera = c.body.getAsJsonArray("videoType").get(0).getAsString();
        JsonArray out = new JsonArray();
        for (JsonObject v : b.store.where("videos", "robotSn", sn)) {
            if (!v.get("camera").getAsString().equals(camera) || !v.get("kind").getAsString().equals(kind)) continue;
            JsonObject video = new JsonObject();
            video.addProperty("type", camera);
            video.addProperty("url", b.url() + Backend.PREFIX.substring(1) + "/video/" + sn + "/" + v.get("name").getAsString());
            video.add("typeName", v.get("typeName"));
            out.add(video);
        }
        return out;
    }

    /** RobotListDetail2 of one robot, from its live state (also the base of RobotDetail2). */
    static JsonObject card(Store s, JsonObject r) {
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
        // the robot's last task state (remote_control 10018), which tells a reopened overview that the task is paused
        props.add(prop("robotStatus950", st.has("control") ? Backend.GSON.toJson(st.get("control")) : ""));
        // "true"/"false": whether the robot reports its versions (more info fetches them only then)
        props.add(prop("softwareVersion", r.has("softwareVersionConfiguration") ? r.get("softwareVersionConfiguration").getAsString() : "false"));
        card.add("props", props);
        return card;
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
        // the robot reports a clean task under its plan's name (the app shows it as the plan)
        String name = task == null ? null : task.get("planName").getAsString().isEmpty() ? task.get("taskName").getAsString() : task.get("planName").getAsString();
        b.robots.commandLater(sn, op, id, name, task == null ? null : task.get("mapName").getAsString());
    }

    private static JsonObject prop(String code, String value) {
        JsonObject p = new JsonObject();
        p.addProperty("propCode", code);
        p.addProperty("propValue", value);
        p.addProperty("dataType", 1);
        p.addProperty("dataUnit", "");
        p.addProperty("propName", code);
        p.addProperty("updateTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return p;
    }
}
