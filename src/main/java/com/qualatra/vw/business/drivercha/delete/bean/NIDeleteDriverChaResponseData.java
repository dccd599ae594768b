/*
 * Empty response payload for the delete call, adding no fields to its base.
 */
package com.qualatra.vw.business.drivercha.delete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIDeleteDriverChaResponseData extends NIJsonBaseResponseData
{
}
