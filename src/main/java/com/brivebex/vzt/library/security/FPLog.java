/*
 * Forwards messages to LogUtils.eInfo under the fixed FPLog tag.
 */
package com.brivebex.vzt.library.security;

import com.brivebex.vzt.library.util.LogUtils;

public class FPLog {
    public static void log(String msg){
        LogUtils.eInfo("FPLog",msg);
    }
}
