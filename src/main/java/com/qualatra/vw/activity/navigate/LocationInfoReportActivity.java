/*
 * Lets the user report a shared map location as incorrect or abusive, or, if they own it, ask for
 * it to be deleted, with a non-interactive map preview at the top. onCreate reads the location
 * from the launching intent, builds the views and works out ownership, then moves the shared SDK
 * map view into this screen and marks the location on it. Three radio options each reveal their
 * own text box and set chooseswitch, which returnData uses to pick a request. A report is sent
 * through NIRatingService and a deletion through NIPoiSharingService. Both callbacks post progress
 * and result notifications under one id and finish with RESULT_OK on success. isDoneLock blocks
 * repeat submissions until a request fails, input is rejected or the screen closes.
 */
package com.qualatra.vw.activity.navigate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.common.map.Point;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.carinfo.VehicleStateListener;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigatePOIManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.poisharing.NIPoiSharingService;
import com.qualatra.vw.business.poisharing.delete.bean.NIDeletePoiInfo;
import com.qualatra.vw.business.poisharing.delete.bean.NIDeletePoiRequest;
import com.qualatra.vw.business.poisharing.delete.bean.NIDeletePoiRequestData;
import com.qualatra.vw.business.poisharing.delete.bean.NIDeletePoiResponse;
import com.qualatra.vw.business.rating.NIRatingService;
import com.qualatra.vw.business.rating.addreport.bean.NIAddReportRequest;
import com.qualatra.vw.business.rating.addreport.bean.NIAddReportRequestData;
import com.qualatra.vw.business.rating.addreport.bean.NIAddReportResponse;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.map.SdkMapManager;
import com.qualatra.vw.view.common.SyncScrollView;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Screen for reporting or asking to delete a location; it also follows the vehicle's position on
 * the embedded map while it is open.
 */
public class LocationInfoReportActivity extends VWBaseActivity {

	/**
	 * Assigned to activityName in setActivityName.
	 */
	public static String ACTIVITY_NAME = "com.qualatra.vw.activity.navigate.LocationInfoReportActivity";

	// 举报选项：未选择，信息有误，滥用，申请删除
	private static int CHOOSE_NONE = 0, CHOOSE_INCO = 1, CHOOSE_ABUSE = 2, CHOOSE_APPLY = 3;

	/**
	 * Held so that anonymous listeners and managers can reach this activity as a Context; the
	 * vehicle listener is registered and removed using its toString() as the key.
	 */
	private Context mContext;
	/**
	 * The launching intent, handed back unchanged with every setResult call.
	 */
	private Intent mIntent;
	private TextView applyTitleTextView, applyDesTextView;
	private FrameLayout mapFrameView;
	private SyncScrollView belowScrollView;
	private RadioButton incoRadioButton, abuseRadioButton, applyRadioButton;
	private LinearLayout incoHideLayout, abuseHideLayout, applyHideLayout, dockedView, layoutOK, layoutCancel;
	/**
	 * Only true when the signed-in user's id matches the location's owner id, ignoring case; it
	 * decides whether the delete option can be clicked.
	 */
	private boolean isOwner = false;
	private Bundle mBundle;
	private EditText incoEditText, abuseEditText, applyEditText;
	String locationInfoReportLayerId;
	SdkMapManager sdkMapManager;
	private double mapCenterLat;
	private double mapCenterLng;
	private int zoomLevel;
	/**
	 * Height in pixels of the embedded map, copied from NavigateStaticData; it sizes the map view
	 * and places the docked bar.
	 */
	private int mMapViewHeight;
	/**
	 * Measured in onWindowFocusChanged, once the docked bar has been laid out.
	 */
	private int dockViewHeight;
	/**
	 * The location taken from the intent's "PoiBundle"; it stays null when the intent carries no
	 * such bundle.
	 */
	private NINaviPoi mPoi;
	/**
	 * Holds one of the CHOOSE_* values; the switch statements compare it against the literals 1 to
	 * 3, so these must stay in step with the constants.
	 */
	private int chooseswitch = CHOOSE_NONE;
	/**
	 * Given a fresh random UUID each time a non-empty submission is accepted in returnData.
	 */
	private String messageId;

