package com.brivebex.vzt.library.ui.widget;

import android.content.Context;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;

/**
 * Tells that no further geofence can be added because the maximum number is reached.
 */
public class VztGeofenceMaxDialog extends ToastConfigureDialog {

    public VztGeofenceMaxDialog(Context context) {
        super(context);
        setTitleAndMsgText(R.string.GEO_Popup_Title_MaxNumber, R.string.VZT_GEO_Popup_Desc_MaxNumber);
    }
}
