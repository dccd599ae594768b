/*
 * Empty response payload type that adds no fields to NIJsonBaseResponseData.
 */
package com.qualatra.vw.net.business.poisharing.deletesharedhistory.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIDeleteSharedHistoryResponseData extends NIJsonBaseResponseData {

}
