/*
 * Empty response payload that declares no fields of its own.
 */
package com.qualatra.vw.business.poisharing.deletesharedhistory.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIDeleteSharedHistoryResponseData extends NIJsonBaseResponseData
{
}
