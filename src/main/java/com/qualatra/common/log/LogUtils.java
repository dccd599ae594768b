/*
 * Static helpers that send text and exception messages to Android's log at info level, skipping
 * empty strings and exceptions without a message.
 */
package com.qualatra.common.log;

import android.util.Log;

import com.qualatra.common.tool.StringUtils;

/**
 * 描述：日志工具<br>
 */
public class LogUtils {
    public static final  String TAG = "LogUtils";

    private LogUtils(){}

    public static void println(String log){
        if(!StringUtils.isEmpty(log)){
            Log.i(TAG ,log);
        }
    }

    public static void e(Exception e){
        e(TAG ,e);
    }

    /**
     * Logs only e.getMessage(), at info level, with no stack trace.
     */
    public static void e(String tag , Exception e){
        if(e != null){
            if(!StringUtils.isEmpty(e.getMessage())){
                Log.i(tag ,e.getMessage());
            }
        }
    }
}
