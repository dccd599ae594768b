package com.qualatra.nimap.opengl;

import android.graphics.Bitmap;

/**
 * A texture of the map's OpenGL renderer made from a bitmap. This plain version keeps the bitmap
 * and the texture id it was given; dispose lets the bitmap go.
 */
public class LTexture {
	private Bitmap bitmap;
	private int textureId;

	public LTexture(Bitmap bitmap, boolean needRetry) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setTextureID(int textureId) {
		this.textureId = textureId;
	}

	public void dispose() {
		bitmap = null;
		textureId = 0;
	}
}
