/*
 * A GLSurfaceView map that keeps a geographic center and a zoom index. It converts between screen
 * points, map offsets and WGS84 coordinates through the current base layer's config, and each
 * frame it draws the base layer, then the global layers, then the local layers, then a scale bar.
 * Touches go first to the layers through layerEvent; if no layer takes them, single-finger drags
 * pan the center, a release can start an offset animation, and pinches grow or shrink blockSize
 * and step zoomIndex. Moves, zoomIn/zoomOut, pinch steps and animation steps end in
 * updateMapStatus, which under the view's lock clamps the center, recomputes the draw offsets and
 * scale texts, and pushes the new center to every layer. Two threads started at init refresh the
 * layers every 10 ms and every 2 s check the network, the file cache and memory. Static width,
 * height, mContext, viewList and gLayerList are shared by all instances.
 */
package com.qualatra.nimap.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.qualatra.nimap.R;
import com.qualatra.nimap.opengl.GLEx;
import com.qualatra.nimap.opengl.GLFont;
import com.qualatra.nimap.opengl.LColor;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;

public class NIMapView extends GLSurfaceView {

	private static String TAG = NIMapView.class.getSimpleName();
	
	/**
	 * Each constructor overwrites this with its application context, so all instances share the
	 * value written by the last one.
	 */
	public static Context mContext;
	private final String VERSION = "0.51";
	private final float CHECK_DELAY = 0.5f;
	private int SCALE_FONT_SIZE = 20;
	private int SCALE_LINE_WIDTH = 2;
	private final int SCALE_TIMES = 2;

	// 屏幕宽、高
	public static int width = 480;
	/**
	 * Start at 480x800 and are replaced by display metrics in the constructor and by the view size
	 * in onSizeChanged; being static, every instance sees the last size written.
	 */
	public static int height = 800;
	private int dpi;

	/**
	 * Pixels a move may drift from the touch anchor before onTouchMove cancels the pending long
	 * press.
	 */
	private int TOUCH_SLOP = 3;
	private int mapType;

	/**
	 * Each constructor adds its view here; refreshAll walks the list to update every view.
	 */
	public static List<NIMapView> viewList = new ArrayList();
	// 全局Layer列表
	static List<NILayer> gLayerList = null;

	private Point gPoint;
	private boolean isPOILongPressMove = false;

	/**
	 * Both background loops, checkMap and checkRun, keep running while this stays true.
	 */
	private boolean isThreadRun = true;
	/**
	 * Set by onPause and cleared by onResume, then pushed to the four downloaders by
	 * setDownloaderRun; together with a lost network it makes both loops only sleep.
	 */
	private boolean isPause = false;
	private boolean netState = true;

	// 可用内存
	private long APP_MAX_MEMORY;
	private long TOTAL_MEMORY;
	private long FREE_MEMORY;
	// 内存警戒限制
	private final long MEMORY_HIGH_LIMIT = 80000000;
	private final long MEMORY_LOW_LIMIT = 50000000;
	// 文件缓存警戒限制
	private final long FILE_BUFFER_LIMIT = 100 * 1024 * 1024;
	// 缓存连接警戒限制
	private final long BLOCK_COUNT = 100;
	// 内存低限比例
	private final int LIMIT_PERCENT = 60;

	/**
	 * Set while two pointers are down; the next single-finger move only resets the anchors instead
	 * of panning, so the map does not jump when a pinch ends, and then clears it.
	 */
	private boolean mIsGesture = false;

	private Thread checkRunThread;
	private Thread updateMapThread;

	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleGestureDetector;

	NICanvas mCanvas;

	// 对外接口
	private NIMapDelegate delegaet;

	boolean mIsInited;

	/**
	 * Last touch anchor in view pixels; onTouchMove pans by the distance from this point to the
	 * new one.
	 */
	float mMidX, mMidY;
	/**
	 * Anchor from before the last pan step; onTouchUp uses its difference to the release point as
	 * the start speed of the offset animation.
	 */
	private float penultimateX, penultimateY;
	boolean mIsMove;

	public int blockSize;
	public int zoomIndex;
	/**
	 * Screen position handed to every draw call as midPt; written only by updateMapStatus, under
	 * the same lock that draw holds.
	 */
	float mOffsetX, mOffsetY;

	// 动画
	NIMoveAnimation mMoveAnimation;
	NIOffsetAnimation mOffsetAnimation;
	WGS84 mMoveBeginPos;
	boolean mIsEnableTouch;
	boolean mIsEnableTouchMove;
	boolean mIsEnableTouchEnd;
	boolean mIsEnableLongPress;

	// 比例尺
	boolean mIsShowScaleBar;
	LayoutInfo mScaleBarLayout;

	int mMidBlockSize;
	int mMidZoomIndex;
	int mMidScale;
	int mBackScale;
	int mScaleSize;
	int mScaleMainSize;
	int mGS;
	float mScaleDefault;
	float mScaleMid;

	double mDisMeter;
	String mScaleISOText;
	String mScaleInchText;
	int mScaleISOLength;
	int mScaleInchLength;

	// 标记
	boolean mDoubleClickEnable;
	boolean mAutoRefresh;

	WGS84 center;
	private CGRect bounds;

	// layer
	NIMapLayer mCurMapLayer;
	NIMapLayer mNorMapLayer;
	NIMapLayer mSatelliteMapLayer;
	NIStreetLayer mStreetLayer;
	NIVicsLayer mVicesLayer;
	public List<NILayer> layerList = null;
	private List list;

	// 图块数据
	NIMapBlockArray mMapMain, mMapBackground;
	NIMapBlockManager mMapBlockManager;
	Vector mMapLayers;
	String mMapType;
	private NIMapRenderer renderer;

	private GLEx glex;

	public static Bitmap defualBitMap;
	private Paint paint;

	public NIMapView(Context context) {
		// The superclass gets the application context rather than the given one, and the same
		// context feeds the gesture detectors and resource lookups.
		super(context.getApplicationContext());
		mContext = context.getApplicationContext();
		DisplayMetrics displaymetrics = new DisplayMetrics();

		displaymetrics = mContext.getResources().getDisplayMetrics();
		NIMapView.width = displaymetrics.widthPixels;
		NIMapView.height = displaymetrics.heightPixels;
		dpi = displaymetrics.densityDpi;
		// The renderer must be set on the surface before it gets this view, and initWithPrivate
		// runs last because it needs the detectors and the display size filled in above.
		renderer = new NIMapRenderer();
		setRenderer(renderer);
		renderer.setMapView(this);
		mGestureDetector = new GestureDetector(mContext,
				new NIMapGestureListener(this));
		mScaleGestureDetector = new ScaleGestureDetector(mContext,
				new NIMapScaleGestureListener());
		viewList.add(this);
		setWillNotDraw(false);

		initWithPrivate();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Layer data is cleared before isPause is set, and stopPaint then forwards the new true
		// value to the downloaders.
		clear();
		isPause = true;
		stopPaint();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The language resource is read again on every resume, so a locale change made while the
		// view was paused reaches NIMapBase.SYS_LANGUAGE.
		String str = mContext.getResources().getString(R.string.language);
		NIMapBase.SYS_LANGUAGE = str;
		isPause = false;
		runPaint();
	}

