/*
 * Routes a network result to three abstract callbacks for FAL responses. onCallback checks the
 * transport result code, casts the payload to NIFalBaseResponse and sends code "2000" to
 * onResponseSuccess. Any other code is stored in the response's extra map under KEY_RESPONSE_CODE
 * before onResponseFail is called. A transport error or a failed cast goes to onResponseException.
 * The last cast response stays available through getFalBaseResponse.
 */
package com.brivebex.vzt.library.settingsDataManager.other;

import com.brivebex.vzt.library.base.CustomFalNetBaseListener;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.util.LogUtils;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;

import java.util.Map;

public abstract class SWCustomFalNetBaseListener<T extends NIFalBaseResponseData>
		extends NetBaseListener {
	private static final String TAG = CustomFalNetBaseListener.class
			.getSimpleName();
	public static final String KEY_RESPONSE_CODE = "RESPONSE_CODE";
	/**
	 * Null until a callback with an OK transport result arrives, and overwritten by each later
	 * one.
	 */
	private NIFalBaseResponse falBaseResponse;
	private String pMessageId;
	private String prefix;
	private String processMessageText;

	public abstract void onResponseSuccess(NIFalBaseResponseHeader header,
			T data, Map<String, Object> timetamp);

    public abstract void onResponseFail(NIFalBaseResponseHeader header, Map<String, Object> extraData);

	public abstract void onResponseException(NIBusinessException ex);

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public void onCallback(NetBaseResponse response) {
		if (NetBaseResponse.RESULT_CODE_OK == response.getResuleCode()) {
			try {
				NIFalBaseResponse netResponse = 
						(NIFalBaseResponse) response.getResponse();
				falBaseResponse = netResponse;
				NIFalBaseResponseHeader header = netResponse.getHeader();
				// The cast to T is unchecked because of erasure, so a mismatched data type is not
				// caught by the catch below.
				T data = (T) netResponse.getData();
				 if("2000".equals(netResponse.getResponseCode()))
                 {
                     onResponseSuccess(header, data, netResponse.getExtraMap());
                 }else
                 {
                     // Subclasses read the failing code from extraData under RESPONSE_CODE; for
                     // example, a 1041 reply arrives there as "1041".
                     netResponse.getExtraMap().put(KEY_RESPONSE_CODE, netResponse.getResponseCode());
                     onResponseFail(header, netResponse.getExtraMap());
                 }
			} catch (ClassCastException e) {
				LogUtils.eInfo(TAG, e);
				onResponseException(new NIBusinessException(NIBusinessConstant.INNER_ERROR,
						"Application inner error", e.getMessage()));
			}
		} else {
			NIBusinessException e = response.getException();
			onResponseException(e);
		}
	}

	public NIFalBaseResponse getFalBaseResponse() {
		return falBaseResponse;
	}

}
