/*
 * Returns true only when NetworkCheckState reports the network both available and connected,
 * logging the connected flag in that case; if either check fails the result is false.
 */
package com.brivebex.vzt.library.util;

import com.qualatra.vw.common.NetworkCheckState;

import android.content.Context;

public class NetWorkUtil {
    public static boolean getNetworkStatus(Context context){
        boolean isNetwork = NetworkCheckState.isNetworkAvailable(context);
        boolean isConnect = NetworkCheckState.isNetworkConnected(context);
        boolean isAvaible = true;
        if(isNetwork){
                if(isConnect){
                    LogUtils.println("isConnected >> "+isConnect);
                }else{
                    isAvaible = false;
                }
        }else{
            isAvaible = false;
        }
        return isAvaible;
    }
}
