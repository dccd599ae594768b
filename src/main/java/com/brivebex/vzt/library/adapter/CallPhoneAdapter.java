/*
 * Shows a list of phone number strings, putting each string unchanged into the tv_phone_num text
 * of the dialog phone list row layout.
 */
package com.brivebex.vzt.library.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;

public class CallPhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CallPhoneAdapter() {
        super(R.layout.vzt_cn_a_view_list_item_dialog_phone);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_phone_num,item);
    }
}
