/*
 * Wraps one NIMapView and its main NIPOILayer behind a process-wide singleton, and converts
 * app-side PoiInfo records to map NIPoi objects and back. initMapView must run first: it creates
 * the view, attaches the POI layer with this object as its delegate, and starts an
 * orientation-sensor listener whose heading is kept in degreeToNorth. Two built-in markers are
 * built from NavigateCdpLppHolder positions: the CDP point, and the LPP point for OCU users only.
 * getMapView and clearPois rebuild both, while POIs added through addPoi, addPoiWithAnimation or
 * addPois are also recorded in poiInfoList. POI and info-bar clicks from the layer come back
 * through the delegate callbacks, are converted to PoiInfo and passed on to the registered
 * SdkMapListener.
 */
package com.qualatra.vw.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.qualatra.nimap.core.LayoutInfo;
import com.qualatra.nimap.core.MapOffset;
import com.qualatra.nimap.core.NICustomPoi;
import com.qualatra.nimap.core.NIImage;
import com.qualatra.nimap.core.NILayer;
import com.qualatra.nimap.core.NILocationData;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.NIPOILayer;
import com.qualatra.nimap.core.NIPinPoi;
import com.qualatra.nimap.core.NIPoi;
import com.qualatra.nimap.core.NIPoiAccuracy;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.common.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SdkMapManager implements NIPOILayer.NIPoiLayerDelegate{
	
	public static final int POI_ICON_WIDTH = 60;
	public static final int POI_ICON_HEIGHT = 52;

	public static final int MAX_MAP_ZOOM = 20;
	
	/**
	 * Shared instance, created lazily by getInstance and dropped by clearSdkMapManager.
	 */
	private static SdkMapManager mapManager;

	private Context context;
	
	/**
	 * Latest azimuth in degrees from the orientation sensor, written by OrientationListener and
	 * used as the CDP direction when updateCdpPoi receives -1.
	 */
	private float degreeToNorth;
	private OrientationListener listener;
	private SensorManager mSensorManager;
	private LayoutInfo layoutinfo;

	//CDP POI
	private Bitmap cdpImageRes;
	/**
	 * Non-null while the CDP marker exists; createCdpPoi builds a new marker only when this is
	 * null, so clearCdpPoi must run before it to get a rebuild.
	 */
	private PoiInfo cdpPoiInfo;
	private NIPoi niCdpPoiInfo;
	
	//LPP POI
	private Bitmap lppImageRes;
	/**
	 * Same rule as the CDP pair: createLppPoi builds only while this is null, and clearLppPoi
	 * resets it.
	 */
	private PoiInfo lppPoiInfo;
	private NIPoi niLppPoiInfo;
	
	// poi 图标的边框背景
	private Bitmap popBorderIcon;

	private NIMapView mapView;
	private NIPOILayer poiLayer;

	/**
	 * Holds PoiInfo records added through addPoi, addPoiWithAnimation and addPois; the CDP and LPP
	 * markers go straight to the layer and never appear here.
	 */
	private ArrayList<PoiInfo> poiInfoList = new ArrayList<PoiInfo>();
	/**
	 * key - layerId
	 * value - layer
	 */
	private HashMap<String, NILayer> layerList = new HashMap<String, NILayer>();
	/**
	 * Only stored and returned by its accessors; nothing else in this class reads it.
	 */
	private String currLayerId;

	private SdkMapListener mapListener;

	private SdkMapManager() {
	}

	/**
	 * After clearSdkMapManager, the next call returns a fresh instance with no map view, layer or
	 * context.
	 */
	public static SdkMapManager getInstance() {
		if (mapManager == null) {
			mapManager = new SdkMapManager();

		}
		return mapManager;
	}
	
	/**
	 * Unregisters the sensor listener before dropping the singleton so that it stops updating
	 * degreeToNorth; the map view itself is not destroyed here, so destoryMap must be called
	 * separately.
	 */
	public void clearSdkMapManager(){
		if (mSensorManager != null && listener != null) {
			mSensorManager.unregisterListener(listener);
			listener = null;
		}
		mapManager=null;
	}

	/**
	 * 初始化地图：创建 MapView 和 POI 图层，并注册方向传感器
	 */
	public void initMapView(Context myContext) {
		if (mapView==null) {
			// The context is captured only when the view is first built; later calls with another
			// context keep the first one, and setOrientationListener below uses that same field.
			this.context=myContext;
			mapView = new NIMapView(context);
			
			initPoiLayer();
			mapView.addLayer(poiLayer);
		}
		// Runs on every call, even when the map view already exists, and replaces the
		// orientation listener each time.
		setOrientationListener();
		
	}

	
	/**
	 * 获得地图，同时重建 CDP/LPP poi 并重置比例尺布局
	 * @return
	 */
	public NIMapView getMapView() {
		// Each call detaches the view from its current parent and calls onDestroy before returning
		// it, then discards and rebuilds the CDP and LPP markers and resets the scale bar.
		// Clearing comes before creating because both create methods return early while their
		// PoiInfo still exists.
		if (mapView!=null) {
			CommonUtils.removeParentView(mapView);
			mapView.onDestroy();
			
			clearCdpPoi();
			createCdpPoi();
			clearLppPoi();
			createLppPoi();
			
			setNormalLayoutinfo();
		}
		
		return mapView;
	}
	
	/**
	 * Detaches and destroys the view and forgets the CDP/LPP markers, but keeps the mapView
	 * reference; only clearMapView drops it so that initMapView builds a new view.
	 */
	public void destoryMap() {
		if (mapView!=null) {
			CommonUtils.removeParentView(mapView);
			mapView.onDestroy();
			clearCdpPoi();
			clearLppPoi();
		}
	}
	
	public void clearMapView(){
		mapView=null;
	}

	public void initPoiLayer() {
		if (poiLayer==null) {
			poiLayer = new NIPOILayer();
			poiLayer.setDelegate(SdkMapManager.this);
		}
	}
	
	public NIPOILayer getPoiLayer() {
		return poiLayer;
	}
	
	public void removePoiLayer() {
		if (poiLayer!=null) {
			// Needs mapView to be non-null whenever a POI layer exists.
			mapView.removeLayer(poiLayer);
		}		
	}

	private void addNIPoi(NIPoi poi) {
		if (poiLayer!=null) {
			poiLayer.addPoi(poi);
		}
	}

	private void addNIPoiWithAnimation(NIPoi poi) {
		if (poiLayer!=null) {
			poiLayer.addPoiWithAnimation(poi);
		}
	}
	
	public void removePoi(NIPoi poi){
		// Removes the POI only from the layer; poiInfoList keeps any matching PoiInfo.
		poiLayer.removePoi(poi);
	}

	public void removePoi(String poiId){
		// Removes every PoiInfo with this id; stepping i back after a removal rechecks the element
		// that shifted into slot i, so two adjacent matches are both removed. Entries with a null
		// poiId are skipped.
		for (int i = 0; i < poiInfoList.size(); i++) {
			if (poiInfoList.get(i).poiId!=null && poiInfoList.get(i).poiId.equals(poiId)) {
				poiInfoList.remove(i);
				i--;
			}
		}
		poiLayer.removePoiWithId(poiId);
	}

	/**关闭所有打开的infobar*/
	public void closePoiInfoBar() {
		// Assumes the POI layer exists, so initPoiLayer or initMapView must have run.
		List<NIPoi> list=poiLayer.getPoiIsOpenInfoBar();
		for (NIPoi poi : list) {
			poi.closeInfoBar();
		}
	}
	
	/**
	 * 将图标绘制到边框背景图上
	 * @param iconBitmap
	 */
	private Bitmap getPoiBitmap(Bitmap iconBitmap){
		Bitmap bitmap=null;
		
		// With no icon, the bare border bitmap is returned; if popBorderIcon was never set and an
		// icon is given, the result is null, and convertToNiPoi then falls back to the pin_pink
		// drawable.
		if (iconBitmap==null) {
			bitmap=popBorderIcon;
		} else if(popBorderIcon!=null && iconBitmap!=null){
			int bw=popBorderIcon.getWidth();
			int bh=popBorderIcon.getHeight();
			
			// The final border size comes from the dimension resources and replaces the bitmap's
			// own size read just above.
			bw = (int) context.getResources().getDimension(R.dimen.app_poi_border_width);
			bh = (int) context.getResources().getDimension(R.dimen.app_poi_border_height);
			
			// The field itself is replaced by the resized copy, so each later call resizes the
			// border that was already resized.
			popBorderIcon=CommonUtils.resizeBitmap(popBorderIcon, bw, bh);
			// A new ARGB_8888 bitmap of border size receives the border at 0,0 and then the
			// resized icon at the inner offset, so the icon sits inside the frame.
			bitmap=Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
			Canvas canvas=new Canvas(bitmap);
			
			Paint paint=new Paint();
			canvas.drawBitmap(popBorderIcon, 0, 0, paint);
			
			// 图标在边框内的偏移
			int pdx =(int) context.getResources().getDimension(R.dimen.app_poi_inner_offset_x);
			int pdy =(int) context.getResources().getDimension(R.dimen.app_poi_inner_offset_y);
			
			bw =(int) context.getResources().getDimension(R.dimen.app_poi_inner_icon_width);
			bh =(int) context.getResources().getDimension(R.dimen.app_poi_inner_icon_height);
			
			iconBitmap=CommonUtils.resizeBitmap(iconBitmap, bw, bh);
			canvas.drawBitmap(iconBitmap, pdx, pdy, paint);
		}
		
		
		return bitmap;
		
	}

	/**
	 * SdkPoi  ->  NIPosi
	 * @param poiInfo
	 * @return NIPoi
	 */
	private NIPoi convertToNiPoi(PoiInfo poiInfo) {
		NIPoi poi = null;
		if (poiInfo != null) {
			// Type 0 becomes a pin POI and type 1 a custom-image POI; any other type leaves poi
			// null, and that null is returned. For types 0 and 1, poiId must be non-null because
			// equals is called on it.
			if (poiInfo.getPoiType() == 0) {
				poi = new NIPinPoi(0, poiInfo.poiId);
				// Only the POI with exactly this id opens its info bar as soon as it is created.
				if (poiInfo.poiId.equals(
						"CUSTOM ID")) {
					CommonUtils.println("show infobar");
					poi.openInfoBar();
				}
			} else if (poiInfo.getPoiType() == 1) {

				// The CDP and LPP markers use the default NICustomPoi layout; every other custom
				// POI gets an explicit LayoutInfo with align 50 and zero x and y.
				if ("CDPID".equals(poiInfo.poiId) || "LPPID".equals(poiInfo.poiId)) {
					poi = new NICustomPoi(poiInfo.poiId);
				} else {
					LayoutInfo li = new LayoutInfo();
					li.align = 50;
					li.x = 000;
					li.y = 0;
					poi = new NICustomPoi(poiInfo.poiId, li);
				}
				
				if (poi == null) {
					poi = new NICustomPoi(poiInfo.poiId);
				}
				Bitmap icon=null;
				// 需要边框时，把图标绘制到边框背景上
				if (poiInfo.isHasBorder()) {
					icon = getPoiBitmap(poiInfo.getIcon());
				} else {
					icon=poiInfo.getIcon();
				}
				// A null or recycled icon falls back to the pin_pink drawable, so every custom POI
				// gets an image; decoding that drawable needs mapView to be non-null.
				if(icon != null && !icon.isRecycled()){
					NIImage image = new NIImage(icon, false);
					poi.setImage(image);
				}else{
					Bitmap bitmap	=	BitmapFactory.decodeResource(mapView.getResources(), R.drawable.pin_pink);
					NIImage image	=	new NIImage(bitmap, false);
					poi.setImage(image);
				}
				
				// Only the CDP marker gets an NIPoiAccuracy back area, whose direction
				// updateCdpPoi later sets.
				if (poiInfo.poiId.equals("CDPID")) {
					poi.backArea=new NIPoiAccuracy(mapView);
				}
			}
			// The shared fields are copied for both types; the PoiInfo show flag is written to
			// isEnableOfInfoBar.
			if (poi != null) {
				poi.pubId=poiInfo.poiPubId;
				poi.title = poiInfo.getTitle();
				poi.wgs84Pos = poiInfo.getWgs84Pos();
				poi.describe = poiInfo.getDescribe();
				poi.isEnableOfInfoBar = poiInfo.isShow();
				poi.isEnable = poiInfo.isEnable();
				poi.isAutoGetLocation = poiInfo.isAutoGetLocation();
			}
		}
		return poi;
	}

	/**
	 * NiPoi -> SdkPoi
	 * @param niPoi
	 * @return SdkPoiInfo
	 */
	private PoiInfo converToPoiInfo(NIPoi niPoi) {
		PoiInfo poiInfo = null;
		if (niPoi != null) {
			poiInfo = new PoiInfo();
			// A pin POI maps to type 0 and a custom POI to type 1; any other NIPoi subclass keeps
			// PoiInfo's default type.
			if (niPoi instanceof NIPinPoi) {
				poiInfo.setPoiType(0);
			} else if (niPoi instanceof NICustomPoi) {
				poiInfo.setPoiType(1);
			}
			poiInfo.setTitle(niPoi.title);
			poiInfo.setWgs84Pos(niPoi.wgs84Pos);
			poiInfo.setDescribe(niPoi.describe);
			// allAddr starts as the describe text and is overwritten by the resolved address when
			// location data is present.
			poiInfo.allAddr = niPoi.describe;
			poiInfo.setShow(niPoi.isShow);
			poiInfo.setEnable(niPoi.isEnable);
			poiInfo.setAutoGetLocation(niPoi.isAutoGetLocation);
			poiInfo.poiId = niPoi.id;
			poiInfo.poiPubId = niPoi.pubId;

			// Longitude and latitude are also stored in string form, e.g. 116.5 becomes "116.5";
			// this needs wgs84Pos to be non-null.
			poiInfo.poiLng = poiInfo.getWgs84Pos().longitude+"";
			poiInfo.poiLat = poiInfo.getWgs84Pos().latitude+"";

			if (niPoi.getLocationData() != null) {

				poiInfo.stateName = niPoi.getLocationData().ProvName;
				poiInfo.cityName = niPoi.getLocationData().CityName;
				poiInfo.streetName = niPoi.getLocationData().DisName;
				poiInfo.allAddr = niPoi.getLocationData().getLocationAddress();
				poiInfo.poiName = niPoi.getLocationData().PoiName;

				poiInfo.poiDescription = niPoi.getLocationData().ShortDescription;
				
				CommonUtils.println("===SdkMapManager=== converToPoiInfo mPoiStreetName "+poiInfo.streetName);
				CommonUtils.println("===SdkMapManager=== converToPoiInfo mPoiDetailAddr ");
				CommonUtils.println("===SdkMapManager=== converToPoiInfo mPoiAllAddr "+poiInfo.allAddr);
			}

		}
		return poiInfo;
	}

	/**
	 * 添加Poi
	 * 
	 * @param poiInfo
	 */
	public void addPoi(PoiInfo poiInfo) {
		// The original PoiInfo is recorded in poiInfoList whatever the conversion returns.
		addNIPoi(convertToNiPoi(poiInfo));
		addToPoiList(poiInfo);
	}
	public void addPoiWithAnimation(PoiInfo poiInfo) {
		addNIPoiWithAnimation(convertToNiPoi(poiInfo));
		addToPoiList(poiInfo);
	}

	/**
	 * 添加多个poi
	 * 
	 * @param poilist
	 */
	public void addPois(ArrayList<PoiInfo> poilist) {
		if (poilist != null) {
			for (int i = 0; i < poilist.size(); i++) {
				addNIPoi(convertToNiPoi(poilist.get(i)));
				addToPoiList(poilist.get(i));
			}
		}
	}

	/**
	 * Builds the CDP marker once, from the cached CDP point or from fixed fallback coordinates
	 * when none is cached. The icon comes from cdpImageRes, which must be set beforehand;
	 * otherwise the pin_pink fallback is used.
	 */
	private void createCdpPoi() {
		if (cdpPoiInfo == null) {
			cdpPoiInfo = new PoiInfo();
			cdpPoiInfo.setPoiType(1);
			cdpPoiInfo.poiId = "CDPID";
			cdpPoiInfo.setTitle(CommonUtils.getTextString(context,R.string.txt_cnt_carinfo_location_218));
			
			// 读取缓存的CDP位置，没有时使用默认坐标
			WGS84 wgs84Pos = new WGS84();
			com.qualatra.common.map.Point CDPPoint = NavigateCdpLppHolder.getInstance(context).getCdp();
			if (CDPPoint != null) {
				wgs84Pos.longitude = CommonUtils.toDouble(CDPPoint.getLng());
				wgs84Pos.latitude = CommonUtils.toDouble(CDPPoint.getLat());
			} else {
				wgs84Pos.longitude = 116.44041;
				wgs84Pos.latitude = 39.96004;
			}
			cdpPoiInfo.setWgs84Pos(wgs84Pos);
			cdpPoiInfo.setIcon(getCdpImageRes());
			cdpPoiInfo.setAutoGetLocation(true);
			cdpPoiInfo.setHasBorder(false);
			niCdpPoiInfo = convertToNiPoi(cdpPoiInfo);
			addNIPoi(niCdpPoiInfo);
		}

	}

	/**
	 * 更新CDP ICON
	 * @param wgs84Pos
	 * @param dir
	 */
	public void updateCdpPoi(WGS84 wgs84Pos,float dir) {
		// The position is taken from the cached CDP point in NavigateCdpLppHolder, not from the
		// wgs84Pos argument; nothing changes when no point is cached or no CDP marker exists.
		com.qualatra.common.map.Point cdpPoint = NavigateCdpLppHolder.getInstance(context).getCdp();
        WGS84 wgs84Pos1 = cdpPoint != null ? new WGS84(cdpPoint.getLng(),cdpPoint.getLat()) : null;
		if (wgs84Pos1 != null && niCdpPoiInfo != null) {
			WGS84 oldCdp = niCdpPoiInfo.wgs84Pos;
			niCdpPoiInfo.wgs84Pos = wgs84Pos1;
			// 位置变化时重新获取地址
			if(CommonUtils.checkGpsChange(oldCdp.getLongitude(),oldCdp.getLatitude(),niCdpPoiInfo.wgs84Pos.getLongitude(),niCdpPoiInfo.wgs84Pos.getLatitude()))
			{
				// The address lookup is repeated only when checkGpsChange reports a change between
				// the old and the new coordinates.
				niCdpPoiInfo.getLocationAddress();
			}
			// A dir of -1 means no heading was supplied, so the sensor azimuth in degreeToNorth is
			// used instead; e.g. dir -1 with a sensor reading of 90 turns the accuracy area to 90.
			if (dir!=-1) {
				if (niCdpPoiInfo.backArea instanceof NIPoiAccuracy) {
					((NIPoiAccuracy)niCdpPoiInfo.backArea).setDirection(dir);
				}

			} else {
				if (niCdpPoiInfo.backArea instanceof NIPoiAccuracy) {
					((NIPoiAccuracy)niCdpPoiInfo.backArea).setDirection(degreeToNorth);
				}
			}
		}
		
	}

	private void clearCdpPoi() {
		 cdpPoiInfo=null;
		 niCdpPoiInfo=null;
	}

	public void createLppPoi() {		//刷新当前车定位
		// Runs only for OCU users and only while no LPP marker exists. The title is the current
		// car name, or a fallback string when that is empty, and the angle is the cached point's
		// direction, or 45 when no point is cached.
		if (AppUserManager.getInstance().isOcu() && lppPoiInfo == null) {
			lppPoiInfo = new PoiInfo();
			lppPoiInfo.setPoiType(1);
			lppPoiInfo.poiId = "LPPID";
			String carNameString = AppUserManager.getInstance().getCurrCarName();

			if (!CommonUtils.isEmpty(carNameString)) {
				lppPoiInfo.setTitle(carNameString);
			} else {
				lppPoiInfo.setTitle(CommonUtils.getTextString(context, R.string.navi_droppin_lppname));
			}

			WGS84 wgs84Pos = new WGS84();
			com.qualatra.common.map.Point LppPoint = NavigateCdpLppHolder.getInstance(
					context).getLpp();
			if (LppPoint != null) {
				wgs84Pos.longitude = CommonUtils.toDouble(LppPoint.getLng());
				wgs84Pos.latitude = CommonUtils.toDouble(LppPoint.getLat());
			} else {
				wgs84Pos.longitude = 116.45435;
				wgs84Pos.latitude = 39.94440;
			}
			lppPoiInfo.setWgs84Pos(wgs84Pos);

			lppPoiInfo.setIcon(getLppImageRes());
			lppPoiInfo.setAutoGetLocation(true);
			lppPoiInfo.setHasBorder(false);
			niLppPoiInfo = convertToNiPoi(lppPoiInfo);
			if ( LppPoint != null ) {
				niLppPoiInfo.setAngle(LppPoint.getDir());
			} else {
				niLppPoiInfo.setAngle(45);
			}
			
			addNIPoi(niLppPoiInfo);
		}

		
	}
	  /**
     * 更新LPP位置 
     * @param wgs84Pos 需要更新的LPP位置
     * @param dirstring - lpp 方向值
     */
    public void updateLppPoi(WGS84 wgs84Pos,String dirstring){
    	// Text that cannot be parsed leaves -1, which the float overload turns into the default
    	// angle 45; e.g. "abc" gives 45 and "30" gives 30.
    	float dirfloat=-1;
    	try {
    		dirfloat=Float.valueOf(dirstring);
    	} catch (java.lang.NumberFormatException e) {
		}
    	updateLppPoi(wgs84Pos, dirfloat);
    }

	/**
	 * 更新LPP位置 
	 * @param wgs84Pos 需要更新的LPP位置
	 * @param dir - lpp 方向值
	 */
	public void updateLppPoi(WGS84 wgs84Pos, float dir) {

		// Position and address are updated only for OCU users or in demo mode, while the angle
		// below is updated for any user whenever the LPP marker exists.
		if (AppUserManager.getInstance().isOcu() || MainMenuActivity.isDemoMode()) {
			if (wgs84Pos != null && niLppPoiInfo != null) {
				niLppPoiInfo.wgs84Pos = wgs84Pos;
				niLppPoiInfo.getLocationAddress();
			}
		}
			
		if (niLppPoiInfo!=null) {
			if (dir!=-1) {
				niLppPoiInfo.setAngle(dir);
			} else {
				niLppPoiInfo.setAngle(45);
			}
		}
	}
	
	public void clearLppPoi() {
		// For non-OCU users the fields are kept, and createLppPoi builds nothing for them anyway.
		if (AppUserManager.getInstance().isOcu()) {
			lppPoiInfo=null;
			niLppPoiInfo=null;		//为了每次刷新当前车定位
		}
	}

	public void removePoi() {

	}

	public ArrayList<PoiInfo> getPoiInfoList() {
		return poiInfoList;
	}

	/**
	 * 添加poi信息到poiInfoList中
	 * @param info
	 */
	private void addToPoiList(PoiInfo info) {
		// Null records are ignored; duplicates are allowed, so adding the same PoiInfo twice
		// stores it twice.
		if (poiInfoList != null && info != null) {
			poiInfoList.add(info);
		}
	}
	
	/**
	 * 清空所有的poi信息
	 */
	public void clearPoiInfoList(){
		if (poiInfoList != null) {
			poiInfoList.clear();
		}
	}

	/**
	 * 获得所有打开的infobar poi的list
	 * @return List<NIPoi>
	 */
	public List<NIPoi> getPoiIsOpenInfoBar() {
		return poiLayer.getPoiIsOpenInfoBar();
	}
	/**
	 * 返回一个打开的infobar
	 * @return SdkPoiInfo
	 */
	public PoiInfo getPoiInfoByInfoBar() {
		// Returns a converted copy of the first POI with an open info bar, or null when none is
		// open or there is no layer.
		if (poiLayer!=null) {
			List<NIPoi> list = poiLayer.getPoiIsOpenInfoBar();
			if (list != null && list.size() > 0) {
				NIPoi poi = list.get(0);
				return converToPoiInfo(poi);
			}
		}
		return null;
	}
	
	public boolean addLayer(String layerId){
		// Each call creates a fresh POI layer for the given id.
		NILayer poiLayer = new NIPOILayer();
		return addLayer(layerId, poiLayer);
	}
	
	/**
	 * 添加一个自定义Layer
	 * @param layerId id
	 * @param layer a NILayer
	 * @return result 
	 * @see SdkMapManager#getCurrLayerId()
	 */
	public boolean addLayer(String layerId, NILayer layer) {
		// Returns true only when the map view exists and adding succeeded; any exception is
		// swallowed and reported as false. A repeated layerId replaces its entry in layerList,
		// while the layer added earlier is not removed from the map view here.
		boolean isAdd=false;
		try {
			if (mapView != null) {
				// Extra POI layers report clicks to this manager, as the main layer does.
				if (layer!=null && layer instanceof NIPOILayer) {
					((NIPOILayer)layer).setDelegate(this);
				}
				mapView.addLayer(layer);
				layerList.put(layerId, layer);
				isAdd=true;
			}
		} catch (Exception e) {
		}
		return isAdd;
	}

	public void removeLayer(String layerId) {
		if (mapView != null && layerList != null
				&& layerList.containsKey(layerId)) {
			if (layerList.containsKey(layerId)) {
				@SuppressWarnings("unused")
				NILayer layer = layerList.get(layerId);
			}
		}
	}
	
	/**
	 * Replacing the delegate takes POI clicks away from this manager, so SdkMapListener receives
	 * none until this manager is set as delegate again.
	 */
	public void setDelegate(NIPOILayer.NIPoiLayerDelegate iDelegate){
		if (mapView!=null && poiLayer!=null) {
			poiLayer.setDelegate(iDelegate);
		}
	}

	public void removeDelegate() {
		if (mapView!=null && poiLayer!=null) {
			poiLayer.removeDelegate();
		}
	}
	
	/** 
	 * 放大地图
	 */
	public void zoomIn(){
		if (mapView != null) {
			mapView.zoomIn();
		}
	}
	/** 
	 * 缩小地图
	 */
	public void zoomOut(){
		if (mapView != null) {
			mapView.zoomOut();
		}
	}
	/** 
	 * 设置地图级别，zoom 为 0 或 -1 时不设置
	 */
	public void setZoom(int zoom){
		// getZoom returns -1 without a map view, so feeding its result back here does nothing in
		// that case.
		if (mapView != null && (zoom!=0 && zoom!=-1)) {
			mapView.setZoom(zoom);
		}
	}
	
	public void setDefaultZoom(){
		if (mapView != null) {
			mapView.setZoom(14);
		}
	}
	
	/** 
	 * 获得地图级别
	 * @return 地图级别使用参数 {@link #setZoom(int)}参数一致
	 * @see #setZoom(int)
	 */
	public int getZoom(){
		if (mapView != null) {
			return mapView.getZoom();
		}
		return -1;
	}
	
	/**
	 * 根据坐标列表获得最佳地图级别，并自动将所有坐标点在地图中显示
	 * @param w84s
	 * @param count
	 */
	public void setBestZoomAndPosition(WGS84[] w84s,int count){
		if (mapView != null) {
			mapView.setBestZoomAndPosition(w84s, count);
		}
	}
	public void setBestZoomAndPosition(ArrayList<PoiInfo> poiInfoList){
		// Null entries leave null slots in the array, but the full list size is still passed as
		// the count.
		if (mapView != null && poiInfoList!=null && poiInfoList.size()>0) {
			int size = poiInfoList.size();
			WGS84[] w84s = new WGS84[size];
			for (int i = 0; i < size; i++) {
				PoiInfo poiInfo = poiInfoList.get(i);
				if (poiInfo!=null) {
					w84s[i] = poiInfo.getWgs84Pos();
				}
			}
			mapView.setBestZoomAndPosition(w84s, size);
		}
	}
	

	/**
	 * 设置地图类型
	 * @param type
	 */
	public void setMapType(int type) {
		if (mapView != null) {
			mapView.setMapType(type);
		}
	}
	/**
	 * @return 地图Type
	 */
	public int getMapType() {
		if (mapView != null) {
			return mapView.getMapType();
		}
		return 0;
	}
	
	/**
	 * 获得地图中心坐标
	 * @return WGS84
	 */
	public WGS84 getMapCenter(){
		if (mapView != null) {
			return mapView.getCoordWithScreenCenter();
		}
		return null;
	}
	
	public void clearPois(){
		if (poiLayer != null) {
			poiLayer.clear();
		}
		clearPoiInfoList();
		clearCdpPoi();
		createCdpPoi();
		
		clearLppPoi();
		createLppPoi();
	}
	
	public String getCurrLayerId() {
		return currLayerId;
	}

	public void setCurrLayerId(String currLayerId) {
		this.currLayerId = currLayerId;
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public SdkMapListener getMapListener() {
		return mapListener;
	}

	public void setMapListener(SdkMapListener mapListener) {
		this.mapListener = mapListener;
	}
	
	public void removeInfoBarListener(){
		mapListener=null;
	}


	/**点击infoBar的监听*/
	@Override
	public void onClickInfoBar(NIPoi poi, int status) {
		PoiInfo poiInfo=null;
		// Status 1 and 2 forward the converted POI to the listener; 0 and every other value are
		// ignored.
		switch (status) {
		case 0:
			break;
		case 1:
		case 2:
			if (mapListener !=null) {
				poiInfo=converToPoiInfo(poi);
				mapListener.onClickInfoBar(poiInfo);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 移动poi事件监听
	 */
	@Override
	public void onChangePosition(NIPoi poi) {

	}


	/**
	 * 移动容器 
	 * @param coor
	 */
	public void moveTo(WGS84 coor) {
		if (mapView != null) {
			mapView.moveTo(coor);
			mapView.refresh();
		}
	}
	
	/**
	 * 移动容器，经纬度为0时不移动
	 * @param wgs84
	 * @param level 地图级别
	 */
	public void moveTo(WGS84 wgs84,int level){
		// Either coordinate being exactly 0 skips the move, e.g. longitude 0 with latitude 39.9 is
		// ignored; wgs84 must be non-null.
		if (mapView != null && wgs84.getLongitude()!=0 && wgs84.getLatitude()!=0){
			mapView.moveTo(wgs84,level);
			mapView.refresh();
		}
	}
	
	/**
	 * 带动画的移动到指定GPS坐标 传有偏移量
	 * @param pos
	 * @param dx
	 * @param dy
	 */
	public void moveToWithAnimationOffset(WGS84 pos,int dx,int dy){
		// Converts pos to a screen offset, shifts it by dx and dy and converts it back, so the
		// animation centers on the shifted point and pos ends up displaced from the center by the
		// opposite amount. Needs a non-null mapView.
		MapOffset offset = mapView.getOffsetWithCoord(pos);
		offset.x+=dx;
		offset.y+=dy;
		mapView.moveToWithAnimation(mapView.getCoordWithOffset(offset));
	}
	/**
	 * 带动画的移动到指定GPS坐标 默认偏移量 (0, 50)
	 * @param pos
	 */
	public void moveToWithAnimationOffset(WGS84 pos){
		moveToWithAnimationOffset(pos,0,50);
	}
	/**
	 * 带动画的移动到指定GPS坐标，大头针使用偏移量 (0, 85)
	 * @param pos 地理坐标
	 */
	public void moveToWithAnimationOffsetForDropPin(WGS84 pos){
		moveToWithAnimationOffset(pos,0,85);
	}
	
	public WGS84 getCurrentCenter(){
		WGS84 wgs;
		if (mapView != null) {
			wgs=new WGS84();
			// Builds a new WGS84 from two calls to getCoordWithScreenCenter, one for each field.
			wgs.latitude=mapView.getCoordWithScreenCenter().latitude;
			wgs.longitude=mapView.getCoordWithScreenCenter().longitude;
			return wgs;
		}
		return null;
	}

	public void setTouchEnable(boolean enable) {
		if (mapView != null) {
			mapView.setTouchEnable(enable);
		}
	}
	
	public boolean getLongPressEnable() {
		// Requires the map view to exist, as do setLongPressEnable and removeMapDelegate.
		return mapView.isEnableLongPress();
	}

	public void setLongPressEnable(boolean enable) {
		mapView.setEnableLongPress(enable);
	}

	public void removeParentView() {
	}

	public void setMapDelegate(NIMapView.NIMapDelegate delegate) {
		if (mapView != null) {
			mapView.setDelegate(delegate);
		}
	}
	
	public void removeMapDelegate(){
		mapView.removeDelegate();
	}


	public Bitmap getCdpImageRes() {
		return cdpImageRes;
	}


	public void setCdpImageRes(Bitmap cdpImageRes) {
		this.cdpImageRes = cdpImageRes;
	}
	
	public Bitmap getLppImageRes() {
		return lppImageRes;
	}


	public void setLppImageRes(Bitmap lppImageRes) {
		this.lppImageRes = lppImageRes;
	}


	public Bitmap getPopBorderIcon() {
		return popBorderIcon;
	}

	public void setPopBorderIcon(Bitmap popBorderIcon) {
		this.popBorderIcon = popBorderIcon;
	}

	@Override
	public void onClickPoi(NIPoi poi) {
		// Clicks are forwarded only when a listener is set and the POI is non-null.
		if (mapListener!=null) {
			if (poi!=null) {
				PoiInfo poiInfo=converToPoiInfo(poi);
				mapListener.onClickPoi( poiInfo);
			}
		}
	}

	public void moveWithAnime(WGS84 wgs84) {
		// Uses the same zero-coordinate rule as moveTo with a level, but animates the move.
		if (mapView != null && wgs84.getLongitude()!=0 && wgs84.getLatitude()!=0){
			mapView.moveToWithAnimation(wgs84);
			mapView.refresh();
		}
		
	}
	
	/**
	 * 获取比例尺的布局
	 * @return
	 */
	public LayoutInfo getLayoutinfo() {
		
		// Reads the current scale bar layout from the view and caches it in layoutinfo; needs a
		// non-null mapView.
		layoutinfo=mapView.getScaleBarLayout();
		return layoutinfo;
	}

	/**
	 * 设置比例尺的布局
	 * @param layoutinfo 布局
	 */
	public void setLayoutinfo(LayoutInfo layoutinfo) {
		this.layoutinfo = layoutinfo;
		mapView.setScaleBarLayout(this.layoutinfo);
	}
	
	/**
	 * Places the scale bar at x 10, y 10 with align 49; the two VW variants below keep the same x
	 * and align and use a larger y.
	 */
	public void setNormalLayoutinfo() {
		CommonUtils.println("display otherview set scalebar normal layoutinfo");
		layoutinfo = new LayoutInfo();
		layoutinfo.x = 10;
		layoutinfo.y = 10;
		layoutinfo.align = 49;
		mapView.setScaleBarLayout(layoutinfo);
	}
	
	public void setVWMainPageLayoutinfo(Context context) {
		CommonUtils.println("display mapview set scalebar layoutinfo");
		layoutinfo = new LayoutInfo();
		layoutinfo.x = 10;
		// y is 15 plus the pixel value that dip2px returns for 47.5; unlike
		// setVWAlphaBarLayoutinfo, this method does not check mapView.
		layoutinfo.y = NavigateStaticData.getInstance(context).dip2px(47.5f)+15;
		layoutinfo.align = 49;
		mapView.setScaleBarLayout(layoutinfo);
	}
	
	public void setVWAlphaBarLayoutinfo(Context context) {
		CommonUtils.println("display mapview set scalebar layoutinfo");
		layoutinfo = new LayoutInfo();
		layoutinfo.x = 10;
		layoutinfo.y = NavigateStaticData.getInstance(context).dip2px(70)+15;
		layoutinfo.align = 49;
		if (mapView != null) {
			mapView.setScaleBarLayout(layoutinfo);
		}
	}
	
	public void refreshMap(){
		if (mapView != null) {
			mapView.refresh();
		}
	}

	private void setRGCListener() {
	}

	private void setGCListener() {
	}
	
	     
	/** 
	 * 注册方向传感器，获取到正北的夹角
	 */
	private void setOrientationListener() {
		// The previous listener is unregistered first so that repeated initMapView calls do not
		// leave several listeners registered.
		if (mSensorManager != null && listener != null) {
			mSensorManager.unregisterListener(listener);
		}
		listener = new OrientationListener();
		mSensorManager=(SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		// Registers for the orientation sensor type, whose events carry the azimuth in degrees in
		// values[0].
		mSensorManager.registerListener(listener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	private class OrientationListener implements SensorEventListener{

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Each sensor event overwrites the shared heading, and only the azimuth is kept.
			degreeToNorth = event.values[0];
		}
		
	}
	
	/** 
	 * 获取车标方向到正北的夹角
	 */
	public float getAngleToNorth() {	             
        return degreeToNorth;
	}

	public NILocationData getCdpLocationData(){
		NILocationData data=null;
		// Null until the CDP marker exists; the data is read from that marker.
		if (niCdpPoiInfo != null) {
			data = niCdpPoiInfo.getLocationData();
		}
		return data;
	}


	public double getRadius(int width) {
		double radius=0;
		if (mapView != null) {
			// Passes minus half the width, using integer division, e.g. width 720 gives -360 and
			// width 5 gives -2; without a map view the result is 0.
			radius=mapView.getDistance(-width/2, 0);
		}
		return radius;
	}
}
