/*
 * Keeps a context and a package name, this app's unless setPackageName replaces it, and opens the
 * settings screen with that package's details.
 */
package com.brivebex.vzt.library.zxing.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the system page where the user can grant this app's permissions (its app details). */
public class PermissionPageUtils {
    private final Context mContext;
    private String mPackageName;

    public PermissionPageUtils(Context context) {
        mContext = context;
        mPackageName = context.getPackageName();
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data URI has the form package:<name>; that is how the details screen picks the app
        // to show.
        intent.setData(Uri.fromParts("package", mPackageName, null));
        // NEW_TASK lets the start work from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
