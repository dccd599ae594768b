/*
 * Runs keyword POI searches and the initial nearby-POI query through NIPoiSharingService and
 * pushes results into NavigateStaticData and, when the stored context is a NavigateMainActivity,
 * into that screen. requestSearchPoi pages through results: a new search starts at page 0 and each
 * follow-up call asks for the next page, up to ten pages. Every search request gets a UUID that
 * its listener writes into a static field, so only the reply to the latest request is applied and
 * older replies are dropped. getInitialPois queries around the stored CDP point and clears cached
 * popular POIs when that point changes. The static converter maps a server POI into a
 * NavigateSearchPoiBO.
 */
package com.qualatra.vw.bo.http.searchpoi;

import android.content.Context;

import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.common.map.Point;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.navigate.NavigateMainActivity;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateMyPoiBO;
import com.qualatra.vw.bo.navigate.NavigateSearchPoiBO;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.business.poisearch.bean.NISearchPoi;
import com.qualatra.vw.business.poisharing.NIPoiSharingService;
import com.qualatra.vw.business.poisharing.search.bean.NISearchPoiRequest;
import com.qualatra.vw.business.poisharing.search.bean.NISearchPoiRequestData;
import com.qualatra.vw.business.poisharing.search.bean.NISearchPoiResponse;
import com.qualatra.vw.business.poisharing.search.bean.NISearchPoiResponseData;
import com.qualatra.vw.business.poisharing.search.bean.NISerachResult;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;

import java.util.ArrayList;
import java.util.UUID;

public class SearchPoiManager 
{
	/**
	 * Page counter shared by requests and listeners; listeners read it when the reply arrives, not
	 * as it was when the request was sent.
	 */
	private int searchTimes = 1;
	/**
	 * UUID of the most recent search request; compared in PoiShareSearchPoiListener.onCallback to
	 * discard stale replies.
	 */
	private static String poiSearchUuid;

	
	private static SearchPoiManager thisManager; // 唯一实例
	/**
	 * Last non-null context passed to getInstance, shared by all callers and by both listeners.
	 */
	private static Context mContext;

	private SearchPoiManager() 
	{
	}

	/** 是否有搜索历史 */
	private boolean hasSearchHistory;

	
	
	public boolean isHasSearchHistory() {
		return hasSearchHistory;
	}

	public void setHasSearchHistory(boolean hasSearchHistory)
	{
		this.hasSearchHistory = hasSearchHistory;
	}


	/**
	 * 获取单例对象
	 * 
	 * @return SearchPoiManager
	 */
	public synchronized static SearchPoiManager getInstance(Context inContext) 
	{
		// A null context keeps the previously stored one, so later callers can pass null just to
		// fetch the instance.
		if (inContext != null)
		{
			mContext = inContext;
		}
		if (thisManager == null) 
		{
			thisManager = new SearchPoiManager();
		}
		return thisManager;
	}

	public NavigateMyPoiBO parseSearchPoi() 
	{
		return null;
	}

	
	boolean isRunning = false;
	/**
	 * CDP point used by the previous getInitialPois call, kept to detect a moved point.
	 */
	Point oldCdp = null;
	public Boolean hasNavigateShowInitialPois = false;
	
	/** 获取经纬度字符串
	 *@param geoString
	 *@param SearchPoi
	 */
	@SuppressWarnings("unused")
	private static NavigateSearchPoiBO getGeoLngLat(String geoString,NavigateSearchPoiBO SearchPoi) 
	{
		
		String poiLng, poiLat;

		// Takes the text between the first '(' and first ')' and splits it on a space, so
		// "POINT(116.3 39.9)" gives lng "116.3" and lat "39.9". If ')' is missing, substring gets
		// -1 as end index and throws; with no space, strings[1] throws.
		geoString = geoString.substring(geoString.indexOf("(") + 1,
					geoString.indexOf(")"));

		String[] strings = geoString.split(" ");
		
		poiLng = strings[0];
		poiLat = strings[1];

		// The passed object is modified in place and also returned.
		SearchPoi.poiLng = poiLng;
		SearchPoi.poiLat = poiLat;
		
		return SearchPoi;
	}

	
	
