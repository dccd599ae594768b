/*
 * Builds a Retrofit call that looks up a charging station by the given AMap id, using the default
 * user info; the caller must execute or enqueue it.
 */
package com.brivebex.vzt.library.charging;

import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.charging.bean.ChargemaIdResponse;

import retrofit2.Call;

public class InputChargTask {

    public static Call<ChargemaIdResponse> SearchFindByAmapid(String mamapid) {
        return RetrofitManager.getInstance().createServiceFrom(ChargingApi.class).SearchFindByAmapid(mamapid, BaseUserInfo.getDefault());

    }
}
