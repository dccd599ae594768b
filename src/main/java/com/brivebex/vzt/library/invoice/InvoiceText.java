/*
 * Shared string constants used as key names, plus the default partner code.
 */
package com.brivebex.vzt.library.invoice;

public interface InvoiceText {

    /******** 共有 **********/
    String AMOUNT       = "amount";
    String INVOICES = "invoices";
    String INVOICE  = "invoice";
    String REMARK   = "remark";
    String RESERVE    = "reserve";
    String RESERVES   = "reserves";
    String UID          = "userId";
    /**
     * updateTitle rejects a builder that has no value under this key.
     */
    String TITLE_ID     = "titleId";

    //开票公司
    String PARTNER      = "partner";
    /**
     * Integer.valueOf(3).toString() yields "3", the same code as the third Partner constant's
     * value.
     */
    String PARTNER_DEFAULT = Integer.valueOf(3).toString();

    //邮箱 - 电子发票
    String EMAIL        = "customerEmail";
    //邮箱列表
    String EMAILS       = "emails";
    //电话
    String MOBILE       = "mobile";

    //地址 - 纸质发票
    String ADDRESS      = "address";
    //银行账号id
    String BANK_ACCOUNT_ID  = "bankAccountId";
    //银行id
    String BANK_ID  = "bankId";
    //订单列表
    String ORDERS       = "orders";
    //页码
    String PAGE_NO      = "pageNo";
    //每页请求订单的数量
    String PAGE_SIZE    = "pageSize";
    //电话
    String PHONE        = "PHONE";
    //抬头类型
    String TITLE_TYPE   = "titleType";
    //开始时间
    String START_TIME   = "startTime";
    //结束时间
    String END_TIME     = "endTime";
    //国际化
    String APP_LANGUAGE  = "appLanguage";

    String TITLE = "title";
    String TAX_ID = "taxId";
    String INVOICE_TITLE = "invoiceTitle";
    String INVOICE_ID = "invoiceId";
    String STATE = "state";

}
