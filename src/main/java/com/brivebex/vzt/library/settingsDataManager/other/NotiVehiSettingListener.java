/*
 * Callback contract for vehicle-settings requests: a start notice, a parsed response, or
 * ready-to-show error text.
 */
package com.brivebex.vzt.library.settingsDataManager.other;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;

public interface NotiVehiSettingListener {

    void onSuccess(final NIBaseResponse result);

    void onFail(String errorMsg);

    void onPreExecute();
}
