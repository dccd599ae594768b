/*
 * A TransparentDialog showing the progress layout with an optional title, in the no-animation
 * style, which an outside touch dismisses.
 */
package com.brivebex.vzt.library.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.security.TransparentDialog;

public class VZTProgressDlalog extends TransparentDialog {

    private TextView mTvDialogTitle;

    public VZTProgressDlalog(Context context) {
        super(context, R.style.vzt_toast_configure_dialog);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        mTvDialogTitle = findViewById(R.id.tv_dialog_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vzt_progress_dialog;
    }

    @Override
    public void setStyle() {
        setInitNotAnimStyle();
    }

    /**
     * A null or empty title leaves the layout's default text in place.
     */
    public void setTitleText(String titles){
        if(!TextUtils.isEmpty(titles)){
            mTvDialogTitle.setText(titles);
        }
    }



}
