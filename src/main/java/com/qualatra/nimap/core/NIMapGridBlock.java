/*
 * Draws one map tile from its NIImage: on a Canvas as a bitmap scaled into the tile's screen
 * rectangle, or in OpenGL as a texture through the shared GLEx. dispose frees the image.
 */
package com.qualatra.nimap.core;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.qualatra.nimap.opengl.GLEx;

import javax.microedition.khronos.opengles.GL10;

/**
 * One square map tile: its image is drawn to fill the tile's rectangle on the screen.
 */
public class NIMapGridBlock extends NIMapBlock {

	public NIMapGridBlock(NIImage image) {
		this.image = image;
	}

	@Override
	public void onDraw(Canvas canvas, CGRect rect) {
		if (image != null && image.getBitmap() != null) {
			// The origin is cut to whole pixels and the size added: origin (10.7, 20.2) with size
			// 256 by 256 gives the rectangle (10, 20, 266, 276).
			Rect dst = new Rect((int) rect.origin.x, (int) rect.origin.y,
					(int) rect.origin.x + rect.size.width, (int) rect.origin.y + rect.size.height);
			// A null source rectangle scales the whole bitmap into the destination rectangle; no
			// paint is used.
			canvas.drawBitmap(image.getBitmap(), null, dst, null);
		}
	}

	@Override
	public void onDraw(GL10 gl, CGRect rect) {
		// Skips drawing until the image has a texture and a GLEx has been created.
		if (image != null && image.texture != null && GLEx.glex != null) {
			GLEx.glex.drawTexture(image.texture, rect.origin.x, rect.origin.y, rect.size.width, rect.size.height);
		}
	}

	@Override
	public void dispose() {
		if (image != null) {
			image.dispose();
		}
	}
}
