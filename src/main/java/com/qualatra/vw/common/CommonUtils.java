/*
 * Static helpers with no shared state beyond constants. Many calls pass straight to
 * OldCommonUtils; the rest build address text, convert screen units, compare GPS points, read and
 * write dates in one fixed pattern, and handle views, bitmaps, Base64 images and text metrics.
 * Each date call builds its own SimpleDateFormat. setRefreshTimeIcon reads the refresh date from
 * CarInfoStaticDataManager and formats it through TimeUtils.
 */
package com.qualatra.vw.common;

import android.app.AlertDialog;
import android.content.Context;
import android.net.TrafficStats;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.actionbarsherlock.view.MenuItem;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.business.base.vo.NINaviPoi;

import de.tellero.carnet.oldapp.utils.OldCommonUtils;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the legacy program. The text, number and phone helpers it shares with the older
 * copy of the app are those of OldCommonUtils.
 */
public final class CommonUtils {
	/**
	 * Log tag used by println for its debug messages.
	 */
	private static final String TAG = "VW";
	/** Pattern of the times the program keeps in its database. */
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/** Smallest change in degrees that counts as a move of the car or phone. */
	private static final double GPS_CHANGE_DEGREES = 0.0001;

	/**
	 * Private so the class is used only through its static methods.
	 */
	private CommonUtils() {
	}

	public static boolean isEmpty(String str) {
		return OldCommonUtils.isEmpty(str);
	}

	public static boolean isEmpty(Collection<?> collection) {
		return OldCommonUtils.isEmpty(collection);
	}

	public static String trimNull(String msg) {
		return OldCommonUtils.trimNull(msg);
	}

	public static String trim(String msg) {
		return OldCommonUtils.trim(msg);
	}

	public static String getTextString(Context context, int resourceId, Object... formatValues) {
		return OldCommonUtils.getTextString(context, resourceId, formatValues);
	}

	/**
	 * String.valueOf turns a null message into the text "null" instead of throwing.
	 */
	public static void println(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static String getUUID() {
		return OldCommonUtils.getUUID();
	}

	public static float toFloat(String val) {
		return OldCommonUtils.toFloat(val);
	}

	public static double toDouble(String val) {
		return OldCommonUtils.toDouble(val);
	}

	public static int toInt(String val) {
		return OldCommonUtils.toInt(val);
	}

	public static long toLong(String val) {
		return OldCommonUtils.toLong(val);
	}

	public static boolean isBigDecimal(String val) {
		return OldCommonUtils.isBigDecimal(val);
	}

	public static String formatDecimal(double value, String pattern) {
		return OldCommonUtils.formatDecimal(value, pattern);
	}

	public static boolean isChineseLanguage(Context context) {
		return OldCommonUtils.isChineseLanguage(context);
	}

	public static boolean checkGpsPoint(double longitude, double latitude) {
		return OldCommonUtils.checkGpsPoint(longitude, latitude);
	}

	public static String getSinglePhoneNum(String phoneNumbers) {
		return OldCommonUtils.getSinglePhoneNum(phoneNumbers);
	}

	public static byte[] bitmapToByte(Bitmap bitmap) {
		return OldCommonUtils.bitmapToByte(bitmap);
	}

	public static String getDensityType(Context context) {
		return OldCommonUtils.getDensityType(context);
	}

	public static String readBtyeStream(InputStream inputStream) {
		return OldCommonUtils.readBtyeStream(inputStream);
	}

	/** State, city and street joined by spaces, leaving out the empty parts. */
	public static String buildAddressString(String... parts) {
		// Parts that isEmpty rejects are skipped, and the rest are trimmed and joined by one
		// space, with none before the first; for example ("A", "B ") gives "A B", and no parts
		// give "".
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (!isEmpty(part)) {
				if (sb.length() > 0) {
					sb.append(' ');
				}
				sb.append(part.trim());
			}
		}
		return sb.toString();
	}

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void sleep(long millis) {
		try {
			// Called on the caller's thread, so it blocks that thread for the whole span.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that Thread.sleep cleared, so the caller can still see
			// the interruption; the sleep ends early.
			Thread.currentThread().interrupt();
		}
	}

	public static boolean isGpsEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A missing location service counts as GPS off.
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** True when either coordinate moved by more than GPS_CHANGE_DEGREES. */
	public static boolean checkGpsChange(double lng1, double lat1, double lng2, double lat2) {
		// The test is strictly greater, so a move of exactly the threshold is no change, while a
		// latitude move of 0.0002 alone is enough.
		return Math.abs(lng1 - lng2) > GPS_CHANGE_DEGREES || Math.abs(lat1 - lat2) > GPS_CHANGE_DEGREES;
	}

	/** The date in the program's text pattern, "" for none. The callers handle ParseException. */
	public static String getDateToString(Date date) throws ParseException {
		if (date == null) {
			return "";
		}
		// A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
		// Locale.US keeps the digits ASCII.
		return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(date);
	}

	public static Date getStringToDate(String value) {
		if (isEmpty(value)) {
			return null;
		}
		try {
			// DateFormat.parse reads a leading match and ignores any text after it; text that does
			// not start with the pattern gives null through the catch below.
			return new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(value);
		} catch (ParseException e) {
			return null;
		}
	}

