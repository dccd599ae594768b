/*
 * Keeps the navigation screens' shared state in one lazily built singleton: static screen metrics,
 * map managers and map savers, POI-type and sort constants, and per-instance lists of search and
 * popular POI results. getInstance stores the given context on every call and builds the instance
 * only once. The constructor's init reads display metrics through that context, so the first call
 * must pass an Activity. Static helpers such as the label lookups, conversToPoiInfo and dip2px
 * rely on mContext or scale, so they need getInstance to have run first. The rest are stateless
 * helpers: great-circle distance and bearing icons, distance formatting, transmission-status
 * mapping, full-width to half-width text conversion, and time-window throttles held in static
 * timestamps.
 */
package com.qualatra.vw.bo.navigate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.map.MapWebView;
import com.qualatra.common.map.Point;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.http.searchpoi.SearchPoiManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.poisharing.search.bean.NISerachResult;
import com.qualatra.vw.business.reverseaddress.bean.NIReverseAddressResponse;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.map.MapSaver;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.map.SdkMapManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Mixes static fields, shared by every caller whatever instance they hold, with instance fields
 * that belong to the single object built by getInstance.
 */
public class NavigateStaticData 
{

	public String mOcuMessageId = "getOcuData";
	
	
//静态成员静态方法
	public static int REQUEST_REP = 0;  
	
	public static final int  MAP_INIT_LEVEL = 14;

	/**LPP数据*/
	public static final String POITYPE_LPP = "lpp";			//地图上点出的 LPP数据
	
	/**CDP数据*/
	public static final String POITYPE_CDP = "cdp";			//地图上点出的 CDP数据
	public static final String POIID_CDP = "CDPID";

	/**普通的点出的数据*/
	public static final String POITYPE_LOCATION_POI = "poi in location";
	
	/**地图底部list中的单一数据*/
	public static final String POITYPE_CONTACT_POI = "contact poi";
	
	public static final String POITYPE_DROPPIN_POI = "drop pin";
	public static final String POIID_DROPPIN = "CUSTOM ID";
	
	/**从搜索页面进入sop2.0创建的poi数据*/
	public static final String POITYPE_SOP2CREATE_POI = "SOP2 CREATE POI";
	
	/**普通的poi搜索列表，可以是周边搜索也可以是沿途搜索*/
	public static final String POITYPE_SEARCH_POI = "search poi";	
	
	/**发送poi的历史数据*/
	public static final String POITYPE_HISTORY_SENDPOI = "SEND POI HISTORY";
	/**分享到地图 存储的poi数据*/
	public static final String POITYPE_HISTORY_SHAREPOI = "SHARE POI HISTORY";
	/**点出的poi 做fav的数据*/
	public static final String POITYPE_HISTORY_FAVORATE_POI = "FAVORATE POI HISTORY";
	
	/**地图上 混合数据*/
	public static final String POITYPE_POI_INBOX = "poiInbox";
	
	public static final int POI_SORT_NONE = 0;
	public static final int POI_SORT_7DAYS = 1;
	public static final int POI_SORT_30DAYS = 2;
	public static final int POI_SORT_90DAYS = 3;
	public static final int POI_SORT_OLDER = 4;
	
	public static final int POI_SORT_SENTPOI_RUNNING = 5;
	public static final int POI_SORT_SENTPOI_SENT = 6;
	public static final int POI_SORT_SENTPOI_FAILED = 7;
	
	public static final String POIID_LPP = "LPPID";

	public static int myPoiSortStatus = POI_SORT_NONE;
	public static int sharePoiSortStatus = POI_SORT_NONE;
	public static int sendPoiSortStatus = POI_SORT_NONE;
	//获取不同ID的POI数据的时间，间隔
	private static int REFRESH_TIME = 10 * 1000;
	
	public static boolean isFirstGetLocation = true;
	
	public static boolean isFirstInNavigate = true;
	
	public static double CDPLngOld;
	public static double CDPLatOld;
	/**
	 * Time of the last allowed call for each throttle below; 0 means no call has been allowed yet,
	 * so the next one passes.
	 */
	private static long sysTimeMs_FavPoiHis = 0;
	private static long sysTimeMs_SentPoiHis = 0;
	private static long sysTimeMs_SharePoiHis = 0;
	private static long sysTimeMs_ComEventLists = 0;
	private static long sysTimeMs_PriEventLists = 0;
	private static long sysTimeMs_HisEventsLists = 0;
	private static long clickSearchTimeMs = 0;
	private static long scrollSearchTimeMs = 0;
	
	public static MapWebView bmv;
	
	public static SdkMapManager sdkMapManager;
	
	/**
	 * Set by getScreenWithandHeight as a fixed fraction of the screen height.
	 */
	public static int mapHeightPx;
	
	/**
	 * Both savers are replaced with new objects each time an instance is constructed, including
	 * after clearData.
	 */
	public static MapSaver naviMainMapTabSaver;
	public static MapSaver naviMainLocTabSaver;
	private static final String[] PHONES_PROJECTION = new String[] {
        "display_name", "data1", "photo_id", "contact_id"
    };
	
	
	/**
	 * Kilometres, so getPoiDistance and getPoiDistanceForGPS return kilometre values.
	 */
	public static double EARTH_RADIUS = 6378.137;//赤道半径(单位km) 
	
	
	public static int mCurrentTabIndex = 0;
	public static final int TAB_MAP = 0;
	public static final int TAB_LOC = 1;
	public static final int TAB_HIS = 2;	
	
	
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	
	public static int screenDpi;
	public static float screenDensity;
	
	/**
	 * The two setters below link these fields: a value below 2 written to either one is also
	 * copied into the other.
	 */
	private static int mapViewStauts;
	private static int appMapType;
	
	private PoiInfo longPressPoiInfo;
	
