/*
 * Provides an abstract full-screen translucent dialog that hosts a progress spinner and, when
 * needed, a WebView for a sign-in page. Showing the dialog runs onCreate, which builds the spinner
 * and the root layout. setUpWebView then loads a URL into a new WebView using the subclass's
 * WebViewClient and attaches it to that layout. onBack tears down the spinner and WebView, then
 * dismisses the dialog. The spinner helpers check for null so they can be called before the dialog
 * has been created.
 */
package com.qualatra.socialnetlib.helper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public abstract class SocialDialog extends Dialog {

	private static int theme = android.R.style.Theme_Translucent_NoTitleBar;// 对话框主题 没有边框
	ProgressDialog mSpinner;// 进度条
	WebView mWebView;// 保存web的视图
	RelativeLayout webViewContainer;// web的容器.
	RelativeLayout mContent;// 对话框的主体层.
	String mUrl;// 请求的地址
	static FrameLayout.LayoutParams MATCH_PARENT = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT);// 用来布局webview的大小
	/**
	 * SinaSocialHelper reads this public flag and replaces its cached dialog with a new one while
	 * it is true.
	 */
	public boolean isNeedNew = true;
	private boolean isShowWebView = false;

	public SocialDialog(Context context) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// mSpinner exists only after the first show(), and isMessageDialogShowing reports false
		// until then.
		mSpinner = new ProgressDialog(getContext());
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Every key event on the spinner closes the whole dialog, including the WebView.
				// Returning false still lets the spinner handle the key itself.
				SocialDialog.this.onBack();
				return false;
			}
		});
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		mContent = new RelativeLayout(getContext());

		addContentView(mContent, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	protected void onBack() {
		// Teardown failures are swallowed so that dismiss() always runs; an example is a
		// NullPointerException when mSpinner was never created.
		try {
			mSpinner.dismiss();
			if (mWebView != null) {
				mWebView.stopLoading();
				mWebView.destroy();
			}
		} catch (Exception e) {
		}
		dismiss();
	}

	public void showMessageDialog() {
		if (mSpinner != null) {
			mSpinner.show();
		}
	}	
	
	public boolean isMessageDialogShowing() {
		boolean isShowing = false;
		if(mSpinner != null && mSpinner.isShowing()) {
			isShowing = true;
		}
		return isShowing;
	}
	
	public void dismissMessageDialog() {
		if(mSpinner != null) {
			mSpinner.dismiss();
		}
	}
	
	public void setMessage(String Message) {
		if(mSpinner != null) {
			mSpinner.setMessage(Message);
		}
	}

	/*
	 * 显示outh授权页面
	 */

	public void showWebView() {
		// Needs mContent from onCreate and webViewContainer from setUpWebView to exist already.
		mContent.addView(webViewContainer, MATCH_PARENT);
		isShowWebView = true;
	}

	public void dismissWebView() {
		mContent.removeView(webViewContainer);
		isShowWebView = false;
	}

	public boolean isShowWebView() {
		return isShowWebView;
	}

	// 初始OAUTH页面.
	public void setUpWebView(String url) {

		// 这个是容纳WEBVIEW 的容器.
		webViewContainer = new RelativeLayout(getContext());

		mWebView = new WebView(getContext());

		// 禁用掉垂直的滚动条
		mWebView.setVerticalScrollBarEnabled(false);
		// 禁用掉水平的滚动条
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The client is installed before loadUrl so the subclass's callbacks also see the first
		// page load.
		mWebView.setWebViewClient(getWebViewClient());
		mWebView.loadUrl(url);
		mWebView.setLayoutParams(MATCH_PARENT);

		// 透明的背景.
		mContent.setBackgroundColor(Color.TRANSPARENT);

		webViewContainer.addView(mWebView, MATCH_PARENT);

		webViewContainer.setGravity(Gravity.CENTER);
		showWebView();
	}

	/**
	 * Called once per setUpWebView; the returned client drives redirects and errors for the page.
	 */
	public abstract WebViewClient getWebViewClient();

}
