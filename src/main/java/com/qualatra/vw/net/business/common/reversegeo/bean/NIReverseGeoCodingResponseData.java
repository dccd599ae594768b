/*
 * Reverse geocoding response data that declares no fields beyond its JSON base.
 */
package com.qualatra.vw.net.business.common.reversegeo.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIReverseGeoCodingResponseData extends NIJsonBaseResponseData {
}
