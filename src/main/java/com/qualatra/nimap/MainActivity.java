/*
 * Activity that puts a map view from MapView.getInstance in a vertical layout, overlays a row of
 * six buttons labelled A to F, and forwards pause, resume and destroy to that view. One
 * NIPOILayer, added to the map in onCreate, is shared by the button handlers. A adds three pins
 * around the screen-centre coordinate, B adds an image POI at a fixed coordinate, C fits the view
 * to two coordinates, D clears the layer and animates to the coordinate under a fixed screen
 * point, E flips setVicsEnable, and F cycles the map type. The static poiId counter hands each POI
 * its string id.
 */
package com.qualatra.nimap;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.qualatra.nimap.core.LayoutInfo;
import com.qualatra.nimap.core.NICustomPoi;
import com.qualatra.nimap.core.NIImage;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.NIPOILayer;
import com.qualatra.nimap.core.NIPinPoi;
import com.qualatra.nimap.core.NIPoi;
import com.qualatra.nimap.core.Point;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.nimap.test.MapView;

public class MainActivity extends Activity {

	private NIMapView niMapView;
	private int clickCount = 1;
	/**
	 * Static, so ids keep rising across instances of this activity in one process; each POI takes
	 * the value before the increment, so the first id is "0".
	 */
	private static int poiId = 0;

	public void onLowMemory() {
		super.onLowMemory();
		getAvailMemory();
	}

	/**
	 * Reads MemoryInfo.availMem through ActivityManager and prints it as a readable size with
	 * Formatter; onLowMemory calls it.
	 */
	private void getAvailMemory() {// 获取android当前可用内存大小
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		MemoryInfo mi = new MemoryInfo();
		am.getMemoryInfo(mi);
		String availmem = Formatter.formatFileSize(this, mi.availMem);
		System.out.println(" ============== avail memory " + availmem + " ==============");
	}

	/**
	 * Pause, resume and destroy are passed to niMapView, which onCreate assigns, so these rely on
	 * onCreate having run first.
	 */
	protected void onPause() {
		super.onPause();
		System.out.println("Activity onPause");
		niMapView.onPause();
	}

