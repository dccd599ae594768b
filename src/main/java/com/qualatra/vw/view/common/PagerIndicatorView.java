package com.qualatra.vw.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

// page控制器
public class PagerIndicatorView extends View {
	
	private int radius; // 半径
	private int currIndex; // 当前索引
	private int itemCount; // 总数
	private int color; // 颜色
	private int offsetX = 10; // 左圆心到视图边缘距离
	private int offsetY = 0; // 圆心到顶部距离

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param radius
	 *            半径
	 * @param itemCount
	 *            总数
	 */
	public PagerIndicatorView(Context context, int radius, int itemCount) {
		super(context);

		this.setWillNotDraw(false); // 重写 onDraw 时需要开启绘制
		this.radius = radius;
		this.currIndex = 0;
		this.itemCount = itemCount;
		this.color = Color.BLACK;
		// Places the top of each circle 10 pixels below the view's top.
		this.offsetY = radius + 10;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 开启绘制
		this.setWillNotDraw(false);

		// 画圈
		drawCircle(canvas, this.radius);
	}

	/**
	 * 画圈
	 * 
	 * @param canvas
	 * @param r
	 *            半径
	 */
	private void drawCircle(Canvas canvas, int r) {

		// 画笔
		Paint paint = new Paint();
		// Only the circle at currIndex is filled. An index outside 0..itemCount−1 leaves every
		// circle hollow.
		paint.setColor(color);

		// x坐标:左圆心位置
		int x = offsetX;
		// y坐标:圆心到顶部的距离
		int y = offsetY;
		// 循环个数
		for (int i = 0; i < itemCount; i++) {
			// 当前圆圈
			if (i == currIndex) {
				paint.setStyle(Paint.Style.FILL); // 实心
			}
			// 非当前
			else {
				paint.setStyle(Paint.Style.STROKE); // 空心
			}
			// Centres are 4r apart, leaving a 2r gap between circles. For example, r = 5 puts
			// centres at 10, 30 and 50.
			canvas.drawCircle(x, y, r, paint);
			// 下一个位置
			x += (r * 4);
		}

	}

	public int getCurrIndex() {
		return currIndex;
	}

	/**
	 * The setters only store values, and the change appears on the next redraw.
	 */
	public void setCurrIndex(int currIndex) {
		this.currIndex = currIndex;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
}
