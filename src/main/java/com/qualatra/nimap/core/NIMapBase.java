/*
 * Static constants and helpers shared by the map code. It holds layer and buffer ids, map types,
 * alignment flags, area and touch event codes, plus mutable statics such as SYS_LANGUAGE,
 * FILE_BUFFER_PATH and typeface that other classes read. The factory methods build Point, CGSize,
 * WGS84 and MapOffset values. The other helpers measure text, read total memory, check the network
 * and rotate bitmaps. None of the methods keep state between calls.
 */
package com.qualatra.nimap.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class NIMapBase {

	public static final String  ID_LAYER_STREET    = "id_layer_street";
	public static final String  ID_LAYER_VICS      = "id_layer_vics";
	
	public static final String  ID_BUFFER_STREET    = "id_buffer_street";
	public static final String  ID_BUFFER_MAP_NOR     = "id_buffer_map_nor";
	public static final String  ID_BUFFER_MAP_SATELLITE     = "id_buffer_map_satellite";
	public static final String  ID_BUFFER_VICE       = "id_buffer_vice";
	
	public static String FILE_BUFFER_PATH = "";
	
	public final static int MAP_LAYER_TYPE_NOR = 0; 
	public final static int MAP_LAYER_TYPE_SATELLITE = 1;
	public final static int MAP_TYPE_MIX = 2;
	
	/**
	 * 按照指定方式对齐 
	 * ALIGN_LEFT | ALIGN_CENTER | ALIGN_RIGHT 
	 * | ALIGN_TOP | ALIGN_HCENTER | ALIGN_BOTTOM
	 */
	public static final int ALIGN_LEFT = 0x01;
	public static final int ALIGN_CENTER = 0x02;
	public static final int ALIGN_RIGHT = 0x03;
	/**
	 * Horizontal values use the low nibble and vertical values the high nibble, so one of each can
	 * be combined with |, e.g. ALIGN_RIGHT | ALIGN_TOP = 0x13.
	 */
	public static final int ALIGN_TOP = 0X10;
	public static final int ALIGN_HCENTER = 0x20;
	public static final int ALIGN_BOTTOM = 0x30;
	
	/**
	 * NILocationService compares this with "zh" to decide whether to ask for English results.
	 */
	public static String SYS_LANGUAGE = "zh";
	
	//点点击区域类型
	public static final int AREA_TYPE_ICON = 0x00;
	public static final int AREA_TYPE_TEXT = 0x01;
	public static final int AREA_TYPE_BUTTON = 0x02;
	
	public static final int TOUCH_TYPE_DOWN           = 0x00;
	/**
	 * The touch codes run in order from 0 (down) to 7 (double click), each an offset from
	 * TOUCH_TYPE_DOWN.
	 */
	public static final int TOUCH_TYPE_MOVE           = TOUCH_TYPE_DOWN + 1;
	public static final int TOUCH_TYPE_UP             = TOUCH_TYPE_DOWN + 2;
	
	public static final int TOUCH_TYPE_LONGPRESS_BEGIN     = TOUCH_TYPE_DOWN + 3;
	public static final int TOUCH_TYPE_LONGPRESS_MOVE     = TOUCH_TYPE_DOWN + 4;
	public static final int TOUCH_TYPE_LONGPRESS_END      = TOUCH_TYPE_DOWN + 5;
	
	public static final int TOUCH_TYPE_SINGLE_CLICK   = TOUCH_TYPE_DOWN + 6;
	public static final int TOUCH_TYPE_DOUBLE_CLICK   = TOUCH_TYPE_DOWN + 7;
	
	public static Typeface	typeface;
	
	public static Point CGPointMake(float x, float y) { 
		Point pt = new Point();
		pt.x = x;
		pt.y = y;
		return pt;
	}
	
	public static CGSize CGSizeMake(float width, float height) {
		CGSize size = new CGSize();
		// The casts drop the fraction, so 10.9 becomes 10 and -0.5 becomes 0.
		size.width = (int)width;
		size.height = (int)height;
		return size;
	}
	
	public static WGS84 WGS84Make(double lon, double lat) {
		WGS84 point = new WGS84();
		point.longitude = lon;
		point.latitude = lat;
		return point;
	}
	
	public static MapOffset MapOffsetMake(float x, float y) {
		MapOffset offset = new MapOffset();
		offset.x = x;
		offset.y = y;
		return offset;
	}
	
	public static CGSize getSizeWithFont(String text, float fontSize) {
		CGSize size = new CGSize();
		// Null or empty text returns a new, unmodified CGSize without creating a Paint.
		if (text == null || text.equals("")) return size;
		
		Paint pt = new Paint();
		pt.setTextSize(fontSize);
		Rect rect = new Rect();
		// getTextBounds gives the tight bounds of the drawn glyphs, so the height changes with the
		// characters in the text.
		pt.getTextBounds(text, 0, text.length(), rect);
		size.width = rect.width();
		size.height = rect.height();
		return size;		
	}
	
	//得到系统总内存
	public static String getTotalMemory() {
		// The first line of meminfo looks like "MemTotal: 2048 kB"; split on whitespace, index 1
		// is "2048", giving 2048 * 1024 = 2097152 bytes.
		String memInfoPath = "/proc/meminfo";
		long size = 0;
		try {
			FileReader fr = new FileReader(memInfoPath);
			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			String firstLine = localBufferedReader.readLine();
			String[] arrayOfString = firstLine.split("\\s+");
			for (String num : arrayOfString) {
				Log.i(firstLine, num + "\t");
			}
			// size num is kb;so return byte
			size = Long.valueOf(arrayOfString[1]).longValue() * 1024;
			localBufferedReader.close();
		} catch (IOException e) {
		}
		return String.valueOf(size);
	}
	
	// 检测网络是否已连接
	public static boolean isNetworkConnected(Context context) {
		boolean result = false;
		// The result is false when the context is null, the service is missing or there is no
		// active network.
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null) {
					result = info.isAvailable();
				}
			}
		}
		return result;
	}

	public static Bitmap rotateBitmap(Bitmap original, int orientationDegree) {
		Matrix matrix = new Matrix();
		// The rotation is about the bitmap's centre, and the translation below then moves the
		// result into the new canvas.
		matrix.setRotate(orientationDegree, (float) original.getWidth() / 2,
				(float) original.getHeight() / 2);

		float pivotX = 0;
		float pivotY = 0;
		switch (orientationDegree) {
		case 90:
			pivotX = original.getHeight();
			pivotY = 0;
			break;
		case 270:
			pivotX = 0;
			pivotY = original.getWidth();
			break;
		default :
			pivotX = original.getHeight();
			pivotY = original.getWidth();
		}
		float[] mValues = new float[9];
		matrix.getValues(mValues);
		// Shifts the rotated top-left corner of the source to (pivotX, pivotY): (height, 0) for 90
		// degrees, (0, width) for 270 degrees and (height, width) for any other angle.
		float transX = pivotX - mValues[2];
		float transY = pivotY - mValues[5];
		matrix.postTranslate(transX, transY);

		// The canvas is always height by width, with the sides swapped for any angle.
		Bitmap rotated = Bitmap.createBitmap(original.getHeight(),
				original.getWidth(), Bitmap.Config.ARGB_8888);
		Paint mPaint = new Paint();
		Canvas canvas = new Canvas(rotated);
		canvas.drawBitmap(original, matrix, mPaint);
		return rotated;
	}
}
