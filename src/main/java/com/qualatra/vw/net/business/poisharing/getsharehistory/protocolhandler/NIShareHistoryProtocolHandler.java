/*
 * Turns a share-history request into an OpenUIP JSON string and parses the reply into an
 * NIShareHistoryResponse. build always sends userId and sends lon and lat only when they are
 * non-null. It treats -1 as "not set" for page and size. parseBody maps each element of "infoList"
 * to an NIShareHistoryInfo, copying only the keys present, then reads "total". JSON errors become
 * NIBusinessException, with the input-parameter code in build and the protocol-error code in
 * parseBody.
 */
package com.qualatra.vw.net.business.poisharing.getsharehistory.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.getsharehistory.bean.NIShareHistoryInfo;
import com.qualatra.vw.net.business.poisharing.getsharehistory.bean.NIShareHistoryRequestData;
import com.qualatra.vw.net.business.poisharing.getsharehistory.bean.NIShareHistoryResponse;
import com.qualatra.vw.net.business.poisharing.getsharehistory.bean.NIShareHistoryResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIShareHistoryProtocolHandler extends NIJsonBaseProtocolHandler {
	private static final String TAG = NIShareHistoryProtocolHandler.class
			.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest msg)
			throws NIBusinessException {
		NIShareHistoryRequestData data = (NIShareHistoryRequestData) msg
				.getData();

		try {
			NIOpenUIPData protocolRequest = new NIOpenUIPData();
			protocolRequest.setString("userId", data.getUserId());
			if (data.getLon() != null) {
				protocolRequest.setString("lon", data.getLon());
			}
			if (data.getLat() != null) {
				protocolRequest.setString("lat", data.getLat());
			}
			// -1 is the unset marker, so a page of 0 is sent while a page of -1 is left out of the
			// request.
			if (data.getPage() != -1) {
				protocolRequest.setInt("page", data.getPage());
			}
			if (data.getSize() != -1) {
				protocolRequest.setInt("size", data.getSize());
			}

			return protocolRequest.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error),
					e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData protocolParams)
			throws NIBusinessException {
		NIShareHistoryResponse resp = new NIShareHistoryResponse();
		// A null body gives a response with no data object at all, not an empty one.
		if (protocolParams == null) {
			return resp;
		}
		NIShareHistoryResponseData data = new NIShareHistoryResponseData();

		try {
			// Without this key, infoList stays null rather than becoming an empty list.
			if (protocolParams.has("infoList")) {
				List<NIShareHistoryInfo> infoList = new ArrayList<NIShareHistoryInfo>();
				List<NIOpenUIPData> infoProtocolList = protocolParams.getList("infoList");
				for (NIOpenUIPData infoProtocol : infoProtocolList) {
					NIShareHistoryInfo info = new NIShareHistoryInfo();

					if (infoProtocol.has("infoId")) {
						info.setInfoId(infoProtocol.getString("infoId"));
					}

					if (infoProtocol.has("poi")) {
						NINaviPoi poi = new NINaviPoi();
						// The POI fills itself from the nested "poi" object.
						poi.fillOpenUIPData(infoProtocol.getObject("poi"));
						info.setPoi(poi);
					}

					if (infoProtocol.has("friendId")) {
						info.setFriendId(infoProtocol.getString("friendId"));
					}

					if (infoProtocol.has("friendName")) {
						info.setFriendName(infoProtocol.getBstr("friendName"));
					}

					if (infoProtocol.has("sendTime")) {
						info.setSendTime(infoProtocol.getTime("sendTime"));
					}
					
					// A missing angle leaves the int default of 0, which cannot be told apart from
					// a real 0.
					if (infoProtocol.has("angle")) {
						info.setAngle(infoProtocol.getInt("angle"));
					}

					infoList.add(info);
				}
				data.setInfoList(infoList);
			}
			
			// total is read even when it is absent. A reply without it throws JSONException and is
			// reported as a protocol error.
			data.setTotal(protocolParams.getInt("total"));
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
					e.getMessage());
		}

		resp.setData(data);
		return resp;
	}
}
