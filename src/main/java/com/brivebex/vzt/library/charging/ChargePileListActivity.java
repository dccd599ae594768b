/*
 * Shows every connector of one charging station, taken from the StationInfoBean passed in the
 * launching intent, and refreshes their status and ratings from the network. onCreate builds the
 * list, then starts a background thread that synchronously calls the status endpoint and then the
 * ratings endpoint. Both results are merged into the shared mEquplist beans. Whatever those calls
 * do, the finally block switches to the UI thread and flattens every equipment's connectors into
 * one list. It copies each equipment's rating and type onto its connectors and hands the list to
 * the adapter, so both merges must finish before that step reads the beans.
 */
package com.brivebex.vzt.library.charging;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseRating;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.KeyListHelper;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.charging.bean.ConnectorInfoBean;
import com.brivebex.vzt.library.charging.bean.EquipmentInfoBean;
import com.brivebex.vzt.library.charging.bean.PileStatusInfo;
import com.brivebex.vzt.library.charging.bean.PileStatusResponseBean;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;
import com.brivebex.vzt.library.util.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

public class ChargePileListActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * onCreate dereferences this immediately, so the launching intent must carry it under
     * "StationInfoBean".
     */
    public StationInfoBean mStationInfoBean;
    private RecyclerView mcharg_result_rv;
    public ChargePileListAdapter chargePileListAdapter;
    /**
     * Equipment list owned by the station bean; written by the background merges and read by the
     * UI-thread flatten step.
     */
    private List<EquipmentInfoBean> mEquplist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_poi_result_list);
        mStationInfoBean = getIntent().getParcelableExtra("StationInfoBean");
        mEquplist = mStationInfoBean.detail_info.equplist;
        initListener();
        initChargResultRv();

        // Runs after initChargResultRv because the task posted back to the UI thread calls
        // setNewData on the adapter.
        getPileStatus();
    }

    private void getPileStatus() {
        //查询该电站下所有的充电桩状态
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadPileStatusAndRating();
            }
        }).start();
    }

    private void loadPileStatusAndRating(){
        ChargingApi chargingApi = RetrofitManager.getInstance().createServiceFrom(ChargingApi.class);

        try {
            String maId = mStationInfoBean.maId;
            // Status comes first so its merge into equipment and connectors is done before ratings
            // and before the flatten step.
            Response<BaseResponse<PileStatusResponseBean>> response = chargingApi.SearchFindBymaId(maId, BaseUserInfo.getDefault()).execute();
            BaseResponse<PileStatusResponseBean> body = response.body();
            onGetStatus(body);

            // If the status call or its handling throws, control jumps to catch and ratings are
            // never requested, but finally still shows the connectors with the data they already
            // hold.
            Response<BaseResponse<List<BaseRating>>> ratingresponse = chargingApi.getPileRatings(maId).execute();
            BaseResponse<List<BaseRating>> ratingbody = ratingresponse.body();
            onGetRating(ratingbody);
        } catch (Exception e) {
            Log.e("ChargePileListActivity", "Failed to load pile status or rating", e);
        }finally {
            // Placed in finally so the list appears on success and failure alike.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<ConnectorInfoBean> connectorInfos = new ArrayList<ConnectorInfoBean>();
                    Iterator<EquipmentInfoBean> iterator = mEquplist.iterator();
                    while (iterator.hasNext()) {
                        EquipmentInfoBean next = iterator.next();
                        Iterator<ConnectorInfoBean> iterator1 = next.ConnectorInfos.iterator();
                        while (iterator1.hasNext()) {
                            ConnectorInfoBean next1 = iterator1.next();
                            // Each connector copies its parent's rating and type because the pile
                            // adapter reads them from the connector alone; an equipment with two
                            // connectors yields two rows sharing one rating.
                            next1.mRating=next.getRating();
                            next1.EquipmentType=next.EquipmentType;
                            connectorInfos.add(next1);
                        }
                    }
                    chargePileListAdapter.setNewData(connectorInfos);
                }
            });

        }
    }

    /**
     * onKeySame receives an equipment bean and a status entry paired by KeyListHelper and copies
     * the status onto the equipment.
     */
    private KeyListHelper<String, EquipmentInfoBean, PileStatusInfo> mStatusHelper = new KeyListHelper<String, EquipmentInfoBean, PileStatusInfo>() {
        @Override
        protected void onKeySame(EquipmentInfoBean equipmentInfoBean,PileStatusInfo pileStatusInfo) {
            equipmentInfoBean.setStatus(pileStatusInfo.getStatus());
        }
    };

    private void onGetStatus(BaseResponse<PileStatusResponseBean> body) {
        if(body.isSucceed()){
            List<PileStatusInfo> infos = body.getData().getStationStatusInfo().getStatusList();
            // The helper sets status per equipment; the nested loops then copy each status onto
            // every connector, across all equipment, whose ConnectorID equals the entry's
            // connector id.
            mStatusHelper.work(mEquplist, infos);

            Iterator<PileStatusInfo> iterator2 = infos.iterator();
            while (iterator2.hasNext()) {
                PileStatusInfo next2 = iterator2.next();
                 Iterator<EquipmentInfoBean> iterator = mEquplist.iterator();
                while(iterator.hasNext()) {
                    EquipmentInfoBean sInfoBean = iterator.next();
                    Iterator<ConnectorInfoBean> iterator1 = sInfoBean.ConnectorInfos.iterator();
                    while (iterator1.hasNext()) {
                        ConnectorInfoBean connectorInfoBean = iterator1.next();
                        // getConnectorId() is dereferenced, so each status entry needs a connector
                        // id; connectors matched by no entry keep their previous mStatus.
                        if (next2.getConnectorId().equals(connectorInfoBean.ConnectorID)) {
                            connectorInfoBean.mStatus = next2.getStatus();
                        }
                    }
                }
            }
        }
    }

    private KeyListHelper<String, EquipmentInfoBean, BaseRating> mRatingHelper = new KeyListHelper<String, EquipmentInfoBean, BaseRating>() {
        @Override
        protected void onKeySame(EquipmentInfoBean equipmentInfoBean,BaseRating baseRating) {
            equipmentInfoBean.setRating(baseRating);
        }
    };

    private void onGetRating(BaseResponse<List<BaseRating>> body) {
        // Ratings are applied only on a successful response, each paired equipment receiving its
        // BaseRating through mRatingHelper.
        if(body.isSucceed()){
            List<BaseRating> data = body.getData();
            mRatingHelper.work(mEquplist, data);
        }
    }


    private void initListener() {
        findViewById(R.id.iv_charging_right).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.PoleInfo_TopBar_Title));
    }

    private void initChargResultRv() {

        mcharg_result_rv = (RecyclerView) findViewById(R.id.charg_result_rv);
        CommonUtil.setBaseRecylerView(this, mcharg_result_rv);
        chargePileListAdapter = new ChargePileListAdapter(this);
        mcharg_result_rv.setAdapter(chargePileListAdapter);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }

    }

}
