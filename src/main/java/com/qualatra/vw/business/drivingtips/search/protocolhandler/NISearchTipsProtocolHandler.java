/*
 * Packs a tip search into a message string and unpacks the reply into an NISearchTipsResponse.
 * build copies only the set fields of NISearchTipsRequestData into a new NIOpenUIPData, skipping
 * null strings and -1 paging values. parseBody turns each "tipList" entry into an NIDrivingTip,
 * reads "total" and attaches the data only for non-null input. JSON errors become
 * NIBusinessException: an input-parameter code while packing, a protocol code while unpacking.
 */
package com.qualatra.vw.business.drivingtips.search.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NIDrivingTip;
import com.qualatra.vw.business.drivingtips.search.bean.NISearchTipsRequestData;
import com.qualatra.vw.business.drivingtips.search.bean.NISearchTipsResponse;
import com.qualatra.vw.business.drivingtips.search.bean.NISearchTipsResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 随手记搜索 Protocol Handler, 包含随手记搜索UIP命令的封包和解包处理 
 * 
 */
public class NISearchTipsProtocolHandler extends NIJsonBaseProtocolHandler
{

    /**
     * 随手记搜索打包操作实现方法
     */
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The cast requires NISearchTipsRequestData. A mismatch throws ClassCastException outside
        // the try block.
        NISearchTipsRequestData sdata = (NISearchTipsRequestData) request.getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();

            // Null filters are left out of the message.
            if (sdata.getCategoryCode() != null)
            {
                openUIPData.setString("categoryCode", sdata.getCategoryCode());
            }
            if (sdata.getLazyLoad() != null)
            {
                openUIPData.setString("lazyLoad", sdata.getLazyLoad());
            }
            
            // ter has no null check, unlike the two optional filters above.
            openUIPData.setString("ter", sdata.getTer());
            
            // -1 is the unset marker from NISearchTipsRequestData, so page 0 is still sent. For
            // example, page=-1 and size=20 produce a message with size but no page.
            if (sdata.getPage() != -1)
            {
                openUIPData.setInt("page", sdata.getPage());
            }
            if (sdata.getSize() != -1)
            {
                openUIPData.setInt("size", sdata.getSize());
            }
            
            return openUIPData.toString();
        }
        catch (JSONException e)
        {
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    /**
     * 随手记搜索解包操作实现方法
     */
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
    {
        NISearchTipsResponse searchTipsResponse = new NISearchTipsResponse();
        try
        {
            if (openUIPData != null)
            {
                NISearchTipsResponseData searchTipsResponseData = new NISearchTipsResponseData();

                if (openUIPData.has("tipList"))
                {
                    // The list is created before the loop, so an empty "tipList" yields an empty
                    // list rather than null.
                    searchTipsResponseData.setTipList(new ArrayList<NIDrivingTip>());

                    List<NIOpenUIPData> uiptiplist = openUIPData.getList("tipList");

                    // Tips keep the order of the reply's list, one NIDrivingTip per entry.
                    for (NIOpenUIPData _uiptip : uiptiplist)
                    {
                        NIDrivingTip tip = new NIDrivingTip();
                        tip.fillOpenUIPData(_uiptip);
                        searchTipsResponseData.getTipList().add(tip);
                    }
                }
                
                // total is read on every non-null reply, whether or not "tipList" was present, and
                // is stored separately from the list size.
                searchTipsResponseData.setTotal(openUIPData.getInt("total"));
                searchTipsResponse.setData(searchTipsResponseData);
            }
        }
        catch (JSONException e)
        {
            // Unpacking failures are reported with the protocol error code and the server-response
            // message, keeping the JSON detail.
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());

        }
        return searchTipsResponse;
    }
}
