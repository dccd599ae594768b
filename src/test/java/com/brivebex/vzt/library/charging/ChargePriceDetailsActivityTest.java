package com.brivebex.vzt.library.charging;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.charging.bean.DetailInfoBean;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Charging prices: the station's price details screen, opened as the charging POI card does. */
@RunWith(RobolectricTestRunner.class)
public class ChargePriceDetailsActivityTest {

    @Test
    public void showsThePriceDetailsOfTheStation() {
        StationInfoBean station = new StationInfoBean();
        station.detail_info = new DetailInfoBean();
        station.detail_info.electricityFee = "时间段:00:00-12:00,电费:0.60;时间段:12:00-24:00,电费:1.10";
        station.detail_info.serviceFee = "时间段:00:00-12:00,服务费:0.75;时间段:12:00-24:00,服务费:0.80";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargePriceDetailsActivity.class);
        intent.putExtra("StationInfoBean", station);

        ChargePriceDetailsActivity activity = Robolectric.buildActivity(ChargePriceDetailsActivity.class, intent)
                .setup().get();

        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.PriceDetail_TopBar_Title), title.getText().toString());
    }
}
