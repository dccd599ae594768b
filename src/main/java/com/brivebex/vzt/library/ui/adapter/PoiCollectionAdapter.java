/*
 * Binds favourite POIs to vzt_poi_collection_item rows through BaseQuickAdapter, showing name,
 * address and a distance formatted by AMapUtil. Clicks on the delete icon go to the adapter's
 * child click listener, and the icon is visible only while the item's isEdit flag is set.
 */
package com.brivebex.vzt.library.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.util.AMapUtil;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;

public class PoiCollectionAdapter extends BaseQuickAdapter<NIFavoritePoi,BaseViewHolder> {
    public PoiCollectionAdapter() {
        super(R.layout.vzt_poi_collection_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NIFavoritePoi item) {
        helper.setText(R.id.tvLabel, item.getPoi().getPoiName())
                .setText(R.id.tvSubLabel, item.getPoi().getAddress())
                .setText(R.id.tv_distance, AMapUtil.getFriendlyLength((int) item.distance))
                .addOnClickListener(R.id.iv_delete);
        helper.getView(R.id.iv_delete).setVisibility(item.isEdit ? View.VISIBLE : View.GONE);
    }
}
