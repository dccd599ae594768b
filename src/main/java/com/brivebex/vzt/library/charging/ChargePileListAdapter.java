/*
 * Binds one connector row of the charging-pile list: name, power with a unit suffix, a
 * voltage/current range, the equipment type label, a national-standard tag, a status icon and a
 * rating bar. The constructor reads the type array and the format strings once, so convert only
 * formats item fields. Status codes map to one of three icons, and EquipmentType picks a label
 * after subtracting one.
 */
package com.brivebex.vzt.library.charging;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztRatingView;
import com.brivebex.vzt.library.charging.bean.ConnectorInfoBean;
import com.brivebex.vzt.library.util.CommonUtil;

public class ChargePileListAdapter extends BaseQuickAdapter<ConnectorInfoBean, BaseViewHolder> {

    /**
     * Type labels from charge_ac_type, indexed by EquipmentType - 1.
     */
    private final String[] mChargeTypeList;
    /**
     * Icons in the order available, occupied, unknown; convert picks the index from the connector
     * status.
     */
    private final int[] mChargeStatusList;
    private String kw;
    /**
     * Format pattern filled with VoltageLowerLimits, VoltageUpperLimits and Current, in that
     * order.
     */
    String temp;

    public ChargePileListAdapter(Context context) {
        super(R.layout.vzt_charg_pile_list_item);
        Resources resources = context.getResources();
        mChargeTypeList = resources.getStringArray(R.array.charge_ac_type);
        kw=resources.getString(R.string.ChargingPole_Text_Power);
        temp=resources.getString(R.string.ChargingPole_Text_Voltage);
        mChargeStatusList = new int[]{R.mipmap.poi_charging_staition_result_detail_piles_auailable,
                R.mipmap.poi_charging_staition_result_detail_piles_occupied,R.mipmap.poi_charging_staition_result_dtail_piles_unknown};
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConnectorInfoBean item) {
        if(item!=null) {
            helper.setText(R.id.tv_charge_name, item.ConnectorName)
                    .setText(R.id.tv_power, String.valueOf(item.Power+kw))
                    .setText(R.id.tv_voltage, getVoltageRange(item))
                    .setText(R.id.tv_charge_type, getChargeType(item.EquipmentType - 1));
            // Only 1 and 2 set the standard text, in Chinese or Latin form by language; any other
            // value leaves whatever text the recycled row view already holds.
            if (item.NationalStandard == 1) {
                if("zh-CN".equals(CommonUtil.getLanguage())){
                    helper.setText(R.id.tv_standorstandard, "国标2011");
                }else {
                    helper.setText(R.id.tv_standorstandard, "GB2011");
                }

            } else if (item.NationalStandard == 2) {
                if("zh-CN".equals(CommonUtil.getLanguage())){
                    helper.setText(R.id.tv_standorstandard, "国标2015");
                }else {
                    helper.setText(R.id.tv_standorstandard, "GB2015");
                }

            }
            int status = item.mStatus;
            int resId = 0;
            // Status 1 is available (icon 0), 0 and 0xFF are unknown (icon 2), and any other
            // value, such as 3, counts as occupied (icon 1).
            if (status == 1) { //空闲
                resId = 0;
            } else if (status == 0 || status == 0xFF) { //未知
                resId = 2;
            } else { //占用
                resId = 1;
            }
            helper.setImageResource(R.id.iv_charge_icon,mChargeStatusList[resId]);

            // The bar is hidden when no rating was copied onto the connector or its parsed rate is
            // 0; stars are set only when it is shown.
            VztRatingView view = helper.getView(R.id.search_star);
            //设置评分
            if(item.mRating == null || Float.parseFloat(item.mRating.getAvegrageRate()) == 0){
                view.setVisibility(View.GONE);
            }else {
                view.setVisibility(View.VISIBLE);
                view.setRating(item.mRating.getAverageRating());
            }

        }

    }


    /**
     * Clamps negative indexes to 0, so EquipmentType 0 and 1 both give the first label, while
     * EquipmentType 2 gives index 1.
     */
    private String getChargeType(int index) {
        if(index < 0){
            index = 0;
        }
        return mChargeTypeList[index];
    }

    private String getVoltageRange(ConnectorInfoBean item) {
        String string = String
                .format(temp,
                        item.VoltageLowerLimits,
                        item.VoltageUpperLimits,
                        item.Current);
        return string;
    }
}
