/*
 * Builds a row of menu items inside one LinearLayout created in the constructor, left at its
 * default orientation. Each addItemView call inflates app_menu_item_layout, adds it with weight 1,
 * sets its icon and text, and optionally binds a click callback. It then walks every item again to
 * refresh the separators. getView returns that LinearLayout so it can be placed in a parent.
 */
package com.qualatra.vw.view.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

/**
 * 组件视图管理类
 */
public class AppMenuView {

	// 组件视图加载器
	private LayoutInflater layoutInflater;
	// 组件根视图
	private LinearLayout rootLayout;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public AppMenuView(Context context) {

		// 获取组件视图加载器
		layoutInflater = LayoutInflater.from(context);
		// 初始化组件根视图
		rootLayout = new LinearLayout(context);
	}

	/**
	 * 添加组件视图,无监听器
	 * 
	 * @param txtResId
	 *            ：文本资源ID
	 * @param iconResId
	 *            ：图标资源ID
	 */
	public void addItemView(int txtResId, int iconResId) {
		// Passing a null listener means no click handler is attached to this item.
		addItemView(txtResId, iconResId, null);
	}

	/**
	 * 添加组件视图
	 * 
	 * @param txtResId
	 *            ：文本资源ID
	 * @param iconResId
	 *            ：图标资源ID
	 */
	public void addItemView(int txtResId, int iconResId, final AppMenuListener menuListener) {

		// 加载组件子视图
		LinearLayout itemLayout = (LinearLayout) layoutInflater.inflate(R.layout.app_menu_item_layout, null);
		// 布局权重:平分
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1.0f;
		// 添加到根视图中
		rootLayout.addView(itemLayout, layoutParams);

		// 获取布局
		final LinearLayout menuLayout = (LinearLayout) itemLayout.findViewById(R.id.app_menu_item_layout);
		// If the inflated item lacks this inner layout, the item is still added, but its icon,
		// text and listener stay unset.
		if (menuLayout != null) {
			// 设置图标
			ImageView itemIv = (ImageView) menuLayout.findViewById(R.id.app_menu_item_iv);
			// The icon is applied as the view's background, not as its image content.
			itemIv.setBackgroundResource(iconResId);
			// 设置文本
			TextView itemTv = (TextView) menuLayout.findViewById(R.id.app_menu_item_tv);
			itemTv.setText(txtResId);

			// 绑定事件
			if (menuListener != null && menuLayout != null) {
				menuLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						menuListener.onMenuClick();

					}
				});
			}
		}

		// 最后一个无分割线
		if (rootLayout != null) {
			// All children are revisited on every add because the item that was last before this
			// call now has a follower. For example, after the third add, items 0 and 1 get visible
			// separators and item 2 keeps an invisible one.
			int count = rootLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = rootLayout.getChildAt(i);
				View splitView = view.findViewById(R.id.app_menu_item_split_view);
				// 检查
				if (splitView != null) {
					// 最后一个无分割线
					if (i == count - 1) {
						// 无分割线,但占位置
						splitView.setVisibility(View.INVISIBLE);
					}
					// 其他分割线
					else {
						splitView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * 获取根视图
	 * 
	 * @return
	 */
	public View getView() {
		return rootLayout;
	}
}
