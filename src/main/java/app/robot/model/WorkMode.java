/*
 * Plain work-mode constants with no data; NONE has ordinal 0.
 */
package app.robot.model;

public enum WorkMode {

    /*
     * 作业模式
     */
    NONE,

    CLEAN,

    SUPPLY,

    NAVIGATION
}
