/*
 * Empty payload type; its presence only marks that a reply body arrived.
 */
package com.qualatra.vw.business.drivercha.handle.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIHandleDriverChaResponseData extends NIJsonBaseResponseData {
}
