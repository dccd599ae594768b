/*
 * Pairs a MapIndex with a MapOffset, both created on construction, never null.
 */
package com.qualatra.nimap.core;

public class BlockInfo {
	public MapIndex index;
	public MapOffset offset;

	public BlockInfo() {
		index = new MapIndex();
		offset = new MapOffset();
	}
}
