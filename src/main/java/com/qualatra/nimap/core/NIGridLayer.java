/*
 * Keeps a fixed W by H grid of map tiles around the current view centre, filling it from a shared
 * block buffer, local files or downloads. initWithMapConfig must run before any other call,
 * because the constructor sets nothing. updateMapCenter works out which tile each cell shows and
 * takes only tiles that are already buffered. updateLayer then requests each cell that is still
 * empty, reading a file or queueing a download with this layer as the target.
 */
package com.qualatra.nimap.core;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class NIGridLayer extends NILayer {
	NIMapBlockManager mBufferManager;
	NIMapBlockArray mArray;

	String mBufferName;
	NIMapConfig mConfig;

	NIMapDownloader mDownloader;
	
	int MMC = 5;

	public NIGridLayer(){
		
	}
	
	public void initWithMapConfig(NIMapConfig iMapConfig) {
		mConfig = iMapConfig;
		mBufferManager = NIMapBlockManager.getInstance();
		mArray = new NIMapBlockArray(mConfig); 

		mDownloader = new NIMapDownloader(MMC);
	}

	@Override
	public void clear() {
		NIMapBlockBuffer buffer = mBufferManager.getBlockBuffer(mBufferName);
		if(buffer != null) {
			buffer.clear();
			mDownloader.stopDownload();
		}
	}
	
	public void clearWithoutArray() {
		NIMapBlockBuffer buffer = mBufferManager.getBlockBuffer(mBufferName);
		if(buffer != null) {
			buffer.clearWithoutList(mArray.getCurArraysId(mConfig),10000);
			mDownloader.stopDownload();
		}
	}
	
	public List getCurArrayId() {
		return mArray.getCurArraysId(mConfig);
	}
	
	@Override
	public MapOffset updateMapCenter(NIMapView mapCtrl) {
		
		MapOffset off = new MapOffset();
		if(mIsEnable == false) {
			return off;
		}
		
		mArray.blockSize = mapCtrl.blockSize;
		int zoom = mConfig.getZoomValue(mapCtrl.zoomIndex);
		BlockInfo blockInfo = mConfig.getBlockInfo(mapCtrl.center, zoom,mArray.blockSize);
		
		int center_size_w = mArray.W / 2; 
		int center_size_h = mArray.H / 2;
		
		// Download priorities are reset before the grid is recomputed.
		mDownloader.resetDownloadPriority();
		MapIndex index = new MapIndex();
		// maxBlockCount equals 2^zoom columns, and x wraps around it: at zoom 3, an index of -1
		// becomes 7 and -8 becomes 0. y is not wrapped.
		int maxBlockCount = (int) Math.pow(2,zoom-1) * 2;
		for(int i=0; i<mArray.H; i++) {
			for(int j=0; j<mArray.W; j++) {
				NIMapBlockInfo b = mArray.mapArea[i][j];
				
				index.x = blockInfo.index.x + j - center_size_w;
				if(index.x < 0) {
					index.x = maxBlockCount - Math.abs(index.x)%maxBlockCount;
				}
				index.x = index.x % maxBlockCount;
				
				index.y = blockInfo.index.y + i - center_size_h;
				
				// A cell is refetched only when its index or zoom has changed, and only from the
				// buffer, so nothing is read or downloaded here.
				if( b.index.x  != index.x || b.index.y != index.y || b.zoom != zoom) {
					b.index.x = index.x;
					b.index.y = index.y;
					b.zoom = zoom;
					b.block = getMapBlock(b,false);
				}
			}
		}

		// The returned offset is the pixel position of the centre point measured from the grid's
		// first cell: the centre cell's position plus the centre's offset inside its tile.
		off.x = mArray.blockSize * center_size_w + blockInfo.offset.x;
		off.y = mArray.blockSize * center_size_h + blockInfo.offset.y;
		
		return off;
	}

	/**
	 * Returns the buffered block or null. With isRequest, a miss starts a file read or a download
	 * whose result is not returned here, so the cell fills on a later pass.
	 */
	public NIMapBlock getMapBlock(NIMapBlockInfo b, boolean isRequest) {
		NIMapBlock block = null;
		String key =  mConfig.createBlockId(b.index, b.zoom);
		if(key != null) {
			NIMapBlockBuffer buffer = mBufferManager.getBlockBuffer(mBufferName);
			block = buffer.getMapBlock(key, mConfig);
			if(block == null && isRequest)
			{
				if(buffer.isHasFile(key)) {
					buffer.readWithFile(key, mConfig);
				} else {
					mDownloader.requestDownload(b.index,b.zoom, mConfig, buffer, this);
				}
			}
		}
		return block;
	}

	@Override
	public void draw(GL10 gl, Point center, CGRect mapSize, int blockSize) {
		if(mIsShow) {
			mArray.draw(gl, center, mapSize, blockSize);
		}
	}

	public void onUpdate() {
		updateLayer();
	}
	
	@Override
	public boolean updateLayer() {
		boolean isUpdate = false;

		if(mIsEnable) {
			for(int i=0; i<mArray.H; i++) {
				for(int j=0; j<mArray.W; j++) {
					NIMapBlockInfo mapInfo = mArray.mapArea[i][j];
					// Only empty cells are requested, and the result is true when at least one
					// cell received a block.
					if(mapInfo.block == null) {
						mapInfo.block = getMapBlock(mapInfo,true);
						if(mapInfo.block != null) {
							isUpdate = true;
						}
					}
				}
			}
		} else {
			return isUpdate;
		}
		
		return isUpdate;
	}

	public void onRemoveBlock() {
		mBufferManager.getBlockBuffer(mBufferName);
	}

}
