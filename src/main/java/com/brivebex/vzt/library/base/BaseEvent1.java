package com.brivebex.vzt.library.base;

/**
 * Event for replies of the kind BaseResponse1.
 */
public class BaseEvent1<T> extends BaseEvent<T> {
}
