/*
 * Carries a list of charge orders as event data, together with an int type taken from the nested
 * constants that tells refresh, load-more and end-of-loading results apart.
 */
package com.brivebex.vzt.library.order.bean;

import com.brivebex.vzt.library.base.BaseEvent;

import java.util.List;

public class OrderHistoryEvent extends BaseEvent<List<ChargeOrder>> {
    public @interface Type{
        int REFRESH =3329;
        int LOAD_MORE =3330;
        int LOAD_MORE_END=3331;
    }

    public OrderHistoryEvent(int type,List<ChargeOrder> orderList){
        super();
        mType=type;
       setData(orderList);
    }

    public OrderHistoryEvent(){
        super();
    }
}
