// Stand-in for Tencent push (com.tencent.android.tpush), written for this app; not the library.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final String title, content, customContent;
    private final int pushChannel;

    public XGPushShowedResult(String title, String content, String customContent, int pushChannel) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.pushChannel = pushChannel;
    }

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getCustomContent() { return customContent; }
    public int getPushChannel() { return pushChannel; }

    @Override
    public String toString() { return "XGPushShowedResult [title=" + title + ", content=" + content + "]"; }
}
