/*
 * Lazily created singleton that decodes drawable resources into bitmaps using the context held by
 * NIMapView.
 */
package com.qualatra.nimap.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class NIResource extends NIGridLayer {
	// 单例不可继承
	private static NIResource mRessource;

	/**
	 * The context is read once, on the first call; if NIMapView.mContext is still null then, the
	 * cached instance keeps a null context and loadImage(int) returns null from then on.
	 */
	public static NIResource getInstance() {
		if (mRessource == null) {
			mRessource = new NIResource(NIMapView.mContext);
		}
		return mRessource;
	}

	private NIResource(Context context) {
		super();
		mContext = context;
	}

	private Context mContext = null;
	String mResBundle; // 路径

	public Bitmap loadImage(String name) {
		Bitmap bitmap = null;
		if (mResBundle != null) {
			bitmap = null;
		}
		return bitmap;
	}

	// 读取drawable中的资源文件
	public Bitmap loadImage(int id) {

		// Returns null when there is no context; otherwise returns whatever
		// BitmapFactory.decodeResource gives for the id.
		Bitmap bitmap = null;
		if (mContext != null) {
			// decode image
			bitmap = BitmapFactory.decodeResource(mContext.getResources(), id);

		}
		return bitmap;
	}

	public Bitmap loadImageWithScreen(String name) {
		return null;
	}

	public byte[] loadImageWithScreen() {
		return null;
	}

}
