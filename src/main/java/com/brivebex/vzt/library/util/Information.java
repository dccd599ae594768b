/*
 * Holds string keys for the login flow and the web addresses of the account and legal pages. It
 * also opens an address in whatever activity handles a view intent. The fields are public, static
 * and not final, so any code can replace a key or an address before it is read.
 */
package com.brivebex.vzt.library.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Information {

    //登录短信验证码发送地址
    public static String LOGIN_SEND_CODE = "send_code";
    //登录校验验证码
    public static String LOGIN_CHECK_CODE = "check_code";
    public static String LOGIN_SUCCESS = "login_success";
    public static String LOGIN_EXIT = "login_exit";
    public static  String LOGIN= "login";

    //忘记密码
    public static String URL_FORGET_PASSWORD = "http://portal.example/app";
    //用户协议
    public static String URL_MENUITEM_TOS = "http://portal.example/app/Service/?tag=1";
    //隐私协议1
    public static String URL_MENUITEM_PRIVACY1 = "http://portal.example/app/Service/?tag=2";
    //隐私协议2
    public static String URL_MENUITEM_PRIVACY2 = "http://portal.example/app/Service/?tag=3";
    //版权声明
    public static String URL_MENUITEM_COPYRIGHT = "http://portal.example/app/Service/?tag=5";
    //开源许可
    public static String URL_MENUITEM_LICENSE = "http://portal.example/app/Service/?tag=6";

    /**
     * Parses the text as a Uri and starts an ACTION_VIEW activity for it. startActivity throws
     * ActivityNotFoundException when no app handles the address. A context that is not an Activity
     * needs FLAG_ACTIVITY_NEW_TASK, which this intent does not add.
     */
    public static void startUri(Context context, String urlPath) {
        Uri uri = Uri.parse(urlPath);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }

    public static void startUri(Context context) {
        // Opens the forgot-password address as it stands at call time, with the same requirements
        // as the one-argument-more variant above.
        Uri uri = Uri.parse(URL_FORGET_PASSWORD);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }
}
