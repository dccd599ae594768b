/*
 * Abstract description of a tile source that subclasses fill in. It defines how blocks are built
 * from streams, bytes or bitmaps, where each block is fetched, how zoom values map to indexes and
 * how coordinates convert to offsets.
 */
package com.qualatra.nimap.core;

import android.graphics.Bitmap;

import java.io.InputStream;

public abstract class NIMapConfig {
	public String FileType;
	public String URLBase;
	public int BlockSize;

	public abstract NIMapBlock createMapBlock(InputStream stream);

	public abstract NIMapBlock createMapBlock(byte[] rawData);

	public abstract NIMapBlock createMapBlock(Bitmap bitmap);

	public abstract String getMapBlockUrl(MapIndex index, int zoom);

	public abstract int getMaxZoomIndex();

	public abstract int getBackgroundColor();

	public abstract int getZoomIndex(int zoom);

	public abstract int getZoomValue(int zoomIndex);

	public abstract WGS84 getCoordWithOffset(MapOffset offset,
			WGS84 otherWGS84, int zoomIndex, int cursorPos);

	public abstract MapOffset getOffsetWithCoord(WGS84 inWGS84,
			WGS84 otherWGS84, int zoomIndex, int cursorPos);

	public abstract int getBestZoom(CGRect cgRect, WGS84 leftWGS84,
			WGS84 rightWGS84, int lastZoomIndex);

	/**
	 * Ids made here key NIMapBlockBuffer entries and let NIMapDownloader merge duplicate requests.
	 */
	public abstract String createBlockId(MapIndex index, int zoomIndex);

	public abstract BlockInfo getBlockInfo(WGS84 left, int zoomIndex,
			int cursorPos);
}
