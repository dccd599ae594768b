package com.brivebex.vzt.library.adapter;

import com.brivebex.vzt.library.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The vehicle models to choose from, one picture (a drawable resource) each.
 */
public class SwithCarAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public SwithCarAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_swith_car, item);
    }
}
