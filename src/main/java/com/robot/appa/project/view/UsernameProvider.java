/*
 * Produces the logged-in user's username for MembersDetailFragment's lazy currentUsername. The
 * fragment compares it with the shown member's username to decide whether the exit button appears.
 */
package com.robot.appa.project.view;

import com.robot.appa.my.bean.User;

import app.chart.AppConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UsernameProvider extends Lambda implements Function0 {
    public static final UsernameProvider INSTANCE;

    @Override
    public Object invoke() {
        User user = AppConfig.currentUser;
        if (user != null) {
            String username = user.getUsername();
            if (username != null) {
                return username;
            }
        }

        // Returns an empty string when AppConfig has no current user or that user has no username.
        return "";
    }

    static {
        UsernameProvider provider = new UsernameProvider();
        INSTANCE = provider;
    }

    public UsernameProvider() {
        super(0);
    }
}
