/*
 * Shows a fixed-layout notice dialog, with no open animation, whose one control is a cancel button
 * that dismisses it.
 */
package com.brivebex.vzt.library.scanQr.dialog;

import android.content.Context;
import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.security.TransparentDialog;

public class NotWeChatDailog extends TransparentDialog implements View.OnClickListener {

    View btnDialogCancel;

    public NotWeChatDailog(Context context) {
        super(context, R.style.vzt_MyRemoteDialog);
        // Touches outside the window no longer close the dialog, so the cancel button is the way
        // to dismiss it by touch.
        this.setCanceledOnTouchOutside(false);
        btnDialogCancel = findViewById(R.id.btnDialogCancel);
        btnDialogCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDialogCancel) {
            this.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_not_wechat;
    }

    @Override
    public void setStyle() {
        setInitNotAnimStyle();
    }
}
