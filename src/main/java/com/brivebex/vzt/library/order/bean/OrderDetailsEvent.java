/*
 * Event carrying one OrderDetail. The one-argument constructor stores it through setData instead
 * of a super constructor, and the no-argument one sets nothing.
 */
package com.brivebex.vzt.library.order.bean;

import com.brivebex.vzt.library.base.BaseEvent;

public class OrderDetailsEvent extends BaseEvent<OrderDetail> {
    public OrderDetailsEvent(OrderDetail orderDetail) {
        setData(orderDetail);
    }

    public OrderDetailsEvent() {
    }
}
