package com.brivebex.vzt.library.order;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 充电订单的状态。
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OrderStatus {
    /**
     * 初始化。
     */
    String INIT = "100";
    /**
     * 充电mid已经生成，但是尚未插枪充电。
     */
    String NEW = "200";
    /**
     * 前払い支払いが済んだ
     */
    String PREPAID = "300";
    /**
     * 初回パケットを受信しました。
     */
    String STARTING = "400";
    /**
     * 通常充电中。
     */
    String CHARGING = "500";
    /**
     * 引去り失敗。
     */
    String UNPAID = "600";
    /**
     * 等待退款中
     */
    String REFUNDING = "700";
    /**
     * 终止状态。
     */
    String TERMINATED = "800";
    /**
     * 关闭状态。
     */
    String CLOSED = "900";
}
