/*
 * Global mutable session settings kept in static fields: auth token, signed-in user, chosen
 * project, UI language and role, which starts at normal.
 */
package app.chart;

import com.robot.appa.my.bean.User;
import com.robot.appa.project.bean.ProjectInfo;

public final class AppConfig {

    public static String token = "";

    public static User currentUser = null;

    public static ProjectInfo currentProject = null;

    public static String language = "zh-CN";

    public static Role currentRole = Role.ROLE_NORMAL;
}
