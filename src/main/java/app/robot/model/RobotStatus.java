/*
 * Robot status values, each with a numeric code from 1 to 5 and a key equal to its constant name.
 * The Chinese text is passed in but not kept, and Companion has no members.
 */
package app.robot.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum RobotStatus {
    /* 告警 */
    WARNING(1,"WARNING", "告警") ,
    /* 工作中 */
    WORKING(2,"WORKING", "工作中") ,
    /* 空闲 */
    IDLE(3,"IDLE", "空闲"),
    /* 离线 */
    OFFLINE(4,"OFFLINE", "离线"),
    /* 补给中 */
    SUPPLYING(5,"SUPPLYING","补给中");

    public final int code;
    public final String key;

    RobotStatus(int code, String key, String name) {
        this.code = code;
        this.key = key;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public static final Companion Companion = new Companion(null);


}
