/*
 * Event carrying a list of items, set once in the constructor and returned as given.
 */
package com.brivebex.vzt.library.base;

import java.util.List;

/**
 * 列表响应
 */

public class BaseListEvent<T> extends BaseEvent<T> {
    private List<T> mList;

    public BaseListEvent(List<T> list) {
        mList = list;
    }

    public List<T> getList() {
        return mList;
    }
}
