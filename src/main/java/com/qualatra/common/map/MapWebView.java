/*
 * Wraps one process-wide WebView that loads a local map page and drives it by turning each Java
 * call into a javascript: URL that invokes a method on the page's oApp object. getInstance or
 * getInstanceWithoutView builds the view once through init and hands the same view back on later
 * calls. Text arguments pass through jsString and coordinates through jsNumber before being
 * spliced into the script, so each argument stays a single string or number literal. Data comes
 * back two ways: the page navigates to app:goInfo links, which the WebViewClient parses into a
 * Point for the IJsCallListener, and the registered JavascriptInterface holds values that
 * getCurrentZoom and getCenterPoint read after a fixed wait.
 */
package com.qualatra.common.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.qualatra.common.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 地图WebView类，通过JS接口实现地图功能
 */
public class MapWebView extends WebView {

	public static final String TAG = "MapWebView";

	/**
	 * Shared client whose loadStatus flag getMapPic polls; init creates it as an inner instance of
	 * the singleton view.
	 */
	private static MyViewerWebViewClient clientListenerClient;
	private static MapWebView mapWebView;
	private static Context mContext; // Activity上下文
	private static String url = "/Map/map.html";
	/**
	 * Prefix of every command, so mapTo("116.3","39.9") loads javascript:oApp.mapTo(116.3,39.9).
	 */
	private static String jsObj = "javascript:oApp.";
	/**
	 * Only setTrafficOn changes this flag; showTraffic and hiddenTraffic leave it as is, so
	 * callers keep it in step themselves.
	 */
	private boolean isTrafficOn = false;
	/**
	 * Bridge object registered with the page in init; getCurrentZoom and getCenterPoint read the
	 * values it holds.
	 */
	private static JavascriptInterface js;

	// 点击地图点时调用的listener
	private IJsCallListener callListener;

	public IJsCallListener getCallListener() {
		return callListener;
	}

	public void setCallListener(IJsCallListener callListener) {
		this.callListener = callListener;
	}

	/**
	 * Private so that instances come only from init.
	 */
	private MapWebView(Context context) {
		super(context);
	}

	/**
	 * Builds the singleton from mContext, so callers set mContext before calling it; it applies
	 * the settings, queues the scale and logo commands, loads the map page, and then installs the
	 * client and the JS bridge.
	 */
	private static void init() {
		mapWebView = new MapWebView(mContext);
		mapWebView.getSettings().setUseWideViewPort(true);
		mapWebView.getSettings().setLoadWithOverviewMode(true);
		mapWebView.showScaleCon(); // 显示MapBar刻度
		mapWebView.hiddenLogoCon(); // 隐藏MapBar Logo
		mapWebView.hiddenRblogo();
		mapWebView.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
		mapWebView.loadUrl(url);
		mapWebView.getSettings().setJavaScriptEnabled(true); // 开启JavaScript，否则加载不出来
		mapWebView.getSettings().setLightTouchEnabled(false);
		js = new JavascriptInterface();
		clientListenerClient = mapWebView.new MyViewerWebViewClient();
		mapWebView.setWebViewClient(clientListenerClient);
		mapWebView.addJavascriptInterface(js, "mapWebView"); // 对象名，js可以通过window.mapWebView调用
	}

	public String show(String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
		return str;
	}

