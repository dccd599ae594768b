package com.brivebex.vzt.library.ui.event;

import com.brivebex.vzt.library.bean.User;

/**
 * The user asked to remove this stored account.
 */
public class EventBusDeleteAccount {
    private final User user;

    public EventBusDeleteAccount(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
