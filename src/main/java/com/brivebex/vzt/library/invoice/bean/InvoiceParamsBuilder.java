package com.brivebex.vzt.library.invoice.bean;

import com.brivebex.vzt.library.base.BaseUserInfo;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvoiceParamsBuilder extends ParamsMapBuilder {

    public static final int TIN_ERROR = 0;
    public static final int EMAIL_ERROR = 1;
    public static final int REMARK_ERROR = 2;

    private String personal = "1";//个人
    private String enterprise = "2";//企业

    public InvoiceParamsBuilder() {
        super();
    }

    @Override
    public Map<String, String> build() {
        setParams("appLanguage", BaseUserInfo.getDefault().getAppLanguage());
        return super.build();
    }

    public InvoiceParamsBuilder setTitleType(boolean isPersonal) {
        setParams("titleType", isPersonal ? personal : enterprise);
        return this;
    }

    public String getTitleType() {
        return mMap.get("titleType");
    }

    public InvoiceParamsBuilder setTitle(String title) {
        setParams("invoiceTitle", title);
        return this;
    }

    public InvoiceParamsBuilder setOrderIds(String[] idList) {
        if (idList == null) return this;
        StringBuilder builder = new StringBuilder();
        for (String id : idList) {
            builder.append(id);
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        setParams("orders", builder.toString());
        return this;
    }

    public InvoiceParamsBuilder setReserves(String[] idList) {
        if (idList == null) return this;
        StringBuilder builder = new StringBuilder();
        for (String id : idList) {
            builder.append(id);
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        setParams("reserves", builder.toString());
        return this;
    }

    public InvoiceParamsBuilder setRemark(String remark) {
        setParams("remark", remark);
        return this;
    }

    public InvoiceParamsBuilder setEmail(String email) {
        setParams("customerEmail", email);
        return this;
    }

    public InvoiceParamsBuilder setTaxId(String taxId) {
        setParams("taxId", taxId);
        return this;
    }

    @Override
    public boolean checkParams() {
        boolean result = super.checkParams();
        if (result) {
            result = checkValue("titleType") && checkValue("invoiceTitle")
                    && checkValue("orders") && checkValue("reserves");
        }
        if (result) {
            result = isStarCharging() || checkValue("customerEmail");
        }
        return result;
    }

    public boolean checkEmail() {
        String emailValue = mMap.get("customerEmail");
        if (emailValue == null) {
            return isStarCharging();
        } else {
            String emailFormat = "^[A-Za-z0-9_\\u4e00-\\u9fa5\\.\\-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
            return emailValue.matches(emailFormat);
        }
    }

    public boolean checkTaxId() {
        if (mMap.get("titleType").equals(personal)) {
            return true;
        }
        String taxId = mMap.get("taxId");
        if (taxId == null) {
            return false;
        }
        int length = taxId.length();
        return length == 15 || length == 18 || length == 20;
    }

    public int getCheckCode() {
        if (!checkTaxId()) {
            return TIN_ERROR;
        }
        if (!checkEmail()) {
            return EMAIL_ERROR;
        }
        return -1;
    }

    private boolean checkRemark() {
        String email = mMap.get("remark");
        if (email == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("[^\\u0000-\\uFFFF]");//检查是否有基本多文种平面以外的字符
        Matcher matcher = pattern.matcher(email);
        return !matcher.find();
    }


}
