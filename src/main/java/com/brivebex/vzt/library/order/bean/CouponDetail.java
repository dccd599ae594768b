/*
 * Coupon fields with no accessors or explicit constructor, so only reflection-based code can set
 * or read them.
 */
package com.brivebex.vzt.library.order.bean;

public class CouponDetail {
    private String couponId;
    private int couponType;
    private String couponName;
    private float couponAmount;
    private String effectiveStart;
    private String effectiveEnd;
    private String serviceId;
}
