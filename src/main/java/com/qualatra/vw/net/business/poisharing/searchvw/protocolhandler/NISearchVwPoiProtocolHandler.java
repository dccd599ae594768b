/*
 * Turns a POI search request into a protocol string and turns the server reply back into a typed
 * search response. build copies each non-null search parameter into an NIOpenUIPData and returns
 * its string form. parseBody walks the reply's poiList, makes an NIVwPoi from each entry and then
 * reads total. JSON errors are logged and rethrown as NIBusinessException: as input parameter
 * errors while building and as server protocol errors while parsing.
 */
package com.qualatra.vw.net.business.poisharing.searchvw.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.poisharing.searchnav.bean.NINavinfo;
import com.qualatra.vw.net.business.poisharing.searchvw.bean.NISearchVwPoiRequestData;
import com.qualatra.vw.net.business.poisharing.searchvw.bean.NISearchVwPoiResponse;
import com.qualatra.vw.net.business.poisharing.searchvw.bean.NISearchVwPoiResponseData;
import com.qualatra.vw.net.business.poisharing.searchvw.bean.NIVwPoi;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NISearchVwPoiProtocolHandler extends NIJsonBaseProtocolHandler
{
  private static final String TAG = NISearchVwPoiProtocolHandler.class.getSimpleName();

  /**
   * @throws NIBusinessException 请求参数异常
   */
  @Override
  public String build(NIJsonBaseRequest request) throws NIBusinessException
  {
    // The cast expects NISearchVwPoiRequestData; any other data type fails here with
    // ClassCastException, which the JSONException handler below does not catch.
    NISearchVwPoiRequestData requestData = (NISearchVwPoiRequestData) request.getData();

    try
    {
      NIOpenUIPData openUIPData = new NIOpenUIPData();
      // Null fields are skipped, so the message holds only the parameters the caller set, and an
      // all-null request writes none of these six keys.
      if (requestData.getLon() != null)
      {
        openUIPData.setString("lon", requestData.getLon());
      }
      if (requestData.getLat() != null)
      {
        openUIPData.setString("lat", requestData.getLat());
      }
      if (requestData.getRadius() != null)
      {
        openUIPData.setString("radius", requestData.getRadius());
      }
      if (requestData.getCategory() != null)
      {
        openUIPData.setString("category", requestData.getCategory());
      }
      if (requestData.getKeyword() != null)
      {
        // keyword is the only field written through setBstr instead of setString.
        openUIPData.setBstr("keyword", requestData.getKeyword());
      }
      if (requestData.getSort() != null)
      {
        openUIPData.setString("sort", requestData.getSort());
      }

      return openUIPData.toString();
    }
    catch (JSONException e)
    {
      NILog.e(TAG,e.getMessage(),e);
      // A build failure becomes INPUT_PARAM_ERROR, carrying the localized parameter-error message
      // and the original exception text.
      throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
        NIMessageResourceUtil.getMessage(R.string.error_param_error),e.getMessage());
    }
  }

  /**
   * @throws NIBusinessException 服务器异常
   */
  @Override
  public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
  {
    NISearchVwPoiResponse response = new NISearchVwPoiResponse();

    // A null body gives a response with no data set, so callers must handle missing data and not
    // only an empty list.
    if (openUIPData == null)
    {
      return response;
    }

    try
    {
      NISearchVwPoiResponseData responseData = new NISearchVwPoiResponseData();

      // Without poiList the response data keeps a null list; a poiList that is present but empty
      // gives an empty list.
      if (openUIPData.has("poiList"))
      {
        List<NIVwPoi> poiList = new ArrayList<NIVwPoi>();

        List<NIOpenUIPData> poiOpenUIPList = openUIPData.getList("poiList");
        for (NIOpenUIPData poiOpenUIPData : poiOpenUIPList)
        {
          // Each entry adds one NIVwPoi even when it has neither key, so list positions match the
          // entries in the reply.
          NIVwPoi poi = new NIVwPoi();
          if (poiOpenUIPData.has("poi"))
          {
            NINavinfo navInfo = new NINavinfo();
            navInfo.fillOpenUIPData(poiOpenUIPData.getObject("poi"));
            poi.setPoi(navInfo);
          }
          if (poiOpenUIPData.has("distance"))
          {
            poi.setDistance(poiOpenUIPData.getDouble("distance"));
          }
          poiList.add(poi);
        }

        responseData.setPoiList(poiList);
      }

      // total is read whether or not poiList was present.
      responseData.setTotal(openUIPData.getInt("total"));

      response.setData(responseData);

      return response;
    }
    catch (JSONException e)
    {
      NILog.e(TAG,e.getMessage(),e);
      // A parse failure becomes RETURN_PROTOCOL_ERROR with the localized server-response message.
      throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
        NIMessageResourceUtil.getMessage(R.string.error_server_response_error),e.getMessage());
    }
  }
}
