/*
 * Mutable holder for an integer width and height pair.
 */
package com.qualatra.nimap.core;

public class CGRectSize {
	public int width;
	public int height;
}
