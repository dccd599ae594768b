/*
 * Builds a notice dialog on TransparentDialog from the vzt_layout_notice layout, shown without
 * entry animation. Its four text views are set through setters that return the dialog, so the
 * calls can be chained before showing it. The constructor makes the notice block visible, looks up
 * the views and sets cancel to dismiss by default. SetOnCancelClickListener replaces that default,
 * so a custom cancel listener must dismiss the dialog itself. The confirm button has no listener
 * until SetOnOkClickListener is called.
 */
package com.brivebex.vzt.library.security;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivebex.vzt.library.R;

/**
 * The prompt around a fingerprint request: title, message and a cancel and a confirm button,
 * set up with chained setters.
 */
public class FingerprintConfigureDialog extends TransparentDialog {
    private TextView mTitle;
    private TextView mMessage;
    private TextView mCancel;
    private TextView mConfirm;

    public FingerprintConfigureDialog(Context context) {
        super(context, R.style.vzt_MyRemoteDialog_back);
        // findViewById returns null when the layout lacks this block, and that case is simply
        // skipped.
        View notice = findViewById(R.id.ll_notice);
        if (notice != null) {
            notice.setVisibility(View.VISIBLE);
        }
        mTitle = (TextView) findViewById(R.id.tv_notice_title);
        mMessage = (TextView) findViewById(R.id.tv_notice_content);
        mCancel = (TextView) findViewById(R.id.tv_notice_cancel);
        mConfirm = (TextView) findViewById(R.id.tv_notice_confirm);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.vzt_layout_notice;
    }

    @Override
    public void setStyle() {
        setInitNotAnimStyle();
    }

    public FingerprintConfigureDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public FingerprintConfigureDialog setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    public FingerprintConfigureDialog setCancelButtonText(String text) {
        mCancel.setText(text);
        return this;
    }

    public FingerprintConfigureDialog setConfirmButtonText(String text) {
        mConfirm.setText(text);
        return this;
    }

    public FingerprintConfigureDialog SetOnOkClickListener(View.OnClickListener listener) {
        mConfirm.setOnClickListener(listener);
        return this;
    }

    public FingerprintConfigureDialog SetOnCancelClickListener(View.OnClickListener listener) {
        mCancel.setOnClickListener(listener);
        return this;
    }
}
