/*
 * Adds no fields; a response carries only what its base type holds.
 */
package com.qualatra.vw.business.common.reversegeo.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIReverseGeoCodingResponseData extends NIJsonBaseResponseData {
}
