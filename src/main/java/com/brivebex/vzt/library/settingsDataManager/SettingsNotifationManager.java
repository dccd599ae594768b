/*
 * Builds and sends vehicle notification settings requests and turns their outcomes into
 * NotiVehiSettingListener calls. An update is sent as SOAP XML through VWNewAsyncTask: session
 * values come from shared preferences, header fields come from HttpCommonInfo, and the response
 * code is parsed out of the reply. A read goes through NIVWTspService for an account looked up in
 * AppUserManager. Failures on both paths become user text through getVehiSetNotiTextByErrorCode,
 * which singles out code 1041. The instance is a lazily created singleton that onDestroy clears.
 */
package com.brivebex.vzt.library.settingsDataManager;

import android.text.TextUtils;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.CustomFalNetBaseListener;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.settingsDataManager.other.NotiVehiSettingListener;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsRequest;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsRequestData;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponseData;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NIUpdateVehicleSettingsRequestData;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NIUpdateVehicleSettingsResponse;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NIUpdateVehicleSettingsResponseData;

import java.util.HashMap;
import java.util.Map;

public class SettingsNotifationManager {
	/**
	 * Shared singleton; it is null until the first getInstance call and again after onDestroy.
	 */
	private static SettingsNotifationManager itSelf = null;
	private static boolean reqVehicleSettingsLoading = false;

