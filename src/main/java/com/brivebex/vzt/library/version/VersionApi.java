/*
 * Retrofit GET endpoint that fetches version info, sending the given map as query parameters.
 */
package com.brivebex.vzt.library.version;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface VersionApi {

    String URL = "/CarNet/app/getVersions";

    @GET(URL)
    Call<VersionResponse> getVeresion(@QueryMap Map<String, String> map);

}
