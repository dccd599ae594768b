/*
 * Callback that AppMenuView invokes when one of its menu items is tapped.
 */
package com.qualatra.vw.view.common;

public interface AppMenuListener {
	
	/**
	 * 菜单项点击事件
	 */
	public void onMenuClick();
}