	protected void onResume() {
		super.onResume();
		System.out.println("Activity onResume");
		niMapView.onResume();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	protected void onDestroy() {
		super.onDestroy();
		niMapView.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int heigth = metrics.heightPixels;

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		niMapView = MapView.getInstance(this);

		LinearLayout.LayoutParams mapParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the map fill the space the vertical layout has left.
		mapParams.weight = 1;
		layout.addView(niMapView, mapParams);

		WGS84 po = new WGS84();
		po.latitude = 39.946740d;
		po.longitude = 116.409760d;

		 niMapView.setZoom(0);
		setContentView(layout);

		// ============================== button panel ==============================

		HorizontalScrollView hview = new HorizontalScrollView(this);
		LinearLayout btnpanel = new LinearLayout(this);
		btnpanel.setOrientation(LinearLayout.HORIZONTAL);

		Button btnPoi_1 = new Button(this);
		btnPoi_1.setText("A");
		// LayoutParams takes raw pixels, so each button is 80 by 80 pixels whatever the screen
		// density.
		btnpanel.addView(btnPoi_1, new LayoutParams(80, 80));

		Button btnPoi_2 = new Button(this);
		btnPoi_2.setText("B");
		btnpanel.addView(btnPoi_2, new LayoutParams(80, 80));

		Button btnPoi_3 = new Button(this);
		btnPoi_3.setText("C");
		btnpanel.addView(btnPoi_3, new LayoutParams(80, 80));

		Button btnPoi_4 = new Button(this);
		btnPoi_4.setText("D");
		btnpanel.addView(btnPoi_4, new LayoutParams(80, 80));

		Button btnPoi_5 = new Button(this);
		btnPoi_5.setText("E");
		btnpanel.addView(btnPoi_5, new LayoutParams(80, 80));

		Button btnPoi_6 = new Button(this);
		btnPoi_6.setText("F");
		btnpanel.addView(btnPoi_6, new LayoutParams(80, 80));

		// addContentView places btnpanel in the window's content area alongside layout rather than
		// inside it, reusing the map's MATCH_PARENT params.
		addContentView(btnpanel, mapParams);

		// final so every click handler below captures and works on this one layer.
		final NIPOILayer layer = new NIPOILayer();
		niMapView.addLayer(layer);
		// ==============================A====================
		btnPoi_1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The pins sit at the centre, at one degree more in latitude and longitude, and at
				// one degree less; each takes a new poiId, so a click uses three ids, e.g. "0",
				// "1", "2" when it is the first POI added.
				WGS84 wg84 = niMapView.getCoordWithScreenCenter();
				NIPinPoi moveOverlay = new NIPinPoi(0, String.valueOf(poiId++));
				moveOverlay.isShow = true;
				moveOverlay.title = "当前位置";
				moveOverlay.describe = "示例省示例市示例路1号"
						+ " 示例大厦100 asdfasdf";
				moveOverlay.wgs84Pos = wg84;
				moveOverlay.isMove = false;

				NIPinPoi moveOverlay2 = new NIPinPoi(0, String.valueOf(poiId++));
				moveOverlay2.isShow = true;
				moveOverlay2.wgs84Pos = new WGS84();
				moveOverlay2.wgs84Pos.latitude = wg84.latitude + 1;
				moveOverlay2.wgs84Pos.longitude = wg84.longitude + 1;
				moveOverlay2.isMove = false;

				NIPinPoi moveOverlay3 = new NIPinPoi(0, String.valueOf(poiId++));
				moveOverlay3.isShow = true;
				moveOverlay3.title = "CDP";
				moveOverlay3.describe = "沈阳市";
				moveOverlay3.wgs84Pos = new WGS84();
				moveOverlay3.wgs84Pos.latitude = wg84.latitude - 1;
				moveOverlay3.wgs84Pos.longitude = wg84.longitude - 1;
				moveOverlay3.isMove = false;

				layer.addPoiWithAnimation(moveOverlay);
				layer.addPoiWithAnimation(moveOverlay2);
				layer.addPoiWithAnimation(moveOverlay3);
				niMapView.refresh();
			}
		});

		// ============================= B ========================
		btnPoi_2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				LayoutInfo li = new LayoutInfo();
				li.align = 34;

				NIPoi poi = new NICustomPoi(String.valueOf(poiId++));
				poi.isShow = true;
				poi.title = "当前位置";
				// The screen-centre coordinate is only printed; wgs84Pos is then replaced with a
				// fixed latitude and longitude before the POI is added.
				poi.wgs84Pos = niMapView.getCoordWithScreenCenter();
				System.out.println(poi.wgs84Pos.latitude + "  "
						+ poi.wgs84Pos.longitude);
				poi.wgs84Pos = new WGS84();
				poi.wgs84Pos.latitude = 39.946740d;
				poi.wgs84Pos.longitude = 116.409760d;
				poi.isAutoGetLocation = true;
				poi.setImage(new NIImage(R.drawable.location));
				layer.addPoi(poi, true);
			}
		});

		// ============================= C
		btnPoi_3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				WGS84[] ArrPoint = new WGS84[2];
				ArrPoint[0] = new WGS84();
				ArrPoint[0].latitude = 39.946740d;
				ArrPoint[0].longitude = 116.409760d;

				ArrPoint[1] = new WGS84();
				ArrPoint[1].latitude = 38.946740d;
				ArrPoint[1].longitude = 117.409760d;
				// The count argument 2 matches the length of ArrPoint.
				niMapView.setBestZoomAndPosition(ArrPoint, 2);
			}
		});

		// ============================== D ================
		btnPoi_4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clears the shared layer, converts screen point (380, 400) to a coordinate with
				// getCoordWithPoint and animates the map to it.
				layer.clear();
				Point vpoint = new Point();
				vpoint.x = 380f;
				vpoint.y = 400f;
				WGS84 po = niMapView.getCoordWithPoint(vpoint);
				niMapView.moveToWithAnimation(po);
			}
		});

		// ============================= E ==================
		btnPoi_5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Toggles by writing back the negation of the current state.
				niMapView.setVicsEnable(!niMapView.isVicsenable());
			}
		});

		// ================================ F ================
		btnPoi_6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// clickCount++ yields the old value, so starting from 1 the clicks select types 1,
				// 2, 0, 1 and so on; default is reached only once clickCount overflows to a
				// negative value.
				switch (clickCount++ % 3) {
				case 0:
					niMapView.setMapType(0);
					break;
				case 1:
					niMapView.setMapType(1);
					break;
				case 2:
					niMapView.setMapType(2);
					break;
				default:
					break;
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

}