	/**
	 * Same body as runPaint: both forward the current isPause to the downloaders, so a caller must
	 * set isPause before calling either one.
	 */
	public void stopPaint() {
		setDownloaderRun();
	}

	public void runPaint() {
		setDownloaderRun();
	}

	/**
	 * Needs all four layers to exist, so it must not run before initWithPrivate has created them.
	 */
	private void setDownloaderRun() {
		mNorMapLayer.mDownloader.setPause(isPause);
		mSatelliteMapLayer.mDownloader.setPause(isPause);
		mVicesLayer.mDownloader.setPause(isPause);
		mStreetLayer.mDownloader.setPause(isPause);
	}

	/**
	 * Sets defaults, creates the base, street and traffic layers, and starts the two worker
	 * threads; the threads start only while their fields are null, so a second call adds none.
	 */
	public void initWithPrivate() {
		NIMapBase.FILE_BUFFER_PATH = getFileBufferPath();

		Resources r = getResources();
		// The dimension values are pixel sizes for the current density and are cut to int.
		float scale = r.getDimension(R.dimen.nimap_scalebar_fontsize);
		this.SCALE_FONT_SIZE = (int) scale;
		scale = r.getDimension(R.dimen.nimap_scalebar_linewidth);
		this.SCALE_LINE_WIDTH = (int) scale;

		// It stays false while the layers are built, so the updateMapStatus reached through
		// setMapType -> refreshWithPrivate does nothing until it is set true below.
		mIsInited = false;

		// 动画
		mOffsetAnimation = null;

		mIsEnableLongPress = false;

		mIsEnableTouch = true;

		// 比例尺
		mIsShowScaleBar = true;

		mScaleBarLayout = new LayoutInfo();
		// 低4位为水平对齐，高4位为垂直对齐（见getLayoutRect）
		mScaleBarLayout.align = 49;
		mScaleBarLayout.x = 10;
		mScaleBarLayout.y = 10;

		mScaleISOText = null;
		mScaleInchText = null;

		mDoubleClickEnable = true;

		mAutoRefresh = true;

		bounds = new CGRect();

		mNorMapLayer = new NIMapLayer(0);
		mCurMapLayer = mNorMapLayer;
		mSatelliteMapLayer = new NIMapLayer(1);

		blockSize = 256;
		WGS84 pos = new WGS84();
		pos.longitude = NIUtils.toDegree(11640976);
		pos.latitude = NIUtils.toDegree(3994674);
		center = pos;

		layerList = new ArrayList();
		mStreetLayer = new NIStreetLayer();
		layerList.add(mStreetLayer);
		mVicesLayer = new NIVicsLayer();
		layerList.add(mVicesLayer);

		// The global list is static and is created only by the first view; later views reuse the
		// layers already in it.
		if (gLayerList == null) {
			gLayerList = new ArrayList();
		}

		// Must follow the creation of mVicesLayer and mStreetLayer, since both setVicsEnable and
		// setMapType change these layers.
		setVicsEnable(false);
		setMapType(0);

		mIsInited = true;

		mCGRect = new CGRect();

		mGS = 1;
		// First real status update: mIsInited is true by now, so the center, offsets and scale bar
		// are computed at zoom value 5.
		moveTo(pos, 5);
		if (updateMapThread == null) {
			updateMapThread = new Thread(new Runnable() {
				@Override
				public void run() {
					checkMap();
				}
			});
			updateMapThread.start();
		}

		if (checkRunThread == null) {
			checkRunThread = new Thread(new Runnable() {
				@Override
				public void run() {
					checkRun();
				}
			});
			checkRunThread.start();
		}
	}

	/**
	 * Only APP_MAX_MEMORY is kept, as the per-app heap limit in megabytes from getMemoryClass; the
	 * formatted string is not used after this.
	 */
	private void getAvailMemory() {
		// 获取android当前可用内存大小
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// 当前可用内存 格式化成字符串 str
		String str = Formatter.formatFileSize(mContext, mi.availMem);

		APP_MAX_MEMORY = am.getMemoryClass();
	}