	/**
	 * The id fields are copied from mPoi through trimNull in loadFromNINaviPoi; mPoiId and
	 * mPoiPubId are later used to drop the local favourite after a deletion succeeds.
	 */
	private String mPoiId;
	private String mPoiPubId;
	private String mPoiName;
	private String mPoiAddr;
	private String mPoiLat;
	private String mPoiLng;
	private String mPoiTypeString;
	//完成按钮的重复提交锁，用于控制每次点击功能完成按钮过后必须界面消失之后才能再次提交
	private boolean isDoneLock = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The call order matters: the layout must be inflated before findViews, getIntentData must
		// set isOwner before findViews reads it, and findViews must fill dockedView before
		// initBitmap moves it.
		super.onCreate(savedInstanceState);
		actionBar.hide();

		mContext = this;
		mIntent = getIntent();

		mMapViewHeight = NavigateStaticData.mapHeightPx;

		setContentView(R.layout.navi_locreport_activity);

		getIntentData();

		findViews();

		setVWTypeface();

		bindListeners();
		sdkMapManager = SdkMapManager.getInstance();
		initBitmap();
		setDefaultValues();
		
		VehiclePositionListener listener =new VehiclePositionListener();
		// The listener is keyed by this context's string form, and onDestroy removes it by the
		// same key.
		CarInfoStaticDataManager.getInstance(mContext).addVehicleStateListener(listener,mContext.toString());
	}

	/**
	 * Reads the location only when both the "PoiType" extra and the "PoiBundle" extra are present;
	 * the Parcelable is stored in the bundle under "Poi".
	 */
	private void getIntentData() {

		if (this.getIntent().hasExtra("PoiType")) {

			mPoiTypeString = this.getIntent().getStringExtra("PoiType");

			if (mPoiTypeString != null) {

				if (this.getIntent().hasExtra("PoiBundle")) {
					Bundle bundle;

					bundle = this.getIntent().getBundleExtra("PoiBundle");
					mPoi = bundle.getParcelable("Poi");

					loadFromNINaviPoi(mPoi);
					// 收藏创建者的userid
					if (AppUserManager.getInstance().getVWId().equalsIgnoreCase(mPoi.getOwnerId())) {

						isOwner = true;

					} else {

						isOwner = false;

					}
				}
			}
		}
		// A location without a public id whose owner id matches the current user is also treated
		// as owned.
		if(mPoi != null && CommonUtils.isEmpty(mPoi.getPoiPubId()) && AppUserManager.getInstance().getVWId().equalsIgnoreCase(mPoi.getOwnerId()))
			isOwner = true;

	}

	@Override
	public void setActivityName() {
		this.activityName = ACTIVITY_NAME;

	}

	/**
	 * Looks up every view and adds scrolling to the three text boxes; non-owners get an
	 * unclickable delete option with grayed text.
	 */
	private void findViews() {

		incoRadioButton = (RadioButton) findViewById(R.id.navi_locinfo_rep_incorrect_rb1);
		abuseRadioButton = (RadioButton) findViewById(R.id.navi_locinfo_rep_abuse_rb2);
		applyRadioButton = (RadioButton) findViewById(R.id.navi_locinfo_rep_apply_rb3);

		incoHideLayout = (LinearLayout) findViewById(R.id.navi_locinfo_rep_incorrect_hide_ll);
		abuseHideLayout = (LinearLayout) findViewById(R.id.navi_locinfo_rep_abuse_hide_ll);
		applyHideLayout = (LinearLayout) findViewById(R.id.navi_locinfo_rep_apply_hide_ll);

		applyTitleTextView = (TextView) findViewById(R.id.navi_locainfo_rep_apply_title_tv);
		applyDesTextView = (TextView) findViewById(R.id.navi_locainfo_rep_apply_des_tv);

		layoutOK = (LinearLayout) findViewById(R.id.navi_locinfo_rep_done_ll);
		layoutCancel = (LinearLayout) findViewById(R.id.navi_locinfo_rep_cancel_ll);
		incoEditText = (EditText) findViewById(R.id.navi_locinfo_rep_incorrect_et);
		abuseEditText = (EditText) findViewById(R.id.navi_locinfo_rep_abuse_et);
		applyEditText = (EditText) findViewById(R.id.navi_locinfo_rep_apply_et);

		incoEditText.setMovementMethod(ScrollingMovementMethod.getInstance());
		abuseEditText.setMovementMethod(ScrollingMovementMethod.getInstance());
		applyEditText.setMovementMethod(ScrollingMovementMethod.getInstance());

		mapFrameView = (FrameLayout) findViewById(R.id.navi_locinfo_rep_mapframe_fl);
		dockedView = (LinearLayout) findViewById(R.id.navi_locinfo_rep_maptext_ll);
		belowScrollView = (SyncScrollView) findViewById(R.id.navi_locinfo_rep_flowview_ss);

		layoutOK.setClickable(true);
		layoutCancel.setClickable(true);

		if (isOwner) {
			applyRadioButton.setClickable(true);
			setApplyCancelGray(false);
		} else {
			applyRadioButton.setClickable(false);
			setApplyCancelGray(true);
		}

	}

	/**
	 * Moves the shared map view out of its previous parent and into this screen's frame at
	 * mMapViewHeight tall, with touch turned off so it serves only as a preview.
	 */
	private void initBitmap() {
		sdkMapManager = SdkMapManager.getInstance();

		NIMapView sdkmap = sdkMapManager.getMapView();
		sdkMapManager.setTouchEnable(false);
		sdkMapManager.removeParentView();
		sdkMapManager.setVWAlphaBarLayoutinfo(mContext);
		// The docked bar is taken out of its inflated parent and added again as child 1 of the map
		// frame, so that it is drawn on top of the map.
		CommonUtils.removeParentView(dockedView);
		this.mapFrameView.addView(sdkmap, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				mMapViewHeight));
		this.mapFrameView.addView(dockedView, 1);
		
		// Both coordinates are set together by loadFromNINaviPoi, so they are null only when no
		// location was read from the intent; in that case the map gets no marker and is not
		// recentred.
		if(mPoiLng != null && mPoiLat != null){
			PoiInfo poiInfo = new PoiInfo();
			poiInfo.setWgs84Pos(CommonUtils.converseToWgs84(mPoiLng,mPoiLat));
			poiInfo.poiId = CommonUtils.trimNull(mPoiId);
			poiInfo.poiPubId = CommonUtils.trimNull(mPoiPubId);
			poiInfo.setDescribe(mPoiAddr);
			sdkMapManager.addPoi(poiInfo);
			sdkMapManager.moveTo(CommonUtils.converseToWgs84(mPoiLng,mPoiLat));
		}
	}

	/**
	 * Fills the name and address bar, then scrolls the lower panel down by 20 pixels.
	 */
	private void setDefaultValues() {

		TextView alphabarNameText = (TextView) this.findViewById(R.id.navi_locinfo_rep_alphabar_poiname);
		TextView alphabarAddrText = (TextView) this.findViewById(R.id.navi_locinfo_rep_alphabar_poiaddr);
		alphabarNameText.setText(mPoiName);
		alphabarAddrText.setText(mPoiAddr);

		mapFrameView.requestLayout();
		belowScrollView.smoothScrollTo(0, 20);
	}

	@Override
	protected void onDestroy() {
		CarInfoStaticDataManager.getInstance(mContext).removeVehilceStateLister(mContext.toString());
		super.onDestroy();

	}

	@Override
	protected void onResume() {		

		super.onResume();
	}

	/**
	 * Runs each time focus changes, so the bar position is measured again after layout. Example:
	 * map height 600 and bar height 120 give a top margin of 480, which puts the bar against the
	 * bottom edge of the map. The same offset tells the scroll view where to dock the bar.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		dockViewHeight = this.dockedView.getHeight();

		// The margin is changed on the existing layout params object in place.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.dockedView.getLayoutParams();
		params.topMargin = mMapViewHeight - dockViewHeight;

		belowScrollView.setDockView(this.dockedView, mMapViewHeight - dockViewHeight);

	}

	/**
	 * The options are kept mutually exclusive by hand: checking one unchecks the other two, and
	 * their listeners ignore the uncheck because they act only when isChecked is true.
	 */
	private void bindListeners() {

		this.incoRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {

					abuseRadioButton.setChecked(false);
					applyRadioButton.setChecked(false);

					incoHideLayout.setVisibility(View.VISIBLE);
					abuseHideLayout.setVisibility(View.GONE);
					applyHideLayout.setVisibility(View.GONE);

					chooseswitch = CHOOSE_INCO;

					belowScrollView.requestLayout();
				}

			}
		});

		this.abuseRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {

					incoRadioButton.setChecked(false);
					applyRadioButton.setChecked(false);

					incoHideLayout.setVisibility(View.GONE);
					abuseHideLayout.setVisibility(View.VISIBLE);
					applyHideLayout.setVisibility(View.GONE);

					chooseswitch = CHOOSE_ABUSE;

					belowScrollView.requestLayout();

				}

			}
		});

		this.applyRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {

					abuseRadioButton.setChecked(false);
					incoRadioButton.setChecked(false);

					incoHideLayout.setVisibility(View.GONE);
					abuseHideLayout.setVisibility(View.GONE);
					applyHideLayout.setVisibility(View.VISIBLE);

					chooseswitch = CHOOSE_APPLY;

					belowScrollView.requestLayout();

				}

			}
		});

		// Hides the keyboard first; the lock makes sure only the first tap starts a submission
		// until something releases it.
		this.layoutOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				collapseSoftInputMethod();
				if(!isDoneLock){
					isDoneLock = true;
					returnData(true);
				}
				
			}
		});

		this.layoutCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				collapseSoftInputMethod();
				returnData(false);
			}
		});

		// Stops the outer scroll view from taking over the gesture so that the text box can scroll
		// its own content; returning false lets the text box still handle the touch.
		this.incoEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				belowScrollView.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		this.abuseEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				belowScrollView.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		this.applyEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				belowScrollView.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

	}

	/**
	 * Non-owners see the delete option's title and description in opaque gray (0xFF808080), while
	 * owners see them in white.
	 */
	private void setApplyCancelGray(boolean needGray) {

		if (needGray) {
			applyTitleTextView.setTextColor(0xFF808080);
			applyDesTextView.setTextColor(0xFF808080);
		} else {
			applyTitleTextView.setTextColor(Color.WHITE);
			applyDesTextView.setTextColor(Color.WHITE);
		}

	}

	/**
	 * On OK, the chosen option's text must be non-empty; otherwise the lock is released and a
	 * toast asks for input. Options 1 and 2 send a report, and option 3 sends a deletion request.
	 * Cancel always sets RESULT_CANCELED and closes the screen.
	 */
	private void returnData(boolean isOK) {

		Bundle bundle = new Bundle();
		Toast toast = Toast.makeText(mContext, this.getResources().getString(R.string.navi_report_popup),
				Toast.LENGTH_SHORT);

		if (isOK) {

			switch (this.chooseswitch) {
			case 1: // CHOOSE_INCO

				String tempString = incoEditText.getText().toString();
				if (!tempString.equals("")) {
					bundle.putString("inco", tempString);
					messageId = UUID.randomUUID().toString();

					reportFal(tempString);

				} else {// 如果意见为空，点击确定返回，显示请输入数据
					isDoneLock = false;
					toast.show();
				}

				break;

			case 2: // CHOOSE_ABUSE
				String tempString1 = abuseEditText.getText().toString();
				if (!tempString1.equals("")) {
					bundle.putString("abuse", tempString1);
					messageId = UUID.randomUUID().toString();
					reportFal(tempString1);

				} else { // 如果意见为空，点击确定返回，显示请输入数据
					isDoneLock = false;
					toast.show();
				}
				break;

			case 3: // CHOOSE_APPLY
				String tempString2 = applyEditText.getText().toString();
				if (!tempString2.equals("")) {
					bundle.putString("apply", tempString2);
					messageId = UUID.randomUUID().toString();
					deletePoiFal(tempString2);

				} else { // 如果意见为空，点击确定返回，显示请输入数据
					isDoneLock = false;
					toast.show();
				}
				break;

			// With no option chosen, OK only releases the lock and sets a cancelled result; the
			// screen stays open.
			case 0: // CHOOSE_NONE
				isDoneLock = false;
				setResult(RESULT_CANCELED, mIntent);
				break;
			default:
				isDoneLock = false;
				setResult(RESULT_CANCELED, mIntent);
				break;
			}
		} else {
			setResult(RESULT_CANCELED, mIntent);
			finish();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	@Override
	public void onItemClick(NotificationData data) {

	}

	/**
	 * Saves all three texts, the location's name, address and coordinates, and the chosen option
	 * into a private preferences file named after the message id; nothing is written when the id
	 * is null.
	 */
	public void saveCurrentData(String messageid) {
		if (messageid != null) {

			SharedPreferences mySharedPreferences = getSharedPreferences(messageid, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			editor.putString("apply", applyEditText.getText().toString());
			editor.putString("inco", incoEditText.getText().toString());
			editor.putString("abuse", abuseEditText.getText().toString());
			editor.putString("poiName", mPoiName);
			editor.putString("poiAddr1", mPoiAddr);
			editor.putString("Lng", mPoiLng);
			editor.putString("Lat", mPoiLat);
			editor.putInt("chooseswitch", chooseswitch);
			editor.commit();
		}

	}

	/**
	 * Restores what saveCurrentData wrote to the file with the same name, using empty strings and
	 * option 0 as defaults, then sets the radio buttons and visible text box to match.
	 */
	private void getLastTimeData(String messageId) {

		if (messageId != null) {
			SharedPreferences sharedPrefrences = getSharedPreferences(messageId, Context.MODE_PRIVATE);
			this.applyEditText.setText(sharedPrefrences.getString("apply", ""));
			this.incoEditText.setText(sharedPrefrences.getString("inco", ""));
			this.abuseEditText.setText(sharedPrefrences.getString("abuse", ""));
			this.mPoiName = sharedPrefrences.getString("poiName", "");
			this.mPoiAddr = sharedPrefrences.getString("poiAddr1", "");
			this.mPoiLng = sharedPrefrences.getString("Lng", "");
			this.mPoiLat = sharedPrefrences.getString("Lat", "");
			this.chooseswitch = sharedPrefrences.getInt("chooseswitch", 0);

			switch (this.chooseswitch) {
			case 1: // CHOOSE_INCO
				incoRadioButton.setChecked(true);
				abuseRadioButton.setChecked(false);
				applyRadioButton.setChecked(false);
				incoHideLayout.setVisibility(View.VISIBLE);
				abuseHideLayout.setVisibility(View.GONE);
				applyHideLayout.setVisibility(View.GONE);
				chooseswitch = CHOOSE_INCO;

				break;

			case 2: // CHOOSE_ABUSE

				incoRadioButton.setChecked(false);
				abuseRadioButton.setChecked(true);
				applyRadioButton.setChecked(false);
				incoHideLayout.setVisibility(View.GONE);
				abuseHideLayout.setVisibility(View.VISIBLE);
				applyHideLayout.setVisibility(View.GONE);
				break;

			case 3: // CHOOSE_APPLY

				incoRadioButton.setChecked(false);
				abuseRadioButton.setChecked(false);
				applyRadioButton.setChecked(true);
				incoHideLayout.setVisibility(View.GONE);
				abuseHideLayout.setVisibility(View.GONE);
				applyHideLayout.setVisibility(View.VISIBLE);

				break;
			default:
				abuseRadioButton.setChecked(false);
				incoRadioButton.setChecked(false);
				applyRadioButton.setChecked(false);

				abuseHideLayout.setVisibility(View.GONE);
				incoHideLayout.setVisibility(View.GONE);
				applyHideLayout.setVisibility(View.GONE);

				break;
			}
		}

	}

	/**
	 * The target id is the public id with data type "5" when that id exists, otherwise the plain
	 * id with type "1". If neither exists, no id is set. Option 1 sends report type "3", option 2
	 * sends "1", and any other value sends none.
	 */
	private void reportFal(String reportString) {

		NIAddReportRequest request = new NIAddReportRequest();
		NIAddReportRequestData data = new NIAddReportRequestData();

		data.setComment(reportString);

		if (!CommonUtils.isEmpty(mPoi.getPoiPubId())) {// 过滤pubid
			data.setDataId(mPoi.getPoiPubId());
			data.setDataType("5");// poi

		} else if (!CommonUtils.isEmpty(mPoi.getPoiId())) {// 普通id
			data.setDataId(mPoi.getPoiId());
			data.setDataType("1");
		}
		
		switch (this.chooseswitch) {
		case 1: // CHOOSE_INCO
			data.setReportType("3");
			break;
		case 2: // CHOOSE_ABUSE
			data.setReportType("1");
			break;
		default:
			break;
		}

		data.setUserId(AppUserManager.getInstance().getVWId());
		data.setUserName(getAppUserName());

		request.setData(data);

		NIRatingService.getInstance().addReport(request, new NetBaseListener() {

			// One id per request, so that the type-1 progress message added in onPreExecute can be
			// removed and replaced by the result message.
			String mMessageId = UUID.randomUUID().toString();

			@Override
			public void onPreExecute() {

				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);
				message.setMessageType(1);
				message.setMessageText(CommonUtils.getTextString(mContext, R.string.process_sendmessage));
				message.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());
				notificationManager.addMessage(message);
			}

			@Override
			public void onCallback(NetBaseResponse response) {
				// Success needs a non-null response of the expected type whose header code is 0;
				// any other outcome falls through to the type-2 error notice and releases the
				// lock.
				if (response != null && response.getResponse() != null
						&& response.getResponse() instanceof NIAddReportResponse) {

					NIAddReportResponse response1 = (NIAddReportResponse) response.getResponse();
					if (response1.getHeader().getCode() == 0) { // 添加成功
						NotificationMessage message = new NotificationMessage();
						message.setMessageId(mMessageId);
						message.setMessageType(0);
						message.setMessageText(CommonUtils.getTextString(mContext, R.string.success_sendmessage));
						message.setSourceActivityName(LocationInfoReportActivity.this.getActivityName());
						notificationManager.removeMessage(mMessageId, 1);
						notificationManager.addMessage(message);
						
						isDoneLock = false;
	    				// finish and back to last view;
						finishActivity();

						return;
					}
				}
				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);
				message.setMessageType(2);
				message.setMessageText(CommonUtils.getTextString(mContext, R.string.error_basic_sendmessage));
				message.setSourceActivityName(LocationInfoReportActivity.this.getActivityName());
				notificationManager.removeMessage(mMessageId, 1);
				notificationManager.addMessage(message);
				isDoneLock = false;
			}
		});
	}

	/**
	 * Sends a single-item deletion list made of the plain location id and the user's reason, under
	 * the current user's id.
	 */
	private void deletePoiFal(String reasonString) {

		NIDeletePoiRequest request = new NIDeletePoiRequest();
		NIDeletePoiRequestData data = new NIDeletePoiRequestData();

		data.setUserId(AppUserManager.getInstance().getVWId());

		ArrayList<NIDeletePoiInfo> list = new ArrayList<NIDeletePoiInfo>();
		NIDeletePoiInfo info = new NIDeletePoiInfo();
		info.setPoiId(mPoi.getPoiId());
		info.setReason(reasonString);
		list.add(info);

		data.setPoiIdList(list);

		request.setData(data);

		NIPoiSharingService.getInstance().deletePoi(request, new NetBaseListener() {

			String mMessageId = UUID.randomUUID().toString();

			@Override
			public void onPreExecute() {

				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);
				message.setMessageType(1);
				message.setMessageText(CommonUtils.getTextString(mContext, R.string.process_sendmessage));
				message.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());
				notificationManager.addMessage(message);
			}

			@Override
			public void onCallback(NetBaseResponse response) {
				if (response != null && response.getResponse() != null
						&& response.getResponse() instanceof NIDeletePoiResponse) {

					NIDeletePoiResponse response1 = (NIDeletePoiResponse) response.getResponse();
					if (response1.getHeader().getCode() == 0) { // 删除成功
						NotificationMessage message = new NotificationMessage();
						message.setMessageId(mMessageId);
						message.setMessageType(0);
						message.setMessageText(CommonUtils.getTextString(mContext, R.string.success_sendmessage));
						message.setSourceActivityName(LocationInfoReportActivity.this.getActivityName());
						notificationManager.removeMessage(mMessageId, 1);
						notificationManager.addMessage(message);

						// 成功以后删除本地收藏
						NavigatePOIManager.getInstance(mContext).deleteSingleLocalFavPoi(mPoiId, mPoiPubId);

						finishActivity();

						return;
					}
				}
				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);
				message.setMessageType(2);
				message.setMessageText(CommonUtils.getTextString(mContext, R.string.error_basic_sendmessage));
				message.setSourceActivityName(LocationInfoReportActivity.this.getActivityName());
				notificationManager.removeMessage(mMessageId, 1);
				notificationManager.addMessage(message);
				isDoneLock = false;
			}
		});

	}

	
	/**
	 * Copies the location's fields through trimNull. If the address is empty, it is built from the
	 * province, city and region names. The coordinates become strings by concatenating them with
	 * "".
	 */
	private void loadFromNINaviPoi(NINaviPoi naviPoi) {

		mPoiId = CommonUtils.trimNull(naviPoi.getPoiId());
		mPoiPubId = CommonUtils.trimNull(naviPoi.getPoiPubId());
		mPoiName = CommonUtils.trimNull(naviPoi.getPoiName());
		mPoiAddr = CommonUtils.trimNull(naviPoi.getAddress());
		if (CommonUtils.isEmpty(mPoiAddr)) {
			mPoiAddr = CommonUtils.buildAddressString(naviPoi.getProvinceName(), naviPoi.getCityName(),
					naviPoi.getRegionName());
		}
		mPoiLng = CommonUtils.trimNull(naviPoi.getLon()+"");
		mPoiLat = CommonUtils.trimNull(naviPoi.getLat()+"");
	}
	
	/**
	 * Used on both success paths, so the caller receives RESULT_OK along with the original intent.
	 */
	private void finishActivity() {
		setResult(RESULT_OK, mIntent);
		finish();
	}
	/**
	 * Moves the vehicle marker on the embedded map to each reported position and heading, but only
	 * while LPP is available; failed and ignored updates do nothing.
	 */
	private class VehiclePositionListener implements VehicleStateListener {

		@Override
		public void onSuccess(NIGetRecentVehicleStatusDataResponseData VehicleData) {
			
			if(CarInfoStaticDataManager.getInstance(mContext).isLppAvailable()){
				
				String lng = VehicleData.getVehicleLocation().getLongitude();
				String lat = VehicleData.getVehicleLocation().getLatitude();
				String dirString = VehicleData.getVehicleLocation().getCourse();
				sdkMapManager.updateLppPoi(new WGS84(lng, lat), dirString);
			}

		}

		@Override
		public void onFail(Point OldLpp) {

		}

		@Override
		public void onIgonre(Point OldLpp) {
		}

	}
}
