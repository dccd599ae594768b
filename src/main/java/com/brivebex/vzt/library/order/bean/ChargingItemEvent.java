/*
 * Event carrying a list of VztChargingDetailView.Item rows. The one-argument constructor hands the
 * list to BaseEvent, and the no-argument one sets nothing.
 */
package com.brivebex.vzt.library.order.bean;

import com.brivebex.vzt.library.View.VztChargingDetailView;
import com.brivebex.vzt.library.base.BaseEvent;

import java.util.List;

public class ChargingItemEvent extends BaseEvent<List<VztChargingDetailView.Item>> {
    public ChargingItemEvent(List<VztChargingDetailView.Item> items) {
        super(items);
    }
    public ChargingItemEvent() {
    }
}
