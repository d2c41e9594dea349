// Stand-in for the robot cloud server: project routes (projects of a user, data info, clean data, members).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ProjectRoutes {
    private ProjectRoutes() {
    }

    static final String[] SUMS = {"actualCleaningArea", "effectiveCleaningArea", "manualCleaningArea", "cleaningTime", "runningTime",
            "manualCleaningTime", "manualRunningTime"};

    static void register(Backend b) {
        Store s = b.store;
        // {userId} -> List<ProjectInfo>
        b.route("/app/belongs/project/v3", true, c -> {
            long userId = c.body.has("userId") ? c.num("userId") : c.user.get("id").getAsLong();
            JsonArray out = new JsonArray();
            for (JsonObject m : s.where("members", "userId", userId)) {
                JsonObject p = s.first("projects", "id", m.get("projectId").getAsLong());
                if (p == null) continue;
                p = p.deepCopy();
                long id = p.get("id").getAsLong();
                p.addProperty("memberNum", s.where("members", "projectId", id).size());
                p.addProperty("robotNum", s.where("robots", "projectId", id).size());
                int unread = 0;
                for (JsonObject n : s.where("notices", "projectId", id)) if (n.get("unread").getAsBoolean()) unread++;
                p.addProperty("unreadNum", unread);
                out.add(p);
            }
            return out;
        });
        // {projectId} -> ProjectDataInfo
        b.route("/app/project/projectDataInfo", true, c -> {
            long id = c.num("projectId");
            JsonObject p = project(s, id);
            String today = LocalDate.now().toString();
            double areaToday = 0, timeToday = 0, area = 0, time = 0;
            for (JsonObject d : s.where("cleanData", "projectId", id)) {
                double a = d.get("actualCleaningArea").getAsDouble(), t = d.get("cleaningTime").getAsDouble();
                area += a;
                time += t;
                if (today.equals(d.get("date").getAsString())) {
                    areaToday += a;
                    timeToday += t;
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("cleanAreaToday", areaToday);
            info.addProperty("cleanTimeToday", timeToday);
            info.addProperty("cumulativeCleaningArea", area);
            info.addProperty("cumulativeCleaningTime", time);
            info.addProperty("projectId", id);
            info.addProperty("projectName", p.get("projectName").getAsString());
            info.add("reportList", Store.array(s.where("reports", "projectId", id)));
            return info;
        });
        // {projectId, startDate, timeParticle: day|week|month|year} -> TaskData{chartsData, totalData}
        b.route("/app/project/getCleanDataByTime/v2", true, c -> cleanDataByTime(s, c, null));
        // {projectId} -> List<Member>
        b.route("/app/project/query/user/v2", true, c -> {
            long id = c.num("projectId");
            project(s, id);
            JsonArray out = new JsonArray();
            for (JsonObject m : s.where("members", "projectId", id)) {
                JsonObject a = s.account(m.get("userId").getAsLong());
                JsonObject member = m.deepCopy();
                for (String k : new String[] {"avatarUrl", "email", "name", "nickname", "username"}) member.add(k, a.get(k));
                out.add(member);
            }
            return out;
        });
    }

    static JsonObject project(Store s, long id) {
        JsonObject p = s.first("projects", "id", id);
        if (p == null) throw new Backend.Fail(404, "project not found");
        return p;
    }

    /** Clean data of a project (and robot, if given) in buckets: day 1, week 7 days, month its days, year 12 months. */
    static JsonObject cleanDataByTime(Store s, Backend.Call c, String robotSn) {
        long id = c.num("projectId");
        LocalDate start = LocalDate.parse(c.str("startDate"));
        String particle = c.str("timeParticle");
        List<LocalDate[]> buckets = new ArrayList<>();
        if ("year".equals(particle)) {
            for (int i = 0; i < 12; i++) buckets.add(new LocalDate[] {start.plusMonths(i), start.plusMonths(i + 1)});
        } else {
            int days = "week".equals(particle) ? 7 : "month".equals(particle) ? start.lengthOfMonth() : 1;
            for (int i = 0; i < days; i++) buckets.add(new LocalDate[] {start.plusDays(i), start.plusDays(i + 1)});
        }
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject d : s.where("cleanData", "projectId", id)) {
            if (robotSn == null || robotSn.equals(d.get("robotSn").getAsString())) data.add(d);
        }
        JsonArray charts = new JsonArray();
        Set<String> robots = new HashSet<>();
        for (LocalDate[] bucket : buckets) {
            List<JsonObject> in = new ArrayList<>();
            for (JsonObject d : data) {
                LocalDate date = LocalDate.parse(d.get("date").getAsString());
                if (!date.isBefore(bucket[0]) && date.isBefore(bucket[1])) {
                    in.add(d);
                    robots.add(d.get("robotSn").getAsString());
                }
            }
            JsonObject chart = sum(in);
            chart.addProperty("currDate", bucket[0].toString());
            charts.add(chart);
        }
        List<JsonObject> all = new ArrayList<>();
        LocalDate end = buckets.get(buckets.size() - 1)[1];
        for (JsonObject d : data) {
            LocalDate date = LocalDate.parse(d.get("date").getAsString());
            if (!date.isBefore(start) && date.isBefore(end)) all.add(d);
        }
        JsonObject total = sum(all);
        total.addProperty("robotNum", robots.size());
        JsonObject out = new JsonObject();
        out.add("chartsData", charts);
        out.add("totalData", total);
        return out;
    }

    private static JsonObject sum(List<JsonObject> records) {
        JsonObject o = new JsonObject();
        for (String k : SUMS) {
            double v = 0;
            for (JsonObject d : records) v += d.get(k).getAsDouble();
            o.addProperty(k, v);
        }
        double time = o.get("cleaningTime").getAsDouble(), manualTime = o.get("manualCleaningTime").getAsDouble();
        o.addProperty("actualCleaningRate", time > 0 ? o.get("actualCleaningArea").getAsDouble() / time : 0);
        o.addProperty("effectiveCleaningRate", time > 0 ? o.get("effectiveCleaningArea").getAsDouble() / time : 0);
        o.addProperty("manualCleaningRate", manualTime > 0 ? o.get("manualCleaningArea").getAsDouble() / manualTime : 0);
        return o;
    }
}
