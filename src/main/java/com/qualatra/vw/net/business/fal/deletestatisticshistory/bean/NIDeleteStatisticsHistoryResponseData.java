/*
 * Adds nothing to its base; gives this operation's reply data its own type.
 */
package com.qualatra.vw.net.business.fal.deletestatisticshistory.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIDeleteStatisticsHistoryResponseData extends NIFalBaseResponseData
{

}
