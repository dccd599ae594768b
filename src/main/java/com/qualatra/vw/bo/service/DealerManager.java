/*
 * Holds dealer search results, the current location and the inflated views for the dealer home
 * screen, the keyword dialog and the favorite-selection dialog, all in one lazily created shared
 * instance. setContext must be called before initDealer or initFavoriteDialogLayout, because both
 * do nothing while the context is null. initDealer inflates the home layout, wires three search
 * entries and fills the favorite slot from the demo favorite id or the current user's first stored
 * favorite. Entry clicks pass through requetSearch, which debounces, clears the results and hands
 * navigation to ServiceMainActivity. Static helpers read the first address, phone, postcode or
 * website of a dealer record.
 */
package com.qualatra.vw.bo.service;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.service.ServiceMainActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.notification.NINotificationManager;
import com.qualatra.vw.business.base.vo.NIDealerAddress;
import com.qualatra.vw.business.base.vo.NIDealerInfo;
import com.qualatra.vw.business.base.vo.NIDealerPhone;
import com.qualatra.vw.business.base.vo.NIDealerWebsite;
import com.qualatra.vw.business.dealersearch.search.bean.NISearchResult;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class DealerManager {
	
	public static final String SERVICE_DEALER_FAVORITE1_INFO_NAME = "dealerFavorite1Info";//存储收藏夹1列表数据
	public static final String SERVICE_DEALER_FAVORITE2_INFO_NAME = "dealerFavorite2Info";//存储收藏夹2列表数据
	public static final String DEALER_DETAIL_DATA_ID = "dealerDetailDataId";//经销商 详情数据 key值
		
	public static final String SEARCH_TYPE = "dealerSearchType";//主页经销商查找种类 key值
	public static final String SEARCH_TYPE_NEARME = "dealerSearchNearme";//主页  周边经销商 经销商查找种类
	public static final String SEARCH_TYPE_SEARCHBY = "dealerSearchBySearch";//主页  关键字 经销商查找种类
	public static final String SEARCH_TYPE_NEARCAR = "dealerSearchNearCar";//主页  爱车周边 经销商查找种类
	
	public static final String REQUEST_DEALER_DATA = "requestDealerData";//经销商数据 key值
	
	public static final String DEALER_SEARCH_KEYWORD_NAME = "dealerSearchKeywordName";//经销商查找 关键字 key值
	
	public static final boolean ISFAL = true;
	
	/**
	 * Created on the first getInstance call and returned by every later call; getInstance does no
	 * locking.
	 */
	private static DealerManager dealerManager = null;
	
	/**
	 * Null until initDealer or setDealerList runs; addDealerList ignores input while it is null,
	 * and getDealerData scans it by dealer id.
	 */
	private List<NISearchResult> dealerList;//经销商列表
	
	private Context context;//界面上下文对象
	
	/**
	 * Only read and written through isSearch and setSearch; nothing in this class changes it.
	 */
	private boolean isSearch = false;//true：正在查找  false：没有查找
	
	private LinearLayout dealerLayout;//经销商主页布局
	
	//经销商收藏夹相关布局
	private LinearLayout noFavoriteLayout;//无收藏夹布局
	private View noFavoriteView;
	private LinearLayout favorite1Layout;//收藏夹1布局
	private View favorite1View;
	
	private LinearLayout nearmeLayout;//主页 周边经销商 布局
	private LinearLayout nearcarLayout;//主页 爱车周边 布局
	private LinearLayout searchbyLayout;//主页 关键字 布局
	
	private LinearLayout dialogContentLayout;//关键字弹出框 布局
	private EditText searchContentEt;//关键字弹出框 编辑框 
	private ImageView delContentIv;//删除编辑框内容按钮
	
	//手动添加收藏夹内容
	private LinearLayout favoriteDialogLayout;//手动添加收藏夹弹出框 布局
	private RadioButton favorite1Rb;//收藏夹1 单选框
	private RadioButton favorite2Rb;//收藏夹2 单选框
	
	private NINotificationManager notificationManager;//状态栏消息管理器
	
	/**
	 * Time of the last accepted search click, used by requetSearch to drop repeated taps; it
	 * starts at 0, so the first click is always accepted.
	 */
	private long clickTime;
	
	/**
	 * Both coordinates are set through their setters and reset to 0 by clear().
	 */
	private double currLon = 0;//当前定位经度坐标 
	private double currLat = 0;//当前定位维度坐标
	
	/**
	 * In demo mode this id replaces the database lookup of the user's first favorite, in both
	 * updateFavoriteLayout and initFavoriteDialogLayout.
	 */
	private String demoDealerFavoriteId;
	
	private boolean isDemoDealerFavorite = false;//判断是否为演示模式下收藏的经销商收藏夹
	
	private DealerManager(){
		
	}
	
	/**
	 * 功能：获得经销商管理类实例
	 */
	public static DealerManager getInstance(){
		if(dealerManager == null){
			dealerManager = new DealerManager();
		}
		return dealerManager;
	}
	
	/**
	 * Does nothing without a context. Each call replaces dealerList with a new empty list, so
	 * results held before are dropped and the favorite lookups below fall back to the database.
	 */
	public void initDealer(){
		if(context != null){
			dealerList = new ArrayList<NISearchResult>();
			//初始化数据
			LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			dealerLayout = (LinearLayout)layoutInflater.inflate(R.layout.service_dealer_main_layout, null);
			
			noFavoriteLayout = (LinearLayout)dealerLayout.findViewById(R.id.dealer_main_nofavorite_layout);
			noFavoriteView = dealerLayout.findViewById(R.id.dealer_main_nofavorite_divider_view);
			favorite1Layout = (LinearLayout)dealerLayout.findViewById(R.id.dealer_main_favorite1_layout);
			favorite1View = dealerLayout.findViewById(R.id.dealer_main_favorite1_divider_view);
			// Must run after the four favorite views above are found, since updateFavoriteLayout
			// calls setVisibility on each of them.
			updateFavoriteLayout();
			
			nearmeLayout = (LinearLayout)dealerLayout.findViewById(R.id.dealer_main_nearme_layout);
			nearmeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					requetSearch(SEARCH_TYPE_NEARME);
				}
			});
			
			nearcarLayout = (LinearLayout)dealerLayout.findViewById(R.id.dealer_main_nearcar_layout);
			nearcarLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					requetSearch(SEARCH_TYPE_NEARCAR);
				}
			});
			
			// The near-car entry stays visible only for an isOcu user or in demo mode.
			if(!AppUserManager.getInstance().isOcu() && !MainMenuActivity.isDemoMode()){
				
				nearcarLayout.setVisibility(View.GONE);
			}
			
			searchbyLayout = (LinearLayout)dealerLayout.findViewById(R.id.dealer_main_searchby_layout);
			searchbyLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					requetSearch(SEARCH_TYPE_SEARCHBY);
				}
			});
			
			//初始化 关键字弹出框
			dialogContentLayout = (LinearLayout)layoutInflater.inflate(R.layout.common_dialog_search_layout,null);
			TextView titleTv = (TextView)dialogContentLayout.findViewById(R.id.common_dialog_search_title_tv);
			titleTv.setText(R.string.txt_popup_services_dealer_141);
			searchContentEt = (EditText)dialogContentLayout.findViewById(R.id.common_dialog_search_content_et);
			delContentIv = (ImageView)dialogContentLayout.findViewById(R.id.common_dialog_search_content_del_iv);
			delContentIv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Acts like backspace: it removes the one character before the cursor. With
					// "abc" and the cursor at 2, "b" is removed, leaving "ac"; with the cursor at
					// 0 or an empty field, nothing changes.
					if(searchContentEt != null){
						Editable editable = searchContentEt.getText();
						int index = searchContentEt.getSelectionStart();
						if(editable != null && editable.length() > 0 && index > 0){
							editable.delete(index - 1, index);
						}
					}
				}
			});
			
			//初始化 手动添加 收藏夹内容
			initFavoriteDialogLayout();
		}
	}
	
	/**
	 * 更新经销商收藏夹内容
	 */
	public void updateFavoriteLayout(){
		
		// Expects initDealer to have set noFavoriteLayout, noFavoriteView, favorite1Layout and
		// favorite1View; called earlier, the setVisibility calls would throw NullPointerException.
		DBFavoriteDealerInfo favorite1 = null;
		String fav1Id = "";
		String userName = MainMenuActivity.getAppUserName();
		// The favorite id comes from demoDealerFavoriteId in demo mode, otherwise from the stored
		// favorite at index 0 for the current user name.
		if(MainMenuActivity.isDemoMode()){
			
			fav1Id = DealerManager.getInstance().getDemoDealerFavoriteId();
		}else{
			
			favorite1 = DBFavoriteDealerManager.getInstace().getFavoriteByIndex(userName, 0);
		
			if(favorite1 != null){
				fav1Id = favorite1.getDealerId();
			}
		}
			
		// Copied into a final local so the anonymous click listener below can capture it.
		final String f1 = fav1Id;
		
		// An empty id shows the "no favorite" row and hides the favorite row; otherwise the
		// reverse.
		if(CommonUtils.isEmpty(fav1Id)){
			
			noFavoriteLayout.setVisibility(View.VISIBLE);
			noFavoriteView.setVisibility(View.VISIBLE);
			favorite1Layout.setVisibility(View.GONE);
			favorite1View.setVisibility(View.GONE);
		}else{
			noFavoriteLayout.setVisibility(View.GONE);
			noFavoriteView.setVisibility(View.GONE);
			favorite1Layout.setVisibility(View.VISIBLE);
			favorite1View.setVisibility(View.VISIBLE);
			String titleStr = "";
			String contentStr = "";
			
			NIDealerInfo dealerInfo = null;
			// Looks in the in-memory search results first and asks DBDealerManager only when that
			// finds nothing.
			if(dealerList != null && dealerList.size() > 0){

				dealerInfo = getDealerInfo(fav1Id);
			}
			if(dealerInfo == null){
				
				dealerInfo = DBDealerManager.getInstance().getDealerInfoByDealerId(fav1Id);
			}
			// If neither source knows the id, the favorite row stays visible but its two text
			// views keep whatever text they already had.
			if(dealerInfo != null){
				
				titleStr = dealerInfo.getLegalName();
				contentStr = dealerInfo.getArea();
				
				((TextView)favorite1Layout.findViewById(R.id.dealer_main_favorite1_title_tv)).setText(titleStr);
				((TextView)favorite1Layout.findViewById(R.id.dealer_main_favorite1_content_tv)).setText(contentStr);
			}
		}
				
		// Attached in both branches, but when the id is empty favorite1Layout is GONE and cannot
		// be clicked.
		favorite1Layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goFavoriteDetail(f1);
			}
		});
	}
	
	/**
	 * 根据经销商ID获得列表中的搜索结果
	 * @param id
	 * @return
	 */
	public NISearchResult getDealerData(String id){
		// Linear scan of dealerList that returns the first result whose dealer id equals id. It
		// returns null for an empty id, a null or empty list, or no match, and skips null items
		// and items without a dealer.
		NISearchResult result = null;
		if(!CommonUtils.isEmpty(id)){
			
			List<NISearchResult> dataList = getDealerDataList();
			if(dataList != null && dataList.size() > 0){
				
				for(int i = 0, size = dataList.size(); i < size; i++){
				
					NISearchResult item = dataList.get(i);
					if(item != null){
					
						if(item.getDraler() != null){
							
							String tmpId = item.getDraler().getDealerId();
							if(!CommonUtils.isEmpty(tmpId) && tmpId.equals(id)){
								
								result = item;
								break;
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	public NIDealerInfo getDealerInfo(String id){
		
		NIDealerInfo info = null;
		// Returns null either when no result matches or when the matching result has no dealer.
		NISearchResult result = getDealerData(id);
		if(result != null){
			
			info = result.getDraler();
		}
		return info;
	}
	
	/**
	 * 功能： 进入已收藏经销商详细页面
	 * @param id
	 */
	private void goFavoriteDetail(String id){
		if(context != null){
			// Navigation happens only when the context is a ServiceMainActivity; any other context
			// makes the click a no-op.
			if(context instanceof ServiceMainActivity){
				((ServiceMainActivity)context).goFavoriteDetail(id);
			}
		}
	}
	
	/**
	 * 功能： 进入 经销商列表界面
	 */
	private void requetSearch(String searchtype) {
		
		long tmpTime = System.currentTimeMillis() - clickTime;
		// Clicks arriving within AppInfo.DOUBLE_CLICK_TIME ms of the last accepted one are
		// ignored. clickTime is not updated for them, so rapid taps do not extend the window.
		if(tmpTime < AppInfo.DOUBLE_CLICK_TIME){
			
		}else{
			
			clickTime = System.currentTimeMillis();
			
			// dealerManager is the shared instance. Previous results are cleared before any
			// navigation, even when searchtype matches none of the three types and nothing else
			// happens.
			if(dealerManager != null){
				
				dealerManager.clearData();
			}
			if(SEARCH_TYPE_NEARME.equals(searchtype)){
				
				goDealerByNearme();
			}else if(SEARCH_TYPE_NEARCAR.equals(searchtype)){
				
				goDealerByNearcar(); // 爱车周边
			}else if(SEARCH_TYPE_SEARCHBY.equals(searchtype)){
				
				goDealerBySearch();
			}
		}
	}
	
	/**
	 * 功能： 通过周边查找进入经销商列表
	 */
	private void goDealerByNearme() {
		if(context != null){
			if(context instanceof ServiceMainActivity){
				((ServiceMainActivity)context).goDealerByNearme();
			}
		}
	}
	
	/**
	 * 功能： 通过爱车周边查找进入经销商列表
	 */
	private void goDealerByNearcar() {
		if(context != null){
			if(context instanceof ServiceMainActivity){
				((ServiceMainActivity)context).goDealerByNearcar();
			}
		}
	}
	
	/**
	 * 功能： 通过关键字搜索按钮进入搜索页面
	 */
	private void goDealerBySearch() {
		if(context != null){
			if(context instanceof ServiceMainActivity){
				((ServiceMainActivity)context).searchDealer();
			}
		}
	}
	
	public List<NISearchResult> getDealerDataList(){
		return dealerList;
	}
	
	public LinearLayout getDealerLayout(){
		return dealerLayout;
	}
	
	/**
	 * Must be set before initDealer or initFavoriteDialogLayout, which do nothing without it; it
	 * also decides whether the navigation helpers act.
	 */
	public void setContext(Context context){
		this.context = context;
	}
	
	public LinearLayout getDialogContentLayout(){
		return dialogContentLayout;
	}
	
	public EditText getSearchContentEt(){
		return searchContentEt;
	}

	public NINotificationManager getNotificationManager() {
		return notificationManager;
	}

	public void setNotificationManager(NINotificationManager nmanager) {
		this.notificationManager = nmanager;
	}

	public boolean isSearch() {
		return isSearch;
	}

	/**
	 * 功能描述：标识，查找中心参数
	 * @param isSearch
	 */
	public void setSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}
	
	/**
	 * Returns null without a context. Each call inflates a fresh dialog, replacing
	 * favoriteDialogLayout and favorite1Rb, and preselects favorite slot 1.
	 */
	public LinearLayout initFavoriteDialogLayout(){
		
		LinearLayout dialogLayout = null;
		
		if(context != null){
			LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			favoriteDialogLayout = (LinearLayout)layoutInflater.inflate(R.layout.service_dealer_detail_favorite_dialog_layout, null);
			
			TextView favorite1TitleTv = (TextView)favoriteDialogLayout.findViewById(R.id.dealer_main_favorite1_title_tv);
			TextView favorite1ContentTv = (TextView)favoriteDialogLayout.findViewById(R.id.dealer_main_favorite1_content_tv);
			favorite1Rb = (RadioButton)favoriteDialogLayout.findViewById(R.id.dealer_main_favorite1_rbtn);
			favorite1Rb.setChecked(true);
			favorite1Rb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Re-applies the state the button already reports.
					favorite1Rb.setChecked(isChecked);
				}
			});
			
			DBFavoriteDealerInfo favorite1 = null;
			String userName = MainMenuActivity.getAppUserName();
			String f1Id = "";
			if(MainMenuActivity.isDemoMode()){
				f1Id = DealerManager.getInstance().getDemoDealerFavoriteId();
			}else{
				
				favorite1 = DBFavoriteDealerManager.getInstace().getFavoriteByIndex(userName, 0);
				if(favorite1 != null){
					f1Id = favorite1.getDealerId();
				}
			}
			
			// Same lookup order as updateFavoriteLayout: search results first, then the database.
			// getTitle and getDescrption turn a missing record into empty text.
			NIDealerInfo favorite1Info = null;
			if(getDealerDataList() != null && getDealerDataList().size() > 0){
				
				favorite1Info = getDealerInfo(f1Id);
			}
			if(favorite1Info == null){
				favorite1Info = DBDealerManager.getInstance().getDealerInfoByDealerId(f1Id);
			}
			String title = getTitle(favorite1Info);
			String content =  getDescrption(favorite1Info);
			
			favorite1TitleTv.setText(title);
			favorite1ContentTv.setText(content);
			
			dialogLayout = favoriteDialogLayout;
		}
		
		return dialogLayout;
	}
	
	public void requestDealerListByKeyWord(String keyWord, int radius){
		
	}
	
	/**
	 * 功能： 获得 关键字查找时 搜索的关键字
	 * @return
	 */
	public String getSearchKeyWord(){
		
		// Returns "" when the keyword dialog has not been inflated yet.
		String keyWord = "";
		if(searchContentEt != null){
			keyWord = searchContentEt.getText().toString();
		}
		return keyWord;
	}

	public RadioButton getFavorite1Rb() {
		return favorite1Rb;
	}

	public RadioButton getFavorite2Rb() {
		return favorite2Rb;
	}
		
	
	
	/**
	 * Yields "" for a null record, otherwise the dealer's legal name; getDescrption below does the
	 * same with the area.
	 */
	public static String getTitle(NIDealerInfo dealerInfo){
		String title = "";
		if(dealerInfo != null){
			
			title = dealerInfo.getLegalName();
		}
		return title;
	}
	
	public static String getDescrption(NIDealerInfo dealerInfo){
		String title = "";
		if(dealerInfo != null){
			
			title = dealerInfo.getArea();
		}
		return title;
	}
	
	public static NIDealerAddress getAddress(NIDealerInfo dealerInfo){
		
		NIDealerAddress address = null;
		// Only the first address is used; the result is null when the record or its address list
		// is missing or empty.
		if(dealerInfo != null && dealerInfo.getAddresses() != null && dealerInfo.getAddresses().size() > 0){
			
			address = dealerInfo.getAddresses().get(0);
		}
		return address;
	}
	
	/**
	 * Each of these three helpers reads only the first element of its list and returns "" when the
	 * record, the list or that element is null, or when the list is empty.
	 */
	public static String getPhoneNumber(NIDealerInfo dealerInfo){
		String phoneNumber = "";
		if(dealerInfo != null){
			List<NIDealerPhone> phonelist = dealerInfo.getPhones();
			if(phonelist != null && phonelist.size() > 0){
				
				NIDealerPhone phone = phonelist.get(0);
				if(phone != null){
					
					phoneNumber = phone.getNumber();
				}
			}
		}
		return phoneNumber;
	}
	
	public static String getPostCode(NIDealerInfo dealerInfo){
		String phoneNumber = "";
		if(dealerInfo != null){
			List<NIDealerAddress> addresses = dealerInfo.getAddresses();
			if(addresses != null && addresses.size() > 0){
				
				NIDealerAddress postCode = addresses.get(0);
				if(postCode != null){
					
					phoneNumber = postCode.getPostalCode();
				}
			}
		}
		return phoneNumber;
	}
	
	public static String getWebSite(NIDealerInfo dealerInfo){
		String webSiteStr = "";
		if(dealerInfo != null){
			List<NIDealerWebsite> webSites = dealerInfo.getWebsites();
			if(webSites != null && webSites.size() > 0){
				
				NIDealerWebsite webSite = webSites.get(0);
				if(webSite != null){
					
					webSiteStr = webSite.getUrl();
				}
			}
		}
		return webSiteStr;
	}
	
	/**
	 * Empties the list in place, keeping the same object; clear() below also resets both
	 * coordinates to 0.
	 */
	public void clearData(){
		
		if(dealerList != null){
			dealerList.clear();
		}
	}
	
	public void clear(){
		
		if(dealerList != null){
			dealerList.clear();
		}
		currLon = 0;
		currLat = 0;
	}

	/**
	 * Stores the caller's list itself, so a later clearData or addDealerList also changes that
	 * caller's list.
	 */
	public void setDealerList(List<NISearchResult> dealerList) {
		this.dealerList = dealerList;
	}
	
	public void addDealerList(List<NISearchResult> dealerList) {
		// Input is dropped while dealerList is null; passing a null argument makes addAll throw
		// NullPointerException.
		if(this.dealerList != null){
			
			this.dealerList.addAll(dealerList);
		}
	}
	
	/**
	 * 存储经销商信息数据
	 */
	public void saveDealerToDB(List<NISearchResult> dealerList) {
		// Gathers each result's dealer record, calls deleteAllDealers with that list and then
		// saveDealerInfo. Any exception, such as a null result in the input, is caught and
		// printed, so callers never see a failure. A null or empty input writes nothing.
		try{
			if(dealerList != null && dealerList.size() > 0){
				//存储查找数据到数据库
				DBDealerManager dbDealerManager = DBDealerManager.getInstance();
				List<NIDealerInfo> list = new ArrayList<NIDealerInfo>();
				for(NISearchResult iSearchResult : dealerList){
					list.add(iSearchResult.getDraler());
				}
				dbDealerManager.deleteAllDealers(list);
				dbDealerManager.saveDealerInfo(list);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Flag set and read only by callers outside this class; nothing here consults it.
	 */
	public boolean isDemoDealerFavorite() {
		return isDemoDealerFavorite;
	}

	public void setDemoDealerFavorite(boolean isDemoDealerFavorite) {
		this.isDemoDealerFavorite = isDemoDealerFavorite;
	}

	public String getDemoDealerFavoriteId() {
		return demoDealerFavoriteId;
	}

	public void setDemoDealerFavoriteId(String demoDealerFavoriteId) {
		this.demoDealerFavoriteId = demoDealerFavoriteId;
	}

	public double getCurrLon() {
		return currLon;
	}

	public void setCurrLon(double currLon) {
		this.currLon = currLon;
	}

	public double getCurrLat() {
		return currLat;
	}

	public void setCurrLat(double currLat) {
		this.currLat = currLat;
	}
	
	
}
