/*
 * Reverse geocoding request data that declares no fields beyond its JSON base.
 */
package com.qualatra.vw.net.business.common.reversegeo.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIReverseGeoCodingRequestData extends NIJsonBaseRequestData {
}
