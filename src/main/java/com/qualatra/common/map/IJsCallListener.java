/*
 * Receives each map point that the map page reports through an app:goInfo link.
 */
package com.qualatra.common.map;

/**
 * 
 * js调用IJsCallListener的回调
 * 
 */
public interface IJsCallListener {

	public void callActivity(Point point);
	
}
