package com.brivebex.vzt.library.eventbus;

/**
 * 各个模块的数据发生了变化。
 *
 */
public class DataChangeEvent {

}
