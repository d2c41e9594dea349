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
            // Without userId in the body the caller's own id is used; memberNum, robotNum and
            // unreadNum go on a deep copy, so stored projects stay unchanged.
            long userId = c.body.has("userId") ? c.num("userId") : c.user.get("id").getAsLong();
            JsonArray out = new JsonArray();
            for (JsonObject m : s.where("members", "userId", userId)) {
                JsonObject p = s.first("projects", "id", m.get("projectId").getAsLong());
                if (p == null) continue;
                p = p.deepCopy();
                long id = p.get("id").getAsLong();
                p.addProperty("memberNum", s.where("members", "projectId", id).size());
                p.addProperty("robotNum", RobotRoutes.robots(s, id).size());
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
            JsonObject info = totals(s.where("cleanData", "projectId", id));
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
        // {phoneNo, projectId, roleType, userId} -> String; the account with that phone joins the project
        b.route("/app/project/add/user/v2", true, c -> {
            long id = c.num("projectId");
            project(s, id);
            JsonObject a = s.first("accounts", "phone", c.str("phoneNo"));
            if (a == null) throw new Backend.Fail(400, "no user with this phone number");
            if (member(s, id, a.get("id").getAsLong()) != null) throw new Backend.Fail(400, "already a member of this project");
            JsonObject m = new JsonObject();
            m.addProperty("projectId", id);
            m.addProperty("userId", a.get("id").getAsLong());
            role(m, (int) c.num("roleType"));
            s.list("members").add(m);
            return "success";
        });
        // {executorId, projectId, roleType, userId} -> String
        b.route("/app/project/modify/user/v2", true, c -> {
            // executorId is not read; only the target membership must exist.
            role(existing(s, c.num("projectId"), c.num("userId")), (int) c.num("roleType"));
            return "success";
        });
        // {projectId, flag: "0" leave | "1" remove, userId, executorId} -> String
        b.route("/app/project/delete/user/v2", true, c -> {
            // flag and executorId are not read: leaving and removal both just drop the membership
            // row.
            s.list("members").remove(existing(s, c.num("projectId"), c.num("userId")));
            return "success";
        });
        // {projectName, creator, creatorId} -> CreateProjectRes
        b.route("/app/create/project/v2", true, c -> {
            JsonObject p = new JsonObject();
            p.addProperty("id", s.nextId.incrementAndGet());
            p.addProperty("projectName", c.str("projectName"));
            p.addProperty("creator", c.str("creator"));
            p.addProperty("creatorId", c.num("creatorId"));
            p.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            p.addProperty("isValid", "1");
            p.addProperty("remark", "");
            p.add("authorities", new JsonArray());
            s.list("projects").add(p);
            JsonObject m = new JsonObject();
            m.addProperty("projectId", p.get("id").getAsLong());
            m.addProperty("userId", c.num("creatorId"));
            role(m, 3);
            s.list("members").add(m);
            JsonObject out = p.deepCopy();
            out.addProperty("memberNum", 1);
            out.addProperty("robotNum", 0);
            return out;
        });
        // {projectId, projectName, userId} -> String
        b.route("/app/modify/project/v2", true, c -> {
            project(s, c.num("projectId")).addProperty("projectName", c.str("projectName"));
            return "success";
        });
        // {projectId, creatorId (the new creator), executorId (the old one)} -> String; only the project's creator (the
        // caller) may transfer it; the old creator stays as admin
        b.route("/app/transfer/project/v2", true, c -> {
            long id = c.num("projectId");
            JsonObject p = ownProject(s, c, id, "only the creator can transfer the project");
            JsonObject next = existing(s, id, c.num("creatorId"));
            // The caller becomes admin before the new creator becomes creator, so naming the
            // caller as creatorId leaves them creator.
            role(existing(s, id, c.user.get("id").getAsLong()), 2);
            role(next, 3);
            p.addProperty("creatorId", c.num("creatorId"));
            p.add("creator", s.account(c.num("creatorId")).get("name"));
            return "success";
        });
        // {projectId, userId} -> String; only the project's creator (the caller) may dissolve it; the project and its members go
        b.route("/app/disban/project/v2", true, c -> {
            long id = c.num("projectId");
            s.list("projects").remove(ownProject(s, c, id, "only the creator can dissolve the project"));
            // Only the project and its member rows go; other lists that refer to the project id
            // are left as they are.
            s.list("members").removeAll(s.where("members", "projectId", id));
            return "success";
        });
        // {projectId} -> ProjectMapPosition{status, mapDataVo} without the BaseResp envelope; mapDataVo null until saved
        b.route("/app/project/mapPosition", true, c -> {
            long id = c.num("projectId");
            project(s, id);
            JsonObject out = new JsonObject();
            out.addProperty("status", 200);
            out.add("mapDataVo", s.first("mapPositions", "project_id", id));
            return new Backend.Raw(out);
        });
        // {projectId, latitude, longitude, zoom, bearing} -> String; kept as the project's MapPosition
        b.route("/app/project/mapPosition/update", true, c -> {
            long id = c.num("projectId");
            project(s, id);
            s.list("mapPositions").removeAll(s.where("mapPositions", "project_id", id));
            JsonObject m = new JsonObject();
            m.addProperty("project_id", id);
            for (String k : new String[] {"latitude", "longitude", "zoom", "bearing"}) m.add(k, c.body.get(k));
            m.addProperty("robot_direction", 0);
            s.list("mapPositions").add(m);
            return "success";
        });
    }

    static JsonObject member(Store s, long projectId, long userId) {
        for (JsonObject m : s.where("members", "projectId", projectId)) if (m.get("userId").getAsLong() == userId) return m;
        return null;
    }

    static JsonObject existing(Store s, long projectId, long userId) {
        JsonObject m = member(s, projectId, userId);
        if (m == null) throw new Backend.Fail(400, "not a member of this project");
        return m;
    }

    /** roleType 3 creator, 2 admin, 1 operator (app.chart.Role levels). */
    static void role(JsonObject m, int roleType) {
        m.addProperty("roleType", roleType);
        m.addProperty("roleCode", roleType == 3 ? "SUPER_ADMIN" : roleType == 2 ? "ADMIN" : "NORMAL");
        m.addProperty("userCategory", roleType == 3 ? "CREATOR" : "MEMBER");
    }

    /** The project, if the caller created it; else the call is refused (status 403 and the message, which the app shows). */
    static JsonObject ownProject(Store s, Backend.Call c, long id, String refusal) {
        JsonObject p = project(s, id);
        if (p.get("creatorId").getAsLong() != c.user.get("id").getAsLong()) throw new Backend.Fail(403, refusal);
        return p;
    }

    static JsonObject project(Store s, long id) {
        JsonObject p = s.first("projects", "id", id);
        if (p == null) throw new Backend.Fail(404, "project not found");
        return p;
    }

    /**
     * Clean data of a project (and robot, if given) in buckets: day 24 hours (a record counts in the hour it started,
     * "hour" in the seed, 0 if absent), week 7 days, month its days, year 12 months.
     */
    static JsonObject cleanDataByTime(Store s, Backend.Call c, String robotSn) {
        long id = c.num("projectId");
        LocalDate start = LocalDate.parse(c.str("startDate"));
        String particle = c.str("timeParticle");
        // A missing or unknown timeParticle falls back to the day view.
        boolean day = !"week".equals(particle) && !"month".equals(particle) && !"year".equals(particle);
        List<LocalDate[]> buckets = new ArrayList<>();
        if ("year".equals(particle)) {
            for (int i = 0; i < 12; i++) buckets.add(new LocalDate[] {start.plusMonths(i), start.plusMonths(i + 1)});
        } else if (day) {
            // The 24 day buckets share one date range; a record goes to bucket i only when its
            // hour equals i, so hour 5 on startDate is charted as "startDate 05:00".
            for (int i = 0; i < 24; i++) buckets.add(new LocalDate[] {start, start.plusDays(1)});
        } else {
            int days = "week".equals(particle) ? 7 : start.lengthOfMonth();
            for (int i = 0; i < days; i++) buckets.add(new LocalDate[] {start.plusDays(i), start.plusDays(i + 1)});
        }
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject d : s.where("cleanData", "projectId", id)) {
            if (robotSn == null || robotSn.equals(d.get("robotSn").getAsString())) data.add(d);
        }
        JsonArray charts = new JsonArray();
        Set<String> robots = new HashSet<>();
        for (int i = 0; i < buckets.size(); i++) {
            LocalDate[] bucket = buckets.get(i);
            List<JsonObject> in = new ArrayList<>();
            for (JsonObject d : data) {
                LocalDate date = LocalDate.parse(d.get("date").getAsString());
                int hour = d.has("hour") ? d.get("hour").getAsInt() : 0;
                if (!date.isBefore(bucket[0]) && date.isBefore(bucket[1]) && (!day || hour == i)) {
                    in.add(d);
                    robots.add(d.get("robotSn").getAsString());
                }
            }
            JsonObject chart = sum(in);
            chart.addProperty("currDate", day ? String.format("%s %02d:00", bucket[0], i) : bucket[0].toString());
            charts.add(chart);
        }
        List<JsonObject> all = new ArrayList<>();
        // The total spans start to the last bucket's end, but robotNum counts only robots seen in
        // a bucket, so a day record with hour 30 adds to the sums and not to robotNum.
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
        // Rates are summed area over summed time; zero time gives 0 rather than a division.
        o.addProperty("actualCleaningRate", time > 0 ? o.get("actualCleaningArea").getAsDouble() / time : 0);
        o.addProperty("effectiveCleaningRate", time > 0 ? o.get("effectiveCleaningArea").getAsDouble() / time : 0);
        o.addProperty("manualCleaningRate", manualTime > 0 ? o.get("manualCleaningArea").getAsDouble() / manualTime : 0);
        return o;
    }

    /** Today's and cumulative cleaning area and time of the given clean-data rows (project or robot figures). */
    static JsonObject totals(List<JsonObject> data) {
        // today is the system-zone date as yyyy-MM-dd, matched as text against each row's date.
        String today = LocalDate.now().toString();
        double areaToday = 0, timeToday = 0, area = 0, time = 0;
        for (JsonObject d : data) {
            double a = d.get("actualCleaningArea").getAsDouble(), t = d.get("cleaningTime").getAsDouble();
            area += a;
            time += t;
            if (today.equals(d.get("date").getAsString())) {
                areaToday += a;
                timeToday += t;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("cleanAreaToday", areaToday);
        out.addProperty("cleanTimeToday", timeToday);
        out.addProperty("cumulativeCleaningArea", area);
        out.addProperty("cumulativeCleaningTime", time);
        return out;
    }
}
