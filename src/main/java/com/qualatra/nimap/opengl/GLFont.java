package com.qualatra.nimap.opengl;

import android.graphics.Paint;

/**
 * Text drawing of the map's OpenGL renderer. This plain version draws nothing.
 */
public final class GLFont {
	private GLFont() {
	}

	public static void drawString(GLEx glex, String text, float x, float y, Paint paint, float maxWidth) {
	}

	public static void drawString(GLEx glex, String text, float x, float y, Paint paint, float maxWidth, boolean isFill) {
	}

	/** Frees the cached glyph textures. */
	public static void delete() {
	}
}
