/*
 * Event whose data is a BaseRating; it adds nothing to BaseEvent.
 */
package com.brivebex.vzt.library.order.bean;

import com.brivebex.vzt.library.base.BaseEvent;
import com.brivebex.vzt.library.base.BaseRating;

public class OrderRatingEvent extends BaseEvent<BaseRating> {
}
