/*
 * Empty response data type; the add-ban handler creates it only when a reply body is present.
 */
package com.qualatra.vw.net.business.mmf.addban.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIAddBanResponseData extends NIJsonBaseResponseData {
}
