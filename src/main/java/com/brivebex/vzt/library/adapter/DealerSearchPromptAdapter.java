/*
 * Shows dealer search suggestions as rows with a name line, plus an address line when the dealer
 * has an address.
 */
package com.brivebex.vzt.library.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.DealresModel;
import com.brivebex.vzt.library.util.AddressUtils;

public class DealerSearchPromptAdapter extends BaseQuickAdapter<DealresModel, BaseViewHolder> {
    public DealerSearchPromptAdapter() {
        super(R.layout.vzt_search_list_item_history_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealresModel item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        // The first time a row view is bound, its icon's layout drawable is saved in a tag under
        // the ivIcon id, wrapped in an array, so later binds can restore it after the lens icon
        // has replaced it.
        if (ivIcon.getTag(R.id.ivIcon) == null) {
            ivIcon.setTag(R.id.ivIcon, new Drawable[]{ivIcon.getDrawable()});
        }
        // With no address, the sub label is hidden and the lens icon shown; otherwise the address
        // is shown and the saved drawable is put back.
        if (TextUtils.isEmpty(AddressUtils.getDealerAddress(item))) {
            helper.getView(R.id.tvSubLabel).setVisibility(View.GONE);
            helper.setImageResource(R.id.ivIcon, R.mipmap.icn_lens_c01);
            helper.setText(R.id.tvLabel, AddressUtils.getDealerName(item));
        } else {
            helper.getView(R.id.tvSubLabel).setVisibility(View.VISIBLE);
            ivIcon.setImageDrawable(((Drawable[]) ivIcon.getTag(R.id.ivIcon))[0]);
            helper.setText(R.id.tvLabel, AddressUtils.getDealerName(item))
                    .setText(R.id.tvSubLabel, AddressUtils.getDealerAddress(item));
        }
    }
}
