// Stand-in for the robot cloud server: notice routes (notice list, read status, detail) and the notices it makes for robot events.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

final class NoticeRoutes {
    /** noticeTime as the notice list gives it, and as the detail fetched by id gives it. */
    static final DateTimeFormatter LIST_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    static final DateTimeFormatter DETAIL_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private NoticeRoutes() {
    }

    /**
     * A notice of the robot's project for what happened to it, as the server makes one; category is one the app's notice
     * list knows (WARNING_NOTICE for an exception, NOTICE for a finished task).
     */
    static void add(Store s, String sn, String category, String title, String content, String suggestion) {
        JsonObject robot = s.robot(sn);
        JsonObject state = RobotStandIn.state(s, sn);
        JsonObject task = state.getAsJsonObject("task");
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        JsonObject n = new JsonObject();
        n.addProperty("projectId", robot.get("projectId").getAsLong());
        n.addProperty("msgId", String.valueOf(s.nextId.incrementAndGet()));
        n.addProperty("msgTitle", title);
        n.addProperty("messageCategory", category);
        n.addProperty("content", content);
        n.addProperty("handlingSuggestions", suggestion);
        n.addProperty("possibleCauses", "");
        n.addProperty("mapName", state.get("mapName").getAsString());
        n.addProperty("nickName", robot.get("nickname").getAsString());
        n.addProperty("robotSn", sn);
        n.addProperty("taskName", task == null ? "" : task.get("name").getAsString());
        n.addProperty("noticeTime", now.format(LIST_TIME));
        n.addProperty("createTime", now.withZoneSameInstant(ZoneId.systemDefault()).format(DETAIL_TIME));
        n.addProperty("unread", true);
        s.list("notices").add(n);
    }

    static void register(Backend b) {
        Store s = b.store;
        // {projectId, userId, fetchNum, startId, opCode: GET_LATEST|LOAD_MORE} -> NoticeMessage{msgListVos, unreadNum, allTypeUnreadNum}
        b.route("/app/message/list/v2", true, c -> {
            long id = c.num("projectId");
            int fetch = c.body.has("fetchNum") ? (int) c.num("fetchNum") : 20;
            String startId = c.str("startId");
            boolean more = "LOAD_MORE".equals(c.str("opCode")) && startId != null && !startId.isEmpty();
            List<JsonObject> notices = s.where("notices", "projectId", id);
            // newest first: larger msgId first
            notices.sort((x, y) -> Long.compare(y.get("msgId").getAsLong(), x.get("msgId").getAsLong()));
            JsonArray page = new JsonArray();
            int unread = 0;
            for (JsonObject n : notices) {
                if (n.get("unread").getAsBoolean()) unread++;
                if (page.size() < fetch && (!more || n.get("msgId").getAsLong() < Long.parseLong(startId))) page.add(n);
            }
            int allUnread = 0;
            for (JsonObject n : s.list("notices").toArray(new JsonObject[0])) if (n.get("unread").getAsBoolean()) allUnread++;
            JsonObject out = new JsonObject();
            out.add("msgListVos", page);
            out.addProperty("unreadNum", unread);
            out.addProperty("allTypeUnreadNum", allUnread);
            return out;
        });
        // {projectId, userId, msgId, status: READ} marks one notice; without msgId, all of the project's
        b.route("/app/message/status/v2", true, c -> {
            String msgId = c.str("msgId");
            List<JsonObject> notices = msgId == null ? s.where("notices", "projectId", c.num("projectId")) : s.where("notices", "msgId", msgId);
            if (notices.isEmpty() && msgId != null) throw new Backend.Fail(404, "no such message: " + msgId);
            for (JsonObject n : notices) n.addProperty("unread", false);
            return "success";
        });
        // {id} -> NoticeDetail, marked read; here noticeTime is "yyyy-MM-dd HH:mm:ss" in the server's zone (the list's
        // is "yyyy-MM-dd'T'HH:mm:ss.SSSZ"), as NoticeDetailActivity parses each
        b.route("/app/message/getAndRead/v2", true, c -> {
            JsonObject n = s.first("notices", "msgId", c.str("id"));
            if (n == null) throw new Backend.Fail(404, "no such message: " + c.str("id"));
            n.addProperty("unread", false);
            JsonObject detail = n.deepCopy();
            String time = n.get("noticeTime").getAsString();
            detail.addProperty("noticeTime", time.isEmpty() ? "" : ZonedDateTime.parse(time, LIST_TIME)
                    .withZoneSameInstant(ZoneId.systemDefault()).format(DETAIL_TIME));
            return detail;
        });
    }
}
