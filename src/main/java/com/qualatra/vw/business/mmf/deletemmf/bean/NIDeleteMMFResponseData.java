/*
 * Response payload with no fields beyond the base response data.
 */
package com.qualatra.vw.business.mmf.deletemmf.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIDeleteMMFResponseData extends NIJsonBaseResponseData
{

}
