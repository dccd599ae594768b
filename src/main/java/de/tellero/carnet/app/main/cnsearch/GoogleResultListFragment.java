/*
 * Shows the current place search results from SearchManager as a one-column list and hands the
 * tapped result back to the previous screen. It fills the adapter from SearchManager on every
 * resume, adding each result's distance from the device when a position is known. When an idle
 * scroll reaches the end, it posts a next-page event on EventBus; which event depends on the
 * ModApp search flags. It then rebuilds the list from the refreshDataEvent it receives, while
 * pageNum events track the page counter. Events arrive only between onResume and onPause, and page
 * 3 or -1 stops further paging.
 */
package de.tellero.carnet.app.main.cnsearch;

import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.maps.model.LatLng;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnsearch.adapter.GoogleSearchResultRecyclerAdapter;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.ui.SearchResulGridLayoutManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.MapUtils;
import de.tellero.carnet.app.utils.ResourceUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoogleResultListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = GoogleResultListFragment.class.getSimpleName();

    /**
     * Pull-to-refresh is turned off while the list loads; onRefresh only starts the spinner, and
     * refreshDataEvent stops it.
     */
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    GoogleSearchResultRecyclerAdapter googleSearchResultListAdapter;
    SearchManager searchManager;
    CnLocationManager locationManager;
    RouteManager routeManager;
    private SearchResulGridLayoutManager mLayoutManager;
    /**
     * Adapter index of the last row on screen, set by onScrolled and read when scrolling stops to
     * decide whether the end was reached.
     */
    private int lastVisibleItem = 0;
    /**
     * Current result page, copied from ModApp on resume and then set by pageNum events; 3 and -1
     * both end paging.
     */
    private int pageNumStr = 1;
    /**
     * Kept in a field so the listener from an earlier resume can be removed before a new one is
     * added.
     */
    private RecyclerView.OnScrollListener scrollListener;

    //nach drücken auf listview item
    public void listViewItemClicked(GooglePlaceGeoModel searchMapGooglePlaceResult) {
        // The selection is stored in SearchManager before popping the back stack, so the screen
        // shown next can read it.
        searchManager.setSelectedGeoModel(searchMapGooglePlaceResult);
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateToolbar();
        initRefreshLayout();
        // The list is built before registering on EventBus, so refresh and page events only reach
        // an adapter that is already set up.
        initListWithResults();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // Unregistering here balances the register call in onResume; EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    private void initListWithResults() {
        pageNumStr = ModApp.getInstance().pageNum;
        List<GooglePlaceGeoModel> listOfSearchMapGooglePlaceResults = searchManager.getGooglePlaceContextResultList();
        Log.e("initListWithResults", "" + listOfSearchMapGooglePlaceResults.size());
        googleSearchResultListAdapter.clearList();
        // Each model is given its distance from the device in kilometres; the order is left as
        // SearchManager returned it.
        if(locationManager.hasCurrentLocation()) { // if the current position is known compute the distances
            LatLng lastParkingPositionLatLng = locationManager.getCurrentDevicePosition();
            for (GeoModel geoModel : listOfSearchMapGooglePlaceResults) {
                if (geoModel.getLatLng() != null) {
                    // The AMap positions are copied into the other map library's LatLng type,
                    // which MapUtils takes.
                    double distance = MapUtils.getDistanceBetweenTwoPointsInKilometer(new com.google.android.m4b.maps.model.LatLng(geoModel.getLatLng().latitude, geoModel.getLatLng().longitude), new com.google.android.m4b.maps.model.LatLng(lastParkingPositionLatLng.latitude, lastParkingPositionLatLng.longitude));
                    geoModel.setDistance(distance);
                }
            }
            googleSearchResultListAdapter.initWithSearchMapResultList(listOfSearchMapGooglePlaceResults);
        } else { // no location available
            // The false argument builds the list without distances, because no device position is
            // known.
            googleSearchResultListAdapter.initWithSearchMapResultList(listOfSearchMapGooglePlaceResults, false);
        }
        // Paging is enabled by default and then switched off below for the last page (3), the end
        // marker (-1) or dealer mode.
        googleSearchResultListAdapter.setHasMore(true);
        refreshLayout.setEnabled(false);
        mLayoutManager = new SearchResulGridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(googleSearchResultListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if(3 == pageNumStr || -1 == pageNumStr){
            googleSearchResultListAdapter.setHasMore(false);
        }

        if(ModApp.getInstance().is_Dealre){//经销商 返回逻辑相同 指定界面即可
            googleSearchResultListAdapter.setHasMore(false);
        }
        // Does the same as listViewItemClicked: stores the tapped model in SearchManager and
        // returns to the previous screen.
        googleSearchResultListAdapter.setOnItemClickListener( new GoogleSearchResultRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(GooglePlaceGeoModel position) {
                Log.e("test", "点击了");
                searchManager.setSelectedGeoModel(position);
                getActivity().getSupportFragmentManager().popBackStack();
            }

            @Override
            public void onLongClick(int position) {

            }
        });
        // onResume calls this method every time, so without removing the old listener, listeners
        // would pile up and post several next-page events per scroll.
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // No request is posted on the last page, after the end marker, or in dealer
                    // mode, so scrolling there does nothing.
                    if(pageNumStr == -1 || pageNumStr >= 3 || ModApp.getInstance().is_Dealre){
                        return;
                    }

                    // Example: with 20 rows and last visible index 19, 19 + 1 == 20, so the next
                    // page is asked for; the is_GeoSearch flag is checked before
                    // is_FavoriteSearch.
                    if(!googleSearchResultListAdapter.isFadeTips()&& (lastVisibleItem + 1)==googleSearchResultListAdapter.getItemCount()){
                        if(ModApp.getInstance().is_GeoSearch){//下一页
                            EventBus.getDefault().post(new MapEvents.nextGeoSearchEvent());
                        }
                        else if(ModApp.getInstance().is_FavoriteSearch){//下一页
                            EventBus.getDefault().post(new MapEvents.nextFavoriteSearchEvent());
                        }else {//默认条件为普通搜索 下一页
                            EventBus.getDefault().post(new MapEvents.nextSearchEvent());
                        }
                    }
                    // When the adapter reports fade tips, the count is compared with
                    // lastVisibleItem + 2, so one more trailing row is allowed for; example: 21
                    // items and last visible index 19.
                    if(googleSearchResultListAdapter.isFadeTips()&&(lastVisibleItem + 2)==googleSearchResultListAdapter.getItemCount()){//下一页
                        if(ModApp.getInstance().is_GeoSearch){//下一页
                            EventBus.getDefault().post(new MapEvents.nextGeoSearchEvent());
                        }
                        else if(ModApp.getInstance().is_FavoriteSearch){//下一页
                            EventBus.getDefault().post(new MapEvents.nextFavoriteSearchEvent());
                        }else {//默认条件为普通搜索 下一页
                            EventBus.getDefault().post(new MapEvents.nextSearchEvent());
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //得到当前显示的最后一个item的位置
                lastVisibleItem =mLayoutManager.findLastVisibleItemPosition();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

    }

    @Override
    public void updateToolbar() {
        try {
            // Any exception in this block, including one from the title checks, is caught below,
            // and then no toolbar event is posted.
            String sAppBarTitle = searchManager.getCurrentSearchTerm();
            if(ModApp.getInstance().is_Dealre){//经销商
                refreshLayout.setEnabled(false);
                // In dealer mode an empty or null search term is replaced by a title chosen from
                // the first dealer flag that is set; if none is set, the title stays empty.
                if ("".equals(sAppBarTitle) || sAppBarTitle == null){
                    if(ModApp.getInstance().is_Dealre_MyLocation){//我所在的位置
                        sAppBarTitle = getResources().getString(R.string.Dealers_Title_YourVicinity);
                    }else if (ModApp.getInstance().is_Dealre_MyCar){//我的车辆地点
                        sAppBarTitle = getResources().getString(R.string.Dearlers_Title_VicinityOfVehicle);
                    }else if (ModApp.getInstance().is_Dealre_MyCollect){//我的收藏经销商
                        sAppBarTitle = getResources().getString(R.string.Dearlers_Title_FavoriteDealer);
                    }
                }
            }else {
                // A fixed combined search term is shown under a shorter fixed title; the
                // favourites term keeps its title but turns off pull-to-refresh.
                if (sAppBarTitle.equals("进口大众销售|进口大众维修")) {
                    sAppBarTitle = "大众";
                } else if (sAppBarTitle.equals(ResourceUtils.getString(R.string.Search_BTN_Favortie))) {
                    refreshLayout.setEnabled(false);
                }
            }
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(sAppBarTitle));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //刷新主界面数据
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(MapEvents.refreshDataEvent event) {
        // Stops any spinner started by onRefresh before the list is rebuilt.
        refreshLayout.setRefreshing(false);
        List<GooglePlaceGeoModel> listOfSearchMapGooglePlaceResults = searchManager.getGooglePlaceContextResultList();
            Log.e("initListWithResults", "" + listOfSearchMapGooglePlaceResults.size());
            // Pages hold 20 results, so a total that is not a multiple of 20 means the last page
            // has arrived; example: 35 % 20 = 15, so paging stops, while 40 keeps it on unless the
            // page is -1 or 3.
            if((listOfSearchMapGooglePlaceResults.size() % 20 !=0) || pageNumStr == -1 || pageNumStr == 3){
                googleSearchResultListAdapter.setHasMore(false);
            }
            if(locationManager.hasCurrentLocation()) { // if the current position is known sort by distance
                LatLng lastParkingPositionLatLng = locationManager.getCurrentDevicePosition();
                for (GeoModel geoModel : listOfSearchMapGooglePlaceResults) {
                    if (geoModel.getLatLng() != null) {
                        double distance = MapUtils.getDistanceBetweenTwoPointsInKilometer(new com.google.android.m4b.maps.model.LatLng(geoModel.getLatLng().latitude, geoModel.getLatLng().longitude), new com.google.android.m4b.maps.model.LatLng(lastParkingPositionLatLng.latitude, lastParkingPositionLatLng.longitude));
                        geoModel.setDistance(distance);
                    }
                }
                // Unlike the first fill, results are re-sorted here using the models' own natural
                // ordering, once distances are set.
                Collections.sort(listOfSearchMapGooglePlaceResults);
                // pageNumStr is passed on so the adapter knows which page the rebuilt list
                // reaches.
                googleSearchResultListAdapter.initWithSearchMapResultList(listOfSearchMapGooglePlaceResults, pageNumStr);
            } else { // no location available
                googleSearchResultListAdapter.initWithSearchMapResultList(listOfSearchMapGooglePlaceResults, false, pageNumStr);
            }

            if(3 == pageNumStr){
                googleSearchResultListAdapter.setHasMore(false);
            }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(MapEvents.pageNum event){
        // Every value is stored in pageNumStr, because the -1 case is stored by the second check.
        int x = Integer.valueOf(event.getPage());
        if(x !=-1 ){
            pageNumStr=x;
        }
        // Both the end marker and page 3 switch off the load-more state and pull-to-refresh right
        // away, before the next refreshDataEvent arrives.
        if(x==-1 || 3 == x){
            pageNumStr=x;
            googleSearchResultListAdapter.setHasMore(false);
            refreshLayout.setEnabled(false);
        }
    }

    private void initRefreshLayout() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        // Only shows the spinner; no reload starts here, and the spinner stays until a
        // refreshDataEvent arrives.
        refreshLayout.setRefreshing(true);
    }
}
