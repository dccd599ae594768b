/*
 * Hosts the login flow as a two-tab ViewPager. The first tab is swapped as EventBus login-status
 * events arrive, and the second is always LoginShowFragment. startLoginActivity packs the
 * position, type and username extras that initView and goToLoginFragment read back; type 0 opens
 * the login page and any other type opens the car list. Each swap goes through resterFragment,
 * which rebuilds the adapter and rebinds the tabs. The activity registers with EventBus in
 * initView and unregisters in onDestroy, and both the back arrow and the back key hand off to
 * mApp.clearAllActivity().
 */
package com.brivebex.vzt.library.ui.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.LoginAdapter;
import com.brivebex.vzt.library.base.MainFragment;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.ui.event.EventBusLoginStatus;
import com.brivebex.vzt.library.ui.event.EventBusUpdataProgress;
import com.brivebex.vzt.library.ui.fra.CarListFragment;
import com.brivebex.vzt.library.ui.fra.CheckCodeFragment;
import com.brivebex.vzt.library.ui.fra.LoginFragment;
import com.brivebex.vzt.library.ui.fra.LoginShowFragment;
import com.brivebex.vzt.library.ui.fra.RegisterFragment;
import com.brivebex.vzt.library.util.DisplayUtils;
import com.brivebex.vzt.library.util.Information;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends SimpleTitleActivity {
	/**
	 * Intent extra keys; startLoginActivity writes the first, second and fifth of them.
	 */
	public static String BUNDLE_IMGRES_POSITION = "res";
	public static String BUNDLE_TYPE = "type";
	public static String MODEL = "model";
	public static String DEVICE_TYPE = "device_type";
	public static String BUNDLE_USERNAME = "username";
	TabLayout tableLayout;
	ViewPager viewPager;
	List<Fragment> list;
	LoginAdapter loginAdapter;
	List<String> titles;
	int position;
	String userName;
	int type = 0;

	@Override
	public int setContentView() {
		return R.layout.vzt_activity_login;
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.vzt_str_app_title_vw);
		// getExtras() must be non-null, so the activity has to be launched with extras, as
		// startLoginActivity does; a missing type reads as 0.
		type = getIntent().getExtras().getInt(BUNDLE_TYPE);
		EventBus.getDefault().register(this);
		mApp.addActivity(this);
		setRightTvGone();
		setRightTitle(R.mipmap.icn_left_arrow);
		tableLayout = (TabLayout) findViewById(R.id.tablayout);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Two tab titles, one for each of the two pages resterFragment puts in the adapter.
		titles = new ArrayList<>();
		titles.add(getResources().getString(R.string.vzt_str_login));
		titles.add(getResources().getString(R.string.vzt_str_login_demo_mode));
		list = new ArrayList<>();
		if (type == 0) {
			setTitle(R.string.vzt_str_app_title_vw);
			goToLoginFragment();
		} else {
			setTitle(R.string.vzt_str_app_title_En);
			CarListFragment carListFragment = new CarListFragment();
			resterFragment(carListFragment);
		}
	}

	/***
	 * 进入登录页面
	 */
	public void goToLoginFragment() {
		position = getIntent().getExtras().getInt(BUNDLE_IMGRES_POSITION);
		// The username extra may be absent, in which case null is passed on to the fragment.
		userName = getIntent().getStringExtra(BUNDLE_USERNAME);
		LoginFragment loginFragment = new LoginFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putString("username", userName);
		loginFragment.setArguments(bundle);
		resterFragment(loginFragment);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_back) {
			DisplayUtils.hideKeyboard(this);
			mApp.clearAllActivity();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mApp.clearAllActivity();
		}
		// Every key press is consumed here, back included, so super.onKeyDown is never reached.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 添加和登录状态有关的Fragment
	 * 
	 * @param bean
	 */
	@Subscribe
	public void getLoginStatusEventBus(EventBusLoginStatus bean) {
		Log.e("TAG", "EventBusLoginStatus " + bean.toString());
		// The status picks the first tab: LOGIN shows the login page, LOGIN_SEND_CODE the register
		// page, LOGIN_CHECK_CODE the code check page and LOGIN_EXIT the car list. Any other status
		// changes nothing.
		if (bean.getStatus() == Information.LOGIN) {
			setTitle(R.string.vzt_str_app_title_vw);
			// For LOGIN, the password field carries the position as text; a non-numeric value
			// makes parseInt throw NumberFormatException.
			position = Integer.parseInt(bean.getPassword());
			LoginFragment loginFragment = new LoginFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putString("username", bean.getUserName());
			loginFragment.setArguments(bundle);
			resterFragment(loginFragment);
		} else if (bean.getStatus() == Information.LOGIN_SEND_CODE) {
			setTitle(R.string.vzt_str_app_title_vw);
			RegisterFragment registerFragment = new RegisterFragment();
			Bundle bundle = new Bundle();
			bundle.putString("username", bean.getUserName());
			bundle.putString("password", bean.getPassword());
			registerFragment.setArguments(bundle);
			resterFragment(registerFragment);
		} else if (bean.getStatus() == Information.LOGIN_CHECK_CODE) {
			setTitle(R.string.vzt_str_app_title_vw);
			CheckCodeFragment checkCodeFragment = new CheckCodeFragment();
			Bundle bundle = new Bundle();
			bundle.putString("username", bean.getUserName());
			bundle.putString("password", bean.getPassword());
			checkCodeFragment.setArguments(bundle);
			resterFragment(checkCodeFragment);
		} else if (bean.getStatus() == Information.LOGIN_EXIT) {
			setTitle(R.string.vzt_str_app_title_En);
			CarListFragment carListFragment = new CarListFragment();
			resterFragment(carListFragment);
		}
	}

	/***
	 * 显示或关闭加载框
	 * 
	 * @param bean
	 */
	@Subscribe
	public void onEvent(EventBusUpdataProgress bean) {
		// Uses the default thread mode, so it runs on the thread that posted the event.
		if (bean.isShow()) {
			showLoading();
		} else {
			closeLoading();
		}
	}

	public void resterFragment(MainFragment fragment) {
		// The list is reused, so clearing it first keeps exactly two pages: the given fragment and
		// a new LoginShowFragment.
		list.clear();
		list.add(fragment);
		list.add(new LoginShowFragment());
		loginAdapter = new LoginAdapter(getSupportFragmentManager(), list, titles);
		// Old page views are removed before the new adapter is attached, and setupWithViewPager
		// then rebuilds the tabs from the new adapter's titles.
		viewPager.removeAllViews();
		viewPager.removeAllViewsInLayout();
		viewPager.setAdapter(loginAdapter);
		tableLayout.setupWithViewPager(viewPager);
	}

	/**
	 * position, type and username land under the keys that initView and goToLoginFragment read.
	 */
	public static void startLoginActivity(Context context, int position, int type, String userName) {
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		intent.putExtra(BUNDLE_IMGRES_POSITION, position);
		intent.putExtra(BUNDLE_TYPE, type);
		intent.putExtra(BUNDLE_USERNAME, userName);
		context.startActivity(intent);
	}
}
