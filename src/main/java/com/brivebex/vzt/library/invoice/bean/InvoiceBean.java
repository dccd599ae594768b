/*
 * Gson model of one invoice record: fields map to JSON keys through @SerializedName and are mostly
 * kept as raw strings. Three getters derive values instead of returning fields: getInvoiceAmount
 * scales the stored amount to two decimals, isPersonal reads titleType, and getStateIndex maps the
 * numeric state onto the tab indexes PROCESS, INVOICED and FAIL. Parse failures are printed and
 * replaced by a default rather than thrown.
 */
package com.brivebex.vzt.library.invoice.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class InvoiceBean implements Serializable {
    /**
     * These are the tab indexes returned by getStateIndex, not raw state codes.
     */
    public static final int PROCESS = 0;
    public static final int INVOICED = 1;
    public static final int FAIL = 2;

    /**
     * Raw amount string as received; read it through getInvoiceAmount, which divides it by 100.
     */
    @SerializedName("invoiceAmount")
    private String invoiceAmount;   //发票金额
    @SerializedName("customerEmail")
    private String customerEmail;   //接收邮箱
    @SerializedName("invoiceId")
    private String invoiceId;       //发票号
    @SerializedName("appId")
    private String appId;
    @SerializedName("titleType")
    private String titleType;       //抬头类型 1个人 2企业
    @SerializedName("invoiceTitle")
    private String invoiceTitle;    //抬头
    @SerializedName("remark")
    private String remark;          //备注
    @SerializedName("invoiceUrl")
    private String invoiceUrl;      //发票地址
    @SerializedName("partner")
    private int partner;            //平台编号
    @SerializedName("createTime")
    private String createTime;      //申请时间
    /**
     * The JSON key modifyTime is read into updateTime, so the accessor names differ from the wire
     * name.
     */
    @SerializedName("modifyTime")
    private String updateTime;      //修改时间
    @SerializedName("reserve")
    private String reserve;         //保留字
    @SerializedName("invoicePreviewUrl")
    private String invoicePreviewUrl;
    @SerializedName("state")
    private String state;           //发票状态
    @SerializedName("taxId")
    private String taxId;           //企业抬头税号

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getPartner() {
        return partner;
    }

    public void setPartner(int partner) {
        this.partner = partner;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public String getInvoiceAmount() {
        // Divides by 100 exactly, then fixes two decimals without a rounding mode: "1234" gives
        // "12.34" and "100" gives "1.00". A value that would need rounding, such as "1.234"
        // (0.01234), or a non-numeric one throws inside the try, so the method returns null, as it
        // does when the field is null.
        String invoiceFee = null;
        if (invoiceAmount != null) {
            try {
                BigDecimal amount = new BigDecimal(invoiceAmount);
                invoiceFee = amount.divide(new BigDecimal(100)).setScale(2).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return invoiceFee;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getInvoicePreviewUrl() {
        return invoicePreviewUrl;
    }

    public void setInvoicePreviewUrl(String invoicePreviewUrl) {
        this.invoicePreviewUrl = invoicePreviewUrl;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public boolean isPersonal() {
        // Anything but a parseable 2 counts as personal: "1" gives true, "2" gives false, and null
        // or non-numeric input hits the catch and keeps the default true.
        boolean isPersonal = true;
        try {
            isPersonal = Integer.parseInt(titleType) != 2;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isPersonal;
    }

    /**
     * Tab状态
     *
     * @return 0 1 2
     */
    public int getStateIndex() {
        // States up to 4 and unparseable ones map to 0, 8 maps to 1 and any other value above 4
        // maps to 2; for example "3" gives 0, "8" gives 1 and "6" gives 2.
        int index = 0;
        try {
            int s = Integer.parseInt(state);
            if (s > 4) {
                if (s == 8) {
                    index = 1;//开票成功
                } else {
                    index = 2;//开票失败
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return index;
    }

}
