package com.brivebex.vzt.library.zxing.interfaces;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * 代理界面
 */
public interface IProxy {

	/**
	 * 获取镂空形状的边线颜色
	 */
	public int getAngleColor(Resources res);

	/**
	 * 获取标题文字栏的高度
	 */
	public int getTitleHeight();

	/**
	 * 获得遮挡层颜色
	 */
	public int getMaskColor(Resources res);

	/**
	 * 获取扫描框的尺寸比例
	 */
	public float getScanFrameRectRate();

	/**
	 * 获取标题的文字颜色
	 */
	public int getTitleTextColor(Resources res);

	/**
	 * 获得标题的文字大小
	 */
	public int getTitleTextSize();

	/**
	 * 获取提示文字 内容
	 */
	public String getTipText(Resources res);

	/**
	 * 获得提示文字颜色
	 */
	public int getTipTextColor(Resources res);

	/**
	 * 获取提示文字的大小
	 */
	public int getTipTextSize();

	/**
	 * 获取提示文字相对于区域边框的下边框距离
	 */
	public int getTipMarginTop();

	/**
	 * 获取标题内容
	 */
	public String getTitleText(Resources res);

	/**
	 * 获取滑动到对应区域的提示辅助图标
	 */
	public Drawable getSlideIcon(Resources res);

}
