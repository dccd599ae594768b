/*
 * Controls a notice panel with a title, content, confirm and cancel, shown and hidden through the
 * group's visibility. Setters return this so calls can be chained. Cancel goes to onClick, which
 * hides the panel and calls the optional cancel listener. Confirm goes to the caller's listener
 * when one is given. Otherwise it also goes to onClick, so without a listener confirm behaves like
 * cancel.
 */
package com.brivebex.vzt.library.viewManagers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivebex.vzt.library.R;

public class NoticeManager implements View.OnClickListener {
    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mTvConfirm;
    private final ViewGroup mGroup;
    private final TextView mCancel;
    private View.OnClickListener mCancelListener;

    public NoticeManager(ViewGroup group, View.OnClickListener listener) {
        mGroup = group;
        // An empty listener makes the panel clickable, so taps on its background are consumed
        // instead of reaching the views beneath.
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//空的点击事件
            }
        });
        mCancel = group.findViewById(R.id.tv_notice_cancel);
        mCancel.setOnClickListener(this);
        mTvConfirm = group.findViewById(R.id.tv_notice_confirm);
        // With a listener supplied, tapping confirm does not hide the panel; the caller must call
        // gone().
        mTvConfirm.setOnClickListener(listener == null ? this : listener);
        mTitle = group.findViewById(R.id.tv_notice_title);
        mContent = group.findViewById(R.id.tv_notice_content);
    }

    public void show() {
        mGroup.setVisibility(View.VISIBLE);
    }

    public NoticeManager gone() {
        mGroup.setVisibility(View.GONE);
        return this;
    }

    public NoticeManager setCancelGone() {
        mCancel.setVisibility(View.GONE);
        return this;
    }


    public NoticeManager setTitle(int title) {
        mTitle.setText(title);
        return this;
    }

    public NoticeManager setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public NoticeManager setContent(int content) {
        mContent.setText(content);
        return this;
    }

    public NoticeManager setContent(String content) {
        mContent.setText(content);
        return this;
    }

    public NoticeManager setConfirmText(int confirm){
        mTvConfirm.setText(confirm);
        return this;
    }

    /**
     * The tapped view is passed on, so a shared cancel listener can tell cancel from a
     * listener-less confirm.
     */
    @Override
    public void onClick(View v) {
        gone();
        if (mCancelListener != null) {
            mCancelListener.onClick(v);
        }
    }

    public NoticeManager setCancelListener(View.OnClickListener listener) {
        this.mCancelListener = listener;
        return this;
    }

}
