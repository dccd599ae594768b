/*
 * Parses text into numbers without throwing: each converter returns its default (zero unless one
 * is given) when the text is null or not a number, and returns the parsed value otherwise.
 */
package com.qualatra.nimap.service;

public abstract class NILocationService {
	
	public double toDouble(String s) {
		return toDouble(s, 0);
	}

	public double toDouble(String s, double v) {
		double d = v;
		try {
			d = Double.parseDouble(s);
		} catch (Exception e) {
			d = v;
		}
		return d;
	}

	public float toFloat(String s) {
		return toFloat(s, 0);
	}

	public float toFloat(String s, float v) {
		float d = v;
		try {
			d = Float.parseFloat(s);
		} catch (Exception e) {
			d = v;
		}
		return d;
	}

	public static int toInt(String s) {
		return toInt(s, 0);
	}

	/**
	 * Unlike the float and double variants this one is static, so it can be called without an
	 * instance.
	 */
	public static int toInt(String s, int v) {
		int d = v;
		try {
			d = Integer.parseInt(s);
		} catch (Exception e) {
			d = v;
		}
		return d;
	}
	
}
