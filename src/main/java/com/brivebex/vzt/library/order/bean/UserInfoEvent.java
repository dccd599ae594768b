/*
 * Event whose data is a UserInfo; it adds nothing to BaseEvent.
 */
package com.brivebex.vzt.library.order.bean;

import com.brivebex.vzt.library.base.BaseEvent;

public class UserInfoEvent extends BaseEvent<UserInfo> {
}