	private static String getCurrentTime()
	{
		return TimeUtils.getCurrUTCDateTime("yyyy-MM-dd hh:mm:ss:SSS");
	}
	
	/**
	 * Builds a new error-typed entry on each call; used for the search-failure log.
	 */
	public LoggingInfo getLoggingInfo() {
		LoggingInfo loggingInfo = new LoggingInfo();
		loggingInfo.setType("error");
		loggingInfo.setContentType("error");
		loggingInfo.setModuleName("POI SEARCH");
		loggingInfo.setClassName("SearchPoiManager");

		return loggingInfo;
	}
	
	public void requestSearchPoi(String key,boolean isNewSearch,String searchOrientationLng,String searchOrientationLat,double searchRadius)
	{
		// Fresh id per call; the listener built with it becomes the only one whose reply is
		// applied.
		String uuid = UUID.randomUUID().toString();
		if (isNewSearch) 
		{
			searchTimes = 1;
		}else 
		{
			searchTimes++;
		}
		// The eleventh consecutive call (searchTimes 11) sends nothing and only tells the screen
		// that loading is over, so pages 0 through 9 can be requested.
		if(searchTimes > 10)
		{
			if(mContext instanceof NavigateMainActivity)
			{
				CommonUtils.println("==========requestSearchPoi searchListLoadingOver============");
				((NavigateMainActivity)mContext).searchListLoadingOver();
			}
			
			return;
		}
		System.out.println("======Search radius=====:"+searchRadius);
		System.out.println("======Search lnglat=====lng:"+searchOrientationLng+"lat:"+searchOrientationLat);
		
		NISearchPoiRequest searchPoiRequest = new NISearchPoiRequest();
		
		NISearchPoiRequestData data = new NISearchPoiRequestData();
		
		// Radius is clamped: zero or negative becomes 10000 and anything above 200000 becomes
		// 200000, e.g. 350000 gives 200000; the int cast below then drops any fraction.
		if(searchRadius <= 0)
		{
			searchRadius = 10000;
		}
		
		if(searchRadius > 200000)
		{
			searchRadius = 200000;
		}
		
		data.setRadius((int)searchRadius);
		data.setKeyword(key);
		
		if(AppInfo.isVersionSop2())
		{
			data.setVwPageSize(0);
			data.setNavPageSize(20);
		}
		else
		{
			data.setVwPageSize(10);
			data.setNavPageSize(10);
		}
		
		data.setLat(searchOrientationLat);
		data.setLon(searchOrientationLng);
		
		data.setOrderby(2); 
		// Position is sent in the same POINT(lng lat) text form that getGeoLngLat parses.
		String currentPos = "POINT" + "(" +searchOrientationLng+" "+ searchOrientationLat + ")";
		data.setCurrentPos(currentPos);
		data.setSorttype(2);
		// Zero-based page: a new search sends page 0, the next follow-up page 1, and so on.
		data.setPage(searchTimes - 1);
		searchPoiRequest.setData(data);
		
		//保存中心点信息
		NavigateCdpLppHolder navigateCpdLppHolder = NavigateCdpLppHolder.getInstance(mContext);
		// The searched center is saved whether or not the search later succeeds.
		navigateCpdLppHolder.setMapCenterLng(searchOrientationLng);
		navigateCpdLppHolder.setMapCenterLat(searchOrientationLat);
		
		NIPoiSharingService.getInstance().search(searchPoiRequest, new PoiShareSearchPoiListener(mContext,uuid));
		
	}
	
	private class PoiShareSearchPoiListener extends NetBaseListener
	{
		private String mPoiSearchUuid;
		/**
		 * Writing the static id here makes this listener the current one; any listener built
		 * earlier now fails the check in onCallback.
		 */
		public PoiShareSearchPoiListener(Context context,String uuid) 
		{
			mPoiSearchUuid = uuid;
			poiSearchUuid = uuid;
		}