	private SettingsNotifationManager() {
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance; init runs on every
	 * call, not only the first.
	 */
	public static synchronized SettingsNotifationManager getInstance() {
		if (itSelf == null) {
			itSelf = new SettingsNotifationManager();
		}
		itSelf.init();
		return itSelf;
	}

	public void init() {
	}

	/**
	 * Maps a service code to a localized message: "1041" gives the session-expired string, while
	 * null, "2000" or any other code gives the generic notification error string.
	 */
	public static String getVehiSetNotiTextByErrorCode(String errorCode) {
		String txtInfo = MyApplication.getInstance().getApplicationContext()
				.getString(R.string.error_services_notification);
		if ("1041".equals(errorCode)) {
			txtInfo = MyApplication.getInstance().getApplicationContext()
					.getString(R.string.error_session_tokenexpired);
		}
		return txtInfo;
	}

	/**
	 * Sends the update as SOAP XML through VWNewAsyncTask. The listener gets onSuccess with the
	 * parsed response code, and onFail when there is none; for "2000" it must be non-null because
	 * it is used unchecked.
	 */
	public void updateVehicleSettingsRequestService(NotiVehiSettingListener notiVehiSettingListener,
            NIUpdateVehicleSettingsRequestData updateVehicleSettingsRequestData) {
		reqVehicleSettingsLoading = true;

		// Both values default to null when nothing is stored; cert goes to the transport call and
		// security goes into the request map.
		String cert = (String) SharedPreferencesHelper.getInstance()
				.getSharedPreference("cert", null);

		String security = (String) SharedPreferencesHelper.getInstance()
				.getSharedPreference("security", null);

		// This map is handed to HttpXmlUtils together with the request data to produce the XML;
		// transactionId and timestamp are taken from HttpCommonInfo at the moment of the call.
		Map<String, String> map = new HashMap<String, String>();
		map.put("api_key",
				HttpCommonInfo.Api_Key);
		map.put("security", security);
		map.put("sourceName",
				HttpCommonInfo.SOURCENAME);
		map.put("transactionId", HttpCommonInfo.getTranceId());
		map.put("timestamp",
				HttpCommonInfo.getTranceTimestamp());
		map.put("organization",
				HttpCommonInfo.ORGANIZATION);
		map.put("region", HttpCommonInfo.REGION);
		map.put("applicationName",
				HttpCommonInfo.APPLICATIONNAME);

		// The same plate and the alert type "all" are sent with every update, whatever the request
		// data holds.
		String licensePlate = "CAZ1234";
		map.put("LicensePlate", licensePlate);
		map.put("AlertType",
				"all");

		String xml = HttpXmlUtils.getUpdateVehicleSettingsRequestXml(map, updateVehicleSettingsRequestData);

		LogUtils.eInfo("UpdateVehicleSettingsV2===", "====xml===" + xml);

		VWNewAsyncTask.execute(
				HttpCommonInfo.VehicleManagementServiceV6_0,
				xml, cert, HttpCommonInfo.ContentType,
				HttpCommonInfo.Operations_UpdateVehicleSettingsV2,
				new BaseResponseHandler() {

					@Override
					public void onSuccess(String response) {
						LogUtils.eInfo("UpdateVehicleSettingsV2===",
								"====response===" + response);
						// A null body is reported just like a transport failure, with the generic
						// message.
						if (response != null) {
							// This local map shadows the request map and names the two SOAP
							// response elements that getResponseCodeData reads the code from.
							Map<String, String> map = new HashMap<>();
							map.put(SoapResponseXml.bodyOne, "UpdateVehicleSettingsV2Response");
							map.put(SoapResponseXml.bodyTwo, "UpdateVehicleSettingsResponseV2");

							// The code is parsed again for each check rather than cached. For
							// example, a reply carrying 2000 takes this branch, one carrying 1041
							// takes the next branch, and one with no readable code falls through
							// to the generic failure.
							if (SoapResponseXml.getResponseCodeData(response, map) != null &&
									"2000".equals(SoapResponseXml.getResponseCodeData(response, map))) {
								LogUtils.eInfo("UpdateVehicleSettingsV2===2000",
										"====response===" + response);
								NIUpdateVehicleSettingsResponse baseRes = new NIUpdateVehicleSettingsResponse();
								baseRes.setResponseCode(
                                        SoapResponseXml.getResponseCodeData(response, map));
								notiVehiSettingListener.onSuccess(baseRes);
							} else if (notiVehiSettingListener != null && SoapResponseXml.getResponseCodeData(response, map) != null) {
								// other codes reach onSuccess too: the listener logs in again on 1041
								NIUpdateVehicleSettingsResponse baseRes = new NIUpdateVehicleSettingsResponse();
								baseRes.setResponseCode(SoapResponseXml.getResponseCodeData(response, map));
								notiVehiSettingListener.onSuccess(baseRes);
							} else if (notiVehiSettingListener != null) {
								notiVehiSettingListener.onFail(getVehiSetNotiTextByErrorCode(null));
							}
						} else if (notiVehiSettingListener != null) {
							notiVehiSettingListener.onFail(getVehiSetNotiTextByErrorCode(null));
						}
					}

					@Override
					public void onFail() {
						// Transport failures always report the generic message, never a
						// code-specific one.
						if (notiVehiSettingListener != null) {
							notiVehiSettingListener.onFail(getVehiSetNotiTextByErrorCode(null));
						}
					}
				});
	}

	/**
	 * Re-reads the settings for the same account and demo flag, passing success and failure on to
	 * the given listener and doing nothing on onPreExecute; UpdateVehicleSettingsListener calls it
	 * after a successful update.
	 */
	private void getUpdateVehicleSettingsRequestService(final NotiVehiSettingListener notiVehiSettingListener,
			final String accId, final boolean isDemo) {
		getVehicleSettingsRequestService(new NotiVehiSettingListener() {

            @Override
            public void onSuccess(NIBaseResponse data) {
                if (notiVehiSettingListener != null) {
                    notiVehiSettingListener.onSuccess(data);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (notiVehiSettingListener != null) {
                    notiVehiSettingListener.onFail(errorMsg);
                }
            }

            @Override
            public void onPreExecute() {
            }
        }, accId, isDemo);
	}

	/**
	 * A null or empty accountId selects the current account; otherwise the account is looked up by
	 * id. The outcome goes to a GetVehicleSettingsListener bound to the caller's listener and to
	 * the accountId as passed.
	 */
	public void getVehicleSettingsRequestService(NotiVehiSettingListener notiVehiSettingListener, String accountId,
			boolean isDemo) {

		NIGetVehicleSettingsRequest request = new NIGetVehicleSettingsRequest();
		NIGetVehicleSettingsRequestData requestData = new NIGetVehicleSettingsRequestData();

		NIAccount account = null;
		if (TextUtils.isEmpty(accountId)) {
			account = AppUserManager.getInstance().getCurrAccount();
		} else {
			account = AppUserManager.getInstance().getAccountByAccountId(accountId);
		}

		// If no account or account info is found, the request is still sent, with empty tcuid,
		// account id and VIN.
		String tcuid = "", accountid = "", vin = "";
		if (account != null && account.getAccountInfo() != null) {
			tcuid = account.getAccountInfo().getTcuid();
			accountid = account.getAccountInfo().getAccountId();
			vin = account.getAccountInfo().getVin();
		}

		requestData.setAccountId(accountid);
		requestData.setTcuid(tcuid);
		requestData.setVin(vin);
		requestData.setUserId(AppUserManager.getInstance().getLocalUserName());
		requestData.setAlertType("all");
		request.setData(requestData);
		request.setDemoMode(isDemo);
		request.setTimeout(120 * 1000);
		NIVWTspService.getInstance().getVehicleSettings(request,
				new GetVehicleSettingsListener(notiVehiSettingListener, accountId));
	}

	/**
	 * Drops the singleton so the next getInstance builds a new instance; references that callers
	 * already hold stay usable.
	 */
	public void onDestroy() {
		itSelf = null;
	}

	/**
	 * Adapts the network callbacks of a settings read to the caller's listener, and each forwarded
	 * call is guarded against a null listener.
	 */
	private final class GetVehicleSettingsListener
			extends CustomFalNetBaseListener<NIGetVehicleSettingsResponseData> {
		private NotiVehiSettingListener notiVehiSettingListener;
		private String accId;

		public GetVehicleSettingsListener(NotiVehiSettingListener notiVehiSettingListener, String accId) {
			this.notiVehiSettingListener = notiVehiSettingListener;
			this.accId = accId;
		}

		@Override
		public void onPreExecute() {
			if (notiVehiSettingListener != null) {
                notiVehiSettingListener.onPreExecute();
            }
		}

		@Override
		public void onResponseSuccess(NIFalBaseResponseHeader header, NIGetVehicleSettingsResponseData data,
				Map<String, Object> extraData) {
			// Only a missing payload is reported back to the caller
			if (data == null) {
				if (notiVehiSettingListener != null) {
					notiVehiSettingListener.onFail(
                            getVehiSetNotiTextByErrorCode(null));
				}
			}
		}

        /**
         * The code is read from extraData under RESPONSE_CODE: 1041 yields the session-expired
         * text, and a missing or any other code yields the generic text.
         */
        @Override
        public void onResponseFail(NIFalBaseResponseHeader header, Map<String, Object> extraData) {
            String speedErrMsg;
            String err_code = (String) extraData.get("RESPONSE_CODE");
            speedErrMsg = getVehiSetNotiTextByErrorCode(err_code);
            if (notiVehiSettingListener != null) {
                notiVehiSettingListener.onFail(speedErrMsg);
            }
        }

        /**
         * An exception carries no service code here, so the generic message is used.
         */
        @Override
        public void onResponseException(NIBusinessException ex) {
            if (notiVehiSettingListener != null) {
                notiVehiSettingListener.onFail(
                        getVehiSetNotiTextByErrorCode(null));
            }
        }
    }

    /**
     * Handles the network callbacks of an update. Success chains into a new settings read through
     * getUpdateVehicleSettingsRequestService with the same account id and demo flag, while failure
     * and exception map to messages in the same way as GetVehicleSettingsListener.
     */
    private final class UpdateVehicleSettingsListener
            extends CustomFalNetBaseListener<NIUpdateVehicleSettingsResponseData> {
        private NotiVehiSettingListener notiVehiSettingListener;
        private String accId;
        private boolean isDemo;

        public UpdateVehicleSettingsListener(NotiVehiSettingListener notiVehiSettingListener, String accId,
                boolean isDemo) {
            this.notiVehiSettingListener = notiVehiSettingListener;
            this.accId = accId;
            this.isDemo = isDemo;
        }

        @Override
        public void onResponseSuccess(NIFalBaseResponseHeader header, NIUpdateVehicleSettingsResponseData response,
                Map<String, Object> timetamp) {
            getUpdateVehicleSettingsRequestService(notiVehiSettingListener, accId, isDemo);
        }

        @Override
        public void onResponseFail(NIFalBaseResponseHeader header, Map<String, Object> extraData) {
            String speedErrMsg;
            String err_code = (String) extraData.get("RESPONSE_CODE");
            speedErrMsg = getVehiSetNotiTextByErrorCode(err_code);
            if (notiVehiSettingListener != null) {
                notiVehiSettingListener.onFail(speedErrMsg);
            }
        }

        @Override
        public void onResponseException(NIBusinessException ex) {
            if (notiVehiSettingListener != null) {
                notiVehiSettingListener.onFail(
                        getVehiSetNotiTextByErrorCode(null));
            }
        }
    }

}
