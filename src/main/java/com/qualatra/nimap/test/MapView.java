/*
 * Keeps one NIMapView in a static field for the whole process, creating it on first use.
 * getInstance detaches it from any current parent before returning it, because a view can have
 * only one parent. clearViews drops it, so the next getInstance builds a new one.
 */
package com.qualatra.nimap.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualatra.nimap.core.NIMapView;

public class MapView extends RelativeLayout{
	
	private static MapView mapView;
	
	private static NIMapView niMapView;
	
	private Context context;
	
	public static void removeParentView(View tar) {
		if(tar.getParent()!=null){
			((ViewGroup)tar.getParent()).removeView(tar);
		}
	}
	/**
	 * Once the view exists, later calls ignore the context argument.
	 */
	public static NIMapView getInstance(Context context) {
		if(niMapView == null) {
				niMapView = new NIMapView(context);
		} 
		removeParentView(niMapView);
		return niMapView;
	}
	
	private MapView(Context context) {
		super(context);
		this.context = context;
		// The map is added only when this constructor creates it; if the shared view already
		// exists, this layout stays empty.
		if(niMapView == null) {
			niMapView = new NIMapView(context);
			addMapView();
		} 
		
	}
	
	public void addMapView() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if(niMapView!=null) {
			addView(niMapView,params);
		}
		
		
	}
	
	public void removeMapView() {
		if(niMapView != null) {
			removeView(niMapView);
		}
	}
	
	public void clearViews() {
		removeMapView();
		niMapView = null;
		mapView = null;
	}
	
	public void onPause() {
		niMapView.onPause();
	}
	
	public void onResume() {
		niMapView.onResume();
	}
	
	public void onDestroy() {
		
	}
}
