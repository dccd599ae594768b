/*
 * Shows a disclaimer for the user name and password that startDisclaimerActivity put into the
 * intent. The confirm button posts an EventBusLoginStatus with LOGIN_SEND_CODE and both values on
 * the default EventBus and then closes, while the back icon closes without posting anything.
 */
package com.brivebex.vzt.library.ui.act;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.ui.event.EventBusLoginStatus;
import com.brivebex.vzt.library.util.Information;

import org.greenrobot.eventbus.EventBus;

public class DisclaimerActivity extends SimpleTitleActivity {
    private Button mBtnSure;
    private String mUserName;
    private String mPassWord;

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_disclaimer;
    }

    @Override
    protected void initView() {
        super.initView();
        setRightTitle(R.mipmap.icn_left_arrow);
        setRightTvGone();
        setTitle(R.string.vzt_str_app_title_vw);
        // Both extras are set under these keys by startDisclaimerActivity.
        mUserName = getIntent().getExtras().getString("userName");
        mPassWord = getIntent().getExtras().getString("password");
        mBtnSure = findViewById(R.id.btn_sure);
        mBtnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.btn_sure) {
            // The credentials are handed on through the EventBus rather than as an activity
            // result, and the screen finishes right after posting.
            EventBus.getDefault().post(new EventBusLoginStatus(Information.LOGIN_SEND_CODE,mUserName,mPassWord));
            finish();

        }
    }

    /**
     * The extra keys here have to match the ones read in initView.
     */
    public static void startDisclaimerActivity(Context context,String userName, String Password){
        Intent intent = new Intent();
        intent.setClass(context, DisclaimerActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("password", Password);
        context.startActivity(intent);
    }

}
