package com.brivebex.vzt.library.ui.widget;

import android.content.Context;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;

/**
 * Tells why the vehicle is not charging when its charging item is tapped: charge type 1 means the
 * cable is not plugged in, 0 that it is plugged in but not charging.
 */
public class VztChargeDialog extends ToastConfigureDialog {
    public static final int TYPE_NOT_CHARGING = 0;
    public static final int TYPE_NOT_PLUGGED = 1;

    public VztChargeDialog(Context context, int chargeType) {
        super(context);
        if (chargeType == TYPE_NOT_PLUGGED) {
            setTitleAndMsgText(R.string.MSG_Short_PlugNotConnected, R.string.MSG_Long_PlugNotConnected);
        } else {
            setTitleAndMsgText(R.string.vzt_charge_dialog_not_charging, R.string.vzt_charge_dialog_not_charging_desc);
        }
    }
}
