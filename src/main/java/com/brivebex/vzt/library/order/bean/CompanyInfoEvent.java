/*
 * Event type whose payload is a CompanyInfoBean, built on BaseEvent1 and adding no members.
 */
package com.brivebex.vzt.library.order.bean;

import com.brivebex.vzt.library.base.BaseEvent1;

public class CompanyInfoEvent extends BaseEvent1<CompanyInfoBean> {
}
