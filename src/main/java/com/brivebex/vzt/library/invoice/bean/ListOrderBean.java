/*
 * List wrapper of OrderBean entries, carried by Event.ListOrder events.
 */
package com.brivebex.vzt.library.invoice.bean;

public class ListOrderBean extends BaseListBean<OrderBean> {
}
