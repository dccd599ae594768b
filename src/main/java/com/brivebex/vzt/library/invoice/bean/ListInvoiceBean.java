/*
 * List wrapper of InvoiceBean entries, carried by Event.ListInvoice events.
 */
package com.brivebex.vzt.library.invoice.bean;

public class ListInvoiceBean extends BaseListBean<InvoiceBean> {
}
