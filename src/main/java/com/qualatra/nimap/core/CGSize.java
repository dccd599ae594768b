/*
 * Mutable integer width and height, used by NICanvas for text bitmaps and bounds.
 */
package com.qualatra.nimap.core;

public class CGSize {
	public int width;
	public int height;
}
