/*
 * Shows a paged list of dealers found by one of three searches chosen by the intent extra
 * "dealerSearchType": around the phone's position, around the vehicle's last known position, or by
 * a keyword from another extra. onCreate and each footer pull call requestDealerList, which builds
 * an NIDealerSearchRequest and hands NIDealerSearchService a DealerListListener. That listener's
 * callback goes to dealerSearchSuccessful or dealerSearchFailed, and both end in onFinishData,
 * which pushes the pages gathered in the DealerManager singleton into the adapter. Every request
 * is stamped with a fresh requestUuid, and callbacks carrying another id are ignored, so late
 * answers from replaced or abandoned requests change nothing.
 */
package com.qualatra.vw.activity.service;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.map.Point;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.carinfo.VehiclePositionListener;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.notification.NINotificationManager;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.bo.service.DealerManager;
import com.qualatra.vw.business.base.vo.NIDealerDayOfWeek;
import com.qualatra.vw.business.base.vo.NIDealerDepartment;
import com.qualatra.vw.business.base.vo.NIDealerInfo;
import com.qualatra.vw.business.dealersearch.NIDealerSearchService;
import com.qualatra.vw.business.dealersearch.search.bean.NIDealerSearchRequest;
import com.qualatra.vw.business.dealersearch.search.bean.NIDealerSearchRequestData;
import com.qualatra.vw.business.dealersearch.search.bean.NIDealerSearchResponse;
import com.qualatra.vw.business.dealersearch.search.bean.NIDealerSearchResponseData;
import com.qualatra.vw.business.dealersearch.search.bean.NISearchResult;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.view.common.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Name: ServiceDealerListActivity  
 * Description: 经销商列表列表
 *
 */
public class ServiceDealerListActivity extends VWBaseActivity {

	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.service.ServiceDealerListActivity";

	/**
	 * Result flags for showSuccessMessage: DEALER_SEARCH_OK posts a success notification and
	 * DEALER_SEARCH_NORESULT opens the no-result dialog.
	 */
	public static final int DEALER_SEARCH_OK = 0;
	public static final int DEALER_SEARCH_NORESULT = 1;
	public static final int DEALER_SEARCH_OTHER = 2;

	/**
	 * Number of dealers asked for per request, both for the first page and for each footer pull.
	 */
	public static final int PAGE_SIZE = 20;
	/**
	 * Sent as the search radius by every request branch; as a positive constant, the radius > 0
	 * checks around it always pass.
	 */
	public static final int MAX_DEAFULT_DISTANCE = 999999999;

	/**
	 * Threshold for showMoreDealerList: the full list is shown and the more button hidden only
	 * when the manager holds more than this many dealers.
	 */
	public static final int DEALER_SHOW_LIST_SIZE = 4;

	/**
	 * Id passed to showDialog for the no-result case and matched in onCreateDialog.
	 */
	public static final int DIALOG_NORESULT_ID = 31;
	
	private RefreshListView refreshLayout;
	private ListView listView;
	private DealerListAdapter dealerListAdapter;

	/**
	 * Zero-based index of the next page to request. It advances only when a matching response
	 * carries at least one dealer, so an empty or failed page is asked for again on the next
	 * footer pull.
	 */
	private int page = 0;
	private DealerManager dealerManager;
	private TextView moreTv;
	private String searchType;

