/*
 * Shows or hides an empty-state view. Its image and message come from resource IDs given at
 * construction, and setText can swap the message later.
 */
package com.brivebex.vzt.library.viewManagers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.vzt.library.R;

public class NullViewManager implements View.OnClickListener {
    private final TextView mTv;
    private final View mView;

    public NullViewManager(View view, int txtId, int imgId) {
        mView = view;
        // A do-nothing click listener makes the view clickable, so taps on it are consumed rather
        // than reaching views behind it.
        view.setOnClickListener(this);
        ImageView iv = view.findViewById(R.id.iv_null_data_content);
        iv.setImageResource(imgId);
        mTv = view.findViewById(R.id.tv_null_data_content);
        mTv.setText(txtId);
    }

    public void show(){
        mView.setVisibility(View.VISIBLE);
    }
    public void gone(){
        mView.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        //不做特意的处理
    }

    public NullViewManager setText(int txtId){
        mTv.setText(txtId);
        return this;
    }
}
