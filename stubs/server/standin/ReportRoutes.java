// Stand-in for the robot cloud server: report routes (report list, read state, water and electricity figures).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ReportRoutes {
    private ReportRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // {projectId, robotSn?, current, minId, size, refDate} -> CleanReportData{data: CleanReports, unread, allTypeUnreadNum}
        // newest (largest id) first; minId is the paging cursor (only ids below it); refDate "yyyy-MM-dd" keeps that day's reports
        b.route("/app/listReport", true, c -> {
            String minId = c.str("minId"), refDate = c.str("refDate");
            int size = c.body.has("size") ? (int) c.num("size") : 10;
            List<JsonObject> reports = reports(s, c);
            reports.sort((x, y) -> Long.compare(id(y), id(x)));
            JsonArray page = new JsonArray();
            int unread = 0, total = 0;
            for (JsonObject r : reports) {
                if (r.get("readStatus").getAsInt() == 0) unread++;
                if (refDate != null && !refDate.isEmpty() && !r.get("startTime").getAsString().startsWith(refDate)) continue;
                total++;
                if (page.size() < size && (minId == null || minId.isEmpty() || id(r) < Long.parseLong(minId))) page.add(r);
            }
            JsonObject list = new JsonObject();
            list.addProperty("current", c.body.has("current") ? c.num("current") : 1);
            list.addProperty("pages", (total + size - 1) / size);
            list.add("records", page);
            list.addProperty("searchCount", true);
            list.addProperty("size", size);
            list.addProperty("total", total);
            JsonObject out = new JsonObject();
            out.add("data", list);
            out.addProperty("unread", unread);
            out.addProperty("allTypeUnreadNum", unread);
            return out;
        });
        // {id} -> String; the report is marked read
        b.route("/app/reportRead", true, c -> {
            JsonObject r = s.first("reports", "id", c.str("id"));
            if (r == null) throw new Backend.Fail(404, "report not found");
            r.addProperty("readStatus", 1);
            return "success";
        });
        // {projectId, robotSn?} -> String; all reports of the project (and robot) are marked read
        b.route("/app/taskReportAllRead", true, c -> {
            for (JsonObject r : reports(s, c)) r.addProperty("readStatus", 1);
            return "success";
        });
        // {robotSn} -> String: water (L) and electricity (kWh) the robot's reports spent, summed
        b.route("/app/getRobotWaterCharge", true, c -> spent(s, c.str("robotSn"), "spentWater"));
        b.route("/app/getRobotElectCharge", true, c -> spent(s, c.str("robotSn"), "electCharge"));
    }

    private static List<JsonObject> reports(Store s, Backend.Call c) {
        String sn = c.str("robotSn");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.where("reports", "projectId", c.num("projectId"))) {
            if (sn == null || sn.isEmpty() || sn.equals(r.get("robotSn").getAsString())) out.add(r);
        }
        return out;
    }

    private static long id(JsonObject r) {
        return Long.parseLong(r.get("id").getAsString());
    }

    private static String spent(Store s, String sn, String field) {
        if (s.robot(sn) == null) throw new Backend.Fail(404, "robot not found");
        double sum = 0;
        for (JsonObject r : s.where("reports", "robotSn", sn)) sum += r.get(field).getAsDouble();
        return String.format(Locale.US, "%.1f", sum);
    }
}
