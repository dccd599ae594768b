/*
 * Groups a MapIndex, a zoom and a block; the constructor zeroes them all.
 */
package com.qualatra.nimap.core;

public class NIMapBlockInfo {
	public MapIndex index = new MapIndex();
	public int zoom;
	public NIMapBlock block;
	
	public NIMapBlockInfo ( ) {
		index.x = 0;
		index.y = 0;
		zoom = 0;
		block = null;
	}
}
