/*
 * Serialises a POI update request and parses the reply into a list of NINaviPoi. build writes
 * checkStatus, userId and the nested poi object of the request's POI, and returns the string form.
 * parseBody rebuilds poiList from the nested poi object of each entry. JSON failures are logged
 * and rethrown as NIBusinessException: as input parameter errors while building and as server
 * protocol errors while parsing.
 */
package com.qualatra.vw.net.business.poisharing.update.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.update.bean.NIUpdatePoiRequestData;
import com.qualatra.vw.net.business.poisharing.update.bean.NIUpdatePoiResponse;
import com.qualatra.vw.net.business.poisharing.update.bean.NIUpdatePoiResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIUpdatePoiProtocolHandler extends NIJsonBaseProtocolHandler
{
  private static final String TAG = NIUpdatePoiProtocolHandler.class.getSimpleName();

  /**
   * @throws NIBusinessException 请求参数异常
   */
  @Override
  public String build(NIJsonBaseRequest request) throws NIBusinessException
  {
    // The cast expects NIUpdatePoiRequestData; any other type fails with ClassCastException,
    // outside the JSONException handler.
    NIUpdatePoiRequestData requestData = (NIUpdatePoiRequestData) request.getData();

    try
    {
      NIOpenUIPData openUIPData = new NIOpenUIPData();

      // These fields are written without null checks, unlike in the search handler, and getPoi()
      // is dereferenced, so the request must carry a POI.
      openUIPData.setString("checkStatus", requestData.getCheckStatus());
      openUIPData.setString("userId", requestData.getUserId());

      openUIPData.setObject("poi", requestData.getPoi().getOpenUIPData());

      return openUIPData.toString();
    }
    catch (JSONException e)
    {
      NILog.e(TAG, e.getMessage(), e);
      // A build failure becomes INPUT_PARAM_ERROR with the localized parameter-error message and
      // the original exception text.
      throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
          NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
    }
  }

  /**
   * @throws NIBusinessException 服务器异常
   */
  @Override
  public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
  {
    NIUpdatePoiResponse response = new NIUpdatePoiResponse();

    // A null body gives a response with no data set.
    if (openUIPData == null)
    {
      return response;
    }

    try
    {
      NIUpdatePoiResponseData responseData = new NIUpdatePoiResponseData();

      if (openUIPData.has("poiList"))
      {
        // The empty list is placed on the response data first and then filled through its getter,
        // so entries keep the order of the reply.
        responseData.setPoiList(new ArrayList<NINaviPoi>());

        List<NIOpenUIPData> poiList = openUIPData.getList("poiList");
        
        for (NIOpenUIPData valueOpenUIPData : poiList)
        {
          NINaviPoi value = new NINaviPoi();
          // Each entry is read straight from its nested poi object, with no has check as in the
          // search handler.
          value.fillOpenUIPData(valueOpenUIPData.getObject("poi"));
          responseData.getPoiList().add(value);
        }
      }

      response.setData(responseData);

      return response;
    }
    catch (JSONException e)
    {
      NILog.e(TAG, e.getMessage(), e);
      // A parse failure becomes RETURN_PROTOCOL_ERROR with the localized server-response message.
      throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
          NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
    }
  }
}
