package com.brivebex.vzt.library.adapter;

import com.brivebex.vzt.library.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A list of plain text rows (e.g. the participants of an appointment).
 */
public class CommonTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CommonTextAdapter() {
        super(R.layout.vzt_item_common_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_common_text, item);
    }
}
