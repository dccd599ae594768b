/*
 * Binds geofence rows that show a title, a name, an expected-time text and an on/off switch whose
 * clicks go to the adapter's child click listener.
 */
package com.brivebex.vzt.library.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.GeofenceInfo;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.CommonUtils;

public class GeofenceInfoAdapter extends BaseQuickAdapter<GeofenceInfo, BaseViewHolder> {
    private final String[] mExpectTimes;
    private boolean mEnable = true;
    public GeofenceInfoAdapter(Context context) {
        super(R.layout.vzt_layout_editable_item);
        mContext = context;
        // convert indexes these labels with GeofenceInfo.getType(), so every type must be a valid
        // index into the expect_time_to_alter array.
        mExpectTimes = mContext.getResources().getStringArray(R.array.expect_time_to_alter);
    }

    @Override
    protected void convert(BaseViewHolder helper, GeofenceInfo item) {
        boolean delete = item.isDelete();
        // Deleted items stay in the list, but their row view is hidden.
        helper.getConvertView().setVisibility(delete ? View.GONE : View.VISIBLE);

        if (!delete) {
            TextView buttonSwitch = helper.getView(R.id.bt_switch);
            boolean enable = item.isEnable();
            CommonUtils.enableSwitch(buttonSwitch, enable);
            // The switch shows the item's own state but can be tapped only while setEnable has
            // left the adapter enabled.
            buttonSwitch.setEnabled(mEnable);
            String fence = CommonUtil.getResourcesString(mContext, R.string.str_left_menu_geo_fence);
            int position = helper.getAdapterPosition();
            // Titles are numbered from the adapter position, so the first row gets the geofence
            // string followed by 1, and hidden deleted rows still take a number.
            helper.setText(R.id.tv_item_title, fence + (position + 1))
                    .setText(R.id.tv_item_name, item.getName())
                    .addOnClickListener(R.id.bt_switch);
            helper.setText(R.id.tv_item_kmh, mExpectTimes[item.getType()]);
        }
    }

    public void setEnable(boolean enable) {
        this.mEnable = enable;
        notifyDataSetChanged();
    }
}
