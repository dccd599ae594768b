/*
 * VersionManager callback that opens a VersionUpdateDialog for the delivered update info, using
 * the activity passed in as the dialog context; onCanUpdate does nothing.
 */
package com.brivebex.vzt.library.version;

import android.app.Activity;
import android.content.Context;

public class VersionCallbackImpl implements VersionManager.VersionCallBack {
    private Context mContext;

    public VersionCallbackImpl(Activity context) {
        mContext = context;
    }

    @Override
    public void onGetUpdateInfo(VersionResponse.VersionInfo info) {
        new VersionUpdateDialog(mContext, info).show();
    }

    @Override
    public void onCanUpdate() {

    }

}
