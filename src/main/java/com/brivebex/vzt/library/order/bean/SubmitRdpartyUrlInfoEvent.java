/*
 * Event whose data is a SubmitRdpartyUrlInfo; it adds nothing to BaseEvent.
 */
package com.brivebex.vzt.library.order.bean;

import com.brivebex.vzt.library.base.BaseEvent;
import com.brivebex.vzt.library.scanQr.bean.SubmitRdpartyUrlInfo;

public class SubmitRdpartyUrlInfoEvent extends BaseEvent<SubmitRdpartyUrlInfo> {
}
