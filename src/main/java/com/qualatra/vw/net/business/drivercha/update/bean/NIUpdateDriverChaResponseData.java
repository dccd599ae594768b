/*
 * Response data with no fields; the update handler stores it only to mark that a body arrived.
 */
package com.qualatra.vw.net.business.drivercha.update.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIUpdateDriverChaResponseData extends NIJsonBaseResponseData
{
}
