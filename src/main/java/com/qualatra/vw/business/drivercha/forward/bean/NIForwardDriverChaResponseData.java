/*
 * Empty response payload for the forward call, adding no fields.
 */
package com.qualatra.vw.business.drivercha.forward.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIForwardDriverChaResponseData extends NIJsonBaseResponseData
{
}
