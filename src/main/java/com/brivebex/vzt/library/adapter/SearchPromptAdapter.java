/*
 * Binds AMap input Tip suggestions into the search history row layout, choosing the icon and
 * sublabel from which of district and address are present.
 */
package com.brivebex.vzt.library.adapter;

import android.text.TextUtils;
import android.view.View;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;

/**
 * 搜索提示
 */
public class SearchPromptAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {
    public SearchPromptAdapter() {
        super(R.layout.vzt_search_list_item_history_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tip item) {
        // There are three cases. With neither district nor address, the lens icon shows and the
        // sublabel is hidden. With an address only, the user icon shows with the address. With any
        // district, the pin icon shows.
        if (TextUtils.isEmpty(item.getDistrict())) {
            if (TextUtils.isEmpty(item.getAddress())) {
                helper.setImageResource(R.id.ivIcon, R.mipmap.icn_lens_c01)
                        .setText(R.id.tvLabel, item.getName());
                helper.getView(R.id.tvSubLabel).setVisibility(View.GONE);
            } else {
                helper.setImageResource(R.id.ivIcon, R.mipmap.icn_user_c01);
                helper.getView(R.id.tvSubLabel).setVisibility(View.VISIBLE);
                helper.setText(R.id.tvLabel, item.getName()).setText(R.id.tvSubLabel, item.getAddress());
            }

        } else {
            // Sublabel visibility is set in every branch because recycled rows keep their previous
            // state. District and address are joined with no separator: district "X" and address
            // "Y" give "XY".
            helper.getView(R.id.tvSubLabel).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.ivIcon, R.mipmap.icn_pin_c01)
                    .setText(R.id.tvLabel, item.getName())
                    .setText(R.id.tvSubLabel, item.getDistrict() + item.getAddress());
        }
    }
}
