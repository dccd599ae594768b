/*
 * Street-view grid layer whose config maps a tile index and zoom level to a nested directory path
 * and a packed numeric file name. Tiles are cached on disk under a STREET folder below
 * NIMapBase.FILE_BUFFER_PATH.
 */
package com.qualatra.nimap.core;

import android.graphics.Bitmap;

/**
 * 街景图层
 * 
 * 
 */
public class NIStreetLayer extends NIGridLayer {

	public NIStreetLayer() {
		super();
		NIStreetConfig config = new NIStreetConfig();
		initWithMapConfig(config);
		mId = "id_layer_street";
		mBufferName = "id_buffer_street";
		mBufferManager.addBlockBuffer(mBufferName, true,
				NIMapBase.FILE_BUFFER_PATH + "STREET/");
	}

	public class NIStreetConfig extends NavinfoConfig {

		public NIStreetConfig() {
			URLBase = "http://image.mapdata.example/vis2/";
			BlockSize = 256;
			FileType = ".png";
		}

		public String createBlockId(MapIndex mapIndex, int zoomIndex) {
			// Block ids join zoom, x and y with underscores, so zoom 7, x 12, y 3 gives 7_12_3.
			return "" + zoomIndex + "_" + mapIndex.x + "_" + mapIndex.y;
		}

		// 按层级拼出分级目录路径和文件编号
		public String getMapBlockUrl(MapIndex mapIndex, int zoomIndex) {
			int iPerWidth = 0, iPerHeight = 0, iPerTile = 0;
			// One directory level for every four zoom levels above 3: zoom 11 gives ceil(8/4) = 2
			// levels, and zoom 3 or less gives none.
			int nTileFloorNum = (int) Math
					.ceil((double) (zoomIndex - 3) / 4);
			StringBuffer sb = new StringBuffer();
			for (int j = 0; j < nTileFloorNum; j++) {
				// The shift binds after the multiply, so each level uses tiles of 16^(n-j) indexes
				// and divides the index left over from the level above; for x = 1000 with two
				// levels, 1000/256 = 3 and (1000 - 768)/16 = 14, giving 03 and 14.
				int nThisTile = (1 << (nTileFloorNum - j)*4);
				int nThisWidth = (mapIndex.x - iPerWidth * iPerTile) / nThisTile;
				int nThisHeight = (mapIndex.y - iPerHeight * iPerTile)/ nThisTile;
				iPerWidth = nThisWidth;
				iPerHeight = nThisHeight;
				iPerTile = nThisTile;

				// Values below 10 get a leading zero, so each part has at least two digits.
				if(nThisWidth > 9)
				{
					sb.append(nThisWidth);
				}
				else{
					sb.append("0" + nThisWidth);
				}
				
				if(nThisHeight > 9)
				{
					sb.append(nThisHeight);
				}
				else{
					sb.append("0" + nThisHeight);
				}

				sb.append("/");
			}

			// Packs x and y into 20 bits each, and zoom into 8 bits from bit 40: x 5, y 3, zoom 7
			// gives 5 + 3·2^20 + 7·2^40.
			long xx = (long)mapIndex.x & (long)0xfffff;
			long yy = (long)(((long)mapIndex.y & (long)0xfffff) * Math.pow((double)2, (double)20));
			long zoomLevel = (long)(((long)zoomIndex & (long)0xff) * Math.pow((double)2, (double)40));
			long nImateId = xx + yy + zoomLevel;

			String szRet = URLBase + zoomIndex + "/" + sb + nImateId
					+ FileType;
			return szRet;
		}

		@Override
		public NIMapBlock createMapBlock(Bitmap data) {
			if (data != null) {
				NIImage iImage = new NIImage(data);
				return new NIMapGridBlock(iImage);
			}
			return null;
		}
	}
}
