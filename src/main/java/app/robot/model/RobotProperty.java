/*
 * Lists the robot properties as constants. Each stores its camelCase key string in the public key
 * field. The second argument, a Chinese description, is accepted by the constructor but never
 * stored.
 */
package app.robot.model;

public enum RobotProperty {

    LOCATION("location","世界地图定位"),

    ELECT_PERCENT("electPercent","电量"),

    NETWORK_INTENSITY_4G("networkIntensity4G","网络强度"),

    ON_MACHINE("onMachine","是否开机"),

    RUN_TIME_DURATION("runTimeDuration","累计运行时间"),

    MILEAGE("mileage","累计里程"),

    CLEAN_WATER("cleanWater","清水箱水量"),

    DIRTY_WATER("dirtyWater","污水箱水量"),

    MODE("mode","作业模式"),

    OFFLINE_STATUS("offlineStatus","是否离线"),

    ERROR_INFO("errorInfo" ,"异常信息"),

    CURR_LOCATION("currLocation" ,"当前地图"),

    MAP_LOCATION("mapLocation" ,"清洁地图坐标"),

    CLEAN_TASK_INFO("cleanTaskInfo","清洁任务详细信息"),

    MQTT_STATUS("mqttStatus","mqtt状态"),

    CLEAN_WIDTH("cleanWidth","清洁宽度"),

    UNMANNED("unmanned","支持无人配置"),

    NETWORK("network","支持蜂窝网络配置"),

    BATTERY("battery","支持电池配置"),

    ODOMETER("odometer","支持里程计配置"),

    SOFTWARE_VERSION("softwareVersion","支持软件版本配置"),

    SUB_STATUS("subStatus","机器运行状态"),
    Robot_STATUS_950("robotStatus950","机器任务状态信息")
    ;

    /**
     * key is the only field, so a lookup from a received key must compare against it; name() gives
     * the upper-case constant name instead, such as ELECT_PERCENT for "electPercent".
     */
    public final String key;

    RobotProperty(String key, String name) {
        this.key = key;
    }
}
