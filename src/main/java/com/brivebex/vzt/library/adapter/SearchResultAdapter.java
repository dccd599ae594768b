/*
 * Binds AMap PoiItem search results into list rows showing the title, an address built by
 * AddressUtils, a readable distance from AMapUtil and an optional star rating.
 */
package com.brivebex.vzt.library.adapter;

import android.text.TextUtils;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztRatingView;
import com.brivebex.vzt.library.util.AMapUtil;
import com.brivebex.vzt.library.util.AddressUtils;

public class SearchResultAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public SearchResultAdapter() {
        super(R.layout.vzt_search_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        int distance=item.getDistance();
        helper.setText(R.id.tvLabel, item.getTitle())
                .setText(R.id.tvSubLabel, AddressUtils.searchPoiPoiItemToAddress(item))
                .setText(R.id.tv_distance, AMapUtil.getFriendlyLength(distance));
        VztRatingView searchStar = helper.getView(R.id.search_star);
        // The rating view appears only when the POI extension holds a non-empty rating string,
        // which is parsed as a float. Otherwise it is hidden, which also resets rows reused from a
        // rated item.
        if(!TextUtils.isEmpty(item.getPoiExtension().getmRating())){
            searchStar.setVisibility(View.VISIBLE);
          searchStar.setRating(Float.parseFloat(item.getPoiExtension().getmRating()));
        }else {
            searchStar.setVisibility(View.GONE);
      }

    }
}
