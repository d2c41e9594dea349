// Stand-in for Tencent push (com.tencent.android.tpush); not the library.
package com.tencent.android.tpush;

/**
 * Unlike the library, title and content lack getters.
 */
public class XGPushTextMessage {
    private final String title, content, customContent;

    public XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getCustomContent() { return customContent; }

    @Override
    public String toString() { return "XGPushTextMessage [title=" + title + ", content=" + content + "]"; }
}
