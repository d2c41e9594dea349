/*
 * Ranks user roles by level, from creator at 3 down to normal at 1.
 */
package app.chart;

public enum Role {
    ROLE_CREATOR(3, "超级管理员"), ROLE_ADMIN(2, "管理员"), ROLE_NORMAL(1, "操作员");

    public final int level;

    Role(int level, String desc) {
        this.level = level;
    }

}
