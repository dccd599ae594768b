/*
 * Keeps the map's current point and the title shown for it, and runs a send-address-to-car flow
 * from the head view's action button. initPositiveFeedbackAnimation stores the activity and the
 * button, spinner and icon views, so it has to run before the button, the dialog or a send are
 * used. A click opens a dialog prefilled with bottomHeadTitle. The text watcher accepts names of 1
 * to 32 characters, and Send builds a SOAP POI submit request from currLatLng, mAdddress, stored
 * credentials and account data. A "2000" result plays a spinner-then-icon feedback sequence; any
 * other outcome just hides the spinner. A tap on the "my_location" marker resets currLatLng and
 * the title and posts an event.
 */
package com.brivebex.vzt.library.mapManages;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.Main;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.ui.widget.VztGeofenceMaxDialog;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.util.ShowDialog;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPOI;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPOIAddress;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPOISubmitRoute;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPoiSubmitRequest;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPoiSubmitRequestData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BaseManager implements AMap.OnMarkerClickListener {

    /**
     * The point whose coordinates a send uses. It is set by setCurrLatLng, setCurrentLatLng or a
     * "my_location" marker tap, and it must be non-null before a send because sendAddrRequest
     * reads its latitude and longitude directly.
     */
    private LatLng currLatLng;
    /**
     * Assigned only by setStartAndEndLatLng, which also raises isRoutePlan.
     */
    private LatLng startLatLng, endLatLng;
    /**
     * Set in initPositiveFeedbackAnimation and used for strings and dialogs afterwards.
     */
    private HomeMainActivity mActivity;
	/**
	 * Send the bubble custom address input field
	 */
	private EditText addrEt;
	/**
	 * Send the address prompt text
	 */
	private TextView tipTv;
	/**
	 * Reassigned each time showSendAddrDia opens a dialog, so the shared text watcher always acts
	 * on the views of the dialog opened last.
	 */
	private ImageView closeIv;
	private View actionButtonBackground;
	private Animation positiveFeedbackAnimation;
	private ImageView ivIcon;
	private ProgressBar progressBar;

	private TextView sendTv;
    /**
     * Prefills the dialog's input, so a send defaults to this title as the POI name.
     */
    private String bottomHeadTitle;
    /**
     * Raised by setStartAndEndLatLng and cleared by setCurrLatLng; setCurrentLatLng leaves it as
     * it is.
     */
    private boolean isRoutePlan = false;
    public String getBottomHeadTitle() {
        return bottomHeadTitle;
    }


    public void setBottomHeadTitle(String str) {
        bottomHeadTitle = str;
    }
    /**
     * Used to describe the current position, in order to send
     */
	private String mAdddress = "";
	/*
    判断是否在规划路线
     */
    public boolean isRoutePlan() {
        return isRoutePlan;
    }


    public LatLng getCurrLatLng() {
        return currLatLng;
    }

    /**
     * @param currentPosition 选中的定位点
     */
    public void setCurrLatLng(LatLng currentPosition) {
        // Picking a single point ends route planning, so the flag is cleared before the point is
        // stored.
        isRoutePlan = false;
        this.currLatLng = currentPosition;

    }
    public void setCurrentLatLng(LatLng currentPosition) {
        // Unlike setCurrLatLng, this keeps isRoutePlan, so a route in progress stays flagged.
        this.currLatLng = currentPosition;


    }
    public  void  setStartAndEndLatLng(LatLng currentPositionStrLatLng,LatLng currentPositionEndLatLng){
        isRoutePlan =true;
        startLatLng =currentPositionStrLatLng;
        endLatLng =currentPositionEndLatLng;

    }

    public LatLng getStartLatLng() {
        return startLatLng;
    }


    public LatLng getEndLatLng() {
        return endLatLng;
    }

    protected void initPositiveFeedbackAnimation(final HomeMainActivity aty, View headView) {
		// Binds the button to the dialog. The animation's end listener re-enables the button and
		// restores the send icon, which closes the sequence that animatePositiveFeedback starts.
		this.mActivity = aty;
		actionButtonBackground = headView.findViewById(R.id.actionButtonBackground);
		actionButtonBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSendAddrDia();
			}
		});
		progressBar = (ProgressBar) headView.findViewById(R.id.progressBar);
		ivIcon = (ImageView) headView.findViewById(R.id.ivIcon);
		positiveFeedbackAnimation = AnimationUtils.loadAnimation(aty,
				R.anim.fadein_scale_fadeout);
		positiveFeedbackAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}
					@Override
					public void onAnimationEnd(Animation animation) {
						actionButtonBackground.setEnabled(true);
						ivIcon.setImageResource(R.mipmap.a_icn_send_to_car);
						ivIcon.setVisibility(View.VISIBLE);
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
		
	}

	private void animatePositiveFeedback() {
		// The button stays disabled from here until the feedback animation ends. The spinner shows
		// for 1000 ms, then the feedback icon plays positiveFeedbackAnimation, whose end listener
		// restores the send icon.
		progressBar.setVisibility(View.VISIBLE);
		ivIcon.setVisibility(View.GONE);
		actionButtonBackground.setEnabled(false);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisibility(View.GONE);
				ivIcon.setVisibility(View.VISIBLE);
				ivIcon.setImageResource(R.mipmap.icn_feedback);
				ivIcon.startAnimation(positiveFeedbackAnimation);
			}
		}, 1000);
	}

    /**
     * Call send interface
     * @param poiName
     */
	private void sendAddrRequest(String poiName) {
		// Coordinates become strings by concatenation, so a latitude of 31.23 is sent as "31.23".
		NIPoiSubmitRequest mpoiSubmitRequest = new NIPoiSubmitRequest();
		NIPoiSubmitRequestData poiSubmitRequestData = new NIPoiSubmitRequestData();
		NIAccount currAccount = AppUserManager.getInstance().getCurrAccount();

		//Set the address
		NIPOISubmitRoute poiSubmitRoute = new NIPOISubmitRoute();

		//Set a list of addresses
		ArrayList<NIPOI> poiList = new ArrayList<NIPOI>();
		NIPOI poiItem = new NIPOI();
		//Set the name
		poiItem.setPoiName(poiName);
		//Set the latitude
		poiItem.setLatitude(currLatLng.latitude + "");
		//Set the longitude
		poiItem.setLongitude(currLatLng.longitude + "");

		NIPOIAddress poiAddress = new NIPOIAddress();
		poiAddress.setCountry(mActivity.getString(R.string.china));
		poiAddress.setStreetName(mAdddress);
		poiItem.setPoiAddress(poiAddress);

		poiItem.setPoiType("SinglePointOfInterest");
		poiItem.setImmediateDestination("false");

		// getCurrAccount and its account info are read without a null check, so a current account
		// must exist before a send.
		poiItem.setUserID(currAccount.getAccountInfo().getAccountId());
		poiList.add(poiItem);
		poiSubmitRoute.setPoiList(poiList);

		/*
		 * Website name
		 */
		poiSubmitRequestData.setWebSite("MOSC");
		poiSubmitRequestData.setAccountId(currAccount.getAccountInfo().getAccountId());
		poiSubmitRequestData.setVin(currAccount.getAccountInfo().getVin());
		poiSubmitRequestData.setTcuid(currAccount.getAccountInfo().getTcuid());

		poiSubmitRequestData.setOperationType("SAVEANDSEND");
		poiSubmitRequestData.setPoiSubmitRoute(poiSubmitRoute);

		mpoiSubmitRequest.setData(poiSubmitRequestData);

		// The values sent in the map come from this second lookup. If the account or its info is
		// null, tcuId and vin stay "" and accountId stays as getCurrAccountId returned it.
		String accountId = AppUserManager.getInstance().getCurrAccountId();
		NIAccount mCurrAccount = AppUserManager.getInstance().getAccountByAccountId(accountId);

		String tcuId = "";
		String vin = "";
		if (mCurrAccount != null) {
			if (mCurrAccount.getAccountInfo() != null) {
				tcuId = mCurrAccount.getAccountInfo().getTcuid();
				accountId = mCurrAccount.getAccountInfo().getAccountId();
				vin = mCurrAccount.getAccountInfo().getVin();
			}
		}

		// Each value falls back to null when not stored. cert goes to the async task, while
		// security and userName go into the map; UserID there is the saved userName, not the
		// account id given to poiItem.
		String certStr = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
		String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
		String userName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);

		Map<String, String> properties = new HashMap<>();
		properties.put("api_key", HttpCommonInfo.Api_Key);
		properties.put("security", security);
		properties.put("sourceName", HttpCommonInfo.SOURCENAME);
		properties.put("transactionId", HttpCommonInfo.getTranceId());
		properties.put("timestamp", HttpCommonInfo.getTranceTimestamp());
		properties.put("organization", HttpCommonInfo.ORGANIZATION);
		properties.put("region", HttpCommonInfo.REGION);
		properties.put("applicationName", HttpCommonInfo.APPLICATIONNAME);

		// Only the name, coordinates, street name and country carry data; the other address and
		// contact fields are sent as empty strings.
		properties.put("POIName", poiName);
		properties.put("Latitude", currLatLng.latitude + "");
		properties.put("Longitude", currLatLng.longitude + "");

		properties.put("StreetNumber", "");
		properties.put("StreetName", mAdddress);
		properties.put("City", "");
		properties.put("State", "");
		properties.put("ZipCode", "");
		properties.put("Country", mActivity.getString(R.string.china));

		properties.put("PhoneNumber", "");
		properties.put("POIType", "SinglePointOfInterest");
		properties.put("immediateDestination", "false");
		properties.put("vipCategory", "");
		properties.put("ExternalPoiID", "");
		properties.put("WebSite", "MOSC");
		properties.put("AccountId", accountId);
		properties.put("VIN", vin);
		properties.put("tcuid", tcuId);
		properties.put("UserID", userName);
		properties.put("OperationType", "SAVEANDSEND");

		String soapRequestXml = HttpXmlUtils.getPoiSubmitRequestXML(properties);
		// The request carries the api key and security token, so only its size is logged
		LogUtils.eInfo("PoiSubmit===", "====xml length===" + (soapRequestXml == null ? 0 : soapRequestXml.length()));

		// Runs asynchronously. The dialog's send handler made the spinner visible before this
		// call, and each callback path hides it or hands off to animatePositiveFeedback.
		VWNewAsyncTask.execute(HttpCommonInfo.PoiServiceV6_0, soapRequestXml, certStr, HttpCommonInfo.ContentType,
				HttpCommonInfo.OPERATION_PoiSubmit, new BaseResponseHandler() {

					@Override
					public void onSuccess(String response) {
						LogUtils.eInfo("PoiSubmit===", "====response===" + response);
						if (response != null) {
							Map<String, String> pamas = new HashMap<String, String>();
							pamas.put(SoapResponseXml.bodyOne, "PoiSubmitResponse");
							pamas.put(SoapResponseXml.bodyTwo, "PoiSubmitResponse");
							// Only a "2000" result plays the feedback; any other answer ends the
							// spinner as a failed send does.
							String resResult = SoapResponseXml.getResponseCodeData(response, pamas);
							if (resResult != null) {
								if ("2000".equals(resResult)) {
									LogUtils.eInfo("PoiSubmit===2000", "====response===" + response);
									animatePositiveFeedback();
									return;
								}
							}
						}
						// Reached on a null response, a null code or any code other than "2000".
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onFail() {
						progressBar.setVisibility(View.GONE);
					}
				});
	}
	/**
	 * Three states by length. Over 32 shows a tip with the count and disables Send, 0 shows the
	 * empty-input tip and hides the clear icon, and anything else hides the tip and enables Send.
	 * For example, 33 characters gives a tip containing "33" and a disabled Send, while 32 enables
	 * it.
	 */
	private TextWatcher textChangedListener = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			if(s.length()>32){
				tipTv.setVisibility(View.VISIBLE);
				tipTv.setText(String.format(mActivity.getString(R.string.limit_str_32), String.valueOf(s.length())));
				closeIv.setVisibility(View.VISIBLE);
				sendTv.setEnabled(false);
				sendTv.setBackgroundColor(Color.parseColor("#FF3D7A98"));
			}else if(s.length()==0){
				tipTv.setVisibility(View.VISIBLE);
				tipTv.setText(R.string.limit_str_0);
				closeIv.setVisibility(View.INVISIBLE);
				sendTv.setEnabled(false);
				sendTv.setBackgroundColor(Color.parseColor("#FF3D7A98"));
			}else{
				tipTv.setVisibility(View.INVISIBLE);
				closeIv.setVisibility(View.VISIBLE);
				sendTv.setEnabled(true);
				sendTv.setBackgroundColor(Color.parseColor("#FF34bdeb"));
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	private void showSendAddrDia() {
		// A new dialog is built on every click. The watcher is attached before setText, so the
		// prefilled title is checked at once; an empty title leaves Send disabled.
		VztBaseDialog mVztSendDia = ShowDialog.showDialog(mActivity,
				R.layout.vzt_send_addr_dia, 0.3f, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		addrEt = (EditText) mVztSendDia.findViewById(R.id.addr_et);
		// The cursor stays hidden until the field is touched while it holds text.
		addrEt.setCursorVisible(false);
		tipTv = (TextView) mVztSendDia.findViewById(R.id.tip_tv);
		closeIv = (ImageView) mVztSendDia.findViewById(R.id.close_iv);
		sendTv= (TextView) mVztSendDia.findViewById(R.id.send_tv);
		closeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addrEt.setText("");
			}
		});
		addrEt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				String str=addrEt.getText().toString();
				if(!TextUtils.isEmpty(str)){
					addrEt.setCursorVisible(true);
					addrEt.setSelection(addrEt.getText().length());
					closeIv.setVisibility(View.VISIBLE);
				}
				// Returning false lets the EditText still handle the touch for focus and the
				// keyboard.
				return false;
			}
		});
		addrEt.addTextChangedListener(textChangedListener);
		addrEt.setText(getBottomHeadTitle());
		// Runs after setText, so it hides the clear icon even when the watcher showed it for a
		// non-empty prefill; a touch on the field shows it again.
		closeIv.setVisibility(View.INVISIBLE);
		mVztSendDia.setViewListener(onDiaClickLIstener, R.id.send_tv, R.id.cancel_tv);
		mVztSendDia.show();
	}

	/**
	 * Monitor button Tips & send
	 */
	private VztBaseDialog.OnCloseListener onDiaClickLIstener = new VztBaseDialog.OnCloseListener() {

		@Override
		public void onClick(Dialog dialog, int position) {
			// The POI name is read from the dialog passed to the callback at the moment Send is
			// pressed.
			EditText authCodeEt = (EditText) dialog.findViewById(R.id.addr_et);
			if (position == R.id.send_tv) {
				// The spinner shows right away. The response's handling hides it again.
				progressBar.setVisibility(View.VISIBLE);
				sendAddrRequest(authCodeEt.getText().toString());
				LogUtils.eInfo("sendAddrRequest",authCodeEt.getText().toString());
                hideKeyboard(authCodeEt);//Hide the keyboard
				dialog.dismiss();
			} else if (position == R.id.cancel_tv) {
                hideKeyboard(authCodeEt);
				dialog.dismiss();
			}
		}
	};
    public void hideKeyboard(View view) {
        // Uses the view's window token; if the system returns no input manager, nothing happens.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only markers whose attached object equals "my_location" update the point, the title and
		// post the event. Returning false lets AMap apply its default marker-click handling for
		// every marker.
		if("my_location".equals(marker.getObject())){
            setCurrLatLng(marker.getPosition());
            setBottomHeadTitle(MyApplication.getContext().getString(R.string.vzt_str_current_location));
            EventBus.getDefault().post(new Main.ClickMarkerForCDP());
            LogUtils.eInfo("HomeMainActivity", "onMarkerClick    marker " + marker.getObject());
        }
		return false;
	}


	public void onDestroy() {

	}

	public void setGeoFenceMaxDialog() {
		// Each call builds and shows a new dialog on mActivity.
		Dialog mGeoMaxDia = new VztGeofenceMaxDialog(mActivity);
		mGeoMaxDia.show();
	}
	public void setSendAddress (String address) {
		// Becomes the street name in both the request object and the SOAP properties of the next
		// send.
		this.mAdddress = address;
	}
}
