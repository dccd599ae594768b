package com.brivebex.vzt.library.scanQr.bean;

/**
 * Payment state of an order as the payment service reports it; "PAID" only when the payment went
 * through.
 */
public class PaymentResultQueryInfo {
    private String orderId;
    private String payStatus;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public boolean isPaid() {
        return "PAID".equals(payStatus);
    }
}
