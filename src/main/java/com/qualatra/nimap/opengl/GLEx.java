package com.qualatra.nimap.opengl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Drawing context of the map's OpenGL renderer. This plain version keeps the GL handle and the
 * current colour and draws nothing; the last one made is shared as glex.
 */
public class GLEx {
	public static GLEx glex;

	private final GL10 gl;
	private LColor color = LColor.white;

	public GLEx(GL10 gl) {
		this.gl = gl;
		glex = this;
	}

	public void setColor(LColor color) {
		this.color = color;
	}

	public void drawLine(float x1, float y1, float x2, float y2) {
	}

	public void drawTexture(LTexture texture, float x, float y) {
	}

	public void drawTexture(LTexture texture, float x, float y, float width, float height) {
	}

	public void drawTexture(LTexture texture, float x, float y, float width, float height, float angle) {
	}
}
