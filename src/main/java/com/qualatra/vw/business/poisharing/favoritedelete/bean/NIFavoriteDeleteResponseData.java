/*
 * Empty payload type; the favorite-delete reply carries no fields.
 */
package com.qualatra.vw.business.poisharing.favoritedelete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIFavoriteDeleteResponseData extends NIJsonBaseResponseData {
}
