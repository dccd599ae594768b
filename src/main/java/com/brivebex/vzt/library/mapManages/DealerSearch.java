/*
 * Builds a VWSearchRequest for a dealer search, for saving a favourite dealer, or for updating or
 * deleting a favourite. Each request is handed to the matching method of the given api, and the
 * Retrofit Call comes back without being run. Every request carries the client user id, read from
 * AppUserManager at the moment of the call. The methods are static synchronized, so only one of
 * them builds a request at a time. Running the returned Call is left to the caller.
 */
package com.brivebex.vzt.library.mapManages;

import com.brivebex.vzt.library.DealerService.DealresServiceRestApi;
import com.brivebex.vzt.library.bean.DearlresResponse;
import com.brivebex.vzt.library.bean.SaveVWCollectResponse;
import com.brivebex.vzt.library.bean.VWSearchRequest;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.LogUtils;

import retrofit2.Call;

/**
 * 经销商查询与收藏相关请求
 *
 */

public class DealerSearch {

    // 经销商查询接口
    public synchronized static Call<DearlresResponse> VWSearch(DealresServiceRestApi api,String city, String isCollect,String dealerName) {
        VWSearchRequest request = new VWSearchRequest();
        // A null or empty city is passed through as is. Otherwise every 市 is removed, so "上海市"
        // becomes "上海".
        if (city != null && !"".equals(city)){
            String cityNew =city.replace("市", "");
            request.setCity(cityNew);
        }else {
            request.setCity(city);
        }

        request.setIsCollect(isCollect);   //是否收藏

        request.setKey(dealerName);       //查询关键字

        //获取本地的userId
        String userId = AppUserManager.getInstance().getClientUserId();
        request.setUserId(userId);
        LogUtils.eInfo("test",request.toString());
        return api.requestVWSearch(request);
    }


    // 收藏经销商 saveVWCollect
    public synchronized static Call<SaveVWCollectResponse> SaveVWCollect(DealresServiceRestApi api,String dearlerCode) {

        LogUtils.eInfo("test", "经销商222222");
        // Only the user id and dealer code are set on this request.
        VWSearchRequest request = new VWSearchRequest();

        //获取本地的userId
        String userId = AppUserManager.getInstance().getClientUserId();
        request.setUserId(userId);

        request.setDealerCode(dearlerCode);    //经销商编码
        return api.requestSaveVWCollect(request);
    }


    // 更新或删除收藏经销商 updateOrDeleteVWCollect
    public synchronized static Call<SaveVWCollectResponse> UpdateOrDeleteVWCollect(DealresServiceRestApi api,String dearlerCode,String cmdType) {
        VWSearchRequest request = new VWSearchRequest();

        // cmdType is passed through without any checking.
        request.setCmdType(cmdType);  //操作类型

        request.setDealerCode(dearlerCode);    //经销商编码

        //获取本地的userId
        String userId = AppUserManager.getInstance().getClientUserId();
        request.setUserId(userId);
        LogUtils.eInfo("test", "经销商333333");
        return api.requestUpdateOrDeleteVWCollect(request);
    }

}
