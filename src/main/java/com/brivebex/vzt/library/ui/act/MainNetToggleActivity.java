/*
 * Lets the user choose the server that HeaderInterceptor points at, from the vzt_net_toggle list
 * shown as single-select options with HeaderInterceptor.getMaUrlIndex() preselected. A choice
 * calls HeaderInterceptor.setMaUrl with its position. While AppUserManager reports a login, the
 * list is disabled, choices are ignored and a dialog says that switching is not allowed.
 */
package com.brivebex.vzt.library.ui.act;

import android.view.View;
import android.view.ViewGroup;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.viewManagers.OnSelectListener;
import com.brivebex.vzt.library.viewManagers.WorkDayManager;

public class MainNetToggleActivity extends SimpleTitleActivity {

	private WorkDayManager mManager;
	private boolean isLogin;

	/**
	 * This class never reassigns it, so the login checks below always apply.
	 */
	private boolean ignoreLoginStat = false;

	@Override
	public int setContentView() {
		return R.layout.activity_main_net_toggle;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_back) {
			MainNetToggleActivity.this.finish();
		}

	}

	@Override
	protected void initView() {
		super.initView();
		setRightTitle(R.mipmap.icn_left_arrow);
		setRightTvGone();
		isLogin = AppUserManager.getInstance().isLogin();
		ViewGroup view = (ViewGroup) findViewById(R.id.ll_select_container);
		mManager = new WorkDayManager(view, R.array.vzt_net_toggle);
		mManager.setSingleSelect(true);
		mManager.setSelection(HeaderInterceptor.getMaUrlIndex());
		mManager.setOnSelectListener(new OnSelectListener() {
			@Override
			public void onSelect(int position) {
				// isLogin is read once in initView, so a login or logout while this screen is open
				// is not seen.
				if (!ignoreLoginStat && isLogin)
					return;
				HeaderInterceptor.setMaUrl(position);
			}
		});

		if (ignoreLoginStat)
			return;

		if (isLogin) {
			mManager.setEnable(!isLogin);
			new ToastConfigureDialog(this, "登录状态下不允许切换服务器", null).show();
		}
	}
}
