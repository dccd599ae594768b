/*
 * Response payload for add-ban; it adds no fields to the base response data.
 */
package com.qualatra.vw.business.mmf.addban.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIAddBanResponseData extends NIJsonBaseResponseData{

}
