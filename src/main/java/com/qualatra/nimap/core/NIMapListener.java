/*
 * Callbacks for a general notification, a long press and a click.
 */
package com.qualatra.nimap.core;

public interface NIMapListener
{
	public void callback();
	
	public void onLongPress();
	
	public void onClick();

}
