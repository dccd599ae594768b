/*
 * Configures a grid layer for one of two tile sources: type 0 uses PNG tiles cached in folder NOR,
 * type 1 uses JPEG tiles cached in folder SAT, both 256 pixels square. It registers that cache
 * with the shared block manager, then creates the block array and a downloader sized by MMC.
 */
package com.qualatra.nimap.core;

import android.view.MotionEvent;

public class NIMapLayer extends NIGridLayer {

	/**
	 * map layer's MAP_MAX_THREADS_COUNT,thread of download.
	 * */
	int MMC=5;
	
    //type为0则显示矢量图，为1则显示卫星图
	public NIMapLayer(int type)
    {
		mConfig=new NavinfoConfig();
        String mPath = null;
        // Any other type leaves URLBase, FileType and mBufferName unset and passes a null path to
        // addBlockBuffer.
        if(type==0)
        {
        	mConfig.URLBase = "http://tiles.example/vi/";
        	mConfig.FileType = ".png";

            mBufferName="id_buffer_map_nor";
            mPath = NIMapBase.FILE_BUFFER_PATH+"NOR"+"/";
        }
        else if(type==1)
        {
        	mConfig.URLBase = "http://tiles.example/vis/";
        	mConfig.FileType = ".jpg";
        	
            mBufferName="id_buffer_map_satellite";
            mPath = NIMapBase.FILE_BUFFER_PATH+"SAT"+"/";
        }

        mConfig.BlockSize = 256;

        mBufferManager=NIMapBlockManager.getInstance();
        mBufferManager.addBlockBuffer(mBufferName, true, mPath);		
        mArray=new NIMapBlockArray(mConfig);
        mDownloader = new NIMapDownloader(MMC);
    }
	
	/**
     * 双击事件，不做任何处理
     */
	public boolean onDoubleTapEvent(MotionEvent e)
	{
		// Returns mIsEnable either way, so the event is reported as consumed only while the layer
		// is enabled.
		if (!mIsEnable ) return false;
		return mIsEnable;
	}

}
