/*
 * Event carrying a list of StationInfoBean, with codes NEWDATA, LOADMORE and LOADMORE_END (177,
 * 178, 179).
 */
package com.brivebex.vzt.library.charging.bean;

import com.brivebex.vzt.library.base.BaseEvent;

import java.util.List;

public class StationsEvent extends BaseEvent<List<StationInfoBean>> {
    public static int NEWDATA = 177;
    public static int LOADMORE = 178;
    public static int LOADMORE_END = 179;
}
