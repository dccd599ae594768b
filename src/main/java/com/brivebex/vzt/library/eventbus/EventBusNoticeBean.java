/*
 * Carries a notice request or response as an immutable event. The int constructor builds a REQUEST
 * that holds a start value and no list, while the list constructor builds a RESPONSE whose start
 * is fixed at 0.
 */
package com.brivebex.vzt.library.eventbus;

import com.brivebex.vzt.library.bean.NoticeInfo;

import java.util.List;

public class EventBusNoticeBean {
    public static final int REQUEST = 0;
    public static final int RESPONSE = 1;
    private final int type;
    private final List<NoticeInfo> infos;
    private final int start;

    public EventBusNoticeBean(final int start) {
        this.start = start;
        type = REQUEST;
        infos = null;
    }

    public EventBusNoticeBean(final List<NoticeInfo> infos) {
        this.infos = infos;
        type = RESPONSE;
        start = 0;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns null for a REQUEST, so readers should check getType first.
     */
    public List<NoticeInfo> getInfos() {
        return infos;
    }

    public int getStart() {
        return start;
    }
}
