/*
 * Marker response data for updates; it adds no fields to its base.
 */
package com.qualatra.vw.business.drivercha.update.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIUpdateDriverChaResponseData extends NIJsonBaseResponseData
{

}
