// Stand-in for the robot cloud server: schedule routes (SOPs and non-work periods of a project).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class ScheduleRoutes {
    private static final String SOP = "/token/api/robotSop/";

    private ScheduleRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // {projectId} -> List<ScheduleResponse>: the project's SOPs grouped by robot (robots without SOPs left out)
        b.route(SOP + "querySopBySn/v2", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : RobotRoutes.robots(s, c.num("projectId"))) {
                List<JsonObject> sops = s.where("sops", "robotSn", r.get("robotSn").getAsString());
                if (sops.isEmpty()) continue;
                JsonObject g = new JsonObject();
                g.add("robotSn", r.get("robotSn"));
                g.addProperty("allDataSyncStatus", true);
                g.addProperty("localFlag", false);
                g.addProperty("thirdFlag", false);
                g.addProperty("thirdBtnFlag", false);
                g.add("robotSopDetail", Store.array(sops));
                out.add(g);
            }
            return out;
        });
        // ScheduleRequest -> CreateSopRes (the stored SOP)
        b.route(SOP + "createSop", true, c -> {
            JsonObject robot = s.robot(c.str("robotSn"));
            if (robot == null) throw new Backend.Fail(400, "no such robot");
            JsonObject sop = c.body.deepCopy();
            sop.addProperty("id", String.valueOf(s.nextId.incrementAndGet()));
            sop.add("robotName", robot.get("nickname"));
            sop.addProperty("enableStatus", true);
            s.list("sops").add(sop);
            return sop;
        });
        // {id, ScheduleRequest fields} -> CreateSopRes
        b.route(SOP + "updateSop", true, c -> {
            JsonObject sop = find(s, "sops", c);
            for (String k : c.body.keySet()) sop.add(k, c.body.get(k));
            JsonObject robot = s.robot(sop.get("robotSn").getAsString());
            if (robot != null) sop.add("robotName", robot.get("nickname"));
            return sop;
        });
        // {projectId, id} -> "success"
        b.route(SOP + "deleteSopById", true, c -> {
            s.list("sops").remove(find(s, "sops", c));
            return "success";
        });
        // NonWorkRequest -> CreateNonWorkRes (the stored period, with its numeric id)
        b.route(SOP + "addExcludeSop", true, c -> {
            JsonObject period = c.body.deepCopy();
            period.addProperty("id", s.nextId.incrementAndGet());
            s.list("nonWork").add(period);
            return period;
        });
        // {projectId} -> List<NonWorkResponse>
        b.route(SOP + "listExcludeSop", true, c -> Store.array(s.where("nonWork", "projectId", c.num("projectId"))));
        // {id, NonWorkRequest fields} -> CreateNonWorkRes
        b.route(SOP + "updateExcludeSop", true, c -> {
            JsonObject period = find(s, "nonWork", c);
            for (String k : c.body.keySet()) period.add(k, c.body.get(k));
            return period;
        });
        // {projectId, id} -> "success"
        b.route(SOP + "removeExcludeSop", true, c -> {
            s.list("nonWork").remove(find(s, "nonWork", c));
            return "success";
        });
    }

    private static JsonObject find(Store s, String list, Backend.Call c) {
        JsonObject o = s.first(list, "id", c.str("id"));
        if (o == null) throw new Backend.Fail(404, "no such schedule: " + c.str("id"));
        return o;
    }
}
