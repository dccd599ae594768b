/*
 * A fixed grid of map tile slots that covers the screen plus a margin. initWithSize sets the tile
 * size and allocates H rows by W columns of NIMapBlockInfo, and every later method walks that
 * grid. The draw methods lay tiles out from an offset and draw only filled cells that touch the
 * clip area. clear(GL10) frees textures and bitmaps and resets each cell's index and zoom, while
 * clear() delegates the release to each block's dispose. getCurArraysId lists the id for every
 * cell.
 */
package com.qualatra.nimap.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * NIMapBlockArray 地图缓存
 */
public class NIMapBlockArray {

	/**
	 * Indexed [row][column]. It stays null if initWithSize returned early on null input.
	 */
	NIMapBlockInfo[][]  mapArea;	
	
	int blockSize;
	/**
	 * Extra columns added beyond those that fit in the frame width.
	 */
	int MAP_AREA_EX = 3;
	int W, H;
	
	public NIMapBlockArray(NIMapConfig mapConfig) {
		initWithDefault(mapConfig);
	}
	
	public NIMapBlockArray(NIMapConfig mapConfig, CGRect frame) {
		initWithSize(frame.size, mapConfig);
	}
	
	public void initWithDefault(NIMapConfig mapConfig) {
		CGRect frame = NIScreen.getScreenRect();
		initWithSize(frame.size, mapConfig);
	}
	
	/**
	 * The parameter blockSize is the frame size, not the tile edge. Example: frame 480x800 with
	 * BlockSize 256 gives H = 800/256 + 2 = 5 and W = 480/256 + 3 = 4.
	 */
	public void initWithSize(CGSize blockSize, NIMapConfig mapConfig) {
		if(mapConfig == null || blockSize == null)
			return;
		
		this.blockSize = mapConfig.BlockSize;
		
		//计算瓦片个数 W列 ， H行
		H = blockSize.height / mapConfig.BlockSize + 2;		

		int width = blockSize.width;
		int tileSize = mapConfig.BlockSize;
		int remainder = width % tileSize;
		int columns = width / tileSize;

		W = columns;
		W += MAP_AREA_EX;
		
		//初始化瓦片位置MapArea
		mapArea = new NIMapBlockInfo[H][W];
		for (int i = 0; i < H; ++i) {
			for (int j = 0; j < W; ++j) {
				NIMapBlockInfo info = new NIMapBlockInfo();
				mapArea[i][j] = info;
			}
		}	
	}
	
	/**
	 * Rows run down and columns run right in steps of blockSize from BlockOffset, and zoom is not
	 * used. Example: offset x -100 with blockSize 256 and width 480 puts columns at -100, 156, 412
	 * and 668, and the last one is skipped.
	 */
	public void draw(Canvas canvas, Point BlockOffset, CGRect cgRect, int zoom) {
		CGRect rect = new CGRect();
		rect.origin.x = BlockOffset.x;
		rect.origin.y = BlockOffset.y;
		rect.size.width = blockSize;
		rect.size.height = blockSize;

		for (int j, i = 0; i < H; ++i) {
			rect.origin.x = BlockOffset.x;
			// x advances in the loop update, so each continue still moves to the next column
			// position.
			for (j = 0; j < W; ++j, rect.origin.x += blockSize) {
				NIMapBlockInfo info = mapArea[i][j];
				if (info.block == null) {
					continue;
				}

				if (rect.origin.x > cgRect.size.width) continue;
				if (rect.origin.y > cgRect.size.height) continue;
				if (rect.origin.x + blockSize < 0) continue;
				if (rect.origin.y + blockSize < 0) continue;

				info.block.onDraw(canvas, rect);
			}
			rect.origin.y += blockSize; 
		}
	}
	
	public void draw(GL10 gl, Point BlockOffset, CGRect cgRect, int zoom) {
		CGRect rect = new CGRect();
		rect.origin.x = BlockOffset.x;
		rect.origin.y = BlockOffset.y;
		rect.size.width = blockSize;
		rect.size.height = blockSize;

		for (int j, i = 0; i < H; ++i) {
			rect.origin.x = BlockOffset.x;
			for (j = 0; j < W; ++j, rect.origin.x += blockSize) {
				NIMapBlockInfo info = mapArea[i][j];
				if (info.block == null) {
					continue;
				}
				if (rect.origin.x > cgRect.size.width) continue;
				if (rect.origin.y > cgRect.size.height) continue;
				if (rect.origin.x + blockSize < 0) continue;
				if (rect.origin.y + blockSize < 0) continue;

				info.block.onDraw(gl, rect);
			}
			rect.origin.y += blockSize; 
		}
	}

	public void clear(GL10 gl) {
		// The grid array itself is the lock object for this clear.
		synchronized (mapArea) {
			MapIndex index = new MapIndex();
			index.x = 0;
			index.y = 0;
			int i, j;
			for (i = 0; i < H; ++i) {
				for (j = 0; j < W; ++j) {
					NIMapBlockInfo info = mapArea[i][j];
					// Every cell is given the same MapIndex object at (0, 0).
					info.index = index;
					info.zoom = 0;
					
					if (info.block != null) {
						// The block's image and texture must be non-null here. The texture is
						// released before the bitmap is recycled.
						info.block.image.texture.dispose();
						
						Bitmap bitmap = info.block.image.getBitmap();
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}
					// The cell is emptied even if it held no block.
					info.block = null;
				}
			}
		}
	}

	/**
	 * @description 清除瓦片
	 */
	public void clear() {
		synchronized (mapArea) {
			MapIndex index = new MapIndex();
			index.x = 0;
			index.y = 0;
			int i,j;
			for (i = 0; i < H; ++i) {
				for (j = 0; j < W; ++j) {
					NIMapBlockInfo info = mapArea[i][j];
					
					if (info.block != null) {
						// Unlike clear(GL10), index and zoom keep their values and the release is
						// left to the block's dispose.
						info.block.dispose();
						info.block = null; 
					}
				}
			}
		}
	}
	
	/**
	 * Returns H * W ids in row-major order, including cells with no block; a null config gives an
	 * empty list.
	 */
	public List<String> getCurArraysId(NIMapConfig mapConfig) {
		List<String> strId = new ArrayList<String>();
		if(mapConfig == null)
			return strId;
		
		for (int i = 0; i < H; ++i) {
			for (int j = 0; j < W; ++j) {
				NIMapBlockInfo info = mapArea[i][j];
				
				mapConfig.createBlockId(info.index, info.zoom);
				strId.add(mapConfig.createBlockId(info.index, info.zoom));
			}
		}
		
		return strId;
	}	
}
