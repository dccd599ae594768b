package com.brivebex.vzt.library.scanQr.bean;

import com.brivebex.vzt.library.order.bean.BaseOrder;

/**
 * Reply to a start-charging request: the new order with its id and status ("400" charging
 * started, "500" waiting for the pile) and status message.
 */
public class StartChargingInfo extends BaseOrder {

    @Override
    public String toString() {
        return "StartChargingInfo{orderId=" + orderId + ", orderStatus=" + orderStatus
                + ", orderStatusMsg=" + orderStatusMsg + "}";
    }
}
