/*
 * Adds no fields; a request carries only what its base type holds.
 */
package com.qualatra.vw.business.common.reversegeo.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIReverseGeoCodingRequestData extends NIJsonBaseRequestData {
}
