/*
 * Event type carrying a BaseOrder as its payload, adding no members.
 */
package com.brivebex.vzt.library.order.bean;

import com.brivebex.vzt.library.base.BaseEvent;

public class BaseOrderEvent extends BaseEvent<BaseOrder> {
}
