/*
 * A layout that hosts the map view from SdkMapManager, wires optional zoom buttons and moves the
 * CDP marker as location fixes arrive. showMap or showMapWithBottomBar must run first: they attach
 * the map view and set hasLoadMap, and until then every marker, centring, save, resume and
 * location handler does nothing. The map view is found again by the fixed id Integer.MAX_VALUE.
 * saveMapStatus stores its state through MapSaver, and resumeMapStatus re-adds the view when it is
 * no longer a child here. setRefreshEnable starts or stops NILocationManager, whose callbacks come
 * back to this class.
 */
package com.qualatra.vw.view.meetme;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualatra.common.map.Point;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.NILocationInfo;
import com.qualatra.vw.common.NILocationListener;
import com.qualatra.vw.common.NILocationManager;
import com.qualatra.vw.map.MapSaver;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.map.SdkMapManager;

public class MeetMapContainer extends RelativeLayout implements NILocationListener{

	/**
	 * Compared in setRefreshEnable, so calls that repeat the current flag do nothing.
	 */
	private boolean refreshEnable;
	private Context mContext;

	private SdkMapManager sdkMapManager;
	private NILocationManager locationManager;
	private MapSaver mapSaver;

	/**
	 * Set only by the two show methods and never cleared here.
	 */
	private boolean hasLoadMap;

	/**
	 * Layout params from the last show call, reused by resumeMapStatus when it re-adds the map
	 * view.
	 */
	private RelativeLayout.LayoutParams rl;
	
    /**
     * Receives only the failure and disabled callbacks; location fixes are handled in this class.
     */
    private NILocationListener locationListener;

	public MeetMapContainer(Context context) {
		super(context);
		mContext=context;
		
		init();
	}

