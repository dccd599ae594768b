/*
 * Returns the installed version name from the package manager, or an empty string when the package
 * lookup fails.
 */
package com.brivebex.vzt.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version name.
 */
public class APKVersionCodeUtils {
    private APKVersionCodeUtils() {
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
