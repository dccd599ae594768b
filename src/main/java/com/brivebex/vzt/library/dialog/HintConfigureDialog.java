/*
 * Builds a notice dialog with a title, optional body text and up to two buttons, confirm and
 * cancel. The constructor stores the button type before findView, which binds the views and hides
 * one button for the one-button types. setType can change the type and the body's visibility
 * later. Cancel dismisses by default, confirm does nothing until setOnClickListener gives it a
 * listener, and the setters return the dialog so calls can be chained.
 */
package com.brivebex.vzt.library.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.security.TransparentDialog;

public class HintConfigureDialog extends TransparentDialog {
    /**
     * 只显示确认按钮
     */
    public static final int TYPE_SHOW_SURE_BUTTON = 1;
    /**
     * 只显示取消按钮
     */
    public static final int TYPE_SHOW_CANCEL_BUTTON = 2;
    /**
     * 显示全部按钮
     */
    public static final int TYPE_SHOW_ALL_BUTTON = 3;

    private int mType;

    private View mLlNotice;
    private TextView mCancel, mTvConfirm, mTitle, mContent;


    public HintConfigureDialog(Context context, int type) {
        super(context, R.style.vzt_MyRemoteDialog_back);
        // Must be set before findView, which reads mType to pick the button to hide.
        mType = type;
        findView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.vzt_layout_notice;
    }

    @Override
    public void setStyle() {
        setInitNotAnimStyle();
    }

    public void setType(int type, boolean isShowBody) {
        this.mType = type;
        // Only TYPE_SHOW_ALL_BUTTON makes a button visible again; the two one-button types hide
        // one button and leave the other as it was.
        if (type == TYPE_SHOW_SURE_BUTTON) {
            mCancel.setVisibility(View.GONE);
        } else if (type == TYPE_SHOW_CANCEL_BUTTON) {
            mTvConfirm.setVisibility(View.GONE);
        } else if (type == TYPE_SHOW_ALL_BUTTON) {

            mCancel.setVisibility(View.VISIBLE);
            mTvConfirm.setVisibility(View.VISIBLE);
        }
        if (isShowBody) {
            mContent.setVisibility(View.VISIBLE);
        } else {
            mContent.setVisibility(View.GONE);
        }

    }

    protected void findView() {
        mLlNotice = this.findViewById(R.id.ll_notice);
        // The notice container is made visible whatever its layout default.
        mLlNotice.setVisibility(View.VISIBLE);
        mCancel = (TextView) this.findViewById(R.id.tv_notice_cancel);
        mTvConfirm = (TextView) this.findViewById(R.id.tv_notice_confirm);
        mTitle = (TextView) this.findViewById(R.id.tv_notice_title);
        mContent = (TextView) this.findViewById(R.id.tv_notice_content);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (mType == TYPE_SHOW_SURE_BUTTON) {

            mCancel.setVisibility(View.GONE);
        } else if (mType == TYPE_SHOW_CANCEL_BUTTON) {
            mTvConfirm.setVisibility(View.GONE);
        }


    }

    public HintConfigureDialog setOnClickListener(View.OnClickListener onClickListener) {
        // A null listener leaves the current one in place.
        if (onClickListener != null) {
            mTvConfirm.setOnClickListener(onClickListener);
        }
        return this;
    }

    public HintConfigureDialog setNegativeOnClickListener(View.OnClickListener onClickListener) {
        // A non-null listener replaces the default dismiss listener, so it must call dismiss
        // itself if the dialog should close.
        if (onClickListener != null) {
            mCancel.setOnClickListener(onClickListener);
        }
        return this;
    }


    public HintConfigureDialog setTitleAndMsgText(String title, String msg) {
        // Null or empty values clear the title and body text rather than keeping earlier text.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        } else {
            mTitle.setText("");
        }
        if (!TextUtils.isEmpty(msg)) {
            mContent.setText(msg);
        } else {
            mContent.setText("");
        }
        return this;
    }

    public HintConfigureDialog setButtonText(String confirmText, String cancelText) {
        // Unlike the title and body setter, null or empty button text keeps the current label.
        if (!TextUtils.isEmpty(confirmText)) {
            mTvConfirm.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            mCancel.setText(cancelText);
        }
        return this;
    }

}
