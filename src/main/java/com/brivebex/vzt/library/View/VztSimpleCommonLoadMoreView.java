package com.brivebex.vzt.library.View;

import com.brivebex.vzt.library.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The library's "load more" row at the end of paged lists: a spinner while loading, a retry hint
 * after a failure and an end note.
 */
public class VztSimpleCommonLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.vzt_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.vzt_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.vzt_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.vzt_load_more_end;
    }
}
