/*
 * Mutable holder for integer x, y and an align value.
 */
package com.qualatra.nimap.core;

public class LayoutInfo {

	public int x;
	
	public int y;
	
	public int align;
}
