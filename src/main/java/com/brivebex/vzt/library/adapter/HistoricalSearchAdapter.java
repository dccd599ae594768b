/*
 * Shows past search strings, each with the lens icon and a label, and hides the sub label because
 * a history entry is a single text.
 */
package com.brivebex.vzt.library.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;

public class HistoricalSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HistoricalSearchAdapter() {
        super(R.layout.vzt_search_list_item_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setImageResource(R.id.ivIcon, R.mipmap.icn_lens_c01).setText(R.id.tvLabel, item);
        helper.getView(R.id.tvSubLabel).setVisibility(View.GONE);
    }
}
