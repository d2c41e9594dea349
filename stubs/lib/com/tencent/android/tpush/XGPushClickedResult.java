// Stand-in for Tencent push (com.tencent.android.tpush); not the library.
package com.tencent.android.tpush;

/**
 * Title and content are kept without getters, which the library's result does offer.
 */
public class XGPushClickedResult {
    private final String title, content, customContent, activityName;
    private final int actionType;

    public XGPushClickedResult(String title, String content, String customContent, String activityName, int actionType) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.activityName = activityName;
        this.actionType = actionType;
    }

    public String getCustomContent() { return customContent; }
    public String getActivityName() { return activityName; }
    public int getActionType() { return actionType; }

    @Override
    public String toString() { return "XGPushClickedResult [activityName=" + activityName + ", actionType=" + actionType + "]"; }
}
