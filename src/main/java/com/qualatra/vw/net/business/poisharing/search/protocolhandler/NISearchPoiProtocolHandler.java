/*
 * Turns a POI search request into a JSON text body and turns the JSON reply into an
 * NISearchPoiResponse. build copies only the set fields of NISearchPoiRequestData into an
 * NIOpenUIPData object: strings when non-null, integers when not -1, the bounding box only when
 * all four corners are known, and the sort conditions as a list of small objects.
 * parseBody(NIOpenUIPData) turns each poiList entry into an NISerachResult, gives three POI kinds
 * one category and reads the total count. Unlike the two token handlers, it extends
 * NIJsonBaseProtocolHandler and works on NIOpenUIPData rather than NITokenData.
 */
package com.qualatra.vw.net.business.poisharing.search.protocolhandler;

import android.text.TextUtils;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.base.vo.NISortCondition;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchPoiRequestData;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchPoiResponse;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchPoiResponseData;
import com.qualatra.vw.net.business.poisharing.search.bean.NISerachResult;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NISearchPoiProtocolHandler extends NIJsonBaseProtocolHandler
{
	private final static String TAG = NISearchPoiProtocolHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException
	{
		// This is assigned only at the end of the try block; if building fails, the method throws
		// instead of returning it.
		String resultString = null;

		NISearchPoiRequestData requestData = (NISearchPoiRequestData) request.getData();

		try
		{
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			
			if (requestData.getCity() != null)
			{
				openUIPData.setString("city", requestData.getCity());
			}

			// The area is sent only when all four corners are set. For lower-left 116.1/39.8 and
			// upper-right 116.5/40.1 it becomes RECT(116.1 39.8,116.5 40.1): longitude before
			// latitude, a space inside each pair and a comma between the corners.
			if (requestData.getLeftLowerLon() != null && requestData.getLeftLowerLat() != null
					&& requestData.getRightUpperLon() != null && requestData.getRightUpperLat() != null)
			{
				openUIPData.setString(	"area", "RECT(" + requestData.getLeftLowerLon() + " " + requestData.getLeftLowerLat() + ","
												+ requestData.getRightUpperLon() + " " + requestData.getRightUpperLat() + ")");
			}

			if (requestData.getKeyword() != null)
			{
				// keyword is written with setBstr, while the other string fields use setString.
				openUIPData.setBstr("keyword", requestData.getKeyword());
			}
			if (requestData.getCategory() != null)
			{
				openUIPData.setString("category", requestData.getCategory());
			}

			// -1 marks an unset integer, so the key is left out for -1 but a value of 0 is still
			// sent.
			if (requestData.getSorttype() != -1)
			{
				openUIPData.setInt("sorttype", requestData.getSorttype());
			}
			if (requestData.getOrderby() != -1)
			{
				openUIPData.setInt("orderby", requestData.getOrderby());
			}
			if (requestData.getPage() != -1)
			{
				openUIPData.setInt("page", requestData.getPage());
			}
			if (requestData.getPageSize() != -1)
			{
				openUIPData.setInt("pageSize", requestData.getPageSize());
			}
			if (requestData.getNavPageSize() != -1)
			{
				openUIPData.setInt("navPageSize", requestData.getNavPageSize());
			}
			if (requestData.getVwPageSize() != -1)
			{
				openUIPData.setInt("vwPageSize", requestData.getVwPageSize());
			}
			// currentPos is skipped when it is null or empty, a stricter test than the plain null
			// checks above.
			if (! TextUtils.isEmpty(requestData.getCurrentPos()))
			{
				openUIPData.setString("currentPos", requestData.getCurrentPos());
			}
			// Each sort condition becomes an object with its own sorttype and orderby keys, in
			// list order; this list can be sent alongside the single top-level sorttype and
			// orderby.
			if (requestData.getSortList() != null && ! requestData.getSortList().isEmpty())
			{
				List<NIOpenUIPData> sortList = new ArrayList<NIOpenUIPData>(requestData.getSortList().size());
				for (NISortCondition sortCondition : requestData.getSortList())
				{
					NIOpenUIPData sort = new NIOpenUIPData();
					sort.setInt("sorttype", sortCondition.getSortType());
					sort.setInt("orderby", sortCondition.getOrderBy());
					sortList.add(sort);
				}
				openUIPData.setList("sortList", sortList);
			}
			resultString = openUIPData.toString();
		}
		catch (JSONException ex)
		{
			NILog.e(TAG, ex.getMessage(), ex);
			// A JSON failure while building is reported as an input-parameter error, not a
			// server-response error.
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
											NIMessageResourceUtil.getMessage(R.string.error_param_error),
											ex.getMessage());
		}
		return resultString;
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
	{
		NISearchPoiResponse response = new NISearchPoiResponse();

		if (openUIPData == null)
		{
			return response;
		}

		try
		{
			NISearchPoiResponseData data = new NISearchPoiResponseData();

			// A reply without poiList leaves the list unset. An entry that lacks some keys still
			// produces a result, with those fields left at their defaults.
			if (openUIPData.has("poiList"))
			{
				List<NISerachResult> poiList = new ArrayList<>();
				for (NIOpenUIPData serachResultData : openUIPData.getList("poiList"))
				{
					NISerachResult serachResult = new NISerachResult();
					if (serachResultData.has("poi"))
					{
						NINaviPoi poi = new NINaviPoi();
						poi.fillOpenUIPData(serachResultData.getObject("poi"));
						// POIs of kind AC01, AC02 or AC03 have their category set to GovCom_09
						// after filling, replacing whatever category fillOpenUIPData set.
						if (TextUtils.equals("AC01", poi.getKind()) || TextUtils.equals("AC02", poi.getKind())
								|| TextUtils.equals("AC03", poi.getKind()))
						{
							poi.setCategory("GovCom_09");
						}
						serachResult.setPoi(poi);
					}
					if (serachResultData.has("poiSrc"))
					{
						serachResult.setPoiSrc(serachResultData.getString("poiSrc"));
					}
					if (serachResultData.has("distance"))
					{
						serachResult.setDistance(serachResultData.getDouble("distance"));
					}
					if (serachResultData.has("angle"))
					{
						serachResult.setAngle(serachResultData.getInt("angle"));
					}
					poiList.add(serachResult);
				}
				data.setPoiList(poiList);
			}
			// total is read without a has check. If getInt throws JSONException for a missing key,
			// the whole parse fails and the catch below rethrows it.
			data.setTotal(openUIPData.getInt("total"));

			response.setData(data);
		}
		catch (JSONException ex)
		{
			NILog.e(TAG, ex.getMessage(), ex);
			// Parse failures here use the literal code 503 rather than the protocol-error constant
			// used by the token handlers.
			throw new NIBusinessException(	503,
											NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
											ex.getMessage());
		}

		return response;
	}
}
