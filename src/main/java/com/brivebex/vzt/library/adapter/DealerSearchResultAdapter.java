/*
 * Binds a dealer search result row with name, address and a distance text from
 * AMapUtil.getFriendlyLength, and always hides the star view.
 */
package com.brivebex.vzt.library.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.DealresModel;
import com.brivebex.vzt.library.util.AMapUtil;
import com.brivebex.vzt.library.util.AddressUtils;

public class DealerSearchResultAdapter extends BaseQuickAdapter<DealresModel, BaseViewHolder> {
    public DealerSearchResultAdapter() {
        super(R.layout.vzt_search_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealresModel item) {
        // Distance is cast to int before formatting, so its fraction is dropped, for example
        // 1234.9 becomes 1234.
        helper.setText(R.id.tvLabel, AddressUtils.getDealerName(item))
                .setText(R.id.tvSubLabel, AddressUtils.getDealerAddress(item))
                .setText(R.id.tv_distance, AMapUtil.getFriendlyLength((int) item.Distance));
        helper.getView(R.id.search_star).setVisibility(View.GONE);
    }
}
