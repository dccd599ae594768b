/*
 * Base map layer whose hooks do nothing by default: draw paints nothing, touchEvent and
 * updateLayer return false, updateMapCenter returns null and clear does nothing, with id, enable
 * and show flags as plain public state.
 */
package com.qualatra.nimap.core;

import javax.microedition.khronos.opengles.GL10;

public class NILayer {
    public NIMapView        mMapView;
    
    public String mId = null;
    boolean mIsEnable = true;
    public boolean mIsShow = true;
    
    public void draw(GL10 gl, Point offset, CGRect clipRect, int blockSize){
        
    }
    
    public boolean touchEvent(int type, Point pos, NIMapView mapView) {
    	
    	return false;
    }
    
    public boolean updateLayer() {
    	
    	return false;
    }
    
    public MapOffset updateMapCenter(NIMapView mapView) {
    	
    	return null;
    }
    
    public void clear() {
    	
    }
}
