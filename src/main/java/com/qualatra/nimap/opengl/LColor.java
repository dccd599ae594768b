package com.qualatra.nimap.opengl;

/**
 * A colour of the map's OpenGL renderer, as red, green, blue and alpha from 0 to 1.
 */
public class LColor {
	public static final LColor white = new LColor(1f, 1f, 1f, 1f);
	public static final LColor black = new LColor(0f, 0f, 0f, 1f);

	public final float r;
	public final float g;
	public final float b;
	public final float a;

	public LColor(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}
