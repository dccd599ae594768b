package com.qualatra.nimap.core;

/**
 * A point on the map screen or in map units.
 */
public class Point {
	public float x;
	public float y;

	public Point() {
	}

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
