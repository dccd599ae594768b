/*
 * An annotation type used only as a holder of int event codes; interface fields are implicitly
 * static final.
 */
package com.brivebex.vzt.library.invoice.bean;

public @interface EventType {
    int NULL = 0;
    int UNINVOICE = 1;
    int SUBMIT_INVOICE = 2;
    int HISTORY = 3;
    int INVOICE_DETAIL = 4;
    int ORDER_LIST = 5;
    int ALL_ORDER = 6;

    int SAVE_EMAILS = 7;
    int GET_EMAILS = 8;
    int GET_TITLES = 9;

    int SAVE_TITLE = 16;
    int UPDATE_TITLE = 17;
    int TO_UNINVOICE = 18;
    /**
     * Holds 18, so it compares equal to TO_UNINVOICE.
     */
    int DELETE_TITLE = TO_UNINVOICE;

}
