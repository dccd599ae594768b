/*
 * Ban-deletion response data that adds no fields to its base class.
 */
package com.qualatra.vw.net.business.mmf.deleteban.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIDeleteBanResponseData extends NIJsonBaseResponseData
{}
