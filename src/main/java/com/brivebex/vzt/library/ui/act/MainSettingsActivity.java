package com.brivebex.vzt.library.ui.act;

import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.ui.fra.MainSettingsFragmentManager;

/**
 * 设置主页面: the settings list (MainSettingsFragment, inside its container fragment). The list
 * sets RESULT_OK when the home map has to be refreshed; the back button closes the screen.
 */
public class MainSettingsActivity extends SimpleTitleActivity {

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_main_settings;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.Settings_TopBar_Title);
        setRightTitle(R.mipmap.icn_left_arrow);
        setRightTvGone();
        setBackVisible();
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, new MainSettingsFragmentManager())
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