		@Override
		public void onPreExecute()
		{
		}

		@Override
		public void onCallback(NetBaseResponse response)
		{
			// Loading is reported as over for every reply, stale or not, before the staleness
			// check.
			if(mContext instanceof NavigateMainActivity)
			{
				((NavigateMainActivity)mContext).searchListLoadingOver();
			}
			// Reply from a superseded request: only the dialog is dismissed and no data changes.
			if(!poiSearchUuid.equals(mPoiSearchUuid))
			{
				if(mContext instanceof NavigateMainActivity)
				{
					((NavigateMainActivity)mContext).dismissSearchingDialog();
				}
				
				return;
			}
			isRunning = false;
			boolean isNewSearch = false;
			if (response != null)
			{
				if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) 
				{
					if (response.getResponse() != null)
					{
						if (response.getResponse() instanceof NISearchPoiResponse)
						{
							CommonUtils.println("====onFinish====");
							NISearchPoiResponse rt = (NISearchPoiResponse)response.getResponse();
							if ( rt.getData() != null && rt.getData() instanceof NISearchPoiResponseData)
							{
								NavigateStaticData navigateStaticData = NavigateStaticData.getInstance(mContext);
								
								// 服务器数据解析
								NISearchPoiResponseData resultData = rt.getData();

								ArrayList<NISerachResult> templist = new ArrayList<NISerachResult>();
								
								// When the server sends no list, templist stays empty and
								// setResDataArrayList receives null, but this still takes the
								// success path to the screen.
								if(resultData.getPoiList() != null)
								{
									NavigateStaticData.getInstance(mContext).searchTotal = resultData.getTotal();
									setHasSearchHistory(true);
									for (int i = 0; i < resultData.getPoiList().size(); i++)
									{
										// Null entries are skipped both for the remap and for
										// templist; entries of kind AC01, AC02 or AC03 get
										// category GovCom_09 in place before being collected.
										if (resultData.getPoiList().get(i) != null && resultData.getPoiList().get(i).getPoi().getKind()!= null) 
										{
	
											String  kindString = resultData.getPoiList().get(i).getPoi().getKind();
											if( "AC01".equals(kindString) || "AC02".equals(kindString) || "AC03".equals(kindString) )
											{
												resultData.getPoiList().get(i).getPoi().setCategory("GovCom_09");
											}
											
										}
										if(resultData.getPoiList().get(i) != null)
										{
											templist.add(resultData.getPoiList().get(i));
										}
									}
								}
								
								navigateStaticData.setResDataArrayList(resultData.getPoiList());
								navigateStaticData.setAddSearchPoiData(templist);
								
								// The first page replaces the activity's result list and later
								// pages append to it; the screen then receives the whole
								// accumulated list.
								if(searchTimes == 1)
								{
									isNewSearch = true;
									navigateStaticData.setmSearchResultOnActivityPois(templist);
								}
								else
								{
									isNewSearch = false;
									navigateStaticData.addSearchResultOnActivityPois(templist);
								}
								
								if(mContext instanceof NavigateMainActivity)
								{
									((NavigateMainActivity)mContext).onSearchReturn(navigateStaticData.getmSearchResultOnActivityPois(), isNewSearch, true);
									((NavigateMainActivity)mContext).dismissSearchingDialog();
								}
								return;
							}
						}
					}
				}
			}
			
			// Reached for a null reply, a non-OK code, a wrong response type or missing data.
			isRunning = false;
			
			setHasSearchHistory(false);
			
			CommonUtils.println("====onError====");
			
			LoggingInfo loggingInfo = getLoggingInfo();
			loggingInfo.setFunctionName("onError");
			loggingInfo.setContent("Search failed");
			LoggingManager.saveLoggingInfo(loggingInfo);
			
