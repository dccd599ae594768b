/*
 * Event wrapping one DestinationAddress. The reference is stored exactly as given, not copied, so
 * later changes to that object are visible to readers. It stays null when the no-arg constructor
 * is used.
 */
package com.brivebex.vzt.library.ui.event;

import com.brivebex.vzt.library.bean.DestinationAddress;

public class EventBusUpdataAddress {
    DestinationAddress mDestinationAddressBean;

    public EventBusUpdataAddress() {
    }

    public EventBusUpdataAddress(DestinationAddress destinationAddressBean) {
        mDestinationAddressBean = destinationAddressBean;
    }

    public DestinationAddress getmDestinationAddressBean() {
        return mDestinationAddressBean;
    }

    public void setmDestinationAddressBean(DestinationAddress destinationAddressBean) {
        mDestinationAddressBean = destinationAddressBean;
    }
}
