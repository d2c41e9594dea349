/*
 * Device work states. Each carries a snake_case status key, a Chinese label and an English display
 * name, all held in public final fields.
 */
package app.robot.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 *  设备作业状态: 状态字段, 中文说明, 英文显示名
 */
public enum WorkState {

    /**
     * Each key is the lower-case form of its constant's name, e.g. NAVIGATION_HOME_PAUSE uses
     * "navigation_home_pause"; matching a received status compares against key, not name().
     */
    OFFLINE("offline", "离线", "Offline"),
    IDLE("idle",  "空闲", "Ready To Clean"),
    CLEANING("cleaning",  "清洁中", "Cleaning"),
    RETURN_CLEAN("return_clean",  "返回清洁", "Back to Clean"),
    CLEAN_PAUSE("clean_pause",  "清洁暂停", "Cleaning paused"),
    NAVIGATION_SUPPLY_DEPOT("navigation_supply_depot",  "回补给站", "Go to Docking Station"),
    DOCK_SUPPLY_DEPOT("dock_supply_depot",  "对接补给站", "Docking"),
    SUPPLYING("supplying",  "补给中", "Refilling"),
    LEAVE_SUPPLY_DEPOT("leave_supply_depot",  "脱离补给站", "Undocking"),
    SUPPLY_PAUSE("supply_pause",  "补给暂停", "Docking Paused"),

    /**
     * Each of the five NAVIGATION_ targets (supply depot, home, water, drain, charge) has a _PAUSE
     * twin, so a check for paused navigation has five constants to cover.
     */
    NAVIGATION_SUPPLY_DEPOT_PAUSE("navigation_supply_depot_pause",  "回补给站暂停", "Go to Docking Station Paused"),
    NAVIGATION_HOME("navigation_home",  "回Home点", "Back to Home Marker"),
    NAVIGATION_HOME_PAUSE("navigation_home_pause",  "回Home点暂停", "Back to Home Marker Paused"),

    MANUAL_CONTROL("manual_control",  "手动操控中", "Manual Use State"),
    MANUAL_CLEANING("manual_cleaning",  "手动清洁中", "Manual CLeaning"),
    MANUAL_DEPLOY("manual_deploy",  "手动部署中", "Manual Deploying"),
    MANUAL_CHARGE("manual_charge",  "手动充电中", "Manual Charging"),

    NAVIGATION_ADD_WATER("navigation_add_water", "回加水点", "Go to Water Spot"),
    NAVIGATION_DRAIN_POINT("navigation_drain_point", "回排污点", "Go to Empty Spot"),
    NAVIGATION_CHARGE_POINT("navigation_charge_point", "回充电点", "Go to Charge Spot"),
    NAVIGATION_ADD_WATER_PAUSE("navigation_add_water_pause", "回加水点暂停", "Go to Water Spot Paused"),
    NAVIGATION_DRAIN_POINT_PAUSE("navigation_drain_point_pause", "回排污点暂停", "Go to Empty Spot Paused"),
    NAVIGATION_CHARGE_POINT_PAUSE("navigation_charge_point_pause", "回充电点暂停", "Go to Charge Spot Paused"),

    AWAIT("await", "待命", "StandBy");


    /**
     * key matches status values, label holds the Chinese text and displayName the English text,
     * none of which depends on the device locale.
     */
    public final String key;
    public final String label;
    public final String displayName;


    private WorkState(String key, String label, String displayName) {
        this.key = key;
        this.label = label;
        this.displayName = displayName;
    }

    /**
     * Companion has no members; it is created once, with a null marker.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