	private ArrayList<NISerachResult> mSearchResultOnActivityPois;
	
	private ArrayList<NISerachResult> addSearchPoiData;   //用于保存list列表中所有的poi
	
	private ArrayList<NISerachResult> popularPois;
	
	/**
	 * Display density captured in init; it stays 0 until an instance exists, and dip2px and px2dip
	 * depend on it.
	 */
	public static float scale;
	
	public static final int  TRANS_PENDING	= 0;	// 发送状态中
	public static final int  TRANS_SUCCESS	= 1;	// 发送成功
	public static final int  TRANS_FAIL		= 2;	// 发送失败
	
	/**
	 * Status names indexed by their code, in the order given by the trailing numbers.
	 */
	public static String[] TRANSSTATUS ={
		"PENDING_FOR_TRANSMISSION",		//0
		"POI_IN_TRANSMISSION",			//1
		"RECEIVED_BY_RADIO",			//2
		"ERROR_DURING_TRANSMISSION",	//3
		"WRONG_POI_FORMAT",				//4
		"TRANSMISSION_CANCELED",		//5
		"TRANSMISSION_TIMEOUT",			//6
		"POI_SUCCESS",					//7
		"POI_FAILED",					//8
		"RNS_MEM_CHANGE"				//9
		};
	
	private NavigateCdpLppHolder cdpLppHolder;
	
	private  ArrayList<NISerachResult> resDataArrayList;
	public int searchTotal;

	/**
	 * Per-item check flags held for a list screen; stored and returned as given, with no copy.
	 */
	private  ArrayList<Boolean> already_CheckList;
		
	
	
	/**
	 * Returns the live list, so callers that change it change this object's state.
	 */
	public ArrayList<NISerachResult> getmSearchResultOnActivityPois() {
		return mSearchResultOnActivityPois;
	}
	
