/*
 * Callback with a no-argument success hook and a failure hook that receives three strings.
 */
package com.brivebex.vzt.library.ui.widget;

public interface VztReLogigListener {

    public void onSuccess();
    public void onFail(String exchangeToken,String pointId,String tokenState);
}
