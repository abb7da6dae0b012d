/*
 * Immutable value object carrying a notification's tag, subject, title and content; the
 * constructor stores them unchecked, so nulls pass through, and the getters only read the final
 * fields.
 */
package com.velrolor.chebao.util;

/**
 * 一条通知: tag 标识通知(同一 tag 的通知互相替换), subject 为状态栏提示
 */
public class NotificationInfo {

    private final String tag;
    private final String subject;
    private final String title;
    private final String content;

    public NotificationInfo(String tag, String subject, String title, String content) {
        this.tag = tag;
        this.subject = subject;
        this.title = title;
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
