/*
 * Collects invoice title fields for a request; setters write straight into mMap, bypassing the
 * null filter in setParams, and checkParams requires both userId and title.
 */
package com.brivebex.vzt.library.invoice.bean;

public class InvoiceTitleBuilder extends ParamsMapBuilder {

    public InvoiceTitleBuilder setTitle(String title) {
        mMap.put("title", title);
        return this;
    }

    public InvoiceTitleBuilder setPhone(String title) {
        // The key is upper-case PHONE, unlike the other keys.
        mMap.put("PHONE", title);
        return this;
    }

    public InvoiceTitleBuilder setEmail(String title) {
        mMap.put("customerEmail", title);
        return this;
    }

    public InvoiceTitleBuilder setTaxId(String title) {
        mMap.put("taxId", title);
        return this;
    }

    @Override
    public boolean checkParams() {
        return super.checkParams() && checkValue("title");
    }
}
