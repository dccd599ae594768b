/*
 * An immutable notice with a kind code, an alert value, and title, content and time strings, all
 * fixed when the object is built.
 */
package com.brivebex.vzt.library.bean;

public class NoticeInfo {
    /**
     * Codes meant for the type field; the constructors accept any int and do not check it.
     */
    public static final int DISTANCE = 0;
    public static final int ALERT = 1;
    public static final int AREA = 2;
    private final int type;
    private final int alert;
    private final String title;
    private final String content;
    private final String time;

    public NoticeInfo(int type, int alert, String title, String content, String time) {
        this.type = type;
        this.alert = alert;
        this.title = title;
        this.content = content;
        this.time = time;
    }

    /**
     * Same as the five-argument constructor with alert set to 0.
     */
    public NoticeInfo(int type, String title, String content, String time) {
        this.type = type;
        this.alert = 0;
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getAlert() {
        return alert;
    }
}