	/**
	 * 通过poiPubId从SearchArraylist 得到相应的poi数据
	 * @param poiPubId
	 * @return
	 */
	public NINaviPoi getSearchPoiByPoiPubId(String poiPubId){
		// An empty id or an unset list gives null. Otherwise the first entry whose public id
		// matches, ignoring case, is returned.
		if(!CommonUtils.isEmpty(poiPubId)){
			if(mSearchResultOnActivityPois != null){
				for (int i = 0; i < mSearchResultOnActivityPois.size(); i++) {
					if(poiPubId.equalsIgnoreCase(mSearchResultOnActivityPois.get(i).getPoi().getPoiPubId())){
						return mSearchResultOnActivityPois.get(i).getPoi();
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 通过poiId从SearchArraylist 得到相应的poi数据
	 * @param poiId
	 * @return
	 */
	public NINaviPoi getSearchPoiByPoiId(String poiId){
		// Same linear, case-insensitive, first-match scan as getSearchPoiByPoiPubId, but it
		// compares the plain POI id.
		if(!CommonUtils.isEmpty(poiId)){
			if(mSearchResultOnActivityPois != null){
				for (int i = 0; i < mSearchResultOnActivityPois.size(); i++) {
					if(poiId.equalsIgnoreCase(mSearchResultOnActivityPois.get(i).getPoi().getPoiId())){
						return mSearchResultOnActivityPois.get(i).getPoi();
					}
				}
			}
		}
		return null;
	}

	public void setmSearchResultOnActivityPois(
			ArrayList<NISerachResult> mSearchResultOnActivityPois) {
		 this.mSearchResultOnActivityPois = mSearchResultOnActivityPois;
	}
	public void addSearchResultOnActivityPois(
			ArrayList<NISerachResult> mSearchResultOnActivityPois) {
		// Appends to the list already held, so that field must have been set first, by the setter
		// or by clearSearchData; a null argument is ignored.
		if(mSearchResultOnActivityPois!=null){
		 this.mSearchResultOnActivityPois.addAll(mSearchResultOnActivityPois);
		}
	}

	public void setPopularPois(ArrayList<NISerachResult> inPopularPois) {
		// A null argument leaves the previous list in place; clearPopularPois is the way to drop
		// it.
		if(inPopularPois!=null){
			popularPois = inPopularPois;
		}
	}
	public ArrayList<NISerachResult> getPopularPois() {
		return popularPois;
	}
	
	public void clearPopularPois() {
		this.popularPois = null;
	}
	
	/**
	 * 通过poiPubId从popularPois 得到相应的poi数据
	 * @param poiPubId
	 * @return
	 */
	public NINaviPoi getPopularPoiByPoiPubId(String poiPubId){
		if(!CommonUtils.isEmpty(poiPubId)){
			if(popularPois != null){
				for (int i = 0; i < popularPois.size(); i++) {
					if(poiPubId.equalsIgnoreCase(popularPois.get(i).getPoi().getPoiPubId())){
						return popularPois.get(i).getPoi();
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 通过poiId从popularPois 得到相应的poi数据
	 * @param poiId
	 * @return
	 */
	public NINaviPoi getPopularPoiByPoiId(String poiId){
		if(!CommonUtils.isEmpty(poiId)){
			if(popularPois != null){
				for (int i = 0; i < popularPois.size(); i++) {
					if(poiId.equalsIgnoreCase(popularPois.get(i).getPoi().getPoiId())){
						return popularPois.get(i).getPoi();
					}
				}
			}
		}
		return null;
	}


	
	public PoiInfo getLongPressPoiInfo() {
		return longPressPoiInfo;
	}
	
	public  void setLongPressPoiInfo(PoiInfo longPressPoiInfo) {
		this.longPressPoiInfo = longPressPoiInfo;
	}

	public ArrayList<NISerachResult> getResDataArrayList() {
		return resDataArrayList;
	}

	public void setResDataArrayList(List<NISerachResult> resDataArrayList) {
		// The cast means the caller must pass an ArrayList; any other List type throws
		// ClassCastException.
		this.resDataArrayList = (ArrayList<NISerachResult>) resDataArrayList;
	}


	public ArrayList<NISerachResult> getAddSearchPoiData() {
		return addSearchPoiData;
	}
	
	public void setAddSearchPoiData(ArrayList<NISerachResult> addSearchPoiData) {
		// Null is ignored, so this field can only be emptied through clearSearchData.
		if(addSearchPoiData!=null){
		 this.addSearchPoiData = addSearchPoiData;
		}
	}

	/**
	 * @功能描述：获取MapView状态（在线/离线）
	 * @return
	 */
	public static int getMapViewStauts() {
		return mapViewStauts;
	}

	/**
	 * @功能描述：获取地图类型(在线离线)
	 * @return int
	 */
	public static int getAppMapType() {
		return appMapType;
	}

	/**
	 * @功能描述：设置地图类型
	 */
	public static void setAppMapType(int appMapType) {
		// Values 0 and 1 are mirrored into mapViewStauts; for example, 3 updates only appMapType.
		if(appMapType<2){
			mapViewStauts = appMapType;
		}
		NavigateStaticData.appMapType = appMapType;
	}

	public static void setMapViewStauts(int mapViewStauts) {
		// Mirror of setAppMapType: values below 2 are also stored as appMapType.
		if(mapViewStauts<2){
		NavigateStaticData.appMapType = mapViewStauts;
		}
		NavigateStaticData.mapViewStauts = mapViewStauts;
	}
	
	/**
	 * Private, so the only way to get an instance is getInstance, which builds it once.
	 */
	private NavigateStaticData() {
		init();
	}

	private void init(){
		// Order matters: init relies on mContext, which getInstance sets before calling this
		// constructor.
		sdkMapManager=SdkMapManager.getInstance();
		
		
		longPressPoiInfo = new PoiInfo();

	    naviMainMapTabSaver = new MapSaver();
	    naviMainLocTabSaver = new MapSaver();
	    scale =	mContext.getResources().getDisplayMetrics().density;
	    
	    getScreenWithandHeight();
		initValues();
	}
	
	/**
	 * The context is replaced on every call, even when the instance already exists, so later
	 * static helpers use the most recent caller's context.
	 */
	public synchronized static NavigateStaticData getInstance(Context inContext){
		mContext = inContext;
		if(mNavigateStaticData == null)
		{
			mNavigateStaticData = new NavigateStaticData();
		}

		return mNavigateStaticData;
	}
	
	private static void getScreenWithandHeight() {
		// Casts the stored context to Activity to reach the window manager; any other Context type
		// throws ClassCastException.
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		screenHeight = metric.heightPixels; // 屏幕高度（像素）
		screenDensity = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		screenDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
		// The map height is a fixed fraction of the screen height; for example, 1200 px gives
		// 489.99…, truncated to 490.
		float temp = 0.40833333f * screenHeight;
		mapHeightPx = (int) temp;
	}
	

	
	public static int getScreenHeightPX() {
		return screenHeight;
	}
	
	public static int getScreenWidthPX() {
		return screenWidth;
	}
	
    public static int dip2px(float dipValue)
    {
    	// Adds 0.5 before truncating so the result rounds; with scale 1.5, 10 dip gives 15.5,
    	// which becomes 15 px.
    	return (int)(scale * dipValue + 0.5F);
    }

    public static int px2dip(float pxValue)
    {
    	// With scale 1.5, 15 px gives 10.0 + 0.5, which becomes 10 dip.
    	return (int)(pxValue / scale + 0.5F);
    }
    
    
    /**
	 * 功能描述:根据子项的高度设置ListView的高度
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		Adapter listAdapter = listView.getAdapter();
		// With no adapter or no rows, the current layout height is left unchanged.
		if (listAdapter == null || listAdapter.getCount() == 0) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// A new row view is inflated for every position, so the cost grows with the adapter's
			// size.
			View listItem = listAdapter.getView(i, null, listView);
			// A MeasureSpec of 0 is UNSPECIFIED for both width and height, so each row reports its
			// natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows; for example, 3 rows of 40 px with a 2 px
		// divider give 120 + 4 = 124.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}


	//初始值获取或设置   
	private void initValues(){
		cdpLppHolder = NavigateCdpLppHolder.getInstance(mContext);
	}
    
    /**
     * Indexes 0 to 3 map to localized time-bucket labels; any other index returns null.
     */
    public static String getSortTimeNameString(int index)
    {
    	String tempnameString = null;
    	switch (index) {
    	case 0:
    		tempnameString = CommonUtils.getTextString(mContext, R.string.txt_cnt_navigate_poihistory_460);
    		break; 
    	case 1:
    		tempnameString = CommonUtils.getTextString(mContext, R.string.txt_cnt_navigate_poihistory_465);
    		break;
    	case 2:
    		tempnameString = CommonUtils.getTextString(mContext, R.string.txt_cnt_navigate_poihistory_470);
    		break;
    	case 3:
    		tempnameString = CommonUtils.getTextString(mContext, R.string.txt_cnt_navigate_poihistory_475);
    		break;
    	default:
    		break;
    	}
    	return tempnameString;
    }
    
    public String getTitle(String unitTitle)
    {
    	// Maps fixed tokens ("7", "30", "90", "older", "Pending", "Success", "Fail"), ignoring
    	// case, to localized labels; for example, "30" is looked up through index 1.
    	int idx = -1;
    	if(unitTitle.equalsIgnoreCase("7"))
    	{
    		unitTitle = NavigateStaticData.getSortTimeNameString(0);
    	}
    	else if(unitTitle.equalsIgnoreCase("30"))
    	{
    		unitTitle = NavigateStaticData.getSortTimeNameString(1);
    	}
    	else if(unitTitle.equalsIgnoreCase("90"))
    	{
    		unitTitle = NavigateStaticData.getSortTimeNameString(2);
    	}
    	else if(unitTitle.equalsIgnoreCase("older"))
    	{
    		unitTitle = NavigateStaticData.getSortTimeNameString(3);
    	}
    	else if(unitTitle.equalsIgnoreCase("Pending"))
    	{
    		unitTitle = NavigateStaticData.getSentStatusNameString(0);
    	}
    	else if(unitTitle.equalsIgnoreCase("Success"))
    	{
    		unitTitle = NavigateStaticData.getSentStatusNameString(1);
    	}
    	else if(unitTitle.equalsIgnoreCase("Fail"))
    	{
    		unitTitle = NavigateStaticData.getSentStatusNameString(2);
    	}
    	else
    	{
    		// Any other title is treated as a category id; when the category reader finds it, its
    		// English category name is returned, otherwise the input comes back unchanged.
    		idx = CategoryPlistReader.getInstance(mContext).getVWIDString(unitTitle);
    		if(idx!=-1)
			{	
				unitTitle = CategoryPlistReader.getInstance(mContext).getCategoryNameEngString(idx);
			}
    	}
    	 	
    	return unitTitle;
    }
    
    /**
     * Indexes 0 to 2 map to localized sending-status labels; any other index gives null.
     */
    public static String getSentStatusNameString(int index)
    {
    	String tempnameString = null;
    	switch (index) {
    	case 0:
    		tempnameString = CommonUtils.getTextString(mContext, R.string.txt_cnt_navigate_poihistory_395);
    		break; 
    	case 1:
    		tempnameString = CommonUtils.getTextString(mContext, R.string.txt_cnt_navigate_poihistory_400);
    		break;
    	case 2:
    		tempnameString = CommonUtils.getTextString(mContext, R.string.txt_cnt_navigate_poihistory_405);
    		break;
    	default:
    		break;
    	}
    	return tempnameString;
    }
    
    public static double rad(double d){
    	return d * Math.PI / 180.0;
    }
    /*
     * 根据两个经纬度计算出两个经纬度的距离（距离单位 ：km）
     */ 
    public static String getPoiDistance(String baselng,String baselat,String tarlng,String tarlat){
    	  double lng1 = CommonUtils.toDouble(baselng);
    	  double lat1 = CommonUtils.toDouble(baselat);
    	  double lng2 = CommonUtils.toDouble(tarlng);
    	  double lat2 = CommonUtils.toDouble(tarlat);
    	  double radLat1 = rad(lat1);  
		  double radLat2 = rad(lat2);  
		  double a = radLat1 - radLat2;  
		  double b = rad(lng1) - rad(lng2);  
		  // Haversine central angle between the two points in radians, then multiplied by the
		  // radius; identical points give 0, which formats as "0m".
		  double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) + 
		              Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));  
		  s = s * EARTH_RADIUS;
		  return formatDistance(s);
    }
    
    /*
     * 格式化距离
     */
    public static String formatDistance(double s){
         // Below 1 km the value is shown in whole metres, truncated, so 0.5678 gives "567m". From
         // 1 km to under 100 km it shows one decimal, so 12.34 gives "12.3km". From 100 km up it
         // shows no decimals, so 150.7 gives "151km". A negative value or NaN returns "".
         String returnValueString = "";   
         if(s>=0&&s<1){
        	 returnValueString = ((int)(s*1000))+"m";
         }else if(s>=1&&s<100){
        	 DecimalFormat format = new DecimalFormat("#0.0");
        	  return format.format(s).toString()+"km";
        
         }else if(s>=100){
        	 DecimalFormat format = new DecimalFormat("#0");
        	  return format.format(s).toString()+"km";
         }
         return returnValueString;
    }
    
    
    /**
     * Same haversine formula as getPoiDistance, but it takes doubles and returns raw kilometres
     * with no formatting.
     */
    public static double getPoiDistanceForGPS(double baselng,double baselat,double tarlng,double tarlat){
  	  double lng1 = baselng;
  	  double lat1 = baselat;
  	  double lng2 = tarlng;
  	  double lat2 = tarlat;
  	  double radLat1 = rad(lat1);  
		  double radLat2 = rad(lat2);  
		  double a = radLat1 - radLat2;  
		  double b = rad(lng1) - rad(lng2);  
		  double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) + 
		              Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));  
		  s = s * EARTH_RADIUS;
		  return s;
  }
    
    /**
     * 根据坐标计算出方向角
     * @param baselng
     * @param baselat
     * @param tarlng
     * @param tarlat
     * @return
     */
  public static double getPoiDirection(String baselng,String baselat,String tarlng,String tarlat){
    	
  	  // Wraps both string coordinate pairs and leaves the angle calculation to
  	  // NavigateGeoPoint.getAngle.
  	  NavigateGeoPoint pointBase = new NavigateGeoPoint(baselng,baselat);
  	  NavigateGeoPoint pointTar = new NavigateGeoPoint(tarlng,tarlat);
  	  return NavigateGeoPoint.getAngle(pointBase, pointTar);
  }
  
  
  //根据方向索引获取箭头图片
  private static int getArrowIc(int index) {
		// Maps a sector index 0 to 7 to the arrow drawable for that multiple of 45 degrees; any
		// other index gets the 0-degree arrow.
		int res = 0;
		switch (index) {
		case 0:
			res = R.drawable.navi_arrow_00;
			break;
		case 1:
			res = R.drawable.navi_arrow_45;
			break;
		case 2:
			res = R.drawable.navi_arrow_90;
			break;
		case 3:
			res = R.drawable.navi_arrow_135;
			break;
		case 4:
			res = R.drawable.navi_arrow_180;
			break;
		case 5:
			res = R.drawable.navi_arrow_225;
			break;
		case 6:
			res = R.drawable.navi_arrow_270;
			break;
		case 7:
			res = R.drawable.navi_arrow_315;
			break;
		default:
			res = R.drawable.navi_arrow_00;
		}
		;
		return res;
	}  
  
  public static int getDirectionResImg( int angle) {
		int res = 0;
		// The angle is bucketed into 45-degree sectors; for example, 100 gives sector 2, the
		// 90-degree arrow.
		int dir = getDirectionIndex(angle);
		if (-1 < dir && dir < 8) {
			res = getArrowIc(dir);
		} else {
			res = getArrowIc(0);
		}
		return res;
	}
  
  
  private static int getDirectionIndex(double angle) {
		int dir;
		// Sector 0 spans both ends of the circle: angles below 22.5, including negatives, and
		// angles above 337.5 and below 360. Values that fit no range, such as 360 or exactly 22.5,
		// fall through to the final else and also give 0.
		if (angle < 22.5 || (angle < 360 && angle > 337.5)) {
			dir = 0;
		} else if (angle <= 67.5 && angle > 22.5) {
			dir = 1;
		} else if (angle <= 112.5 && angle > 67.5) {
			dir = 2;
		} else if (angle <= 157.5 && angle > 112.5) {
			dir = 3;
		} else if (angle <= 202.5 && angle > 157.5) {
			dir = 4;
		} else if (angle <= 247.5 && angle > 202.5) {
			dir = 5;
		} else if (angle <= 292.5 && angle > 247.5) {
			dir = 6;
		} else if (angle <= 337.5 && angle > 292.5) {
			dir = 7;
		} else {
			dir = 0;
		}
		return dir;
	}
  
  /**
   * 求到dropPin的方向图片
   * @param Lng
   * @param Lat
   * @return
   */
public int getPoiDirectionRES_OfDropPin(String Lng,String Lat){
	  int res = 0;
	  // The dropped pin is fetched before the input check, but it is used only when both
	  // coordinates are non-empty. An empty coordinate returns 0, meaning no icon resource.
	  Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getDroppedPin();
	    if(!CommonUtils.isEmpty(Lng)&&!CommonUtils.isEmpty(Lat)){
	    	 double angle =  getPoiDirection(CDPPoint.getLng(),CDPPoint.getLat(), Lng,Lat);
	    	 res = getDirectionResImg((int)angle);
	    }
	    return res;
  }
  
 /**
  * 求到dropPin的距离
  * @param Lng
  * @param Lat
  * @return
  */
public String getPoiDistance_OfDropPin(String Lng,String Lat){
	  String poiDistance;
	  if(!CommonUtils.isEmpty(Lng)&&!CommonUtils.isEmpty(Lat)){
		  Point CDPPoint =NavigateCdpLppHolder.getInstance(mContext).getDroppedPin();
		  poiDistance = getPoiDistance(CDPPoint.getLng(),CDPPoint.getLat(), Lng,Lat); 
	  }else{
		  // Placeholder text shown when the target coordinates are missing.
		  poiDistance = "--km";
	  }
	 
	  return poiDistance;
  }


/**
 * 求到cdp的方向图片
 * @param Lng
 * @param Lat
 * @return
 */
public int getPoiDirectionRES_OfCDP(String Lng,String Lat){
	  int res = 0;
	  // Same as the dropped-pin version but measured from the CDP point; an empty coordinate
	  // returns 0.
	  Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
	    if(!CommonUtils.isEmpty(Lng)&&!CommonUtils.isEmpty(Lat)){
	    	 double angle =  getPoiDirection(CDPPoint.getLng(),CDPPoint.getLat(), Lng,Lat);
	    	 res = getDirectionResImg((int)angle);
	    }
	    return res;
}

/**
* 求到cdp的距离
* @param Lng
* @param Lat
* @return
*/
public String getPoiDistance_OfCDP(String Lng,String Lat){
	  String poiDistance;
	  if(!CommonUtils.isEmpty(Lng)&&!CommonUtils.isEmpty(Lat)){
		  Point CDPPoint =NavigateCdpLppHolder.getInstance(mContext).getCdp();
		  poiDistance = getPoiDistance(CDPPoint.getLng(),CDPPoint.getLat(), Lng,Lat); 
	  }else{
		  poiDistance = "--km";
	  }
	 
	  return poiDistance;
}

/**
 * 求到MapCenter的方向图片
 * @param Lng
 * @param Lat
 * @return
 */
public int getPoiDirectionRES_OfMapCenter(String Lng,String Lat){
	  int res = 0;
	  // Measured from the map centre that the holder stores; an empty coordinate returns 0.
	  NavigateCdpLppHolder holder = NavigateCdpLppHolder.getInstance(mContext);
	    if(!CommonUtils.isEmpty(Lng)&&!CommonUtils.isEmpty(Lat)){
	    	 double angle =  getPoiDirection(holder.getMapCenterLng(),holder.getMapCenterLat(), Lng,Lat);
	    	 res = getDirectionResImg((int)angle);
	    }
	    return res;
}

/**
* 求到MapCenter的距离
* @param Lng
* @param Lat
* @return
*/
public String getPoiDistance_OfMapCenter(String Lng,String Lat){
	  String poiDistance;
	  NavigateCdpLppHolder holder = NavigateCdpLppHolder.getInstance(mContext);
	  if(!CommonUtils.isEmpty(Lng)&&!CommonUtils.isEmpty(Lat)){
		  poiDistance = getPoiDistance(holder.getMapCenterLng(),holder.getMapCenterLat(), Lng,Lat); 
	  }else{
		  poiDistance = "--km";
	  }
	 
	  return poiDistance;
}

public LoggingInfo getLoggingError(){
	
	// Each call returns a new LoggingInfo preset as an error entry, so callers can fill in details
	// without affecting one another.
	LoggingInfo error = new LoggingInfo();
	error.setType("error");
	error.setContentType("error");
	error.setModuleName("KSOAP_FAL");
	error.setClassName("NavigateStaticData");
	
	return error;
}
public LoggingInfo getLoggingInfo(){
	
	// New LoggingInfo preset as an info entry for the GPS module.
	LoggingInfo info = new LoggingInfo();
	info.setType("info");
	info.setContentType("other");
	info.setModuleName("GPS");
	info.setClassName("NavigateStaticData");
	
	return info;
}


public static boolean isCanGetBEFavPoi(){
	boolean isClick = true;;
	// Throttle: the first call records the time and returns true. Later calls return true, and
	// restart the window, only if more than REFRESH_TIME has passed; refused calls leave the
	// timestamp alone. For example, calls at 0 s, 4 s and 11 s return true, false and true. No
	// reset method exists for this timestamp.
	long now = System.currentTimeMillis();
	if(sysTimeMs_FavPoiHis == 0){
		sysTimeMs_FavPoiHis = now;
	}else{
		long timeInterval = now - sysTimeMs_FavPoiHis;
		if(timeInterval>REFRESH_TIME){
			sysTimeMs_FavPoiHis = now;
		}else{
			isClick = false;
		}
	}
	
	return isClick;
}

public static boolean isCanGetBESentPoi(){
	boolean isClick = true;;
	// Same throttle rule as isCanGetBEFavPoi, with its own timestamp that resetGetBeSentPoi
	// clears.
	long now = System.currentTimeMillis();
	if(sysTimeMs_SentPoiHis == 0){
		sysTimeMs_SentPoiHis = now;
	}else{
		long timeInterval = now - sysTimeMs_SentPoiHis;
		if(timeInterval>REFRESH_TIME){
			sysTimeMs_SentPoiHis = now;
		}else{
			isClick = false;
		}
	}
	
	return isClick;
}

public  static boolean isCanGetBESharePoi(){
	boolean isClick = true;;
	// Same throttle rule, with its own timestamp that resetGetBeSharePoi clears.
	long now = System.currentTimeMillis();
	if(sysTimeMs_SharePoiHis == 0){
		sysTimeMs_SharePoiHis = now;
	}else{
		long timeInterval = now - sysTimeMs_SharePoiHis;
		if(timeInterval>REFRESH_TIME){
			sysTimeMs_SharePoiHis = now;
		}else{
			isClick = false;
		}
	}
	
	return isClick;
}

public static boolean isCanGetComEventList(){
	boolean isClick = true;;
	// Same throttle rule, with its own timestamp that resetGetComEventList clears.
	long now = System.currentTimeMillis();
	if(sysTimeMs_ComEventLists == 0){
		sysTimeMs_ComEventLists = now;
	}else{
		long timeInterval = now - sysTimeMs_ComEventLists;
		if(timeInterval>REFRESH_TIME){
			sysTimeMs_ComEventLists = now;
		}else{
			isClick = false;
		}
	}
	
	return isClick;
}

public static boolean isCanGetPriEventList(){
	boolean isClick = true;;
	// Same throttle rule, with its own timestamp that resetGetPriEventList clears.
	long now = System.currentTimeMillis();
	if(sysTimeMs_PriEventLists == 0){
		sysTimeMs_PriEventLists = now;
	}else{
		long timeInterval = now - sysTimeMs_PriEventLists;
		if(timeInterval>REFRESH_TIME){
			sysTimeMs_PriEventLists = now;
		}else{
			isClick = false;
		}
	}
	
	return isClick;
}

public  static boolean isCanGetHisEventList(){
	boolean isClick = true;;
	// Same throttle rule, with its own timestamp that resetGetHisEventList clears.
	long now = System.currentTimeMillis();
	if(sysTimeMs_HisEventsLists == 0){
		sysTimeMs_HisEventsLists = now;
	}else{
		long timeInterval = now - sysTimeMs_HisEventsLists;
		if(timeInterval>REFRESH_TIME){
			sysTimeMs_HisEventsLists = now;
		}else{
			isClick = false;
		}
	}
	
	return isClick;
}

public  static void resetGetBeSentPoi(){
	// Setting the timestamp to 0 makes the next isCanGetBESentPoi call pass at once, whatever time
	// has elapsed.
	sysTimeMs_SentPoiHis = 0;
}

public  static void resetGetBeSharePoi(){
	sysTimeMs_SharePoiHis = 0;
}

public  static void resetGetComEventList(){
	sysTimeMs_ComEventLists = 0;
}

public  static void resetGetPriEventList(){
	sysTimeMs_PriEventLists = 0;
}

public  static void resetGetHisEventList(){
	sysTimeMs_HisEventsLists = 0;
}

/**
 * 判断时间是否允许搜索（主要为搜索做验证） 
 */
public static boolean isCanClickSeachBtn()
{
	// Same throttle rule, but the window is AppInfo.DOUBLE_CLICK_TIME, so a second tap inside it
	// is refused.
	boolean isClick = true;;
	long now = System.currentTimeMillis();
	if(clickSearchTimeMs == 0)
	{
		clickSearchTimeMs = now;
	}
	else
	{
		long timeInterval = now - clickSearchTimeMs;
		if(timeInterval > AppInfo.DOUBLE_CLICK_TIME)
		{
			clickSearchTimeMs = now;
		}
		else 
		{
			isClick = false;
		}
	}
	
	return isClick;
}


public  static boolean isCanScolltoSeach(){
	// Same throttle rule with a fixed 500 ms window, so a call 400 ms after an allowed one returns
	// false.
	boolean isClick = true;;
	long now = System.currentTimeMillis();
	if(scrollSearchTimeMs == 0){
		scrollSearchTimeMs = now;
	}else{
		long timeInterval = now - scrollSearchTimeMs;
		if(timeInterval>500){
			scrollSearchTimeMs = now;
		}else{
			isClick = false;
		}
	}
	
	return isClick;
}

public void clearSearchData(){
	// Replaces the three search lists with new empty lists rather than nulling them, so later
	// addAll and size calls on them still work.
	mSearchResultOnActivityPois = new ArrayList<NISerachResult>();
	resDataArrayList = new ArrayList<NISerachResult>();
	addSearchPoiData = new ArrayList<NISerachResult>();
	// Also clears the search-history flag held by SearchPoiManager.
	SearchPoiManager.getInstance(mContext).setHasSearchHistory(false);
}

public static PoiInfo conversToPoiInfo(NINaviPoi searchPoiBo){
	
	PoiInfo poiInfo  = new PoiInfo();
	// Longitude and latitude are numbers turned into strings by concatenation, and a WGS84
	// position is derived from the same pair.
	poiInfo.poiLng = CommonUtils.trimNull(searchPoiBo.getLon()+"");
	poiInfo.poiLat = CommonUtils.trimNull(searchPoiBo.getLat()+"");
	poiInfo.setWgs84Pos(CommonUtils.converseToWgs84(searchPoiBo.getLon()+"", searchPoiBo.getLat()+""));
	poiInfo.poiId = CommonUtils.trimNull(searchPoiBo.getPoiId());
	poiInfo.poiPubId = CommonUtils.trimNull(searchPoiBo.getPoiPubId());
	poiInfo.allAddr = CommonUtils.trimNull(searchPoiBo.getAddress());
	// The single address field fills both the full and the detail address.
	poiInfo.detailAddr = CommonUtils.trimNull(searchPoiBo.getAddress()) ;
	poiInfo.poiName = CommonUtils.trimNull(searchPoiBo.getPoiName()) ;
	poiInfo.stateName = CommonUtils.trimNull(searchPoiBo.getProvinceName()) ;
	poiInfo.cityName = CommonUtils.trimNull(searchPoiBo.getCityName()) ;
	
	poiInfo.streetName = CommonUtils.trimNull(searchPoiBo.getRegionName());
	
	poiInfo.postCode = CommonUtils.trimNull(searchPoiBo.getPostCode());
	
	// The category id is kept twice: as an index from the category reader and as the raw id in
	// poiSubCategory.
	poiInfo.poiCategory= CategoryPlistReader.getInstance(mContext).getCategoryIdxByVWID(searchPoiBo.getCategory());
	
	poiInfo.poiSubCategory = CommonUtils.trimNull(searchPoiBo.getCategory());
	
	poiInfo.poiDescription = CommonUtils.trimNull(searchPoiBo.getDescription());
	poiInfo.poiTel = CommonUtils.trimNull(searchPoiBo.getConatctsNumber());
	poiInfo.poiWeb = CommonUtils.trimNull(searchPoiBo.getLink());
	poiInfo.poiEmail = CommonUtils.trimNull(searchPoiBo.getEmail());
	return poiInfo;
}

public static NINaviPoi conversToNINaviPoi(PoiInfo  poiInfo){
	
	NINaviPoi tempPoi = new NINaviPoi();
	// A null PoiInfo gives an empty NINaviPoi rather than null.
	if(poiInfo != null){
		tempPoi.setPoiName(CommonUtils.trimNull(poiInfo.poiName));
		tempPoi.setLon(CommonUtils.toFloat(poiInfo.poiLng+""));
		tempPoi.setLat(CommonUtils.toFloat(poiInfo.poiLat+""));
		// The dropped-pin marker id is not a real POI id, so it is sent as an empty id.
		if(NavigateStaticData.POIID_DROPPIN.equalsIgnoreCase(poiInfo.poiId)){
			tempPoi.setPoiId("");
		}else{
			tempPoi.setPoiId(CommonUtils.trimNull(poiInfo.poiId));
		}
		tempPoi.setPoiPubId(CommonUtils.trimNull(poiInfo.poiPubId));
		// Strips the state, city and street names out of the full address because they are sent in
		// their own fields. For example, "ProvinceCityRoad 5" with those three names removed
		// leaves "5". allAddr must be non-null here.
		String addrString = poiInfo.allAddr.replace(CommonUtils.trimNull(poiInfo.stateName), "");
		addrString = addrString.replace(CommonUtils.trimNull(poiInfo.cityName), "");
		addrString = addrString.replace(CommonUtils.trimNull(poiInfo.streetName), "");
		tempPoi.setAddress(CommonUtils.trimNull(addrString));
		tempPoi.setProvinceName(CommonUtils.trimNull(poiInfo.stateName));
		tempPoi.setCityName(CommonUtils.trimNull(poiInfo.cityName));
		tempPoi.setRegionName(CommonUtils.trimNull(poiInfo.streetName));
		tempPoi.setPostCode(CommonUtils.trimNull(poiInfo.postCode));
		tempPoi.setCategory(CommonUtils.trimNull(poiInfo.poiSubCategory));
		tempPoi.setConatctsNumber(CommonUtils.trimNull(poiInfo.poiTel));
		tempPoi.setLink(CommonUtils.trimNull(poiInfo.poiWeb));
		tempPoi.setEmail(CommonUtils.trimNull(poiInfo.poiEmail));
		tempPoi.setDescription(CommonUtils.trimNull(poiInfo.poiDescription));
	}

	
	return tempPoi;
}

public static String getCarName(){
	// When the current user has no car name, a fixed fallback text is returned so callers never
	// get an empty name.
	String carNameString = AppUserManager.getInstance().getCurrCarName();
	if(CommonUtils.isEmpty(carNameString)){
		carNameString = "No CarName";
	}
	return carNameString;
} 

public static int getTransStatusResId(String value){
	// The value is parsed as an int: 0 gives the running icon, 1 the OK icon and 2 the error icon.
	// Any other number, or unparseable text, falls back to the running icon.
	int status = CommonUtils.toInt(value);
	int resId = 0;
	switch (status) {
	//PENDING_FOR_TRANSMISSION
	case 0:
		resId = R.drawable.navi_his_vehiclepoi_running_ic;
		break;
	 //RECEIVED_BY_RADIO
	case 1:
		resId = R.drawable.navi_his_vehiclepoi_ok_ic;
		break;
		//ERROR_DURING_TRANSMISSION
	case 2:
		resId = R.drawable.navi_his_vehiclepoi_error_ic;
		break;
	default:
		resId = R.drawable.navi_his_vehiclepoi_running_ic;
		break;
	}
	return resId;
}

public static int getTransStatus(String value){
	if(value != null){
		// Underscores are removed and the text is upper-cased so that both "received_by_radio" and
		// "RECEIVEDBYRADIO" match. Null, empty or unrecognised values stay TRANS_PENDING.
		value = value.replace("_", "").toUpperCase();
	}
	int status = TRANS_PENDING;
	if(!CommonUtils.isEmpty(value)){
		if(value.equals("RECEIVEDBYRADIO")||value.equals("POISUCCESS")){
			status = TRANS_SUCCESS;
		}else if(value.equals("TRANSMISSIONTIMEOUT")||value.equals("TRANSMISSIONCANCELED")||value.equals("WRONGPOIFORMAT")||value.equals("ERRORDURINGTRANSMISSION")||value.equals("POIFAILED")){
			status = TRANS_FAIL;
		}
	}
	return status;
}

/**
 * 功能描述：调用系统键盘--延迟
 */
public static void setKeyboardFocus(final EditText primaryTextField)
{
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the UI thread.
        Handler showKeyboardThread = new Handler(); // 实例化一个Handler对象
        showKeyboardThread.postDelayed(new Runnable()
        { // 使用postDelayed（Runnable r,long delayMillis）方法使Runnable对象延迟执行，当到了指定的时间后，系统自动调用该对象的run（）方法
            public void run()
            {
                // The 100 ms delay is followed by a synthetic tap, down then up at the view's
                // origin, to focus the field. The cursor then moves to the end of the existing
                // text.
                primaryTextField.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0.0F, 0.0F,0));
                primaryTextField.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0.0F, 0.0F,0));
                primaryTextField.setSelection(primaryTextField.getText().toString().length());
            }
        }, 100);
}

/**
 * 针对汉字的半角全角转换功能
 * @功能描述： 全角变半角
 */
public static String ToDBC(String  input) {
		    // The array is converted in place. For example, full-width 'Ａ' (65313) becomes 'A'
		    // (65), and the ideographic space becomes an ASCII space. A null input throws.
		    char[] c = input.toCharArray();
		    for (int i = 0; i < c.length; i++) {
		        if (c[i] == 12288) {// 全角空格为12288，半角空格为32
		            c[i] = (char) 32;
		            continue;
		        }
		        if (c[i] > 65280 && c[i] < 65375)// 其他字符半角(33-126)与全角(65281-65374)的关系是相差65248
		            c[i] = (char) (c[i] - 65248);
		    }
		    return new String(c);
		 }

public void clearData(){
	
	// Only the singleton reference is dropped; static fields keep their values until the next
	// getInstance builds a new instance and runs init again.
	mNavigateStaticData = null;
}

public String getRgcLocationAddress(NIReverseAddressResponse res){
	
	StringBuffer buf = new StringBuffer();
	
	// The detail code chooses the source: "5" uses the full address, "2" the land name, "3" the
	// road name and "4" the POI name. Any other code, or a missing sub-object, gives "". A null
	// response throws here.
	if("5".equals(res.getDetail())){
		
		buf.append(res.getAddress());
	}else if("2".equals(res.getDetail())){
		if(res.getLand()!=null){
			buf.append(CommonUtils.trimNull(res.getLand().getName()));
		 }
	}else if("3".equals(res.getDetail())){
		if( res.getRoad()!=null){
			buf.append(CommonUtils.trimNull( res.getRoad().getName()));
		  }
	}else if("4".equals(res.getDetail())){
		if( res.getPoi()!=null){
			buf.append(CommonUtils.trimNull(res.getPoi().getName()));
		}
	}
	
	return buf.toString();
}

public String getOtherRgcLocationAddress(NIReverseAddressResponse res){
	
	StringBuffer buf = new StringBuffer();
	// Same mapping as getRgcLocationAddress, but a null response returns "" and the full address
	// is also passed through trimNull.
	if(res!=null){
		if("5".equals(res.getDetail())){
			
			buf.append(CommonUtils.trimNull(res.getAddress()));
		}else if("2".equals(res.getDetail())){
			if(res.getLand()!=null){
				buf.append(CommonUtils.trimNull(res.getLand().getName()));
			 }
		}else if("3".equals(res.getDetail())){
			if( res.getRoad()!=null){
				buf.append(CommonUtils.trimNull( res.getRoad().getName()));
			  }
		}else if("4".equals(res.getDetail())){
			if( res.getPoi()!=null){
				buf.append(CommonUtils.trimNull(res.getPoi().getName()));
			}
		}
	}
	
	return buf.toString();
}

public ArrayList<Boolean> getAlready_CheckList() {
	return already_CheckList;
}

public void setAlready_CheckList(ArrayList<Boolean> already_CheckList) {
	this.already_CheckList = already_CheckList;
}

/**
 * The singleton created by getInstance and dropped by clearData.
 */
private static NavigateStaticData mNavigateStaticData = null;

/**
 * Updated on every getInstance call and read by the static helpers, so it must be set before they
 * run.
 */
private static Context mContext = null;
}
