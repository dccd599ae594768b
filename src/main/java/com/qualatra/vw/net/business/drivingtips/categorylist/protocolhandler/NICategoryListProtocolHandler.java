/*
 * Builds the category-list request payload and parses the reply into NICategory objects. Every key
 * in the reply is optional: each is read only after a has() check, so missing fields leave
 * defaults instead of raising errors. The icon of each entry is decoded from base64 into a Bitmap
 * during parsing. A JSONException becomes an NIBusinessException: code 401 while building and 503
 * while parsing.
 */
package com.qualatra.vw.net.business.drivingtips.categorylist.protocolhandler;

import android.graphics.Bitmap;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.drivingtips.categorylist.bean.NICategory;
import com.qualatra.vw.net.business.drivingtips.categorylist.bean.NICategoryListRequestData;
import com.qualatra.vw.net.business.drivingtips.categorylist.bean.NICategoryListResponse;
import com.qualatra.vw.net.business.drivingtips.categorylist.bean.NICategoryListResponseData;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NIBitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The Class NICategoryListProtocolHandler.
 */
public class NICategoryListProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG =  NICategoryListProtocolHandler.class.getSimpleName();
        
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The cast requires NICategoryListRequestData; the service passes on whatever data the
        // caller's NICategoryListRequest holds.
        NICategoryListRequestData requestData = (NICategoryListRequestData)request.getData();
        
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            
            // ter is always written, even when it is null, while page and size are left out when
            // they equal -1.
            openUIPData.setString("ter", requestData.getTer());
            
            if(-1 != requestData.getPage())
            {
                openUIPData.setInt("page", requestData.getPage());
            }
            if(-1 != requestData.getSize())
            {
                openUIPData.setInt("size", requestData.getSize());
            }
            
            return openUIPData.toString();
        }
        catch(JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            throw new  NIBusinessException(
    				401,
    				NIMessageResourceUtil.getMessage(R.string.error_param_error),
    				e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
            throws NIBusinessException
    {
        NICategoryListResponse response = new NICategoryListResponse();

        if(null != openUIPData)
        {
            try
            {
                NICategoryListResponseData data = new NICategoryListResponseData();
                //设置种类列表值
                if(openUIPData.has("categoryList"))
                {
                    List<NICategory> categoryList = new ArrayList<NICategory>();
                    List<NIOpenUIPData> list = openUIPData.getList("categoryList");
                    for(NIOpenUIPData categoryData : list)
                    {
                        //填充NICategory的数据
                        NICategory category = new NICategory();
                        //设置种类码
                        if(categoryData.has("categoryCode")){
                            category.setCategoryCode(categoryData.getString("categoryCode"));
                        }
                        //设置种类名称
                        if(categoryData.has("categoryName")){
                            category.setCategoryName(categoryData.getBstr("categoryName"));
                        }
                        //设置种类图标
                        if(categoryData.has("icon")){
                            //转化成bitmap格式的数据
                            Bitmap bitmap = NIBitmapUtils.base64ToImage(categoryData.getString("icon"));
                            category.setIcon(bitmap);
                        }
                        categoryList.add(category);
                    }
                    
                    data.setCategoryList(categoryList);
                }
                //设置种类总数的值
                if(openUIPData.has("total")){
                    data.setTotal(openUIPData.getInt("total"));
                }
                // Data is set only after the whole body has parsed; a JSONException midway returns
                // no partial list.
                response.setData(data);
                
            }
            catch(JSONException e)
            {
                NILog.e(TAG, e.getMessage(), e);
                // Parsing failures are reported as 503 with the server-response-error message,
                // keeping them apart from the 401 errors raised in build.
                throw new  NIBusinessException(
                        503,
                        NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                        e.getMessage());
            }
        }
        
        return response;
    }

}
