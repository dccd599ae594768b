/*
 * Converts between navigation image requests and the NIOpenUIPData JSON bodies: build serializes
 * the wanted ids, and parseBody turns the reply into an NIGetImgResponse. Requests carry idList as
 * objects that each hold one "id". Replies carry imgList entries with an id and an optional Base64
 * image, which NIBitmapUtils decodes to a Bitmap. Any JSONException is logged under TAG and
 * rethrown as NIBusinessException, with INPUT_PARAM_ERROR on the build side and
 * RETURN_PROTOCOL_ERROR on the parse side.
 */
package com.qualatra.vw.net.business.common.getimg.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.common.getimg.bean.NIGetImgRequestData;
import com.qualatra.vw.net.business.common.getimg.bean.NIGetImgResponse;
import com.qualatra.vw.net.business.common.getimg.bean.NIGetImgResponseData;
import com.qualatra.vw.net.business.common.getimg.bean.NINavImgInfo;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NIBitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 获取导航图片
 * 
 */
public class NIGetImgProtocolHandler extends NIJsonBaseProtocolHandler {

	private static final String TAG = NIGetImgProtocolHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest req_package) throws NIBusinessException {
		// The cast assumes the request was created with NIGetImgRequestData; it sits outside the
		// try, so another data type fails with ClassCastException rather than NIBusinessException.
		NIGetImgRequestData requestData = (NIGetImgRequestData) req_package.getData();
		try {
			NIOpenUIPData data = new NIOpenUIPData();
			List<NIOpenUIPData> idList = new ArrayList<NIOpenUIPData>();
			// Each id becomes its own {"id": ...} object, so ids ["a","b"] give idList
			// [{"id":"a"},{"id":"b"}], with order and duplicates kept.
			for (String tmpId : requestData.getIdList()) {
				NIOpenUIPData idData = new NIOpenUIPData();
				idData.setString("id", tmpId);
				idList.add(idData);
			}
			data.setList("idList", idList);

			return data.toString();
		}
		catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
		NIGetImgResponse response = new NIGetImgResponse();
		
		// A null body skips parsing and returns a response with no data set.
		if (null != openUIPData) {
			try {
				
				NIGetImgResponseData responseData = new NIGetImgResponseData();
				
				responseData.setImgList(new ArrayList<NINavImgInfo>());
				
				if (openUIPData.has("imgList")) {
					List<NIOpenUIPData> imgDataList = openUIPData.getList("imgList");
					NINavImgInfo tmpInfo = null;
					for (NIOpenUIPData imgData : imgDataList) {
						tmpInfo = new NINavImgInfo();
						tmpInfo.setId(imgData.getString("id"));
						// Entries without imgData keep a null Bitmap but are still added, so the
						// list length matches the server's imgList.
						if(imgData.has("imgData")) 
						{	
							tmpInfo.setImgData(NIBitmapUtils.base64ToImage(imgData.getString("imgData")));
						}
						responseData.getImgList().add(tmpInfo);
					}
				}	
				response.setData(responseData);
			}
			catch (JSONException e) {
				NILog.e(TAG, e.getMessage(), e);
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
						NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}
		}
		return response;
	}

}
