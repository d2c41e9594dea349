// Stand-in for Getui push (com.igexin.sdk), written for this app; not the library.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private final String title, content;

    public GTNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() { return title; }
    public String getContent() { return content; }
}
