/*
 * Shows the user's favourite places in a list and lets them delete entries, toggle an edit mode,
 * or pick one entry to return to the caller. The list merges the server's favourites with a JSON
 * list cached in preferences under the user id. onCreate loads the cache and, when online,
 * requests the server list after one second; the shared listener then handles both the list
 * response and later delete responses. Entries with no address get an asynchronous reverse
 * geocode, and mapIndex ties each query to its row so results land in the right place even after
 * deletions shift rows. Choosing an entry returns result code 9 with the entry, and back returns
 * result code 8 after saving the cache.
 */
package com.brivebex.vzt.library.ui.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.bean.DestinationAddress;
import com.qualatra.common.database.SharedPreferenceManager;
import com.brivebex.vzt.library.mapManages.InputTipTask;
import com.brivebex.vzt.library.mapManages.InputTokenTask;
import com.brivebex.vzt.library.ui.adapter.PoiCollectionAdapter;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.LogUtils;
import com.qualatra.vw.common.NetworkCheckState;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.util.ShowDialog;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.net.business.poisharing.favoritedelete.bean.NIFavoriteDeleteResponse;
import com.qualatra.vw.net.business.poisharing.favoritelist.bean.NIFavoriteListResponse;
import com.qualatra.vw.net.business.poisharing.favoritelist.bean.NIFavoriteListResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PoiCollectionActivity extends AppCompatActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, GeocodeSearch.OnGeocodeSearchListener {
    private RecyclerView mpoi_collectio_recylerview;
    public PoiCollectionAdapter mPoiCoolectionAdapter;
    private ImageView miv_back;

    public ProgressBar mLoading_pb;
    /**
     * Merged and deduplicated list handed to the adapter; deleteLocationData and
     * onRegeocodeSearched index into it by row position.
     */
    public List<NIFavoritePoi> mNiFavoritePois;
    /**
     * Favourites decoded from the preference cache keyed by FAVORITE_OR_WORK; stays null when
     * nothing was cached.
     */
    public List<NIFavoritePoi> mList;
    public LatLng mCurrentLatLng;
    /**
     * User id from getVWId, used as the preference key for the cached list and as the prefix of
     * the home and work keys.
     */
    private String FAVORITE_OR_WORK;
    /**
     * Row whose deletion is pending, set when the user confirms the dialog and read again when the
     * delete response arrives.
     */
    public int mPosition;
    private SharedPreferenceManager sharedPreferenceManager;

    private TextView mtv_main_right;
    private boolean isEdit = false;
    /**
     * Maps each pending reverse-geocode query to the row it was issued for, so onRegeocodeSearched
     * can find the row from the query carried by the result.
     */
    private Map<RegeocodeQuery, Integer> mapIndex = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vzt_activity_poi_collection);
        new InputTokenTask().loginNaviInfo(this);
        mpoi_collectio_recylerview = findViewById(R.id.poi_collectio_recylerview);
        miv_back = findViewById(R.id.iv_back);
        mLoading_pb = findViewById(R.id.loading_pb);
        mtv_main_right = findViewById(R.id.tv_main_right);
        mCurrentLatLng = AppUserManager.getInstance().getCurrentLatLng();
        FAVORITE_OR_WORK = AppUserManager.getInstance().getVWId();
        sharedPreferenceManager =
                new SharedPreferenceManager(this);

        // An empty default means nothing was cached, and mList then stays null.
        String jsonArray = (String) SharedPreferencesHelper.getInstance().getSharedPreference(FAVORITE_OR_WORK, "");
        if (!TextUtils.isEmpty(jsonArray) && !"".equals(jsonArray)) {
            Gson gson = new Gson();
            mList = gson.fromJson(jsonArray, new TypeToken<List<NIFavoritePoi>>() {
            }.getType());
            if (null != mList) {
                // The edit flag is stored with the cache when edit mode is toggled, so it is
                // cleared here and cached entries open outside edit mode.
                for (NIFavoritePoi niPoi : mList) {
                    niPoi.isEdit = false;
                }
            }
        }
        initRecylerview();
        // Offline, no request is made and only the empty view shows; online, the list request
        // fires after 1000 ms.
        if (!NetworkCheckState.isNetworkAvailable(this)) {
            //设置空界面
            mPoiCoolectionAdapter.setEmptyView(R.layout.vzt_empty_poi_collection, mpoi_collectio_recylerview);
            mLoading_pb.setVisibility(View.GONE);
            miv_back.setEnabled(true);
        } else {
            mLoading_pb.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputTipTask.requestPoiRecoresWithServer(PoiCollectionActivity.this, listener);
                }
            }, 1000);
            // Back stays disabled until the listener runs, which re-enables it for any result
            // code.
            miv_back.setEnabled(false);
        }

        miv_back.setOnClickListener(this);
        mtv_main_right.setOnClickListener(this);
    }

    private void initRecylerview() {
        mPoiCoolectionAdapter = new PoiCollectionAdapter();
        CommonUtil.setBaseRecylerView(this, mpoi_collectio_recylerview);
        mpoi_collectio_recylerview.setAdapter(mPoiCoolectionAdapter);
        mPoiCoolectionAdapter.setOnItemClickListener(this);
        mPoiCoolectionAdapter.setOnItemChildClickListener(this);

    }

    /**
     * One listener serves both the list and the delete requests and tells them apart by the
     * response type; non-OK result codes only hide the spinner.
     */
    NetBaseListener listener = new NetBaseListener() {
        @Override
        public void onCallback(NetBaseResponse response) {
            int resuleCode = response.getResuleCode();
            mLoading_pb.setVisibility(View.GONE);
            miv_back.setEnabled(true);
            if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {
                if ((null != response.getResponse()) && (response.getResponse() instanceof NIFavoriteListResponse)) {
                    NIFavoriteListResponse ssoResponse = (NIFavoriteListResponse) response.getResponse();
                    NIFavoriteListResponseData data = ssoResponse.getData();
                    if (null != data) {
                        List<NIFavoritePoi> poiList = data.getPoiList();
                        // Cached entries are appended after the server entries, and the combined
                        // list is passed with the current location to removePoiCollectionSameBean.
                        if (null != mList && !mList.isEmpty()) poiList.addAll(mList);
                        mNiFavoritePois = CommonUtil.removePoiCollectionSameBean(mCurrentLatLng, poiList);
                        getFavoritePoiAddress(mNiFavoritePois);
                    } else {
                        // With no server data the cache alone is shown; if the cache is also
                        // empty, the adapter is left untouched.
                        if (null != mList && !mList.isEmpty()) {
                            mNiFavoritePois = CommonUtil.removePoiCollectionSameBean(mCurrentLatLng, mList);
                            getFavoritePoiAddress(mNiFavoritePois);
                        }
                    }
                } else if ((null != response.getResponse()) && (response.getResponse() instanceof NIFavoriteDeleteResponse)) {
                    NIFavoriteDeleteResponse response1 = (NIFavoriteDeleteResponse) response.getResponse();
                    if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {
                        // deleteLocationData reads the entry at mPosition, so it must run before
                        // the adapter list drops that row.
                        deleteLocationData();
                        mPoiCoolectionAdapter.getData().remove(mPosition);
                        // Keeps mapIndex in step with the shortened list; for example, after
                        // deleting row 2, the query for row 2 is dropped, the query for row 4
                        // becomes 3, and the query for row 1 is unchanged.
                        Iterator<Map.Entry<RegeocodeQuery, Integer>> it = mapIndex.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<RegeocodeQuery, Integer> entry = it.next();
                            if (entry.getValue() == mPosition) {
                                it.remove();
                            } else if (entry.getValue() > mPosition) {
                                entry.setValue(entry.getValue() - 1);
                            }
                        }
                        // Deleting the last entry shows the empty view and hides the edit button.
                        if (mPoiCoolectionAdapter.getData().size() == 0) {
                            mPoiCoolectionAdapter.setEmptyView(R.layout.vzt_empty_poi_collection, mpoi_collectio_recylerview);
                            mtv_main_right.setVisibility(View.GONE);
                        }
                        mPoiCoolectionAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    private void getFavoritePoiAddress(List<NIFavoritePoi> mNiFavoritePois) {
        // Only entries whose address is empty get a reverse-geocode request; each request's query
        // is stored with its index i, and the results arrive later in onRegeocodeSearched.
        for (int i = 0; i < mNiFavoritePois.size(); i++) {
            if (TextUtils.isEmpty(mNiFavoritePois.get(i).getPoi().getAddress())) {
                NINaviPoi poiBean = mNiFavoritePois.get(i).getPoi();
                com.amap.api.services.geocoder.RegeocodeQuery regeocodeQuery = getGeocodeSearch(new LatLonPoint(poiBean.getLat(), poiBean.getLon()), this, this);
                mapIndex.put(regeocodeQuery, i);
            }
        }
        mPoiCoolectionAdapter.setNewData(mNiFavoritePois);
        // The edit button is visible only when the list has entries.
        mtv_main_right.setVisibility(mPoiCoolectionAdapter.getData().size() == 0 ? View.GONE : View.VISIBLE);
        mPoiCoolectionAdapter.setEmptyView(R.layout.vzt_empty_poi_collection, mpoi_collectio_recylerview);
    }

    /**
     * 逆geo搜索
     */
    public com.amap.api.services.geocoder.RegeocodeQuery getGeocodeSearch(LatLonPoint l, GeocodeSearch.OnGeocodeSearchListener listener, Context context) {
        // Builds a query with a radius of 200 and AMap coordinates, starts the search
        // asynchronously, and returns the query so the caller can key the result by it.
        com.amap.api.services.geocoder.RegeocodeQuery query = new com.amap.api.services.geocoder.RegeocodeQuery(l, 200, GeocodeSearch.AMAP);
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(listener);
        geocoderSearch.getFromLocationAsyn(query);
        return query;
    }

    @Override
    public void onClick(View view) {
        // Back returns result code 8 with extra "empty" = 8, and saves the cache with every edit
        // flag cleared.
        if (view.getId() == R.id.iv_back) {
            Intent intent = new Intent();
            intent.putExtra("empty", 8);
            setResult(8, intent);

            if (null != mList) {
                for (NIFavoritePoi niPoi : mList) {
                    niPoi.isEdit = false;
                }
                SharedPreferencesHelper.getInstance().put(FAVORITE_OR_WORK, mList);
            }
            finish();
        } else if (view.getId() == R.id.tv_main_right) {
            // Toggles edit mode, swaps the button label between finish and edit, and sets the flag
            // on every shown entry and every cached entry. The flagged cache is saved; onCreate
            // clears the flags again on the next load.
            isEdit = !isEdit;
            mtv_main_right.setText(CommonUtil.getResourcesString(this, isEdit ? R.string.Overall_BTN_Finish : R.string.TM_Label_Edit));
            for (NIFavoritePoi niPoi : mPoiCoolectionAdapter.getData()) {
                niPoi.isEdit = isEdit;
            }
            if (null != mList) {
                for (NIFavoritePoi niPoi : mList) {
                    niPoi.isEdit = isEdit;
                }
                SharedPreferencesHelper.getInstance().put(FAVORITE_OR_WORK, mList);
            }
            mPoiCoolectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PoiCollectionAdapter adapter1 = (PoiCollectionAdapter) adapter;
        NIFavoritePoi beans = adapter1.getData().get(position);
        //如果是在编辑模式获取不到点击事件
        if (beans.isEdit) {
            return;
        } else {
            Intent intent = new Intent();
            intent.putExtra("FavoritePoiBean", beans);
            intent.putExtra("IsFavorite", beans.getIsFavorite());
            setResult(9, intent);
            finish();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PoiCollectionAdapter adapter1 = (PoiCollectionAdapter) adapter;
        // The delete icon opens a confirmation dialog. On OK the row is remembered in mPosition
        // and a delete request is sent by poiId; the listener finishes the removal when the
        // response arrives.
        if (view.getId() == R.id.iv_delete) {
            VztBaseDialog deltePoiDialog = ShowDialog.showDialog(PoiCollectionActivity.this, R.layout.vzt_dealer_collection_dialog_item, 0.3f,
                    Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            deltePoiDialog.setViewListener(new VztBaseDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int selectId) {
                    if (selectId == R.id.btnDialogOk_dealer) {
                        mPosition = position;
                        NIFavoritePoi beans = adapter1.getData().get(position);
                        InputTipTask.requestDeleteFavoritePoiWithServer(PoiCollectionActivity.this, beans.getPoi().getPoiId(), listener);
                        dialog.dismiss();
                    } else if (selectId == R.id.btnDialog_cancel_dealer) {
                        dialog.dismiss();
                    }
                }
            }, R.id.btnDialogOk_dealer, R.id.btnDialog_cancel_dealer).show();
            // The dialog texts are set after show() returns the dialog.
            deltePoiDialog.setText(R.id.tvDialogHeadline_dealer, CommonUtil.getResourcesString(this, R.string.vzt_str_remove_favourite)).
                    setText(R.id.tvDialogInfoMessage_dealer, CommonUtil.getResourcesString(this, R.string.Fav_Popup_Desc_Remove));
        }

    }

    //删除发送成功后去删除bean
    public void deleteLocationData() {
        String poi = (String) SharedPreferencesHelper.getInstance().getSharedPreference("favorite_poi", "");
        ArrayList<NINaviPoi> poiList;
        if (!TextUtils.isEmpty(poi) && !"".equals(poi)) {
            Gson gson = new Gson();
            poiList = gson.fromJson(poi, new TypeToken<List<NINaviPoi>>() {
            }.getType());
        } else {
            poiList = new ArrayList<>();
        }

        // Only the first entry whose poiPubId matches is removed, and the list is saved again only
        // when it was non-empty.
        if (poiList != null && poiList.size() > 0) {
            for (int i = 0; i < poiList.size(); i++) {
                if (poiList.get(i).getPoiPubId().equals(mNiFavoritePois.get(mPosition).getPoi().getPoiPubId())) {
                    LogUtils.eInfo("FavoritePoi", poiList.get(i).getPhotoId() + "=======" + mNiFavoritePois.get(mPosition).getPoi().getPoiPubId());
                    poiList.remove(i);
                    break;
                }
            }
            SharedPreferencesHelper.getInstance().put("favorite_poi", poiList); //缓存
        }

        if (null != mList && !mList.isEmpty()) {
            NIFavoritePoi deleted = mNiFavoritePois.get(mPosition);
            // Walking backwards lets removals skip no entries, so every cached duplicate of the
            // deleted entry goes.
            for (int i = mList.size() - 1; i >= 0; i--) {
                // Cached entries are matched by their IsFavorite value and poi pub id.
                if (mList.get(i).getIsFavorite() == deleted.getIsFavorite()
                        && java.util.Objects.equals(mList.get(i).getPoi().getPoiPubId(), deleted.getPoi().getPoiPubId())) {
                    mList.remove(i);
                }
            }
            SharedPreferencesHelper.getInstance().put(FAVORITE_OR_WORK, mList);
        }

        // An IsFavorite value of 0 clears the four home keys; any other value clears the four work
        // keys, for example 1 clears Workname, Worklatitude, Worklongitude and Workarea.
        if (mNiFavoritePois.get(mPosition).getIsFavorite() == 0) {
            sharedPreferenceManager.putString(FAVORITE_OR_WORK + "Homename", "");
            sharedPreferenceManager.putString(FAVORITE_OR_WORK + "Homelatitude", "");
            sharedPreferenceManager.putString(FAVORITE_OR_WORK + "Homelongitude", "");
            sharedPreferenceManager.putString(FAVORITE_OR_WORK + "Homearea", "");
            sharedPreferenceManager.commit();
        } else {
            sharedPreferenceManager.putString(FAVORITE_OR_WORK + "Workname", "");
            sharedPreferenceManager.putString(FAVORITE_OR_WORK + "Worklatitude", "");
            sharedPreferenceManager.putString(FAVORITE_OR_WORK + "Worklongitude", "");
            sharedPreferenceManager.putString(FAVORITE_OR_WORK + "Workarea", "");
            sharedPreferenceManager.commit();
        }
    }

    @Override
    public void onRegeocodeSearched(com.amap.api.services.geocoder.RegeocodeResult regeocodeResult, int i) {
        // Only result code 1000 is handled; any other code leaves the row without an address.
        if (i == 1000) {
            com.amap.api.services.geocoder.RegeocodeQuery query = regeocodeResult.getRegeocodeQuery();
            // The index is null when the query's row was deleted in the meantime; the adapter is
            // then just refreshed.
            Integer index = mapIndex.get(query);
            DestinationAddress.getDestinationAddress(regeocodeResult.getRegeocodeAddress());
            if (null != index) mNiFavoritePois.get(index).getPoi().setAddress(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            mPoiCoolectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
