/*
 * Row that opens ChargePileListActivity for one charging station, passing the station bean in the
 * intent.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.brivebex.vzt.library.charging.ChargePileListActivity;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;

public class MoreChargingPileButton extends MoreButton {

    public MoreChargingPileButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindData(StationInfoBean mStationInfoBean){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null bean, null details or an empty equipment list makes the click do nothing.
                if(null != mStationInfoBean && mStationInfoBean.detail_info != null && !mStationInfoBean.detail_info.equplist.isEmpty()) {
                    Intent intent = new Intent();
                    // The bean travels under the key "StationInfoBean".
                    intent.putExtra("StationInfoBean", mStationInfoBean);
                    intent.setClass(getContext(), ChargePileListActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
