package com.brivebex.vzt.library.ui.event;

/**
 * 车辆充电信息更新的消息
 */
public class EventBusUpdataCharge {
}