	public static void setEditTextSelectionEnd(EditText editText) {
		// Puts the cursor after the last character.
		editText.setSelection(editText.getText().length());
	}

	public static void removeParentView(View view) {
		// Detaches the view so it can be added to another parent; a view without a ViewGroup
		// parent is left alone.
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	public static void expand(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public static void collapse(View view) {
		// GONE also frees the view's layout space, unlike INVISIBLE; neither call animates.
		view.setVisibility(View.GONE);
	}

	/** Shows the image scaled to the given width, keeping its aspect ratio. */
	public static void adjustImage(Context context, ImageView imageView, int resId, int width) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		// When the resource does not decode to a bitmap, the image is shown unscaled instead.
		if (bitmap == null || bitmap.getWidth() == 0) {
			imageView.setImageResource(resId);
			return;
		}
		// Multiplying before dividing keeps int precision: a 300x200 image at width 150 gets
		// height 200*150/300 = 100; the Math.max below keeps a very flat image at least 1 pixel
		// high.
		int height = bitmap.getHeight() * width / bitmap.getWidth();
		imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, Math.max(1, height), true));
	}

	public static boolean isSDCardExist() {
		// Only MEDIA_MOUNTED counts, so storage mounted read-only reports false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			// Returns the drawable's own bitmap, not a copy.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Intrinsic sizes are -1 for drawables without one, and createBitmap rejects sizes below
		// 1, so both are raised to 1.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	public static Bitmap zoomBitmap(Drawable drawable, int w, int h) {
		// Sizes below 1 are raised to 1, because createScaledBitmap rejects them.
		return Bitmap.createScaledBitmap(drawableToBitmap(drawable), Math.max(1, w), Math.max(1, h), true);
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, w), Math.max(1, h), true);
	}

	public static String bitmapToBase64(Bitmap bitmap) {
		// Base64.DEFAULT breaks the output into lines; base64ToBitmap decodes with the same flag
		// and accepts them.
		if (bitmap == null) {
			return null;
		}
		return Base64.encodeToString(bitmapToByte(bitmap), Base64.DEFAULT);
	}

	public static Bitmap base64ToBitmap(String base64) {
		if (isEmpty(base64)) {
			return null;
		}
		// Base64.decode throws IllegalArgumentException on malformed input, and that exception is
		// not caught here.
		return Bytes2Bimap(Base64.decode(base64, Base64.DEFAULT));
	}

	public static Bitmap Bytes2Bimap(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		// decodeByteArray returns null when the bytes are not an image it can read.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public static int getFontWidth(float fontSize, String text) {
		// Uses a fresh Paint with the default typeface; rounding up means a width of 10.2 becomes
		// 11, so the text fits.
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		return (int) Math.ceil(paint.measureText(text));
	}

	public static int getFontHeight(float fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so descent minus ascent is the full glyph height, without line
		// spacing.
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	public static String getUUID(String prefix) {
		// String concatenation turns a null prefix into the text "null".
		return prefix + OldCommonUtils.getUUID();
	}

	/** The number in the text, or the default when the text is no number. */
	public static int toInt(String val, int defaultValue) {
		if (isEmpty(val)) {
			return defaultValue;
		}
		try {
			// Surrounding spaces are trimmed: " 42 " gives 42, while "4.2" or a value beyond int
			// range such as "3000000000" gives defaultValue.
			return Integer.parseInt(val.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** Longitude and latitude as text, turned into the map's coordinate. */
	public static WGS84 converseToWgs84(String longitude, String latitude) {
		return new WGS84(longitude, latitude);
	}

	/** Province, city, district and street of a POI, leaving out the empty parts. */
	public static String buildAddress(NINaviPoi poi) {
		// A null POI gives "" rather than an exception.
		if (poi == null) {
			return "";
		}
		return buildAddressString(poi.getProvinceName(), poi.getCityName(), poi.getRegionName(), poi.getAddress());
	}

	/** Shows on the "time ago" menu item how long ago the car data were refreshed. */
	public static void setRefreshTimeIcon(MenuItem item, Context context) {
		// Does nothing when either argument is null, and sets an empty title when no refresh date
		// is stored.
		if (item == null || context == null) {
			return;
		}
		Date refreshDate = CarInfoStaticDataManager.getInstance(context).getRefreshDate();
		item.setTitle(refreshDate == null ? "" : TimeUtils.getRemainTimeString(refreshDate.getTime(), context));
	}

	/** Tells the user that the phone's location is off. */
	public static void showGPSErrorDialog(Context context) {
		// Needs a context that can show windows, such as an Activity; OK only closes the dialog.
		new AlertDialog.Builder(context).setMessage(R.string.legacy_gps_off)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/** Logs the bytes the program has received and sent so far. */
	public static void getTrafficBytes(Context context) {
		// Counts are for the app's uid; TrafficStats reports -1 where the device does not support
		// them. The result is only logged, not returned.
		int uid = context.getApplicationInfo().uid;
		println("traffic rx:" + TrafficStats.getUidRxBytes(uid) + " tx:" + TrafficStats.getUidTxBytes(uid));
	}
}
