/*
 * Auto-supply states; the constructor drops each constant's text, so only name() and ordinal()
 * identify them.
 */
package app.robot.model;

/**
 * 自动补给状态
 */
public enum SupplyState {

    IDLE("空闲"),

    PREPARE("准备"),

    START("补给开始"),

    NAVIGATION("导航至补给站"),

    PAUSE("自动补给暂停"),

    DOCKING("对接补给站"),

    SUPPLYING("补给中"),

    DEPARTING("脱离补给站"),

    FAIL("自动补给失败"),

    FINISH("补给完成"),

    END("自动补给结束");

    SupplyState(String name) {
    }
}
