/*
 * Shows the price breakdown of one charging station passed in through the launching Intent.
 * onCreate reads the station, finds the views, then wires the title bar and item listener before
 * handing the station's detail info to the detail view. Selecting an item writes its electricity
 * fee, service fee and price into two text views using a format string loaded from resources.
 */
package com.brivebex.vzt.library.charging;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztChargingDetailView;
import com.brivebex.vzt.library.charging.bean.DetailInfoBean;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;
import com.brivebex.vzt.library.order.ChargingItemConvertor;

import java.util.List;

/**
 * 收费详情
 */

public class ChargePriceDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mTvElectrcityCharge;
    private TextView mTvPrice;
    private DetailInfoBean mDetailInfo;
    public StationInfoBean mStationInfoBean;
    public String UNIT_TEMP;
    public String FEE_TEMP;
    private VztChargingDetailView vztChargingDetailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_details_item);
        // Used directly as a format pattern, so the resource string must contain a format
        // specifier that accepts a double.
        UNIT_TEMP = getResources().getString(R.string.PC_Text_TOU_TotalFee);
        // Joins two copies of the unit pattern with " + ". The selection callback then fills the
        // first copy with the electricity fee and the second with the service fee, in that order.
        FEE_TEMP = UNIT_TEMP + " " + "+" + " " + UNIT_TEMP;
        // The caller must put the station under the extra key "StationInfoBean". Its detail_info
        // may be null, which initData tolerates.
        mStationInfoBean = getIntent().getParcelableExtra("StationInfoBean");
        mDetailInfo = mStationInfoBean.detail_info;
        mTvPrice = (TextView) findViewById(R.id.price_tv);
        mTvElectrcityCharge = (TextView) findViewById(R.id.tv_Electrcity_Charge);
        vztChargingDetailView = (VztChargingDetailView) findViewById(R.id.charge_detail);
        // Both calls need the views found above, so they must stay after the findViewById lines.
        // The selection listener is registered before the items are set.
        initListener();
        initData();
    }

    private void initData() {
        // With no detail info, the detail view is left without items and the text views keep their
        // layout defaults.
        if (mDetailInfo == null) return;
        ChargingItemConvertor convertor = new ChargingItemConvertor();
        List<VztChargingDetailView.Item> items = convertor.convert2Item(mDetailInfo);
        vztChargingDetailView.setItems(items);
    }

    private void initListener() {
        // The shared title bar's right-hand icon has no use on this screen.
        findViewById(R.id.iv_charging_right).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.PriceDetail_TopBar_Title));

        vztChargingDetailView.setItemSelectListener(new VztChargingDetailView.ItemSelectListener() {
            @Override
            public void onItemSelect(VztChargingDetailView.Item item) {
                // A null or non-numeric fee or price makes parseDouble throw. The exception is
                // swallowed, and both text views are cleared.
                try {
                    String elcFee = item.getElcFee();
                    String serviceFee = item.getServiceFee();
                    mTvElectrcityCharge.setText(String.format(FEE_TEMP,
                            Double.parseDouble(elcFee), Double.parseDouble(serviceFee)));
                    mTvPrice.setText(String.format(UNIT_TEMP,
                            Double.parseDouble(item.getPrice())));
                } catch (Exception ignored) {
                    mTvElectrcityCharge.setText("");
                    mTvPrice.setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view registered with this listener.
        if (v.getId() == R.id.iv_back) {
            finish();
        }

    }


}
