/*
 * Mutable float x/y pair that BlockInfo holds next to a MapIndex.
 */
package com.qualatra.nimap.core;

public class MapOffset {
	public float x;
	public float y;
}
