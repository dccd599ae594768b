package com.qualatra.nimap.core;

import android.graphics.Canvas;

import javax.microedition.khronos.opengles.GL10;

/**
 * POI 展示区域 用于在某些素材上画特效 如定位 
 *
 */
public class NIPoiExArea {
	//绘制
	public void draw(Canvas canvas, Point point, CGRect clip) {
		
	}
	
	// 绘制区域
	public void draw(GL10 gl, Point point, CGRect clip) {
		
	}
}
