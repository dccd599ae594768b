package com.brivebex.vzt.library.pay;

/**
 * The WeChat H5 cashier page; behaves as H5PaymentActivity, and the caller then asks the user to
 * confirm the payment state.
 */
public class H5PaymentWeChatActivity extends H5PaymentActivity {
}
