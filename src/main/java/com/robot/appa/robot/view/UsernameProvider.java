/*
 * Returns the current user's name from AppConfig.currentUser. It returns an empty string when no
 * user is set or the name is null, so callers always get a non-null string.
 */
package com.robot.appa.robot.view;

import com.robot.appa.my.bean.User;

import app.chart.AppConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UsernameProvider extends Lambda<String> implements Function0<String> {
    public static final UsernameProvider instance = new UsernameProvider();

    public UsernameProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        String username;
        User user = AppConfig.currentUser;
        if (user == null || (username = user.getUsername()) == null) {
            return "";
        }
        return username;
    }
}
