/*
 * Mutable integer x/y pair; BlockInfo pairs it with a float MapOffset.
 */
package com.qualatra.nimap.core;

public class MapIndex {
	public int x;
	public int y;
}
