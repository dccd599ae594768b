/*
 * Typed event wrappers: Event adds an int type to BaseEvent's payload, and each nested subclass
 * fixes the payload type, so a title list, string list, order page or invoice result travels as
 * its own class.
 */
package com.brivebex.vzt.library.invoice.bean;

import com.brivebex.vzt.library.base.BaseEvent;

import java.util.List;

public class Event<T> extends BaseEvent<T> {
    protected int type;

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }


    public static class NullDate extends Event<String> {
    }

    public static class ListTitle extends Event<List<Title>> {
    }

    public static class ListString extends Event<List<String>> {
    }

    public static class ListOrder extends Event<ListOrderBean> {
    }

    public static class ListInvoice extends Event<ListInvoiceBean> {
    }

    public static class Invoice extends Event<InvoiceBean> {
    }

}