	private void checkRun() {
		try {
			// 清理文件缓存数据
			if (NIMapFileBuffer.getFolderSize(NIMapBase.FILE_BUFFER_PATH) > FILE_BUFFER_LIMIT) {
				NIMapFileBuffer.clearWithoutList(mCurMapLayer
						.getCurArrayId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		getAvailMemory();

		if (dpi >= 240) {
		}

		while (isThreadRun) {
			netState = NIMapBase.isNetworkConnected(mContext);
			// Both branches forward isPause to the downloaders; the network state only picks which
			// of the two methods is called.
			if (netState) {
				runPaint();
			} else {
				stopPaint();
			}

			if (isPause && !netState) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}

			// Heap in use, in bytes, is the JVM's total heap minus its free heap.
			TOTAL_MEMORY = Runtime.getRuntime().totalMemory();
			// 剩余内存
			FREE_MEMORY = Runtime.getRuntime().freeMemory();

			boolean isClear = false;
			// 当前已使用的内存
			long memory_use = TOTAL_MEMORY - FREE_MEMORY;

			// 当前内存占用比例
			long memory_radio = (memory_use / 1000000 * 100)
					/ APP_MAX_MEMORY;

			// 释放空间
			if (memory_radio > LIMIT_PERCENT) {
				isClear = true;
			}
			try {
				// Each named block buffer is checked apart; a layer's blocks are cleared when its
				// buffer holds more than 100 entries or when memory passed the limit, and a lookup
				// failure aborts only this pass.
				if (NIMapBlockManager.getInstance()
						.getBlockBuffer("id_buffer_map_nor")
						.getBufferSize() > BLOCK_COUNT || isClear) {
					mNorMapLayer.clearWithoutArray();
				}
				if (NIMapBlockManager.getInstance()
						.getBlockBuffer("id_buffer_map_satellite")
						.getBufferSize() > BLOCK_COUNT || isClear) {
					mSatelliteMapLayer.clearWithoutArray();
				}
				if (NIMapBlockManager.getInstance()
						.getBlockBuffer("id_buffer_street")
						.getBufferSize() > BLOCK_COUNT || isClear) {
					mStreetLayer.clearWithoutArray();
				}
				if (NIMapBlockManager.getInstance()
						.getBlockBuffer("id_buffer_vice")
						.getBufferSize() > BLOCK_COUNT || isClear) {
					mVicesLayer.clearWithoutArray();
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Refreshes the base, global and local layers about every 10 ms; exceptions from a layer are
	 * printed and the loop goes on.
	 */
	private void checkMap() {
		while (isThreadRun) {
			if (isPause && !netState) {
				try {
					Thread.sleep((long) (1000));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}

			try {
				updateLayer();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep((long) (10));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Walks every view in viewList and updates each one, taking each view's own lock in turn.
	 */
	public static void refreshAll() {
		Iterator<NIMapView> iterator = viewList.iterator();
		NIMapView mapView = null;
		while (iterator.hasNext()) {
			mapView = iterator.next();
			mapView.updateMapStatus();
		}
	}

	// 控件大小改变事件
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw || h != oldh) {
			width = w;
			height = h;

			// The static width and height were just updated, so the transformed rect and the
			// offsets computed by moveTo follow the new size.
			bounds = NIScreen.transformRect(bounds);
			moveTo(center);
		}
	}

	/**
	 * Turns a pixel offset from the screen center into a coordinate, at the current zoom value and
	 * the current blockSize, which can differ from the config size during a pinch.
	 */
	public WGS84 getCoordWithOffset(MapOffset offset) {
		NIMapConfig config = mCurMapLayer.mConfig;
		int len = config.getZoomValue(zoomIndex);
		return config.getCoordWithOffset(offset, center, len, blockSize);
	}

	public MapOffset getOffsetWithCoord(WGS84 coord) {
		NIMapConfig config = mCurMapLayer.mConfig;
		int len = config.getZoomValue(zoomIndex);
		return config.getOffsetWithCoord(coord, center, len, blockSize);
	}

	/**
	 * Turns a screen point into an offset from the view center, with y flipped to point up: on a
	 * 480x800 view, point (0,0) gives (-240, 400).
	 */
	public MapOffset getOffsetWithPoint(Point point) {
		CGRect rect = NIScreen.transformRect(bounds);
		return NIMapBase.MapOffsetMake(
				point.x - rect.size.width / 2,
				rect.size.height / 2 - point.y);
	}

	public WGS84 getCoordWithScreenCenter() {
		return center;
	}

	/**
	 * The new WGS84 made first is not returned; the result comes straight from the config.
	 */
	public WGS84 getCoordWithPoint(Point point) {
		WGS84 coord = new WGS84();
		NIMapConfig config = mCurMapLayer.mConfig;
		int len = config.getZoomValue(zoomIndex);
		MapOffset offset = getOffsetWithPoint(point);
		return config.getCoordWithOffset(offset, center, len, blockSize);
	}

	/**
	 * Turns a ground distance into scale-bar pixels: the ISO bar is mScaleISOLength px for
	 * mDisMeter metres, so a 54 px bar for 200 m turns 500 m into 135 px; when mDisMeter is 0 it
	 * is set to 1, and a distance of 0 or less gives 0.
	 */
	public float getMapDistance(float realDis) {
		float dis = 0;
		if (realDis > 0) {
			if (mDisMeter == 0) {
				mDisMeter = 1;
			}
			dis = (float) (mScaleISOLength * realDis / mDisMeter);
		}
		return dis;
	}

	/**
	 * Centers on the middle of the points' bounding box at the zoom the config picks for it; a
	 * single point keeps the current zoom.
	 */
	public void setBestZoomAndPosition(WGS84[] coords, int count) {
		if (coords != null && count > 0) {
			if (count > 1) {
				WGS84 max = new WGS84();
				max.latitude = coords[0].latitude;
				max.longitude = coords[0].longitude;

				WGS84 min = new WGS84();
				min.latitude = coords[0].latitude;
				min.longitude = coords[0].longitude;

				// The else-if is enough, because max and min both start at coords[0], so a value
				// above max can never also be below min.
				for (int i = 1; i < count; i++) {
					if (coords[i].longitude > max.longitude) {
						max.longitude = coords[i].longitude;
					} else if (coords[i].longitude < min.longitude) {
						min.longitude = coords[i].longitude;
					}

					if (coords[i].latitude > max.latitude) {
						max.latitude = coords[i].latitude;
					} else if (coords[i].latitude < min.latitude) {
						min.latitude = coords[i].latitude;
					}
				}

				WGS84 mid = NIMapBase.WGS84Make(
						(max.longitude + min.longitude) / 2,
						(max.latitude + min.latitude) / 2);

				NIMapConfig layer = mCurMapLayer.mConfig;
				int len = layer.getBestZoom(
						NIScreen.transformRect(bounds), max,
								min, blockSize);

				// The midpoint is rounded to five decimals before the move, for example
				// 116.4097612 to 116.40976.
				mid.longitude = formatDouble(mid.longitude);
				mid.latitude = formatDouble(mid.latitude);

				moveTo(mid, len);
			} else {
				moveTo(coords[0]);
			}
		}
	}

	/**
	 * The en-US symbols force '.' as the decimal separator, so parseDouble can read the text back
	 * under any default locale; if parsing fails the method returns 0.
	 */
	private double formatDouble(double sor) {
		double result = 0.00000;
		Locale currentLocale = new Locale("en", "US");
		DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols(
				currentLocale);
		DecimalFormat dcmFmt = new DecimalFormat("0.00000", unusualSymbols);
		try {
			result = Double.parseDouble(dcmFmt.format(sor));
		} catch (NumberFormatException ne) {
			System.out.println("NumberFormatException " + sor + " Or "
					+ dcmFmt.format(sor));
			ne.printStackTrace();
		}
		return result;
	}

	/**
	 * Local layers are drawn in the order they were added and get touch events in reverse order,
	 * so the last layer added sees events first.
	 */
	public void addLayer(NILayer layer) {
		if (layer != null) {
			layerList.add(layer);
			layer.mMapView = this;
		}
	}

	// 添加全局layer
	public void addGlobalLayer(NILayer layer) {
		// Global layers are shared by every view and get touch events before any local layer.
		if (layer != null)
			gLayerList.add(layer);
	}

	// 移除layer
	public void removeLayer(NILayer layer) {
		if (layer != null)
			layerList.remove(layer);
	}

	public void clearLayer() {

	}

	// 获取全局Layer
	public NILayer getMapLayerInGlobal(String layerId) {
		NILayer reLayer = null;
		if (layerId == null)
			return reLayer;

		for (int i = 0; i < gLayerList.size(); i++) {
			NILayer layer = gLayerList.get(i);
			if (layer.mId.equals(layerId)) {
				reLayer = layer;
				break;
			}
		}
		return reLayer;
	}

	// 根据NILayer中的mId获取layer
	public NILayer getMapLayer(String layerId) {
		NILayer reLayer = null;
		if (layerId == null)
			return reLayer;

		for (int i = 0; i < layerList.size(); i++) {
			NILayer layer = layerList.get(i);
			if (layer.mId.equals(layerId)) {
				reLayer = layer;
				break;
			}
		}
		return reLayer;
	}

	/*
	 * 获取文件缓存路径
	 */
	public String getFileBufferPath() {
		return mContext.getFilesDir().getAbsolutePath() + "/NIMap/";
	}

	/**
	 * The whole frame is drawn under the view's lock, so the center and offsets cannot change
	 * mid-frame: the base layer first, then the global and local layers, then the scale bar on
	 * top.
	 */
	public void draw(GL10 gl) {
		if (glex == null) {
			glex = new GLEx(gl);
		}
		if (locgl == null)
			locgl = gl;
		Point midPt;
		synchronized (this) {
			midPt = new Point();
			midPt.x = mOffsetX;
			midPt.y = mOffsetY;

			CGRect rect = NIScreen.transformRect(bounds);

			mCurMapLayer.draw(gl, midPt, rect, blockSize);
			drawLayer(gl, midPt, rect, blockSize);
			drawScaleBar(gl);
		}

	}

	/**
	 * Draws a crosshair at fixed pixel coordinates that do not follow width or height.
	 */
	public void drawLineCenter(Canvas canvas) {// 画十字准
		Paint p = new Paint();
		p.setTextSize(10);
		canvas.drawLine(0, 400, 480, 400, p);
		canvas.drawLine(240, 0, 240, 800, p);
	}

	/**
	 * Posted from onDown when long press is enabled, and removed on up, on a move past TOUCH_SLOP,
	 * or when a second pointer comes down.
	 */
	private Runnable mLongPressRunnable = new Runnable() {
		@Override
		public void run() {
			performLongClick();
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean reBoolean = true;
		if (mIsEnableTouch) {
			// Gestures get only one-pointer events, and the scale detector gets only two-pointer
			// events; any other count is ignored and returns true.
			int touchCount = event.getPointerCount();
			if (touchCount == 1) {
				mGestureDetector.onTouchEvent(event);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					reBoolean = onTouchMove(event);
					break;
				case MotionEvent.ACTION_UP:
					reBoolean = onTouchUp(event);
					break;
				}
			}
			if (touchCount == 2) {
				removeCallbacks(mLongPressRunnable);
				mIsMove = false;
				mIsGesture = true;
				reBoolean = mScaleGestureDetector.onTouchEvent(event);
			}
		}
		return reBoolean;
	}

	/**
	 * If no layer takes the release (type 2), a pan whose last step moved more than 4 px on either
	 * axis is carried on by an offset animation seeded with that step: a last step from x=200 to
	 * x=190 gives beginX = 10.
	 */
	private boolean onTouchUp(MotionEvent event) {
		removeCallbacks(mLongPressRunnable);

		Point pt = new Point();
		pt.x = event.getX();
		pt.y = event.getY();

		boolean isLayerCobsume = layerEvent(2, pt);

		if (!isLayerCobsume) {
			if (mIsMove
					&& (Math.abs(penultimateX - pt.x) > 4 || Math
							.abs(pt.y - penultimateY) > 4)) {
				mOffsetAnimation = new NIOffsetAnimation(this);
				mOffsetAnimation.beginX = (int) (penultimateX - pt.x);
				mOffsetAnimation.beginY = (int) (pt.y - penultimateY);
				mOffsetAnimation.start();

				mIsMove = false;
			}
		}

		return true;
	}

	/**
	 * Returns false, so the event is not counted as consumed by this view; the map pans only when
	 * onDown found no consuming layer and no pinch just ended.
	 */
	private boolean onTouchMove(MotionEvent event) {
		Point pt = new Point();
		pt.x = event.getX();
		pt.y = event.getY();
		if (Math.abs(mMidX - pt.x) > TOUCH_SLOP
				|| Math.abs(mMidY - pt.y) > TOUCH_SLOP) {
			removeCallbacks(mLongPressRunnable);
		}
		// After a layer took a long press, each move is forwarded to the layers as type 4.
		if (isPOILongPressMove)
			layerEvent(4, pt);
		if (mIsEnableTouchMove && !mIsGesture) {
			NIMapConfig config = mCurMapLayer.mConfig;
			int len = config.getZoomValue(zoomIndex);
			MapOffset offset = new MapOffset();
			// The x offset is anchor minus touch and the y offset is touch minus anchor, so the
			// map follows the finger while map offsets grow upward.
			offset.x = (int) (mMidX - pt.x);
			offset.y = (int) (pt.y - mMidY);
			center = config.getCoordWithOffset(offset, center, len, blockSize);
			updateMapStatus();
			penultimateX = mMidX;
			penultimateY = mMidY;
			mMidX = pt.x;
			mMidY = pt.y;
			mIsMove = true;
		} else {
			this.mMidX = pt.x;
			this.penultimateX = pt.x;
			mMidY = pt.y;
			this.penultimateY = pt.y;
		}
		mIsGesture = false;

		return false;
	}

	/**
	 * Holds the view's lock so draw never sees half-updated state; before mIsInited is set, calls
	 * do nothing.
	 */
	private void updateMapStatus() {
		synchronized (this) {
			if (mIsInited) {
				checkMapBoundary();

				MapOffset offset = mCurMapLayer
						.updateMapCenter(this);
				CGRect rect = NIScreen.transformRect(bounds);
				// The base layer's updateMapCenter returns an offset, which becomes the screen
				// point where layers place the map origin.
				mOffsetX = rect.size.width / 2 - offset.x;
				mOffsetY = rect.size.height / 2 - offset.y;

				updateScaleStatus();

				updateLayerStatus();
			}
		}
	}

	/**
	 * Finds a ground distance per pixel, then picks a round metric label and, from the same value,
	 * an imperial one, plus the pixel length of each bar.
	 */
	private void updateScaleStatus() {
		double dis = 0;
		NIMapConfig config = mCurMapLayer.mConfig;
		int len = config.getZoomValue(zoomIndex);
		MapOffset offset = new MapOffset();
		WGS84 coord0;
		WGS84 coord1;
		CGRect rect = NIScreen.transformRect(bounds);
		double iDis;
		// At zoom values below 5 the measure is taken between two fixed longitudes on the center's
		// latitude: their ground distance divided by their pixel gap.
		if (len < 5) {
			WGS84 coord2 = NIMapBase.WGS84Make(NIUtils.toDegree(800000),
					center.latitude);
			WGS84 coord3 = NIMapBase.WGS84Make(NIUtils.toDegree(1400000),
					center.latitude);

			iDis = config.getOffsetWithCoord(coord3, center, len, blockSize).x
					- config.getOffsetWithCoord(coord2, center, len, blockSize).x;
			dis = NIUtils.getDistace(coord2, coord3) / iDis;
		} else {
			offset = new MapOffset();
			// Otherwise the distance is taken from a point half a screen left and down of the
			// center to a point offset from it, then divided by the full rect width.
			offset.x = -rect.size.width / 2;
			offset.y = -rect.size.height / 2;
			coord0 = config.getCoordWithOffset(offset,
					center, len, blockSize);

			offset.x = rect.size.width / 2;
			offset.y = -rect.size.height / 2;
			coord1 = config.getCoordWithOffset(offset,
					coord0, len, blockSize);

			dis = NIUtils.getDistace(coord0, coord1)
					/ rect.size.width;
		}

		int i = 0;

		// ISO
		int count[] = formatScale(dis);
		i = count[0];
		float f = count[1];
		// Stores the rounded label distance in metres; getMapDistance and getScaleAccuracy read
		// it.
		mDisMeter = i;// 记录地图1 米 的距离
		if (i >= 1000) {
			mScaleISOText = (i / 1000) + " "
					+ mContext.getResources().getString(R.string.km);
		} else {
			mScaleISOText = (i) + " "
					+ mContext.getResources().getString(R.string.m);
		}
		mScaleISOLength = (int) f;

		// 英尺 Inch
		dis = dis * 3.28083990;

		count = formatScale(dis);
		i = count[0];
		f = count[1];
		if (i >= 5280) {
			count = formatScale(dis / 5280.0);
			i = count[0];
			f = count[1];

			mScaleInchText = i + " "
					+ mContext.getResources().getString(R.string.mile);
		} else {
			mScaleInchText = i + " "
					+ mContext.getResources().getString(R.string.foot);
		}
		mScaleInchLength = (int) f;
	}

	/**
	 * Scales a distance per pixel to a round label and a bar length near 50-250 px: dis = 3.7
	 * gives d = 185, rounded up to 1000 with f = 270.27 px; f >= 250 then gives d = 200 and f =
	 * 54, so it returns {200, 54}.
	 */
	private int[] formatScale(double dis) {
		double d = 50 * dis;
		d = Math.pow(10.0, Math.ceil(Math.log(d) / Math.log(10.0)));
		double f = d / dis;

		if (f >= 250) {
			f /= 5;
			d /= 5;
		} else if (f >= 200) {
			f /= 4;
			d /= 4;
		} else if (f >= 100) {
			f /= 2;
			d /= 2;
		}
		int[] count = new int[2];
		count[0] = (int) d;
		count[1] = (int) f;
		return count;
	}

	/**
	 * The low nibble of align picks the x rule (1, 2 or 3) and the high nibble the y rule (16, 32
	 * or 48); any other value leaves that coordinate at 0.
	 */
	private CGRect getLayoutRect(LayoutInfo layout, CGSize size) {
		CGRect rect = new CGRect();

		int halign = layout.align & 0x0f;
		int valign = layout.align & 0x00f0;

		CGRect rc = NIScreen.transformRect(bounds);

		if (halign == 1) {
			rect.origin.x = layout.x;
		} else if (halign == 2) {
			rect.origin.x = (rc.size.width - size.width) / 2 - layout.x;
		} else if (halign == 3) {
			rect.origin.x = rc.size.width - size.width - layout.x;
		}

		if (valign == 16) {
			rect.origin.y = layout.y;
		} else if (valign == 32) {
			rect.origin.y = (rc.size.height - size.height) / 2 - layout.y;
		} else if (valign == 48) {
			rect.origin.y = rc.size.height - size.height - layout.y;
		}
		rect.size = size;

		return rect;
	}

	/**
	 * Animates from the current center to coord in offset space; points are measured from the
	 * start center, stored in mMoveBeginPos, and a running move animation is stopped first.
	 */
	public void moveToWithAnimation(WGS84 coord) {
		MapOffset start = getOffsetWithCoord(center);
		MapOffset end = getOffsetWithCoord(coord);
		mMoveBeginPos = center;
		if (mMoveAnimation != null) {
			mMoveAnimation.stop();
		}
		mMoveAnimation = new NIMoveAnimation(this);
		Point point = new Point();
		point.x = start.x;
		point.y = start.y;
		mMoveAnimation.begin = point;
		point = new Point();
		point.x = end.x;
		point.y = end.y;
		mMoveAnimation.end = point;
		mMoveAnimation.start();
	}

	public void mapMoveRun(NIMoveAnimation animation) {
		NIMapConfig config = mCurMapLayer.mConfig;
		MapOffset offset = new MapOffset();
		offset.x = animation.offset.x;
		offset.y = animation.offset.y;
		int len = config.getZoomValue(zoomIndex);
		// Each step places the center at the animation's full offset from the start position, not
		// from the last step, so steps do not add up errors.
		center = config.getCoordWithOffset(offset, mMoveBeginPos, len, blockSize);
		updateMapStatus();
	}

	public void mapOffsetRun(NIOffsetAnimation animation) {
		NIMapConfig config = mCurMapLayer.mConfig;
		MapOffset offset = new MapOffset();
		offset.x = animation.offsetX;
		offset.y = animation.offsetY;
		int len = config.getZoomValue(zoomIndex);
		// Each step adds its offset to the current center, so the steps of the offset animation
		// add up.
		center = config.getCoordWithOffset(offset, center, len, blockSize);
		updateMapStatus();
	}

	/**
	 * Moves the center so the top edge stays at or below latitude 89.9 and the bottom edge at or
	 * above -89.9, then wraps longitude once by 360 into the range -180..180.
	 */
	private void checkMapBoundary() {
		MapOffset leftTopOffset = getOffsetWithPoint(NIMapBase.CGPointMake(0, 0));
		MapOffset rightBottomOffset = getOffsetWithPoint(NIMapBase.CGPointMake(
				bounds.size.width, bounds.size.height));

		WGS84 leftTop = getCoordWithOffset(leftTopOffset);
		WGS84 rightBottom = getCoordWithOffset(rightBottomOffset);
		WGS84 mid = new WGS84();
		mid.latitude = center.latitude;
		mid.longitude = center.longitude;
		boolean isTop = false;
		boolean isBottom = false;
		if (leftTop.latitude > 89.9) {
			mid.latitude = 89.9;
			isTop = true;
		}
		if (rightBottom.latitude < -89.9) {
			mid.latitude = -89.9;
			isBottom = true;
		}
		if (isTop || isBottom) {
			// The offset of the clamped point is moved by the edge's own offset, so the new center
			// puts that edge exactly on the clamped latitude.
			MapOffset off = getOffsetWithCoord(mid);
			if (isTop) {
				off.x = 0;
				off.y -= leftTopOffset.y;
			} else if (isBottom) {
				off.x = 0;
				off.y -= rightBottomOffset.y;
			}
			center = getCoordWithOffset(off);
		}
		if (center.longitude > 180.0) {
			center.longitude = center.longitude - 360;
		} else if (center.longitude < -180) {
			center.longitude = center.longitude + 360;
		}
	}

	private void updateLayer() {
		// 底图layer
		mCurMapLayer.updateLayer();
		for (int i = 0; i < gLayerList.size(); i++) {
			NILayer layer = gLayerList.get(i);
			layer.updateLayer();
		}
		for (int i = 0; i < layerList.size(); i++) {
			NILayer layer = layerList.get(i);
			layer.updateLayer();
		}
	}

	/**
	 * The base layer's updateMapCenter runs here a second time in each updateMapStatus, after the
	 * call that gave the draw offsets.
	 */
	private void updateLayerStatus() {
		// 底图Layer
		mCurMapLayer.updateMapCenter(this);
		for (int i = 0; i < gLayerList.size(); i++) {
			NILayer layer = gLayerList.get(i);
			layer.updateMapCenter(this);
		}
		for (int i = 0; i < layerList.size(); i++) {
			NILayer layer = layerList.get(i);
			layer.updateMapCenter(this);
		}
	}

	// 事件分发给各layer，先全局layer，再按倒序分发给本地layer
	private boolean layerEvent(int type, Point pt) {
		boolean reBoolean = false;
		for (int i = 0; i < gLayerList.size(); i++) {
			NILayer layer = gLayerList.get(i);
			if (layer.touchEvent(type, pt, this)) {
				layer.updateMapCenter(this);
				reBoolean = true;
				break;
			}
		}
		if (!reBoolean) {
			for (int i = layerList.size() - 1; i >= 0; i--) {
				NILayer layer = layerList.get(i);
				if (layer.touchEvent(type, pt, this)) {
					layer.updateMapCenter(this);
					return true;// 返回true后就不在分发
				}
			}
		}
		return reBoolean;
	}

	private void onUpdateBlock() {
		mCurMapLayer.updateLayer();
		postInvalidate();
	}

	private CGRect mCGRect;

	private void drawScaleBar(GL10 gl) {
		if (mIsShowScaleBar) {
			/*
			 * 比例尺右偏移距离
			 */
			int offSet = 17;
			float fTextSize = SCALE_FONT_SIZE;

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG
					| Paint.FAKE_BOLD_TEXT_FLAG);
			paint.setTextSize(fTextSize);

			Paint.FontMetrics fm = paint.getFontMetrics();
			gl.glLineWidth(SCALE_LINE_WIDTH);
			CGSize size = new CGSize();
			size.width = mScaleInchLength;
			if (size.width < mScaleISOLength) {
				size.width = mScaleISOLength;
			}
			int fontHeight = (int) Math.ceil(fm.descent - fm.top);
			// blankHeight is the absolute rounded-up ascent, used as the tick height and as
			// vertical spacing.
			int blankHeight = (int) Math.abs(Math.ceil(fm.top = fm.ascent));
			size.height = fontHeight * 2 + blankHeight * 2 / 3;

			CGRect rect = getLayoutRect(mScaleBarLayout, size);
			Point pt = new Point();
			pt.x = rect.origin.x + 2;
			pt.y = rect.origin.y;

			// Draws through the static GLEx.glex and not the glex field made in draw.
			GLEx g = GLEx.glex;
			g.setColor(LColor.black);

			pt.y = pt.y + (float) (blankHeight / 4);

			// 千米
			GLFont.drawString(g, mScaleISOText, (int) pt.x + 2, (int) pt.y + 4, paint, 200);

			pt.y += (float) (blankHeight / 4 + fontHeight);

			// Each white line is drawn 2 px wider under or beside a black one, giving the black
			// bar a white outline that shows on any map.
			g.setColor(LColor.white);
			gl.glLineWidth(SCALE_LINE_WIDTH + 2);
			g.drawLine((int) rect.origin.x,
					(int) pt.y - blankHeight - 1, (int) rect.origin.x,
					(int) pt.y + SCALE_LINE_WIDTH);
			g.setColor(LColor.black);
			gl.glLineWidth(SCALE_LINE_WIDTH);
			g.drawLine((int) rect.origin.x,
					(int) pt.y - blankHeight, (int) rect.origin.x,
					(int) pt.y + SCALE_LINE_WIDTH / 2);// 第一条细竖线

			g.setColor(LColor.white);
			gl.glLineWidth(SCALE_LINE_WIDTH + 2);
			g.drawLine((int) rect.origin.x + mScaleISOLength + offSet,
					(int) pt.y - blankHeight - 1,// 第二条细竖线
					(int) rect.origin.x + mScaleISOLength + offSet,
					(int) pt.y - SCALE_LINE_WIDTH / 2);// 第二条短的竖线

			g.setColor(LColor.white);
			gl.glLineWidth(SCALE_LINE_WIDTH + 2);
			g.drawLine((int) rect.origin.x + SCALE_LINE_WIDTH / 2 + 1,
					(int) pt.y,
					(int) rect.origin.x + size.width + SCALE_LINE_WIDTH - 1
							+ offSet, (int) pt.y);// 第一条细长横线
			g.setColor(LColor.black);
			gl.glLineWidth(SCALE_LINE_WIDTH);
			g.drawLine((int) rect.origin.x + mScaleISOLength + offSet,
					(int) pt.y - blankHeight,
					(int) rect.origin.x + mScaleISOLength + offSet,
					(int) pt.y);// 第二条长的竖线
			g.setColor(LColor.black);
			gl.glLineWidth(SCALE_LINE_WIDTH);
			g.drawLine((int) rect.origin.x - SCALE_LINE_WIDTH / 2,
					(int) pt.y, (int) rect.origin.x + size.width + 1 + offSet,
					(int) pt.y);// 长的横线

			// 第二行
			GLFont.drawString(g, mScaleInchText, (int) pt.x + 2, (int) pt.y + 5, paint, 200);// 英尺/英里类型

			int midY = blankHeight;
			g.setColor(LColor.white);
			gl.glLineWidth(SCALE_LINE_WIDTH + 2);
			g.drawLine((int) rect.origin.x,
					(int) pt.y + SCALE_LINE_WIDTH / 2 + 1, (int) rect.origin.x,
					(int) pt.y + midY + 1);// 第一根粗（白）的短竖线
			g.setColor(LColor.black);
			gl.glLineWidth(SCALE_LINE_WIDTH);
			g.drawLine((int) rect.origin.x, (int) pt.y - 1, (int) rect.origin.x,
					(int) pt.y + midY);// 第一根细（黑）的短竖线
			g.setColor(LColor.white);
			gl.glLineWidth(SCALE_LINE_WIDTH + 2);
			g.drawLine((int) rect.origin.x + mScaleInchLength + offSet,// 第二根粗
																		// （白）短竖线
					(int) pt.y + SCALE_LINE_WIDTH / 2 + 1,
					(int) rect.origin.x + mScaleInchLength + offSet,
					(int) pt.y + midY + 1);
			g.setColor(LColor.black);
			gl.glLineWidth(SCALE_LINE_WIDTH);
			g.drawLine((int) rect.origin.x + mScaleInchLength + offSet,
					(int) pt.y + 1, (int) rect.origin.x + mScaleInchLength
							+ offSet, (int) pt.y + midY);// 第二根细（黑）短竖线
			gl.glLineWidth(1);
			g.setColor(LColor.white);
		}
	}

	public static GL10 locgl;
	private void drawLayer(GL10 gl, Point mapCenter, CGRect bounds, int blockSize) {
		for (int i = 0; i < gLayerList.size(); i++) {
			NILayer layer = gLayerList.get(i);
			layer.draw(gl, mapCenter, bounds, blockSize);
		}
		for (int i = 0; i < layerList.size(); i++) {
			NILayer layer = layerList.get(i);
			layer.draw(gl, mapCenter, bounds, blockSize);
		}
	}

	/**
	 * Type 0 uses the normal layer, and types 1 and 2 use the satellite layer, with 2 also showing
	 * streets; the layer left unused has its blocks cleared, and any other type only hides the
	 * street layer.
	 */
	public void setMapType(int type) {
		boolean isShowStreet = false;
		switch (type) {
			case 0:

				mCurMapLayer = mNorMapLayer;
				mSatelliteMapLayer.clearWithoutArray();
				mapType = 0;
				break;
			case 1:

				mCurMapLayer = mSatelliteMapLayer;
				mNorMapLayer.clearWithoutArray();
				mapType = 1;
				break;
			case 2:
				mCurMapLayer = mSatelliteMapLayer;
				mNorMapLayer.clearWithoutArray();
				isShowStreet = true;
				mapType = 2;
				break;
		}

		if (mStreetLayer != null) {
			mStreetLayer.mIsEnable = isShowStreet;
			mStreetLayer.mIsShow = isShowStreet;
			if (!isShowStreet) {
				mStreetLayer.clearWithoutArray();
			}
		}

		refreshWithPrivate(true);
	}

	public int getMapType() {
		return mapType;
	}

	/**
	 * Clamps to the last index and resets blockSize to the config size, which drops any partial
	 * pinch scaling.
	 */
	public void zoomIn() {
		NIMapConfig config = mCurMapLayer.mConfig;
		int count = config.getMaxZoomIndex();
		zoomIndex++;
		if (zoomIndex > count - 1) {
			zoomIndex = count - 1;
		}
		blockSize = config.BlockSize;
		updateMapStatus();
	}

	public void zoomOut() {
		zoomIndex--;
		if (zoomIndex < 0) {
			zoomIndex = 0;
		}
		NIMapConfig config = mCurMapLayer.mConfig;
		blockSize = config.BlockSize;
		updateMapStatus();
	}

	/**
	 * Only maps the zoom value to an index; offsets and the scale bar stay stale until something
	 * calls updateMapStatus.
	 */
	public void setZoom(int zoom) {
		NIMapConfig config = mCurMapLayer.mConfig;
		zoomIndex = config.getZoomIndex(zoom);
	}

	public int getZoom() {
		NIMapConfig config = mCurMapLayer.mConfig;
		return config.getZoomValue(zoomIndex);
	}

	public boolean isMinZoom() {
		return zoomIndex == 0;
	}

	public boolean isMaxZoom() {
		NIMapConfig config = mCurMapLayer.mConfig;
		return zoomIndex == config.getMaxZoomIndex() - 1;
	}

	public void moveTo(WGS84 coord) {
		center = coord;
		updateMapStatus();
	}

	/**
	 * The index comes from the current base layer's config, so the same zoom value can map to
	 * another index after setMapType.
	 */
	public void moveTo(WGS84 coord, int zoom) {
		NIMapConfig config = mCurMapLayer.mConfig;
		center = coord;
		zoomIndex = config.getZoomIndex(zoom);
		updateMapStatus();
	}

	public void setShowScaleBar(boolean show) {
		mIsShowScaleBar = show;
	}

	public void setScaleBarLayout(LayoutInfo layout) {
		mScaleBarLayout = layout;
	}

	public LayoutInfo getScaleBarLayout() {
		return mScaleBarLayout;
	}

	public void setDoubleClickEnable(boolean enable) {
		mDoubleClickEnable = enable;
	}

	public void setTouchEnable(boolean enable) {
		mIsEnableTouch = enable;
	}

	public void setScale(int scale) {

	}

	/**
	 * Turning the layer off also clears its data, so turning it on again starts with no blocks.
	 */
	public void setVicsEnable(boolean enable) {
		if (mVicesLayer != null) {
			mVicesLayer.mIsEnable = enable;
			mVicesLayer.mIsShow = enable;
			if (!enable) {
				mVicesLayer.clear();
			}
		}
	}

	public boolean isVicsenable() {
		return mVicesLayer != null ? mVicesLayer.mIsEnable : false;
	}

	public void refresh() {
		updateMapStatus();
	}

	public void setAutoRefresh(boolean autoRefresh) {
		mAutoRefresh = autoRefresh;
	}

	/**
	 * Updates only when both auto refresh and the caller's flag are true.
	 */
	public void refreshWithPrivate(boolean refresh) {
		if (mAutoRefresh && refresh) {
			updateMapStatus();
		}
	}

	public double getScaleAccuracy() {
		return mDisMeter;
	}

	public void setDelegate(NIMapDelegate delegate) {
		this.delegaet = delegate;
	}

	public void removeDelegate() {
		this.delegaet = null;
	}

	public void setTypeface(Typeface face) {
		NIMapBase.typeface = face;
	}

	/**
	 * 手势监听
	 * 
	 */
	public class NIMapGestureListener extends
			GestureDetector.SimpleOnGestureListener {

		private NIMapView niMapView = null;
		private int mCounter = 0;

		public NIMapGestureListener(NIMapView niMapView) {
			this.niMapView = niMapView;
		}

		/**
		 * Uses gPoint saved in onDown; a layer that takes type 7 stops the zoom.
		 */
		public boolean onDoubleTap(MotionEvent paramMotionEvent) {
			if (mDoubleClickEnable) {
				if(!layerEvent(7, gPoint)) {
					zoomIn();
				}
			}
			return true;
		}

		/**
		 * A tap that no layer takes (type 6) goes to the delegate's onClickMap with view pixel
		 * coordinates.
		 */
		public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
			Point point = new Point();
			point.x = paramMotionEvent.getX();
			point.y = paramMotionEvent.getY();

			mMidX = point.x;
			mMidY = point.y;

			boolean isLayerCobsume = layerEvent(6, point);
			if (!isLayerCobsume && delegaet != null) {
				delegaet.onClickMap(niMapView, point);
			}

			return false;
		}

		/**
		 * Stops both animations, stores the anchor and gPoint, and posts the long press; if a
		 * layer takes the down (type 0), panning stays off until the next down.
		 */
		public boolean onDown(MotionEvent event) {
			int mAction = event.getAction();
			if (mAction == MotionEvent.ACTION_DOWN) { // 只处理DOWN
				// 动画停止
				if (mOffsetAnimation != null) {
					mOffsetAnimation.stop();
					mOffsetAnimation = null;
				}
				if (mMoveAnimation != null) {
					mMoveAnimation.stop();
					mMoveAnimation = null;
				}
				mIsMove = false;
				isPOILongPressMove = false;

				Point pt = new Point();
				pt.x = event.getX();
				pt.y = event.getY();
				// 获取一个坐标点
				mMidX = pt.x;
				mMidY = pt.y;
				gPoint = pt;
				if (mIsEnableLongPress) {
					postDelayed(mLongPressRunnable,
							ViewConfiguration.getLongPressTimeout());
				}
				boolean isLayerCobsume = layerEvent(0, pt);

				if (isLayerCobsume) {
					// 如果消耗touch事件，则不允许移动
					mIsEnableTouchMove = false;
				} else {
					mIsEnableTouchMove = true;
				}

				updateMapStatus();
			}

			return true;
		}

	}

	private class NIMapScaleGestureListener implements
			ScaleGestureDetector.OnScaleGestureListener {

		public NIMapScaleGestureListener() {
		}

		public boolean onScaleBegin(ScaleGestureDetector paramScaleGestureDetector) {
			// Stores the sizes at the pinch start; mScaleMid holds the factor at the last zoom
			// step so later factors count from it.
			mMidBlockSize = blockSize;
			mMidZoomIndex = zoomIndex;
			mScaleMainSize = blockSize;
			mScaleDefault = 1;
			mScaleMid = 1;
			return true;
		}

		public boolean onScale(ScaleGestureDetector paramScaleGestureDetector) {
			NIMapConfig config = mCurMapLayer.mConfig;

			// onScale returns false, so the detector keeps adding up the factor from the last
			// handled event; subtracting mScaleMid gives the change since the last zoom step.
			mScaleDefault = (paramScaleGestureDetector.getScaleFactor()
					- mScaleMid + 1);
			if (mScaleDefault > 1) {
				// zoom in
				if (zoomIndex < config.getMaxZoomIndex() - 1) {
					// Growth adds 6 px per unit of factor above 1, and shrinking takes off 24 px
					// per unit below 1, so a factor of 1.5 adds 9 and a factor of 0.8 takes off
					// 4.8, cut to int by the compound assignment.
					blockSize += mScaleDefault * 6;
				}
			} else {
				if (zoomIndex >= 0) {
					blockSize -= (1 - mScaleDefault) * 24;
				}
			}

			boolean changeFlag = false;
			// At twice the config size the zoom goes up one index and the size falls back to the
			// config size; below the config size it goes down one index at double size, or stops
			// at index 0 at the config size.
			if (blockSize >= config.BlockSize * 2) {
				zoomIndex++;
				if (zoomIndex > config.getMaxZoomIndex()) {
					zoomIndex = config.getMaxZoomIndex() - 1;
				}
				blockSize = config.BlockSize;
				changeFlag = true;
			} else if (blockSize < config.BlockSize) {
				zoomIndex--;
				if (zoomIndex >= 0) {
					blockSize = config.BlockSize * 2;
					changeFlag = true;
				} else {
					blockSize = config.BlockSize;
					zoomIndex = 0;
					changeFlag = true;
				}
			}
			if (changeFlag) {
				mMidBlockSize = blockSize;
				mScaleDefault = 1;
				mScaleMid = paramScaleGestureDetector.getScaleFactor();
			}

			updateMapStatus();

			return false;
		}

		/**
		 * The anchor moves to the pinch focus and mIsMove is cleared, so a release after a pinch
		 * starts no offset animation.
		 */
		public void onScaleEnd(ScaleGestureDetector paramScaleGestureDetector) {
			mMidX = paramScaleGestureDetector.getFocusX();
			mMidY = paramScaleGestureDetector.getFocusY();
			mIsMove = false;
		}

	}

	public void onDestroy() {
		clear();
	}

	/**
	 * Clears the block arrays of the current, street and traffic layers, deletes the GLFont data,
	 * and clears each local layer; global layers are left as they are.
	 */
	private void clear() {
		// 清除大部分实例化对象的数据
		mCurMapLayer.mArray.clear();
		mCurMapLayer.clear();
		mStreetLayer.mArray.clear();
		mVicesLayer.mArray.clear();
		GLFont.delete();
		for (int i = 0; i < layerList.size(); i++) {
			NILayer layer = layerList.get(i);
			layer.clear();
		}
	}

	/**
	 * Returns the ground distance from the center to the point offset from it by (x, y) pixels.
	 */
	public double getDistance(float x, float y) {
		MapOffset offset = new MapOffset();
		offset.x = x;
		offset.y = y;
		WGS84 disWgs = mCurMapLayer.mConfig.getCoordWithOffset(offset,
				center, getZoom(), blockSize);
		return NIUtils.getDistace(center, disWgs);
	}

	public String getVersion() {
		return VERSION;
	}

	@Override
	public boolean performLongClick() {
		// A layer that takes the long press (type 3) gets the next moves as type 4; otherwise the
		// delegate gets onLongPress, and only while long press is enabled.
		boolean cost = layerEvent(3, gPoint);//先发给图层处理，图层不处理再发给delegate
        if(cost){
        	isPOILongPressMove = true;
        }else{
        	if(delegaet!=null&&mIsEnableLongPress)
		      delegaet.onLongPress(this, gPoint);
        }
		return cost;

	}

	@Override
	public void cancelLongPress() {
		removeCallbacks(mLongPressRunnable);
	}

	public boolean isEnableLongPress() {
		return mIsEnableLongPress;
	}

	public void setEnableLongPress(boolean enable) {
		mIsEnableLongPress = enable;
	}

	/**
	 * Callbacks for taps and long presses on the map; points are view pixels.
	 */
	public static abstract interface NIMapDelegate {

		/**
		 * 点击单个点，包括POI/路线/其他标注
		 * 
		 * @param nimapview
		 * @param point
		 *            UI坐标
		 */
		public abstract void onClick(NIMapView nimapview, Point point);

		/**
		 * 点击底图
		 * 
		 * @param nimapview
		 * @param point
		 *            UI坐标
		 */
		public abstract void onClickMap(NIMapView nimapview, Point point);

		/**
		 * 长按事件
		 * 
		 * @param nimapview
		 * @param point
		 *            UI坐标
		 */

		public abstract void onLongPress(NIMapView nimapview, Point point);

	}

	/**
	 * 检查EGL错误。可以发挥调试作用。
	 * 
	 * @param prompt
	 *            错误抛出的位置。
	 */
	private static void checkEglError(String prompt, EGL10 egl) {
		int error;
		// Logs every pending EGL error until eglGetError reports EGL_SUCCESS, since several errors
		// can be queued.
		while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
			Log.e(TAG,
					String.format("%s: EGL error: 0x%x", prompt, error));
		}
	}
	
}
