/*
 * Empty reply payload type that adds nothing to NIJsonBaseResponseData.
 */
package com.qualatra.vw.net.business.poisharing.favoritedelete.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIFavoriteDeleteResponseData extends NIJsonBaseResponseData {

}
