/*
 * Grid layer that updates and draws its tiles only from zoom level VICE_MMC upward. Tile URLs are
 * built from zoom, x and y query parameters, and blocks are kept in a buffer registered without a
 * file path.
 */
package com.qualatra.nimap.core;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class NIVicsLayer extends NIGridLayer
{
	public final int VICE_MMC = 5;
	public NIVicsLayer()
    {
        super();
        
        mId = "id_layer_vics";
        NIVicsConfig iMapConfig = new NIVicsConfig();
        initWithMapConfig(iMapConfig);
        
        // Starts true, and every updateMapCenter call sets it again.
        mIsDraw = true;
        
        mBufferName = "id_buffer_vice";
        mBufferManager.addBlockBuffer(mBufferName, false, null);
    }
	
	/**
     * 缩放级别不小于VICE_MMC时才绘制
     * @param mapView
     * @return
     */
    public MapOffset updateMapCenter(NIMapView mapView)
    {
        MapOffset iMapOffset = new MapOffset();

        // Below level 5 the base update is skipped, the tiles stay as they were and a fresh
        // MapOffset is returned; draw then does nothing until the zoom returns to 5 or more.
        if (mapView.zoomIndex >= VICE_MMC)
        {
            mIsDraw = true;
            iMapOffset = super.updateMapCenter(mapView);
        }
        else
        {
            mIsDraw = false;
        }
        return iMapOffset;
    }
	
    public void draw(GL10 gl, Point point, CGRect clip, int mapSize)
    {
        if (mIsDraw)
        {
            super.draw(gl, point, clip, mapSize);
        }
    }
	
    public class NIVicsConfig extends NavinfoConfig
    {
        public NIVicsConfig()
        {
            URLBase = "http://mt2.google.com/mapstt";
            BlockSize = 256;
        }

        public String createBlocId(MapIndex mapIndex, int zoomIndex)
        {
            // Concatenates without separators, so zoom 5, x 12, y 3 gives 5123.
            return "" + zoomIndex + mapIndex.x + mapIndex.y;
        }

        public String getMapBlockUrl(MapIndex mapIndex, int zoomIndex) // 地图反查至tile
        {
            return URLBase + "?zoom=" + zoomIndex + "&x=" + mapIndex.x + "&y=" + mapIndex.y + "&client=google";
        }

        public NIMapBlock createMapBlock(Bitmap data)
        {
            // A null bitmap gives no block.
            if (data != null)
            {
                NIImage iImage = new NIImage(data);
                return new NIMapGridBlock(iImage);
            }
            return null;
        }
    }
    
    public boolean mIsDraw;
}