	/**
	 * 线程安全的获取本类的单例对象
	 * 
	 * @param context
	 * @return MapWebView
	 */
	public static synchronized MapWebView getInstance(Context context) {
		// The application context is kept, so no Activity outlives its screen.
		mContext = context.getApplicationContext();
		// The first call builds the view; later calls reuse it, so every caller shares one map,
		// one listener and one set of flags.
		if (mapWebView == null) {
			init();
		} else {
			// A View can have only one parent, so the shared view is removed from its previous
			// layout and reset to full size at 0,0 before the caller adds it again.
			if (mapWebView.getParent() != null) {
				((ViewGroup) mapWebView.getParent()).removeView(mapWebView);
				mapWebView.setLayoutParams(new AbsoluteLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						0, 0));
			}
		}
		return mapWebView;
	}

	/**
	 * 获取不带界面的MapWebView
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized MapWebView getInstanceWithoutView(Context context) {
		// Unlike getInstance, this leaves the view attached to whatever parent it already has.
		mContext = context.getApplicationContext();
		if (mapWebView == null) {
			init();
		}
		return mapWebView;
	}

	/**
	 * 将地图移动至某坐标点
	 * 
	 * @param lng
	 *            经度
	 * @param lat
	 *            纬度
	 */
	public void mapTo(String lng, String lat) {
		// Null or non-numeric coordinates reach the page as the JS literal null.
		this.loadUrl(jsObj + "mapTo(" + jsNumber(lng) + "," + jsNumber(lat)
				+ ")");
	}

	private static String jsString(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9') || " .,-_+/=:".indexOf(c) >= 0
					|| (c >= 0x80 && c != 0x2028 && c != 0x2029)) {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		return sb.toString();
	}

	/**
	 * Turns a coordinate string into a JS number literal: " 39.90 " gives 39.9 and "116" gives
	 * 116.0, while null or unparsable text gives null. Double.parseDouble also accepts NaN and
	 * Infinity, which come out as the JS identifiers NaN and Infinity.
	 */
	private static String jsNumber(String value) {
		if (value == null) {
			return "null";
		}
		try {
			return String.valueOf(Double.parseDouble(value.trim()));
		} catch (NumberFormatException e) {
			return "null";
		}
	}

	/**
	 * 设置卫星图
	 */
	public void satelliteMapType() {
		this.loadUrl(jsObj + "setSatelliteMap()");
	}

	/**
	 * 放大地图
	 */
	public void zoomInMap() {
		this.loadUrl(jsObj + "zoomIn()");
	}

	/**
	 * 缩小地图
	 */
	public void zoomOutMap() {
		this.loadUrl(jsObj + "zoomOut()");
	}

	/**
	 * 把地图缩放到指定级别
	 * 
	 * @param zoomLevel
	 *            缩放级别
	 */
	public void zoomTo(int zoomLevel) {
		this.loadUrl(jsObj + "zoomTo(" + zoomLevel + ")");
	}

	/**
	 * 标准图
	 */
	public void setNormalMap() {
		this.loadUrl(jsObj + "setNormalMap()");
	}

	/**
	 * 在地图上显示目标地
	 * 
	 * @param id
	 *            标识
	 * @param lng
	 *            经度
	 * @param lat
	 *            纬度
	 * @param title
	 *            目标地点名称
	 * @param address
	 *            地址
	 */
	public void setLocation(String id, String lng, String lat, String title,
			String address) {
		// Builds, for example, javascript:oApp.setLocation("7",116.3,39.9,"Home","Main St"), with
		// id, title and address escaped and the coordinates passed as numbers.
		this.loadUrl(jsObj + "setLocation(\"" + jsString(id) + "\","
				+ jsNumber(lng) + "," + jsNumber(lat) + ",\"" + jsString(title)
				+ "\"," + "\"" + jsString(address) + "\")");
	}

	/**
	 * 旋转位置标记
	 * 
	 * @param rotate
	 *            方向
	 */
	public void rotateLocation(String rotate) {
		this.loadUrl(jsObj + "rotateLocation(\"" + jsString(rotate) + "\")");
	}

	public void addPoiWithIcon(String id, String lng, String lat, String title,
			String address, String base64Img) {
		// The image string is escaped the same way; Base64 characters (letters, digits, + / =) all
		// pass through unchanged.
		this.loadUrl(jsObj + "addPoiWithIcon(\"" + jsString(id) + "\","
				+ jsNumber(lng) + "," + jsNumber(lat) + ",\"" + jsString(title)
				+ "\"," + "\"" + jsString(address) + "\"" + ",\""
				+ jsString(base64Img) + "\")");
	}

	/**
	 * 添加移动地图时显示的POI标注
	 * 
	 * @param id
	 *            标识
	 * @param lng
	 *            经度
	 * @param lat
	 *            纬度
	 * @param title
	 *            名称
	 * @param address
	 *            地址
	 */
	public void addPoiOfMove(String id, String lng, String lat, String title,
			String address) {
		this.loadUrl(jsObj + "addPoiOfMove(\"" + jsString(id) + "\","
				+ jsNumber(lng) + "," + jsNumber(lat) + ",\"" + jsString(title)
				+ "\"," + "\"" + jsString(address) + "\")");
	}

	/**
	 * 本地位置Marker
	 * 
	 * @param id
	 *            标识
	 * @param lng
	 *            经度
	 * @param lat
	 *            纬度
	 * @param title
	 *            目标地点名称
	 * @param address
	 *            地址
	 */
	public void addCarLocation(String id, String lng, String lat, String title,
			String address) {
		this.loadUrl(jsObj + "addCarLocation(\"" + jsString(id) + "\","
				+ jsNumber(lng) + "," + jsNumber(lat) + ",\"" + jsString(title)
				+ "\"," + "\"" + jsString(address) + "\")");
	}

	/**
	 * 地图上POI标注
	 * 
	 * @param id
	 *            标识
	 * @param lng
	 *            经度
	 * @param lat
	 *            纬度
	 * @param title
	 *            目标地点名称
	 * @param address
	 *            地址
	 */
	public void addPOI(String id, String lng, String lat, String title,
			String address) {
		this.loadUrl(jsObj + "addPOI(\"" + jsString(id) + "\","
				+ jsNumber(lng) + "," + jsNumber(lat) + ",\"" + jsString(title)
				+ "\"," + "\"" + jsString(address) + "\")");
	}

	/**
	 * 加载该页面地图上的拐点
	 * 
	 * @param points
	 *            途径点
	 */
	public void showPoiInMap(List<Point> points) {
		// Builds an array literal: two points give
		// [{"lng":116.3,"lat":39.9},{"lng":116.4,"lat":40.0}] and an empty list gives [].
		String str = "[";
		int number = points.size();
		for (int i = 0; i < number; ++i) {
			str += "{\"lng\":";
			str += jsNumber(points.get(i).getLng());
			str += ",\"lat\":";
			str += jsNumber(points.get(i).getLat());
			str += "}";
			// No comma follows the last element.
			if (i != number - 1)
				str += ",";
		}
		str += "]";

		this.loadUrl(jsObj + "showPoiInMap(" + str + ")");
	}

	/**
	 * 拐点连接
	 * 
	 * @param pointsStr
	 *            拐点集
	 */
	public void drawNaviLine(String pointsStr) {
		// The whole point set travels as one escaped string; its format is up to the page.
		this.loadUrl(jsObj + "drawNaviLine(\"" + jsString(pointsStr) + "\")");
	}

	/**
	 * 删除地图上的拐点连接线
	 */
	public void delNaviLine() {
		this.loadUrl(jsObj + "delNaviLine()");
	}

	/**
	 * 显示路况
	 */
	public void showTraffic() {
		this.loadUrl(jsObj + "showTraffic()");
	}

	/**
	 * 隐藏路况
	 */
	public void hiddenTraffic() {
		this.loadUrl(jsObj + "hiddenTraffic()");
	}

	/**
	 * 显示标准地图
	 */
	public void showStandMap() {
		this.loadUrl(jsObj + "showStandMap()");
	}

	/**
	 * 隐藏标准地图
	 */
	public void hiddenStandMap() {
		this.loadUrl(jsObj + "hiddenStandMap()");
	}

	/**
	 * 显示比例尺
	 */
	public void showScaleCon() {
		this.loadUrl(jsObj + "showScaleCon()");
	}

	/**
	 * 隐藏比例尺
	 */
	public void hiddenScaleCon() {
		this.loadUrl(jsObj + "hiddenScaleCon()");
	}

	/**
	 * 显示MapBar Logo
	 */
	public void showLogoCon() {
		this.loadUrl(jsObj + "showLogoCon()");
	}

	/**
	 * 隐藏MapBar Logo
	 */
	public void hiddenLogoCon() {
		this.loadUrl(jsObj + "hiddenLogoCon()");
	}

	/**
	 * 显示Rblogo
	 */
	public void showRblogo() {
		this.loadUrl(jsObj + "showRblogo()");
	}

	/**
	 * 隐藏Rblogo
	 */
	public void hiddenRblogo() {
		this.loadUrl(jsObj + "hiddenRblogo()");
	}

	/**
	 * 清除地图上的拐点
	 */
	public void clearPoi() {
		this.loadUrl(jsObj + "clearPoi()");
	}

	/**
	 * 打开长按事件
	 */
	public void openLongTouch() {
		this.loadUrl(jsObj + "openLongTouch()");
	}

	/**
	 * 关闭长按事件
	 */
	public void closeLongTouch() {
		this.loadUrl(jsObj + "closeLongTouch ()");
	}

	/**
	 * 当前地图缩放级别
	 * 
	 * @return 目标地地图缩放级别
	 */
	public int getCurrentZoom() {
		// The script call is only queued, so the method sleeps 200 ms on the calling thread and
		// then takes whatever zoom level the bridge holds, or -1 if none. Each read resets the
		// stored value to -1.
		this.loadUrl(jsObj + "getCurrentZoom()");
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			LogUtils.e(TAG, e);
		}
		return js.getZoomLevel();
	}

	/**
	 * 取得地图中心点经纬度
	 * 
	 * @return lng、lat经纬度
	 */
	public Point getCenterPoint() {
		// This placeholder is replaced by the bridge result, which is null when no centre was
		// stored by the end of the one-second wait.
		Point result = new Point("", "");
		this.loadUrl(jsObj + "getCenterPoint()");
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			LogUtils.e(TAG, e);
		}
		result = js.getCenterPoint();
		return result;
	}

	/**
	 * 判断是否显示路况
	 * 
	 * @return boolean
	 */
	public boolean isTrafficOn() {
		return isTrafficOn;
	}

	/**
	 * 设置显示路况
	 * 
	 * @param isTrafficOn
	 */
	public void setTrafficOn(boolean isTrafficOn) {
		this.isTrafficOn = isTrafficOn;
	}

	/**
	 * 返回地图的缩略图
	 * 
	 * @param width
	 * @param height
	 * @return bitmap
	 */
	public Bitmap getMapPic(int width, int height) {
		// Blocks the calling thread, checking every 200 ms until onPageFinished has set
		// loadStatus.
		while (!clientListenerClient.loadStatus) {
			SystemClock.sleep(200);
		}
		return mapWebView.initMapthumbnail(width, height);
	}

	/**
	 * Crops a width x height window centred in the drawing cache. For a 1080x1920 cache and a
	 * 400x300 request, x = 540 - 200 = 340 and y = 960 - 150 = 810. The request must fit inside
	 * the cache, because Bitmap.createBitmap rejects a window that reaches outside its source.
	 */
	private Bitmap initMapthumbnail(int width, int height) {
		mapWebView.buildDrawingCache();
		Bitmap srcbmp = mapWebView.getDrawingCache();
		int mapAllHeight = srcbmp.getHeight();
		int mapAllWidth = srcbmp.getWidth();
		int x = mapAllWidth / 2 - width / 2;
		int y = mapAllHeight / 2 - height / 2;
		return Bitmap.createBitmap(srcbmp, x, y, width, height);
	}

	/**
	 * Holds the last zoom level and centre point for the Java side, using -1 and the text fail as
	 * markers for no value; each getter hands out a stored value once and then resets it to the
	 * marker.
	 */
	private static class JavascriptInterface {

		private static final String FAIL = "fail";

		public JavascriptInterface() {
		}

		private Point jsCenterPoint = new Point(FAIL, FAIL);

		private int jsZoomLevel = -1;

		@SuppressWarnings("unused")
		public int getZoomLevel() {
			int returnZoomLevel = -1;
			if (jsZoomLevel >= 0) {
				returnZoomLevel = jsZoomLevel;
				jsZoomLevel = -1;
			}
			return returnZoomLevel;
		}

		@SuppressWarnings({ "unused", "null" })
		public Point getCenterPoint() {
			// Returns a copy only when both coordinates differ from fail, and then resets both.
			// Otherwise it resets them and returns null, so callers of MapWebView.getCenterPoint
			// must handle null.
			Point returnPoint = new Point(FAIL, FAIL);
			if ((!jsCenterPoint.getLat().equals(FAIL))
					&& (!jsCenterPoint.getLng().equals(FAIL))) {
				returnPoint.setLat(jsCenterPoint.getLat());
				returnPoint.setLng(jsCenterPoint.getLng());

				jsCenterPoint.setLat(FAIL);
				jsCenterPoint.setLng(FAIL);

			} else {
				jsCenterPoint.setLat(FAIL);
				jsCenterPoint.setLng(FAIL);
				returnPoint = null;
			}
			return returnPoint;
		}
	}

	/**
	 * 对MapWebView的监听类
	 */
	private class MyViewerWebViewClient extends WebViewClient {
		/**
		 * Volatile because getMapPic may poll it from another thread while the WebView callbacks
		 * write it; it is false from page start until page finish.
		 */
		private volatile boolean loadStatus = false;

		public MyViewerWebViewClient() {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links containing app:goInfo are the page's way of reporting a point: they are
			// consumed (true) and never loaded, while every other URL gets the default handling.
			if (url != null && !"".equals(url) && url.contains("app:goInfo")) {
				// 解析地图点信息并回调
				final Point point = new Point();
				// Fields are split on commas as id, lng, lat and then optional URL-encoded name,
				// address and description. The id drops the first 11 characters of the first
				// field, the length of app:goInfo:, so app:goInfo:42 yields 42.
				String[] np = url.split(",");
				if (np.length > 0) {
					point.poiWebId = np[0].substring(11, np[0].length());
					point.lng = (np[1]);
					point.lat = (np[2]);
					if (np.length > 3) {
						try {
							// 进行解码
							String nameDecode = URLDecoder.decode(np[3],
									"utf-8");
							// After decoding, the first and last characters are stripped, so
							// %22Home%22 decodes to "Home" and becomes Home; URLDecoder also turns
							// + into a space.
							point.name = (nameDecode.substring(1,
									nameDecode.length() - 1));
						} catch (UnsupportedEncodingException e) {
							LogUtils.e(TAG, e);
						}
					}
					if (np.length > 4) {
						try {
							// 进行解码
							String addrDecode = URLDecoder.decode(np[4],
									"utf-8");
							point.addr = (addrDecode.substring(1,
									addrDecode.length() - 1));
						} catch (UnsupportedEncodingException e) {
							LogUtils.e(TAG, e);
						}

					}
					if (np.length > 5) {
						try {
							// The description is decoded but kept whole, with no characters
							// stripped.
							point.description = (URLDecoder.decode(np[5],
									"utf-8"));
						} catch (UnsupportedEncodingException e) {
							LogUtils.e(TAG, e);
						}
					}
				}
				// Without a listener the point is dropped, but the link is still consumed.
				if (callListener != null)
					callListener.callActivity(point);
				return true;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// A new load makes getMapPic wait again until this page finishes.
			loadStatus = false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loadStatus = true;
		}

	}
}