	public MeetMapContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		
		init();
	}

	public MeetMapContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
		
		init();
	}

	private void init() {

		sdkMapManager = SdkMapManager.getInstance();
		
	}

	/**
	 * The zoom buttons are optional in the inflated layout; each one is wired only if it is found.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		View zoomInImageButton = this.findViewById(R.id.meet_map_zoomin_imagebutton);
		if(zoomInImageButton!=null){
			zoomInImageButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					sdkMapManager.zoomIn();
				}
			});
		}

		View zoomOutImageButton = this.findViewById(R.id.meet_map_zoomout_imagebutton);
		if(zoomOutImageButton!=null){
			zoomOutImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sdkMapManager.zoomOut();
				}
			});
		}
	}
	
	/**
	 * mode-1
	 * @param width
	 * @param height
	 */
	public void showMap(int width, int height){
		sdkMapManager.initMapView(getContext());
		NIMapView sdkmap=sdkMapManager.getMapView();

		// The fixed id is how hasMapView later finds the map view among the children.
		sdkmap.setId(Integer.MAX_VALUE);
		sdkMapManager.removeParentView();
		
		sdkMapManager.setTouchEnable(true);
		sdkMapManager.setMapType(0);
		sdkMapManager.setZoom(15);

		rl = new RelativeLayout.LayoutParams(width, height);
		// Index 0 draws the map beneath the other children, such as the zoom buttons.
		addView(sdkmap,0,rl);
		// Forces the container height to the map height; this needs layout params already present,
		// for example from inflation.
		this.getLayoutParams().height=height;

		hasLoadMap=true;
	}

	
	/**
	 * mode-2
	 * @param width
	 * @param height
	 */
	public void showMapWithBottomBar(int width, int height){
		// Works like showMap, but also applies the alpha bar layout info and does not set the map
		// type.
		sdkMapManager.initMapView(getContext());
		NIMapView sdkmap=sdkMapManager.getMapView();

		sdkmap.setId(Integer.MAX_VALUE);
		sdkMapManager.setTouchEnable(true);
		sdkMapManager.removeParentView();
		sdkMapManager.setVWAlphaBarLayoutinfo(getContext());

		sdkMapManager.setZoom(15);

		rl = new RelativeLayout.LayoutParams(width, height);
		addView(sdkmap,0,rl);
		this.getLayoutParams().height=height;

		hasLoadMap=true;
	}
	
	/**
	 * mode-1
	 * @param lon
	 * @param lat
	 */
	public void setCdpPoint(String lon,String lat){
		// String coordinates are converted to WGS84; the call is ignored before a show call.
		if(hasLoadMap){
			sdkMapManager.updateCdpPoi(CommonUtils.converseToWgs84(lon,lat),-1);
		}
	}
	
	/**
	 * mode-1
	 * @param lon
	 * @param lat
	 */
	public void setCdpPointWithCenterPoint(String lon,String lat){
		if(hasLoadMap){
			sdkMapManager.updateCdpPoi(CommonUtils.converseToWgs84(lon,lat),-1);
			
			sdkMapManager.moveTo(CommonUtils.converseToWgs84(lon,lat));
		}
	}
	
	/**
	 * mode-2 add address or user point on the map
	 * @param poiInfo
	 */
	public void addOverlay(PoiInfo poiInfo){
		if(hasLoadMap){
			sdkMapManager.addPoi(poiInfo);
		}
	}
	
	/**
	 * mode-2 add address or user point on the map and change the map address to this point
	 * @param poiInfo
	 */
	public void addOverlayWithCenterPoint(PoiInfo poiInfo){
		if(hasLoadMap){
			sdkMapManager.addPoi(poiInfo);
			
			
			// The stored position is turned into strings and converted through converseToWgs84,
			// the same path the string-based setters use.
			sdkMapManager.moveTo(CommonUtils.converseToWgs84(String.valueOf(poiInfo.getWgs84Pos().getLongitude()),String.valueOf(poiInfo.getWgs84Pos().getLatitude())));
		}
	}
	
	
	/**
	 * mode-1
	 * @param lon
	 * @param lat
	 */
	public void setCenterPoint(String lon,String lat){
		if(hasLoadMap){
			sdkMapManager.moveTo(CommonUtils.converseToWgs84(lon,lat));
		}
	}

    /**
     * Whether automatic refresh of the coordinate is enabled
     *
     * @return true if location refresh is on, otherwise false
     */
    public boolean isRefreshEnable() {
        return refreshEnable;
    }

    /**
     * Set whether coordinates are automatically refreshed:
     * setRefreshEnable(true) starts locating, setRefreshEnable(false) stops it
     *
     * @return true if the setting changed, otherwise false
     */

    public boolean setRefreshEnable(boolean flag) {
    	// Returns true only when the state changes. For example, calling with true twice starts
    	// locating once and returns true, then false.
    	boolean ret=false;
        if (refreshEnable == flag) {
 
        } else {
        	ret = true;
            refreshEnable = flag;
            if (refreshEnable) { // (true) ? start a locating : stop Location
                System.out.println("#### setRefreshEnable true ");
            	
            	// On each enable the singleton is initialised again and this container is
            	// registered as its listener.
            	locationManager = NILocationManager.getInstance();
            	locationManager.init(this.getContext());
            	locationManager.setNiLocationListener(MeetMapContainer.this);
                locationManager.start();

            } else {
                System.out.println("#### setRefreshEnable false ");
                if (locationManager != null) {
                	locationManager.stop();
                }
            }
        }
        return ret;
    }
    
    /**
     * Saves only while the map view is still a child here; the MapSaver is created on first use
     * and kept for resumeMapStatus.
     */
    public void saveMapStatus() {
		if(hasLoadMap){
			Log.d("-------------------------", "saveMapStatus");
	    	boolean existMapView = hasMapView();

	        if (!existMapView) {
	            Log.d("-------------------------","no map data to be save");
	            return; 
	        } else {
	            
	            if (mapSaver == null) {
	            	mapSaver = new MapSaver();
	            }
	            mapSaver.saveMapStatus(sdkMapManager);
	        } 
		}
    }
    
    /**
     * Re-adds the map view with the stored params only when it is missing; the saved state is
     * restored only if saveMapStatus has created a MapSaver.
     */
    public void resumeMapStatus() {
    	if(hasLoadMap){
    		Log.d("-------------------------","resumeMapStatus");
    		boolean existMapView = hasMapView();

    		if (!existMapView) {
    			// map view
    			NIMapView sdkmap= sdkMapManager.getMapView();
    			
    			addView(sdkmap,0,rl);
    			
    			if (mapSaver != null) {
    				mapSaver.resumeMapStatus(sdkMapManager);
                } 
    		} else {
    			Log.d("-------------------------","it's not necessary to resume map");
    		}

     	}
    }
    
    public void setLocationListener(NILocationListener locationListener){
    	this.locationListener = locationListener;
    }
    
    public void setMapDelegate(NIMapView.NIMapDelegate delegate){
    	sdkMapManager.setMapDelegate(delegate);
    }

    public SdkMapManager getSdkMapManager() {
        return sdkMapManager;
    }

    private boolean hasMapView(){
    	return (findViewById(Integer.MAX_VALUE) != null);
    }

	@Override
	public void onReceiveLocation(NILocationInfo location) {
		if(hasLoadMap){
			float dir = location.dir;
	
	        // 显示自己的位置信息
			if(CommonUtils.checkGpsPoint(location.lon, location.lat)){
				NavigateCdpLppHolder.getInstance(mContext).setCdp(String.valueOf(location.lon), String.valueOf(location.lat), location.dir);
			    Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
	
			    WGS84 wgs84=new WGS84(CDPPoint.getLng(), CDPPoint.getLat());
	
			    // The marker moves and the map refreshes only when checkGpsChange reports movement
			    // from the last point; that point is updated on every fix that arrives while the
			    // map view is attached.
			    if (hasMapView()) {
			        if(CommonUtils.checkGpsChange(CommonUtils.toDouble(CDPPoint.getLng()), CommonUtils.toDouble(CDPPoint.getLat()), NavigateStaticData.CDPLngOld, NavigateStaticData.CDPLatOld))
			          {
			        	sdkMapManager.updateCdpPoi(wgs84, location.dir);
			              
			          sdkMapManager.refreshMap();
			          }
			          
			        // remember the latest gps point
			        NavigateStaticData.CDPLatOld = location.lat;
			        NavigateStaticData.CDPLngOld = location.lon;
			    }
			}
		}
	}


	@Override
	public void onLocationFailed() {
		// Failure and disabled callbacks are forwarded only if an outside listener was set;
		// otherwise they are dropped.
		if(locationListener!=null)
			locationListener.onLocationFailed();
	}

	@Override
	public void onLocationDisabled() {
		if(locationListener!=null)
			locationListener.onLocationDisabled();
	}
}
