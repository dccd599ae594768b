package com.brivebex.vzt.library.invoice.bean;

/**
 * An invoice title the user saved: the title text, the tax id and the e-mail the invoice goes to.
 */
public class Title {
    private String title;
    private String taxId;
    private String email;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
