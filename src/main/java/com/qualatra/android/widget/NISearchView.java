/*
 * SearchView that reaches into the platform class's private members through reflection to restyle
 * it. After the superclass has built its children, init reads four private fields, keeps
 * references to the submit area, the submit button and the query text view, and sets custom
 * backgrounds on the search plate and the submit area. The public helpers then use those
 * references to swap the submit icon with padding chosen by screen density, clear the submit area
 * background, and fill the query while hiding the keyboard. If a field is not found, the
 * references stay null and each helper does nothing.
 */
package com.qualatra.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.SearchView;

import com.qualatra.vw.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 搜索窗口
 * 
 * @ClassName: NISearchView
 * @Description: NISearchView
 * 
 */
@SuppressLint("NewApi")
public class NISearchView extends SearchView {
	private static final String LOG_TAG = "NISearchView";

	private View myViewSubmitArea = null;// 镜象私有变量: 提交区域
	private View mySubmitButton = null;// 镜象私有变量: 提交按钮
	private AutoCompleteTextView mQueryTextView = null;// 镜象私有变量: 需检索的查询字段内容

	/**
	 * One of xhdpi, hdpi or mdpi, computed in each constructor and used only to size the submit
	 * button padding.
	 */
	private String densityType;
	
	public NISearchView(Context context) {
		super(context);
		densityType = getDensityType(context);
		// Runs after super, because the private fields are only filled once SearchView has built
		// its views.
		init();
	}

	public NISearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		densityType = getDensityType(context);
		init();
	}

	private void init() {
		View viewSearchPlate;// 搜索区域显示的背景窗口

		// The field names must match SearchView's private members exactly; on a platform without
		// them, NoSuchFieldException is logged and the cached references remain null.
		Class<?> clazz = SearchView.class; // 制定反射类
		try {
			Field fieldSearchPlate = clazz.getDeclaredField("mSearchPlate");
			Field fieldSubmitArea = clazz.getDeclaredField("mSubmitArea");
			Field fieldSubmitButton = clazz.getDeclaredField("mSubmitButton");
			Field fieldQueryTextView = clazz.getDeclaredField("mQueryTextView");

			fieldSearchPlate.setAccessible(true);// 强制获取访问权
			fieldSubmitArea.setAccessible(true);// 强制获取访问权
			fieldSubmitButton.setAccessible(true);// 强制获取访问权
			fieldQueryTextView.setAccessible(true);// 强制获取访问权

			viewSearchPlate = (View) fieldSearchPlate.get(this);
			myViewSubmitArea = (View) fieldSubmitArea.get(this);
			mySubmitButton = (View) fieldSubmitButton.get(this);
			mQueryTextView = (AutoCompleteTextView) fieldQueryTextView
					.get(this);
			viewSearchPlate
					.setBackgroundResource(R.drawable.ni_textfield_search_selected_holo_dark);
			myViewSubmitArea
					.setBackgroundResource(R.drawable.ni_textfield_search_selected_holo_dark);
		} catch (NoSuchFieldException e) {
			Log.d(LOG_TAG, "NoSuchField");
		} catch (IllegalArgumentException e) {
			Log.d(LOG_TAG, "IllegalArgument");
		} catch (IllegalAccessException e) {
			Log.d(LOG_TAG, "IllegalAccess");
		}
	}

	/**
	 * 变更原提交区域中的图标样式
	 * 
	 * @param resId
	 *            需使用的图标资源ID
	 */
	public void vwChangeSubmitArea(int resId) {
		try {
			if (mySubmitButton != null) {
				ImageView iv = (ImageView) mySubmitButton;
				// For xhdpi, left and right padding become 5 and the top grows by 3, so a top of
				// 10 becomes 13. Each call adds again, so repeated calls keep moving the icon
				// down.
				if ("xhdpi".equals(densityType)) {// 不同分辨率, 空白区域大小, 要适应不同的分辨率
					iv.setPadding(5, iv.getPaddingTop() + 3, 5,
							iv.getPaddingBottom());
				} else if ("hdpi".equals(densityType)) {
					iv.setPadding(4, iv.getPaddingTop() + 2, 4,
							iv.getPaddingBottom());
				} else {
					iv.setPadding(3, iv.getPaddingTop() + 1, 3,
							iv.getPaddingBottom());
				}
				// The icon is replaced only after the padding has been adjusted, and only when the
				// button was found in init.
				iv.setImageResource(resId);
			}
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage());
		}
	}

	/**
	 * 取消原提交区域中的背景色
	 */
	public void vwCancelSubmitArea() {
		// Without the cached submit area this does nothing, because init did not find the field.
		if (myViewSubmitArea != null) {
			try {
				myViewSubmitArea.setBackgroundColor(Color.TRANSPARENT);// 背景透明
			} catch (Exception e) {
				Log.d(LOG_TAG, e.getMessage());
			}
		}
	}

	/**
	 * 新的setText东东, 可设置查询字段内容, 并且隐藏键盘
	 * 
	 * @param text
	 *            查询字段内容
	 */
	public void setText(String text) {
		if (mQueryTextView != null) {
			// false fills the box without submitting the query.
			setQuery(text, false);
			this.requestFocus();
			Class<?> clazz = SearchView.class;
			try {
				// Calls SearchView's private setImeVisibility(false) to hide the keyboard that
				// requestFocus could bring up; any reflection failure only prints a stack trace.
				Method method = clazz.getDeclaredMethod("setImeVisibility",
						boolean.class);
				method.setAccessible(true);
				method.invoke(this, false);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取屏幕分辨率类型
	 * 
	 * @param context
	 *            当前运行的Activity context
	 * @return 分辨率类型: xhdpi|hdpi|mdpi
	 */
	public static String getDensityType(Context context) {
		// Any density below hdpi, including ldpi, is reported as mdpi.
		String sRet = "mdpi";

		DisplayMetrics metric = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		int densityDpi = metric.densityDpi; // 屏幕密度DPI（120 或 160 或 240 或 320）

		// The thresholds are 320 and 240 dpi: 320 and 480 give xhdpi, 240 gives hdpi, and 160 or
		// 120 give mdpi.
		if (densityDpi >= DisplayMetrics.DENSITY_XHIGH)// xhdpi
			sRet = "xhdpi";// 特高分辨率
		else if (densityDpi >= DisplayMetrics.DENSITY_HIGH)
			sRet = "hdpi";// 高分辨率
		else
			sRet = "mdpi";

		return sRet;
	}

}
