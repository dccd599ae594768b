/*
 * Holds three company detail strings behind plain getters and setters with no checks. Each field
 * is null until it is set, so code that shows the fields must handle a missing value.
 */
package com.brivebex.vzt.library.order.bean;

/**
 * The operator's company details shown with the charging terms.
 */
public class CompanyInfoBean {
    private String companyName;
    private String companyAddress;
    private String companyPhone;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }
}
