package com.qualatra.nimap.core;

import android.graphics.Canvas;

import javax.microedition.khronos.opengles.GL10;

 /**
* NIMapBlock 地图基本块抽象类
*/
public abstract class  NIMapBlock {
    
	/**
	 * Pixel data. NIMapBlockArray.clear(GL10) casts it to NIImage and frees its texture and
	 * bitmap.
	 */
	public NIImage image;//地图像素数据
	
	public long callCount;//调用计数
	
	// 位图绘制
	public abstract void onDraw(Canvas canvas, CGRect rect);
	// OpenGL ES绘制
	public abstract void onDraw (GL10 gl, CGRect rect);
	// 清除地图资源
	public abstract void dispose();
}
