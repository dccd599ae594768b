// Stands in for the Weibo SDK's com.weibo.sdk.android.util.Utility (never public on any registry):
// URL parameter encoding and parsing, and a plain alert.
package com.weibo.sdk.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.weibo.sdk.android.WeiboParameters;

public class Utility {
    /** key=value pairs joined by '&', each part URL-encoded; null values are left out. */
    public static String encodeUrl(WeiboParameters parameters) {
        if (parameters == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parameters.size(); i++) {
            String value = parameters.getValue(i);
            if (value == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(parameters.getKey(i))).append('=').append(Uri.encode(value));
        }
        return sb.toString();
    }

    /** The parameters of a URL's query and fragment (a redirect carries the token in its fragment). */
    public static Bundle parseUrl(String url) {
        Bundle values = new Bundle();
        Uri uri = Uri.parse(url.replace('#', url.contains("?") ? '&' : '?'));
        for (String name : uri.getQueryParameterNames()) {
            values.putString(name, uri.getQueryParameter(name));
        }
        return values;
    }

    public static void showAlert(Context context, String title, String text) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(text).create().show();
    }
}