			NavigateStaticData.getInstance(mContext).setAddSearchPoiData(new ArrayList<NISerachResult>());
			// A failed first page clears the accumulated results while a failed later page keeps
			// earlier pages; either way the screen gets the empty added list, with false as third
			// argument where success passes true.
			if(searchTimes == 1)
			{
				isNewSearch = true;
				NavigateStaticData.getInstance(mContext).setmSearchResultOnActivityPois(new ArrayList<NISerachResult>());
			}
			else
			{
				isNewSearch = false;
			}
			
			if(mContext instanceof NavigateMainActivity)
			{
				((NavigateMainActivity)mContext).onSearchReturn(NavigateStaticData.getInstance(mContext).getAddSearchPoiData(),isNewSearch,false);
				((NavigateMainActivity)mContext).dismissSearchingDialog();
			}
		}
	}
	
	public void getInitialPois()
	{
		
		NavigateCdpLppHolder navigateCpdLppHolder = NavigateCdpLppHolder.getInstance(mContext);
		
		
		// Popular POIs are cleared unless both this and the previous point exist and match in lng
		// and lat, so the first call, or any call without a CDP, always clears.
		Point cdp = navigateCpdLppHolder.getCdp();
		// CDP点不同, 清空POIs集合
		if(oldCdp == null || cdp == null || !(cdp.getLng().equals(oldCdp.getLng()) && cdp.getLat().equals(oldCdp.getLat())))
		{
			NavigateStaticData.getInstance(mContext).clearPopularPois();
			hasNavigateShowInitialPois = false;
		}
		
		NISearchPoiRequest searchPoiRequest = new NISearchPoiRequest();
		
		NISearchPoiRequestData data = new NISearchPoiRequestData();
		
		data.setRadius(10000);
		// Empty keyword with a fixed 10000 radius and page 0 asks for whatever lies around the
		// point.
		data.setKeyword("");
		
		if(AppInfo.isVersionSop2())
		{
			data.setVwPageSize(0);
			data.setNavPageSize(20);
		}
		else
		{
			data.setVwPageSize(10);
			data.setNavPageSize(10);
		}
		
		data.setOrderby(2); 
		// With no CDP the request carries no position or coordinates.
		if (cdp != null) 
		{
			String currentPos = "POINT" + "(" + cdp.getLng() + " "
					+ cdp.getLat() + ")";
			data.setCurrentPos(currentPos);
			
			data.setLat(cdp.getLat());
			data.setLon(cdp.getLng());
			
		}
		data.setSorttype(2);
		data.setPage(0);
		
		searchPoiRequest.setData(data);
		// Updated before the reply arrives, so even a failed query counts as done for this point,
		// and the next call with the same point does not clear.
		oldCdp = cdp;

		NIPoiSharingService.getInstance().search(searchPoiRequest, new InitialPoiListener());
		
		
	}
	
	
	/**
	 * Applies only a successful reply that has a POI list; every other outcome is ignored with no
	 * log or UI update.
	 */
	private class InitialPoiListener extends NetBaseListener
	{
		

		@Override
		public void onCallback(NetBaseResponse response)
		{
			if (response != null)
			{
				if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) 
				{
					if (response.getResponse() != null) 
					{
						if (response.getResponse() instanceof NISearchPoiResponse)
						{
							NISearchPoiResponse rt = (NISearchPoiResponse)response.getResponse();
							if ( rt.getData() != null && rt.getData() instanceof NISearchPoiResponseData)
							{
								
								// 服务器数据解析
								NISearchPoiResponseData resultData = rt.getData();

								ArrayList<NISerachResult> templist = new ArrayList<NISerachResult>();
								
								if(resultData.getPoiList() != null)
								{
									
										System.out.println("@@ webPoiList total "+resultData.getTotal());
										for (int i = 0; i < resultData.getPoiList().size(); i++)
										{
											if (resultData.getPoiList().get(i) != null && resultData.getPoiList().get(i).getPoi().getKind()!= null) 
											{
		
												String  kindString = resultData.getPoiList().get(i).getPoi().getKind();
												if( "AC01".equals(kindString) || "AC02".equals(kindString) || "AC03".equals(kindString) )
												{
													resultData.getPoiList().get(i).getPoi().setCategory("GovCom_09");
												}
												
											}
											if(resultData.getPoiList().get(i) != null)
											{
												templist.add(resultData.getPoiList().get(i));
											}
										}
										
										// The stored popular list and the map layer both receive
										// the same filtered list.
										NavigateStaticData.getInstance(mContext).setPopularPois(templist);
										
										if(mContext instanceof NavigateMainActivity)
										{
											((NavigateMainActivity)mContext).mMapTabManager.setMapPopularPOIs(templist);
										}
										return;
										
									
									
								}
								
								return;
							}
						}
					}
				}
				
			}
		}
	}
	
	/**
	 * @Description: convert from NISearchPoi to NavigateSearchPoiBO object
	 */
	public static NavigateSearchPoiBO convert_NISearchPoi_to_NavigateSearchPoiBO(NISearchPoi sourceBO) 
	{
		// Each getAdminregion() result is dereferenced without a null check, so the source must
		// carry an admin region; text fields are copied only when non-empty, otherwise the target
		// keeps its defaults.
		NavigateSearchPoiBO temPoiBO = new NavigateSearchPoiBO();
		
		//id
		temPoiBO.poiBEId = sourceBO.getId();
		//state province
		if(!(CommonUtils.isEmpty(sourceBO.getAdminregion().getProadname())))
		{
			temPoiBO.stateName =  sourceBO.getAdminregion().getProadname();
		}
		//city
		if(!(CommonUtils.isEmpty(sourceBO.getAdminregion().getCityname())))
		{
			temPoiBO.cityName = sourceBO.getAdminregion().getCityname();
		}
		//streetName
		if(!(CommonUtils.isEmpty(sourceBO.getAdminregion().getName())))
		{
			temPoiBO.streetName =  sourceBO.getAdminregion().getName();
		}
		//poiName
		if(!(CommonUtils.isEmpty(sourceBO.getName())))
		{
			temPoiBO.poiName = sourceBO.getName();
		}
		//address
		if(!(CommonUtils.isEmpty(sourceBO.getAddress())))
		{
			temPoiBO.allAddr = sourceBO.getAddress();
		}
		//postal code
		if(!(CommonUtils.isEmpty(sourceBO.getPostcode())))
		{
			temPoiBO.postCode = sourceBO.getPostcode();
		}
		//get lng lat
		String tempPoiLng = sourceBO.getGeoValue();
		// poiLng briefly holds the whole geo text; getGeoLngLat then overwrites it with the parsed
		// longitude and sets poiLat.
		temPoiBO.poiLng = tempPoiLng;
		temPoiBO = getGeoLngLat(tempPoiLng,temPoiBO);
		//current time
		temPoiBO.poiTime = getCurrentTime();
		//poi tel
		if(!(CommonUtils.isEmpty(sourceBO.getTelphone())))
		{
			temPoiBO.poiTel = sourceBO.getTelphone();
		}
		if(!(CommonUtils.isEmpty(sourceBO.getKindCode())))
		{
			temPoiBO.poiSubCategory = sourceBO.getKindCode();
			// The top-level category is looked up from the sub-category code, so both are set
			// together or neither is.
			temPoiBO.poiCategory = CategoryPlistReader.getCategoryLevel1BySubId(temPoiBO.poiSubCategory);
		}
		//distance
		if(!(CommonUtils.isEmpty(sourceBO.getDistance())))
		{
			// Distance is the only field forced to an empty string when absent.
			temPoiBO.poiDistance = sourceBO.getDistance();
		}
		else
		{
			temPoiBO.poiDistance = "";
		}
		
		return temPoiBO;
		
	}
	
	
	
}
