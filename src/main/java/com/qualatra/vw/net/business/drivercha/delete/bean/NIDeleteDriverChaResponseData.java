/*
 * Carries no fields beyond its base; a delete reply yields nothing extra.
 */
package com.qualatra.vw.net.business.drivercha.delete.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIDeleteDriverChaResponseData extends NIJsonBaseResponseData {

}
