/*
 * Converts the image fetch between its request and response beans and the JSON-style body. build
 * wraps each id from NIGetImgRequestData in its own object under "idList" and returns the
 * serialized text. parseBody reads the "imgList" array into NINavImgInfo entries and decodes
 * Base64 image data into Bitmaps. A JSONException becomes an NIBusinessException: an input-param
 * code while building, a protocol-error code while parsing.
 */
package com.qualatra.vw.business.common.getimg.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.common.getimg.bean.NIGetImgRequestData;
import com.qualatra.vw.business.common.getimg.bean.NIGetImgResponse;
import com.qualatra.vw.business.common.getimg.bean.NIGetImgResponseData;
import com.qualatra.vw.business.common.getimg.bean.NINavImgInfo;
import com.qualatra.vw.core.util.NIBitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetImgProtocolHandler extends NIJsonBaseProtocolHandler {

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // The cast requires the caller to have stored NIGetImgRequestData; a ClassCastException
        // here is not caught by the JSONException handler.
        NIGetImgRequestData requestData = (NIGetImgRequestData) request.getData();

        try {
            NIOpenUIPData requestBodyOpenData = new NIOpenUIPData();

            // 图片ID列表
            List<NIOpenUIPData> idList = new ArrayList<NIOpenUIPData>();
            // Each id becomes a separate object, so ids a and b are sent as idList [{id: a}, {id:
            // b}], in list order.
            for (String id : requestData.getIdList()) {
                NIOpenUIPData openData = new NIOpenUIPData();
                openData.setString("id", id);
                idList.add(openData);
            }
            requestBodyOpenData.setList("idList", idList);

            return requestBodyOpenData.toString();
        }
        catch (JSONException e) {
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData responseOpenData) throws NIBusinessException {
        NIGetImgResponse response = new NIGetImgResponse();

        try {
            // A null body returns a response whose data is never set, so callers must allow for
            // missing data.
            if (responseOpenData != null) {
                NIGetImgResponseData data = new NIGetImgResponseData();

                // 图片信息
                data.setImgList(new ArrayList<NINavImgInfo>());
                if (responseOpenData.has("imgList")) {
                    List<NIOpenUIPData> imgList = responseOpenData.getList("imgList");
                    for (NIOpenUIPData imgOpenData : imgList) {
                        NINavImgInfo imgInfo = new NINavImgInfo();
                        imgInfo.setId(imgOpenData.getString("id"));

                        // Base64解码成图片
                        if (imgOpenData.has("imgData")) {
                            // When imgData is absent, the Bitmap stays null, but the entry is
                            // still added, so the list keeps one entry per returned object, in
                            // server order.
                            imgInfo.setImgData(NIBitmapUtils.base64ToImage(imgOpenData.getString("imgData")));
                        }

                        data.getImgList().add(imgInfo);
                    }
                }

                response.setData(data);
            }

            return response;
        }

        catch (JSONException e) {
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
        }

    }

}
