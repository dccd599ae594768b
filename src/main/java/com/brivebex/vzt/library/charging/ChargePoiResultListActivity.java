/*
 * Lists the charging stations held by the shared ChargeStationRepository, with paging, a filter
 * entry and item selection reported back to the caller. The activity asks the repository to load
 * more or search again, then redraws when the repository posts a StationsEvent over EventBus.
 * Every redraw uses a fresh copy of the repository's station list. An item click posts an
 * EventBusChargeClick with the row position and, for type 1, also returns that position as a
 * result. The back button posts EventChargeMarkToTop when no item was clicked. EventBus
 * registration spans onCreate to onDestroy.
 */
package com.brivebex.vzt.library.charging;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztSimpleCommonLoadMoreView;
import com.brivebex.vzt.library.charging.bean.StationsEvent;
import com.brivebex.vzt.library.ui.event.EventBusChargFilterBean;
import com.brivebex.vzt.library.ui.event.EventBusChargeClick;
import com.brivebex.vzt.library.ui.event.EventChargeMarkToTop;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

public class ChargePoiResultListActivity extends AppCompatActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Intent extra keys written by startForResult and read back in onCreate.
     */
    private static String TYPE          = "type";
    private static String TYPE_LAT_LNG  = "TYPE_LATLNG";
    /**
     * Request code under which the fragment gets its result; RESULT_FILTER_CODE is the result code
     * set after a filter search.
     */
    public static final int REQUEST_OPEN_CODE = 10001;
    public static final int RESULT_FILTER_CODE = 10002;


    /**
     * Static, so it is shared by every instance; set by an item click and read by the back button
     * to decide whether to post EventChargeMarkToTop.
     */
    public static boolean isClickItem = false;
    private ChargeStationRepository mStationRepository = ChargeStationRepository.getInstance();
    /**
     * Launch mode from the intent; 1 changes how the filter opens, the back and click results, and
     * which location a filter search uses.
     */
    private int type = 0;
    private LatLng mLatLng = null;
    private RecyclerView mPoiSearchResultRv;
    public ChargPoiResultAdapter chargPoiResultAdapter;

    public static void startForResult(Fragment fragment,int type,LatLng latLng){
        Intent intent = new Intent(fragment.getActivity(),ChargePoiResultListActivity.class);
        intent.putExtra(TYPE,type);
        intent.putExtra(TYPE_LAT_LNG,latLng);
        fragment.startActivityForResult(intent,REQUEST_OPEN_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_poi_result_list);
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra(TYPE,0);
        mLatLng = getIntent().getParcelableExtra(TYPE_LAT_LNG);
        initListener();
        initChargResultRv();
    }

    private void initListener() {
        findViewById(R.id.iv_charging_right).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initChargResultRv() {
        mPoiSearchResultRv = (RecyclerView) findViewById(R.id.charg_result_rv);
        CommonUtil.setBaseRecylerView(this,mPoiSearchResultRv);
        chargPoiResultAdapter = new ChargPoiResultAdapter(this);
        mPoiSearchResultRv.setAdapter(chargPoiResultAdapter);
        // An empty repository list shows the empty-result view instead of the list.
        if(mStationRepository.mStationInfoBean.isEmpty()){
            mPoiSearchResultRv.setVisibility(View.GONE);
            findViewById(R.id.rl_empty_result).setVisibility(View.VISIBLE);
        }else {
            mPoiSearchResultRv.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_empty_result).setVisibility(View.GONE);
            // The adapter gets a copy, so later repository changes appear only when onStationEvent
            // copies again.
            chargPoiResultAdapter.setNewData(new ArrayList<>(mStationRepository.mStationInfoBean));
        }
        chargPoiResultAdapter.setOnItemClickListener(this);
        chargPoiResultAdapter.setLoadMoreView(new VztSimpleCommonLoadMoreView());
        chargPoiResultAdapter.setOnLoadMoreListener(this,mPoiSearchResultRv);

        // Stops load-more from firing when the first page does not fill the screen.
        chargPoiResultAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_charging_right) {
                // Type 1 opens the filter expecting a result; other types start it without one.
                if(type==1){
                    FilterActivity.startForResult(this,type);
                }else {
                    CommonUtil.startActivity(this,FilterActivity.class);
                }
        } else if (v.getId() == R.id.iv_back) {
                // For type 1, leaving after any page other than the first reports RESULT_CANCELED.
                if(type==1 && mStationRepository.mPageNo != 1){
                    this.setResult(RESULT_CANCELED);
                }
                if(!isClickItem){
                    EventBus.getDefault().post(new EventChargeMarkToTop());
                }
                finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position refers to the repository's mStationInfoBean list, a copy of which the
        // adapter shows. Type 1 also returns it as the "index" extra.
        EventBus.getDefault().post(new EventBusChargeClick(position));
        if(type==1){
            // The position goes back in the "index" extra of the launching intent.
            setResult(Activity.RESULT_OK,getIntent().putExtra("index",position));
        }
            isClickItem = true;
            finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging ends once mPageNo is above 2, so at page 3 no request is made; otherwise the
        // repository loads the next page and answers with a StationsEvent.
        if(mStationRepository.mPageNo>2){
            chargPoiResultAdapter.loadMoreEnd(false);
        }else {
            mStationRepository.loadMoreStations();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK is handled, and data must then carry an
        // EventBusChargFilterBean.
        if(1000 == requestCode && Activity.RESULT_OK == resultCode){
            String searchTerm = "";
            EventBusChargFilterBean eventBusChargFilterBean = (EventBusChargFilterBean) data.getSerializableExtra("EventBusChargFilterBean");
            int chargPileOperator = eventBusChargFilterBean.getChargPileOperator();
            // Operator 0 clears the pile type, while 1 and 2 set it to "1" or "2"; each picks the
            // label returned as searchTerm. Any other value leaves the pile type unchanged and
            // searchTerm empty.
            switch (chargPileOperator){
                case 0:
                    ChargeStationRepository.getInstance().setPileType(null);
                    searchTerm = getString(R.string.vzt_Invoice_Text_Content);
                    break;
                case 1:
                    ChargeStationRepository.getInstance().setPileType(String.valueOf(1));
                    searchTerm = getString(R.string.PC_Label_SC);
                    break;
                case 2:
                    ChargeStationRepository.getInstance().setPileType(String.valueOf(2));
                    searchTerm = getString(R.string.PC_Label_Tgood);
                    break;
            }
            // The filter bean's string form is passed as the search argument.
            String s = eventBusChargFilterBean.toString();
            // Type 1 searches around the LatLng given at launch; other types use the user's
            // current location.
            if(1 == type ){
                ChargeStationRepository.getInstance(this).searchStationsByPOI(mLatLng,s);
            }else {
                ChargeStationRepository.getInstance(this).searchStationsByPOI(AppUserManager.getInstance().getCurrentLatLng(),s);
            }
            data.putExtra("searchTerm",searchTerm);
            // The new stations arrive later through onStationEvent; this result code tells the
            // caller a filter was applied.
            this.setResult(RESULT_FILTER_CODE,data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStationEvent(StationsEvent loadType) {
        // A null event is treated like an empty result.
        if(loadType == null){
            mPoiSearchResultRv.setVisibility(View.GONE);
            findViewById(R.id.rl_empty_result).setVisibility(View.VISIBLE);
        }else {
            int type = loadType.getType();
            // NEWDATA either replaces the whole list or shows the empty view; any other type is a
            // paging outcome.
            if(type == StationsEvent.NEWDATA){
                if(mStationRepository.mStationInfoBean.isEmpty()){
                    mPoiSearchResultRv.setVisibility(View.GONE);
                    findViewById(R.id.rl_empty_result).setVisibility(View.VISIBLE);
                }else {
                    mPoiSearchResultRv.setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_empty_result).setVisibility(View.GONE);
                    chargPoiResultAdapter.setNewData(new ArrayList<>(mStationRepository.mStationInfoBean));
                }
            }else {
                if(loadType.isError()){
                    // A failed page keeps the current rows and marks the load-more footer as
                    // failed.
                    chargPoiResultAdapter.loadMoreFail();
                }else{
                    // On a successful page the full list is copied again, then LOADMORE allows
                    // further paging and LOADMORE_END marks that no pages remain.
                    chargPoiResultAdapter.setNewData(new ArrayList<>(mStationRepository.mStationInfoBean));
                    if(type == StationsEvent.LOADMORE){
                        chargPoiResultAdapter.loadMoreComplete();
                    }else if(type == StationsEvent.LOADMORE_END){
                        chargPoiResultAdapter.loadMoreEnd(false);
                    }
                }
            }
        }

    }
}
