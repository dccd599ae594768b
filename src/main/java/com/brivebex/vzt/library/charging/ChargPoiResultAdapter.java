/*
 * Binds each StationInfoBean in a station search list to one row. Each row shows a map-style icon
 * chosen from AC/DC availability, the name and address, AC and DC counts, a rating bar and the
 * distance. convert is the per-row entry point and hands the counts to setChargeType and the stars
 * to setRating. All three read the Context kept from construction for strings and colors. The same
 * three-way split drives both the icon and the count texts: some piles free, none free but some
 * exist, or no totals at all.
 */
package com.brivebex.vzt.library.charging;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztRatingView;
import com.brivebex.vzt.library.base.BaseRating;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;
import com.brivebex.vzt.library.mapManages.MapMarks;
import com.brivebex.vzt.library.util.CommonUtil;

public class ChargPoiResultAdapter extends BaseQuickAdapter<StationInfoBean, BaseViewHolder> {
    /**
     * Used for every string and color lookup in the binding methods and held for the adapter's
     * lifetime.
     */
    Context context;
    public ChargPoiResultAdapter(Context context) {
        super(R.layout.vzt_charg_search_list_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StationInfoBean item) {
        //设置图标
        int iconRes = MapMarks.mChargeCollectionAvailableMarks[0];
        if (item.ACAvailableNumber + item.DCAvailableNumber > 0) {
            iconRes = MapMarks.mChargeCollectionAvailableMarks[0];
        }
        // Nothing free across AC and DC but at least one pile known: for example, AC 0 of 2 and DC
        // 0 of 1 sum to 0 free of 3 and give the occupied mark.
        if (item.ACAvailableNumber + item.DCAvailableNumber == 0 && item.ACTotalNumber + item.DCTotalNumber > 0) {
            iconRes = MapMarks.mPoiCollectionOccupiedMarks[0];
        }
        // No pile totals at all: a non-blank CPO_Id still shows the occupied mark, otherwise the
        // unknown mark. trim() makes a whitespace-only id count as blank.
        if (item.ACTotalNumber + item.DCTotalNumber <= 0) {
            if (item.CPO_Id != null && !TextUtils.isEmpty(item.CPO_Id.trim())) {
                iconRes = MapMarks.mPoiCollectionOccupiedMarks[0];
            } else {
                iconRes = MapMarks.mPoiCollectionUnknownMarks[0];
            }
        }

        // The AC and DC labels are fixed captions with a colon appended; the counts themselves go
        // into the separate tv_charge_ac and tv_charge_dc views.
        helper.setText(R.id.tvLabel, item.stationName)
                .setText(R.id.tvSubLabel, item.address)
                .setText(R.id.tv_ac, CommonUtil.getResourcesString(context, R.string.Charging_Method_AC)
                        + CommonUtil.getResourcesString(context, R.string.colon))
                .setText(R.id.tv_dc,  CommonUtil.getResourcesString(context, R.string.Charging_Method_DC)
                        + CommonUtil.getResourcesString(context, R.string.colon))
                .setImageResource(R.id.iv_charge_icon, iconRes);
        setRating(helper,item);
        setChargeType(helper,item);


        // distance is treated as kilometres. Below 1 it is scaled to metres, so 0.35 becomes 350
        // and is shown with "m"; from 1 upward it is formatted to one decimal with "km".
        if(item.distance<1){
            helper.setText(R.id.tv_distance, CommonUtil.decimalNoFormat(item.distance*1000)+" m");
        }else {
            helper.setText(R.id.tv_distance, CommonUtil.decimalOneFormat(item.distance) +" km");
        }

    }

    /**
     * Fills the AC and DC views independently by the same rule. Available above 0 shows styled
     * available/total. Zero available with a positive total shows the occupied label in the unpaid
     * color. No total shows black-styled counts when CPO_Id is non-blank, otherwise the unknown
     * label.
     */
    private void setChargeType(BaseViewHolder helper, StationInfoBean item) {
        int availableColor = CommonUtil.getColor(context,R.color.charg_station_ac);
        int totlaColor = CommonUtil.getColor(context,R.color.t2);
        int orderUnpaidColor= CommonUtil.getColor(context,R.color.color_order_unpaid);
        int blackColor=CommonUtil.getColor(context,R.color.color_black);
        SpannableStringBuilder acSpanBuilder;
        if(item.ACAvailableNumber > 0){
            acSpanBuilder = CommonUtil.setChargStyle(availableColor,totlaColor,item.ACAvailableNumber,item.ACTotalNumber);
            helper.setText(R.id.tv_charge_ac,acSpanBuilder);
        }else if(item.ACTotalNumber > 0){
            // Only the label branches set a text color here; the spannable branches carry the
            // colors passed to setChargStyle.
            helper.setText(R.id.tv_charge_ac,CommonUtil.getResourcesString(context,R.string.vzt_PC_Label_Occupied)).setTextColor(R.id.tv_charge_ac,orderUnpaidColor);
        }else {
            // With both counts zero this still renders the numbers, 0 and 0, in black instead of a
            // label.
            if(item.CPO_Id != null && !TextUtils.isEmpty(item.CPO_Id.trim())){
                acSpanBuilder = CommonUtil.setChargStyle(blackColor,blackColor,item.ACAvailableNumber,item.ACTotalNumber);
                helper.setText(R.id.tv_charge_ac,acSpanBuilder);
            }else {
                helper.setText(R.id.tv_charge_ac,CommonUtil.getResourcesString(context,R.string.vzt_PC_Label_Unknown)).setTextColor(R.id.tv_charge_ac,totlaColor);
            }
        }

        SpannableStringBuilder dcSpanBuilder;
        if(item.DCAvailableNumber > 0){
            dcSpanBuilder = CommonUtil.setChargStyle(availableColor,totlaColor,item.DCAvailableNumber,item.DCTotalNumber);
            helper.setText(R.id.tv_charge_dc,dcSpanBuilder);
        }else if(item.DCTotalNumber > 0){
            helper.setText(R.id.tv_charge_dc,CommonUtil.getResourcesString(context,R.string.vzt_PC_Label_Occupied)).setTextColor(R.id.tv_charge_dc,orderUnpaidColor);
        }else {
            if(item.CPO_Id != null && !TextUtils.isEmpty(item.CPO_Id.trim())){
                acSpanBuilder = CommonUtil.setChargStyle(blackColor,blackColor,item.DCAvailableNumber,item.DCTotalNumber);
                helper.setText(R.id.tv_charge_dc,acSpanBuilder);
            }else {
                helper.setText(R.id.tv_charge_dc,CommonUtil.getResourcesString(context,R.string.vzt_PC_Label_Unknown)).setTextColor(R.id.tv_charge_dc,totlaColor);
            }
        }
    }

    //设置评分
    private void setRating(BaseViewHolder helper, StationInfoBean item) {
        // Always pushes a value to the bar, 0 when no rating exists, before deciding whether the
        // bar is visible.
        VztRatingView searchStar = helper.getView(R.id.search_star);

        BaseRating rating = item.getRating();
        float averageRating = 0;
        if(rating == null){
            averageRating = 0;
        }else {
            averageRating =  rating.getAverageRating();
        }
        searchStar.setRating(averageRating);
        // Visibility uses getAvegrageRate parsed as a float, separate from the getAverageRating
        // value set above; no rating or a parsed rate of 0 hides the stars.
        if(rating == null || Float.parseFloat(rating.getAvegrageRate()) == 0){
            searchStar.setVisibility(View.GONE);
        }else {
            searchStar.setVisibility(View.VISIBLE);
        }

    }
}