	/**
	 * Id of the latest request; the response handlers compare the id they captured with this field
	 * and drop any mismatch.
	 */
	private String requestUuid;
	/**
	 * Id of the progress notification from the last showProcessMessage call, used by every
	 * removeMessage call of type 1.
	 */
	private String dealerMessageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_dealer_list_layout);

		setVWTypeface();

		dealerManager = DealerManager.getInstance();
		// Decides the title, the messages and which request branch runs; a value other than the
		// three known strings leaves the title empty and sends no request.
		searchType = this.getIntent().getStringExtra("dealerSearchType");

		actionBar.setTitle(getTitle(searchType));

		refreshLayout = (RefreshListView) findViewById(R.id.service_dealer_list_lv);
		// Pulling the header does nothing; only the footer pull loads more.
		refreshLayout.setOnHeaderRefreshListener(new RefreshListView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(RefreshListView view) {
			}
		});
		refreshLayout.setOnFooterRefreshListener(new RefreshListView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(RefreshListView view) {
				// Footer pulls use page as advanced by earlier successful responses and pass
				// false, so they show no progress or result messages. Example: after a first page
				// with dealers, page is 1 and the second page is requested.
				requestDealerList(page, PAGE_SIZE, false);
			}
		});

		listView = (ListView) refreshLayout.findViewById(R.id.app_refresh_list);

		dealerListAdapter = new DealerListAdapter(this, searchType);
		listView.setAdapter(dealerListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				onDealerItemClick(position);
			}
		});

		moreTv = (TextView) findViewById(R.id.service_dealer_list_more_tv);
		// Stays hidden here; showMoreDealerList is the only other place that touches it, and it
		// hides it too.
		moreTv.setVisibility(View.GONE);

		page = 0;
		// The first request is the only one with isShowNotification true, so only it shows
		// progress, the success message or the no-result dialog.
		requestDealerList(page, PAGE_SIZE, true);

	}

	/**
	 * Runs after every matching success or failure. It ends the footer spinner and replaces the
	 * adapter's data with the whole list held by DealerManager, so pages appended by addDealerList
	 * appear together.
	 */
	private void onFinishData() {

		if (refreshLayout != null) {
			refreshLayout.onFooterRefreshComplete();
		}

		dealerListAdapter.setSearchType(searchType);
		
		boolean isOut =false;
			
		if(isOut)
		{
			//--测试
			if(dealerManager.getDealerDataList()!=null &&dealerManager.getDealerDataList().size()>0)
			{
				int size =dealerManager.getDealerDataList().size();
				for(int i=0;i<size;i++)
				{
					NISearchResult searchResult =dealerManager.getDealerDataList().get(i);
					if(searchResult!= null)
					{
						NIDealerInfo dearinfo = searchResult.getDraler();
						if(dearinfo!= null)
						{
							List<NIDealerDepartment> list =dearinfo.getHoursOfOperation();
							if(list!= null && list.size() >0)
							{
								for(int j=0;j<list.size();j++)
								{
									NIDealerDepartment dealerDepartment = list.get(j);
									if(dealerDepartment!= null)
									{
										List<NIDealerDayOfWeek> mlist =dealerDepartment.getBusinessHours();
										if(mlist!= null)
										{
											for(int m=0;m<mlist.size();m++)
											{
												NIDealerDayOfWeek dayOfWk = mlist.get(m);
											}
										}
									}
								}
							}
						}
					}	
				}
			}
		}
		

		// The adapter receives the manager's list, and onDealerItemClick later reads clicked
		// positions from it.
		dealerListAdapter.setDealerDataList(dealerManager.getDealerDataList());
		dealerListAdapter.notifyDataSetChanged();

	}

	private void requestDealerList(int p, int size, boolean isShowNotification) {

		// A new id for every call makes any callback still pending from an earlier request fail
		// its id check.
		requestUuid = CommonUtils.getUUID();
		if (isShowNotification) {
			// 显示process
			showProcessMessage();
		}

		if ("dealerSearchNearme".equals(searchType)) {

			// 附近搜索
			// 当前位置无效时使用cdp位置
			double lon = DealerManager.getInstance().getCurrLon();
			double lat = DealerManager.getInstance().getCurrLat();

			if (!CommonUtils.checkGpsPoint(lon, lat)) {
				Point CDPPoint = NavigateCdpLppHolder.getInstance(
						ServiceDealerListActivity.this).getCdp();

				lon = CommonUtils.toDouble(CDPPoint.getLng());
				lat = CommonUtils.toDouble(CDPPoint.getLat());
			}

			NIDealerSearchRequest dealerSearchRequest = new NIDealerSearchRequest();

			NIDealerSearchRequestData dealerSearchRequestData = new NIDealerSearchRequestData();
			// Coordinates go into the request as strings, e.g. 116.4 becomes "116.4" via
			// String.valueOf.
			dealerSearchRequestData.setLon(String.valueOf(lon));
			dealerSearchRequestData.setLat(String.valueOf(lat));

			if (MAX_DEAFULT_DISTANCE > 0) {

				dealerSearchRequestData.setRadius(MAX_DEAFULT_DISTANCE);
			}

			// 排序类型
			dealerSearchRequestData.setSortType("3");

			dealerSearchRequestData.setPage(p);
			dealerSearchRequestData.setSize(size);
			dealerSearchRequest.setData(dealerSearchRequestData);

			// The listener captures isShowNotification and this request's id; the response is
			// handled in DealerListListener.onCallback.
			NIDealerSearchService.getInstance().search(dealerSearchRequest,
					new DealerListListener(this, isShowNotification,requestUuid));

		} else if ("dealerSearchNearCar".equals(searchType)) {

			// 以车辆位置搜索
			final String vehicleUuid = requestUuid;

			// The id is copied into vehicleUuid before the asynchronous position lookup, and each
			// callback below returns early if a newer request or goBack has replaced requestUuid
			// in the meantime. All three outcomes act alike: a non-null point, fresh or old,
			// starts the dealer search there, and a null point ends the search as failed.
			CarInfoStaticDataManager.getInstance(this).getServiceCacheLPP(
					new VehiclePositionListener() {

						@Override
						public void onSuccess(Point lpp) {

							if (!vehicleUuid.equals(requestUuid)) {
								return;
							}
							if (lpp != null) {
								requestDearListByVehicle(lpp.getLng(),
										lpp.getLat(), p, size,
										isShowNotification);
							} else {
								onVehiclePositionMissing(isShowNotification);
							}
						}

						/**
						 * 可忽略错误
						 * 
						 * @param OldLpp
						 */
						@Override
						public void onIgonre(Point OldLpp) {

							if (!vehicleUuid.equals(requestUuid)) {
								return;
							}
							if (OldLpp != null) {
								requestDearListByVehicle(OldLpp.getLng(),
										OldLpp.getLat(), p, size,
										isShowNotification);
							} else {
								onVehiclePositionMissing(isShowNotification);
							}
						}

						@Override
						public void onFail(Point OldLpp) {

							if (!vehicleUuid.equals(requestUuid)) {
								return;
							}
							if (OldLpp != null) {
								requestDearListByVehicle(OldLpp.getLng(),
										OldLpp.getLat(), p, size,
										isShowNotification);
							} else {
								onVehiclePositionMissing(isShowNotification);
							}
						}
					});

		} else if ("dealerSearchBySearch".equals(searchType)) {
			NIDealerSearchRequest dealerSearchRequest = new NIDealerSearchRequest();
			NIDealerSearchRequestData dealerSearchRequestData = new NIDealerSearchRequestData();
			// The keyword search sends no coordinates, only the keyword from the launching intent,
			// the radius, the sort type and the paging values.
			String keyword = this.getIntent().getStringExtra(
					"dealerSearchKeywordName");
			dealerSearchRequestData.setKeyword(keyword);

			if (MAX_DEAFULT_DISTANCE > 0) {

				dealerSearchRequestData.setRadius(MAX_DEAFULT_DISTANCE);
			}
			// 排序类型
			dealerSearchRequestData.setSortType("3");

			dealerSearchRequestData.setPage(p);
			dealerSearchRequestData.setSize(size);
			dealerSearchRequest.setData(dealerSearchRequestData);

			NIDealerSearchService.getInstance().search(dealerSearchRequest,
					new DealerListListener(this, isShowNotification,requestUuid));
		}
	}

	/**
	 * 请求 指定的车在车辆地理范围内的，经销商
	 * 
	 * @param lon
	 * @param lat
	 * @param p
	 * @param size
	 */
	private void requestDearListByVehicle(String lon, String lat, int p,
			int size, boolean isShowNotification) {
		// Builds the same request as the nearby search, but passes the vehicle coordinates through
		// as the strings received, without conversion.
		NIDealerSearchRequest dealerSearchRequest = new NIDealerSearchRequest();
		NIDealerSearchRequestData dealerSearchRequestData = new NIDealerSearchRequestData();

		dealerSearchRequestData.setLon(lon);
		dealerSearchRequestData.setLat(lat);

		if (MAX_DEAFULT_DISTANCE > 0) {

			dealerSearchRequestData.setRadius(MAX_DEAFULT_DISTANCE);
		}

		// 排序类型
		dealerSearchRequestData.setSortType("3");

		dealerSearchRequestData.setPage(p);
		dealerSearchRequestData.setSize(size);
		dealerSearchRequest.setData(dealerSearchRequestData);

		// requestUuid is read from the field when this runs, which is inside the vehicle position
		// callback. That callback calls this only while the field still holds the id set when the
		// request began.
		NIDealerSearchService.getInstance().search(dealerSearchRequest,
				new DealerListListener(this, isShowNotification,requestUuid));

	}

	/**
	 * Used when the vehicle lookup yields no point. No request is sent, so no DealerListListener
	 * will remove the progress message; it is removed here, and failure is then reported under the
	 * current id.
	 */
	private void onVehiclePositionMissing(boolean isShowNotification) {
		if (notificationManager != null) {
			notificationManager.removeMessage(dealerMessageId, 1);
		}
		dealerSearchFailed(isShowNotification, requestUuid);
	}

	/**
	 * 获取 process msg 内容
	 * 
	 * @return
	 */
	private String getMessageText() {

		// Same three-way choice as getTitle, returning an empty string for an unknown search type;
		// getSuccessfulMessage and getFailedMessage follow the same pattern.
		String txt = "";

		if ("dealerSearchNearme".equals(searchType)) {

			txt = getString(R.string.process_searchyourvicinity);
		} else if ("dealerSearchNearCar"
				.equals(searchType)) {
			txt = getString(R.string.process_searchcarvicinity);
		} else if ("dealerSearchBySearch".equals(searchType)) {

			txt = getString(R.string.process_searchkeyword);
		}

		return txt;
	}

	/**
	 * Posts a progress notification of type 1 worded for the search type; nothing is posted when
	 * notificationManager is null.
	 */
	private void showProcessMessage() {
		if (notificationManager != null) {
			// 显示消息
			NotificationMessage notificationMessage = new NotificationMessage();
			// Each call makes a new id and overwrites dealerMessageId, which the later removals of
			// type 1 rely on.
			dealerMessageId = CommonUtils.getUUID("service_");
			notificationMessage.setMessageId(dealerMessageId);
			notificationMessage
					.setMessageType(1);
			notificationMessage.setMessageText(getMessageText());
			notificationManager.addMessage(notificationMessage);
		}
	}

	/**
	 * Called only for the first request's result: a type 0 success notification for OK, or the
	 * dialog built in onCreateDialog for no result.
	 */
	private void showSuccessMessage(int flag) {

		if (flag == DEALER_SEARCH_OK) {
			NotificationMessage notificationMessage = new NotificationMessage();
			notificationMessage.setMessageId(CommonUtils
					.getUUID("service_"));
			notificationMessage
					.setMessageType(0);
			notificationMessage.setMessageText(getSuccessfulMessage());
			notificationManager.addMessage(notificationMessage);
		} else if (flag == DEALER_SEARCH_NORESULT) {

			// 显示normsg 对话框
			showDialog(DIALOG_NORESULT_ID);

		}

	}

	/**
	 * Ignores responses whose id differs from requestUuid. A non-empty dealer list advances page,
	 * is appended to DealerManager and is saved to the database; an empty or missing list changes
	 * nothing but still refreshes the view.
	 */
	private void dealerSearchSuccessful(NIDealerSearchResponseData data,
			boolean isShowNotification, String uuid) {

		if (uuid.equals(requestUuid)) {

			if (data != null && data.getDealerList() != null
					&& data.getDealerList().size() > 0) {
				page++;
				dealerManager.addDealerList(data.getDealerList());
				// 存储到数据库

				dealerManager.saveDealerToDB(data.getDealerList());
			}
			
			onFinishData();
			// Example: a first request returning 0 dealers gives DEALER_SEARCH_NORESULT and the
			// dialog, while a footer pull returning 0 shows nothing because its isShowNotification
			// is false.
			if (isShowNotification) {
				int flag = DEALER_SEARCH_OK;
				if (data != null && data.getDealerList() != null
						&& data.getDealerList().size() > 0) {
					flag = DEALER_SEARCH_OK;
				} else {
					flag = DEALER_SEARCH_NORESULT;
				}

				showSuccessMessage(flag);
			}
			
		}

	}

	/**
	 * Like the success path, it drops stale ids and refreshes the adapter with whatever is already
	 * held. For the first request it also posts a type 2 message worded for the search type.
	 */
	private void dealerSearchFailed(boolean isShowNotification, String uuid) {

		if (uuid.equals(requestUuid)) {

			onFinishData();

			if (isShowNotification) {
				NotificationMessage notificationMessage = new NotificationMessage();
				notificationMessage.setMessageId(CommonUtils
						.getUUID("service_"));
				notificationMessage
						.setMessageType(2);
				notificationMessage.setMessageText(getFailedMessage());
				notificationManager.addMessage(notificationMessage);
			}
		}

	}

	/**
	 * 获取成功的msg
	 * 
	 * @return
	 */
	private String getSuccessfulMessage() {

		String txt = "";

		if ("dealerSearchNearme".equals(searchType)) {

			txt = getString(R.string.success_searchyourvicinity);
		} else if ("dealerSearchNearCar"
				.equals(searchType)) {
			txt = getString(R.string.success_searchcarvicinity);
		} else if ("dealerSearchBySearch".equals(searchType)) {

			txt = getString(R.string.success_searchkeyword);
		}

		return txt;
	}

	/**
	 * 获取失败的的msg
	 * 
	 * @return
	 */
	private String getFailedMessage() {

		String txt = "";

		if ("dealerSearchNearme".equals(searchType)) {

			txt = getString(R.string.error_basic_searchyourvicinity);
		} else if ("dealerSearchNearCar"
				.equals(searchType)) {
			txt = getString(R.string.error_basic_searchcarvicinity);
		} else if ("dealerSearchBySearch".equals(searchType)) {

			txt = getString(R.string.error_basic_searchkeyword);
		}

		return txt;
	}

	/**
	 * Carries the isShowNotification flag and request id from the moment the request was built, so
	 * the shared handlers can tell whether this response still belongs to the latest request.
	 */
	private class DealerListListener extends NetBaseListener {

		private boolean isShowNotification;
		private String uuid;

		public DealerListListener(Context context,
				boolean isShowNotification, String requestUuid) {
			super();
			this.isShowNotification = isShowNotification;
			this.uuid = requestUuid;
		}

		@Override
		public void onPreExecute() {
		}

		/**
		 * onCallback
		 */
		@Override
		public void onCallback(NetBaseResponse response) {
			// 移除process
			if (notificationManager != null) {

				// The progress message is removed before the id check, so it disappears even for a
				// response that is then ignored.
				notificationManager.removeMessage(dealerMessageId,
						1);
			}

			if (response != null) {

				try {

					int code = response.getResuleCode();
					// Success needs the OK result code and a payload that is an
					// NIDealerSearchResponse; any other response goes to the failure handler.
					if (code == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null
							&& response.getResponse() instanceof NIDealerSearchResponse) {
						NIDealerSearchResponse dealerSearchResponse = (NIDealerSearchResponse) response
								.getResponse();

						dealerSearchSuccessful(
								dealerSearchResponse.getData(),
								isShowNotification, uuid);

					} else {

						dealerSearchFailed(isShowNotification, uuid);
					}

				} catch (Exception e) {

					// Any exception, including one thrown inside dealerSearchSuccessful such as
					// while saving to the database, is routed to the failure handler with the same
					// id.
					dealerSearchFailed(isShowNotification, uuid);

				}
			}
		}
	}

	/**
	 * Tapping a notification closes the screen only when NINotificationManager reports its type as
	 * a failure; other types are ignored here, and onItemOkClick behaves the same way.
	 */
	@Override
	public void onItemClick(NotificationData info) {

		if (info != null) {
			if (NINotificationManager.isNotificationFailure(info.getType())) {

				goBack();
			}
		}
	}

	@Override
	public void onItemOkClick(NotificationData info) {

		if (info != null) {
			if (NINotificationManager.isNotificationFailure(info.getType())) {

				goBack();
			}
		}
	}
	
	/**
	 * 点击 经销商
	 * @param position
	 */
	private void onDealerItemClick(int position)
	{
		if(dealerListAdapter!= null )
		{
			List<NISearchResult> dataList = dealerListAdapter.getDealerDataList();
			
			if(dataList!= null &&dataList.size() > 0)
			{
				// Positions index the list the adapter received in onFinishData, so a row maps to
				// its NISearchResult; entries without dealer info are ignored.
				NISearchResult niSearchResult = dataList.get(position);
				if(niSearchResult!= null &&  niSearchResult.getDraler()!= null)
				{
					String dealeId = niSearchResult.getDraler().getDealerId();
					goDealerDetail(dealeId);
				}
			}
		}
	}

	
	/**
	 * Maps the three known search types to action bar titles; an unknown or null type yields an
	 * empty title.
	 */
	private String getTitle(String searchType) {

		String title = "";
		if ("dealerSearchNearme".equals(searchType)) {
			title = getString(R.string.txt_actionbartitle_services_dealer_1127);
		} else if ("dealerSearchNearCar".equals(searchType)) {
			title = getString(R.string.txt_actionbartitle_services_dealer_1128);
		} else if ("dealerSearchBySearch".equals(searchType)) {
			title = getString(R.string.txt_actionbartitle_services_dealer_1129);
		}
		return title;
	}

	/**
	 * Shows every dealer held by DealerManager and hides the more button, but only when there are
	 * more than DEALER_SHOW_LIST_SIZE of them; otherwise nothing changes.
	 */
	public void showMoreDealerList() {
		if (dealerManager.getDealerDataList() != null
				&& dealerManager.getDealerDataList().size() > DEALER_SHOW_LIST_SIZE) {
			dealerListAdapter.setDealerDataList(dealerManager.getDealerDataList());
			dealerListAdapter.notifyDataSetChanged();

			// 隐藏more按钮
			moreTv.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取需要显示的数据
	 * 
	 * @param originList
	 * @param showNumber
	 *            显示的条数
	 * @return
	 */
	public List<NISearchResult> getDealerShowList(List<NISearchResult> originList,int showNumber) {

		// Example: 6 results and showNumber 4 give a new list of items 0 to 3; 3 results give back
		// the original list object itself, not a copy; a null or empty list gives a new empty
		// list.
		List<NISearchResult> resultList = new ArrayList<NISearchResult>();

		if (originList != null && originList.size() > 0) {

			int size = originList.size();

			if (size > showNumber) {

				for (int i = 0; i < showNumber; i++) {

					resultList.add(originList.get(i));
				}

			} else {
				resultList = originList;
			}
		}

		return resultList;
	}

	/**
	 * 设置activity名字
	 * 
	 */
	@Override
	public void setActivityName() {
		activityName = ACTIVITY_NAME;
	}

	@Override
	protected void onDestroy() {
		

		super.onDestroy();
		
		// DealerManager is a singleton that accumulates pages across requests, so it is cleared
		// here to let the next list screen start empty; the vehicle state listener is removed
		// under the key this.toString().
		DealerManager.getInstance().clear();
		CarInfoStaticDataManager.getInstance(this).removeVehilceStateLister(this.toString());
	}
	
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		Dialog dialog = null;

		switch (id) {

		case DIALOG_NORESULT_ID:
			
			// The only button on the no-result dialog leaves the screen via goBack.
			NIAlertDialog.Builder builder = new NIAlertDialog.Builder(this);
			builder.setTitle(getTextString(R.string.txt_popup_navigate_search_10));
			builder.setIcon(R.drawable.navi_popup_alert_title_image);
			builder.setMessage(getTextString(R.string.service_dealer_request_noresult_info));
			builder.setPositiveButton(
					getTextString(R.string.txt_popup_overall_1358),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							goBack();
						}
					});

			dialog = builder.create();
			
			break;
		default:
			// Any other dialog id is left to the superclass.
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		boolean result = super.onCreateOptionsMenu(menu);

		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns true for every item, so none is passed on; only the home button acts, by leaving
		// the screen.
		if (item.getItemId() == android.R.id.home) {

			goBack();
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 点击硬件返回按钮，直接关闭
	 */
	@Override
	public void onBackPressed() {

		goBack();
	}

	protected void goBack() {
		// Resetting requestUuid means pending callbacks, which compare their captured id against
		// it, no longer match. The progress message is then removed, and RESULT_OK is returned
		// with the launching intent.
		requestUuid = "";
		// 移除process
		if (notificationManager != null) {

			notificationManager.removeMessage(dealerMessageId,
					1);
		}

		this.setResult(RESULT_OK, this.getIntent());
		finish();
	}

	/**
	 * 跳转到经销商详情
	 * 
	 * @param dealerId
	 */
	public void goDealerDetail(String dealerId) {
		Intent intent = new Intent();
		intent.setClass(this, ServiceDealerDetailActivity.class);
		intent.putExtra("dealerDetailDataId", dealerId);
		// requestDealerData false goes along with the dealer id; the result comes back through
		// onActivityResult, which only defers to the superclass.
		intent.putExtra("requestDealerData", false);
		startActivityForResult(intent, CodeInfo.REQUEST_SERVICE_DEALER_DETAIL_CODE);
	}

	public String getSearchType() {
		return searchType;
	}
	
}
