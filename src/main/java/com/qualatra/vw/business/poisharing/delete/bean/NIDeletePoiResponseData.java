/*
 * Empty response payload; no field of a delete reply is read.
 */
package com.qualatra.vw.business.poisharing.delete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIDeletePoiResponseData extends NIJsonBaseResponseData
{
}
