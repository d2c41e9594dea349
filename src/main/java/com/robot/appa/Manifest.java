/*
 * Exposes the app's custom permission name as a nested string constant.
 */
package com.robot.appa;

public final class Manifest {

    public static final class permission {
        public static final String appa = "getui.permission.GetuiService.com.robot.appa";
    }
}
