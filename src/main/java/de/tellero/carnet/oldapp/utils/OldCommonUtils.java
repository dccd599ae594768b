package de.tellero.carnet.oldapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.util.DisplayMetrics;

import com.qualatra.vw.net.business.base.vo.NINaviPoi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Common helpers of the legacy platform: null-safe strings, number parsing, resources.
 */
public class OldCommonUtils {

    public static final String LANGUAGE_ZH = "zh";
    /** Back-end code of an expired session. */
    public static final String RESPONSE_CODE_EXPIRED_SESSION = "1041";
    private static final float FLOAT_TOLERANCE = 0.0001f;

    private OldCommonUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String trimNull(String msg) {
        return msg == null ? "" : msg;
    }

    /**
     * Null and "" are returned unchanged, so null stays null, unlike trimNull.
     */
    public static String trim(String msg) {
        return isEmpty(msg) ? msg : msg.trim();
    }

    /**
     * The string resource, formatted with the values if there are any; "undefined" without a context.
     */
    public static String getTextString(Context context, int resourceId, Object... formatValues) {
        if (context == null) {
            return "undefined";
        }
        if (formatValues == null || formatValues.length == 0) {
            return context.getString(resourceId);
        }
        return context.getString(resourceId, formatValues);
    }

    /** Empty or unparsable text gives 0. */
    public static float toFloat(String val) {
        if (!isBigDecimal(val)) {
            return 0f;
        }
        return new BigDecimal(val.trim()).floatValue();
    }

    /** Empty or unparsable text gives 0. */
    public static double toDouble(String val) {
        if (!isBigDecimal(val)) {
            return 0d;
        }
        return new BigDecimal(val.trim()).doubleValue();
    }

    /** Empty or unparsable text gives 0; decimals are cut off. */
    public static int toInt(String val) {
        if (!isBigDecimal(val)) {
            return 0;
        }
        return new BigDecimal(val.trim()).intValue();
    }

    /** Empty or unparsable text gives 0; decimals are cut off. */
    public static long toLong(String val) {
        if (!isBigDecimal(val)) {
            return 0L;
        }
        return new BigDecimal(val.trim()).longValue();
    }

    /**
     * "true" and "on" (any case) are true; everything else, null included, is false.
     */
    public static boolean toBoolean(String val) {
        if (val == null) {
            return false;
        }
        String trimmed = val.trim();
        return "true".equalsIgnoreCase(trimmed) || "on".equalsIgnoreCase(trimmed);
    }

    public static boolean isBigDecimal(String val) {
        if (isEmpty(val) || isEmpty(val.trim())) {
            return false;
        }
        try {
            new BigDecimal(val.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Formats with a {@link DecimalFormat} pattern such as "0.00", always with a dot as separator.
     */
    public static String formatDecimal(double value, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value);
    }

    public static boolean isEquals(float first, float second) {
        return Math.abs(first - second) < FLOAT_TOLERANCE;
    }

    public static boolean isAllTrue(boolean[] values) {
        if (values == null) {
            return false;
        }
        for (boolean value : values) {
            if (!value) {
                return false;
            }
        }
        return true;
    }

    public static boolean isOneTrue(boolean[] values) {
        if (values == null) {
            return false;
        }
        for (boolean value : values) {
            if (value) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOneResponseCodeExpiredSession(String[] responseCodes) {
        if (responseCodes == null) {
            return false;
        }
        for (String code : responseCodes) {
            if (RESPONSE_CODE_EXPIRED_SESSION.equals(code)) {
                return true;
            }
        }
        return false;
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /** A random UUID with the given prefix in front. */
    public static String getUUID(String pre) {
        return pre + getUUID();
    }

    public static String reverseString(String value) {
        return value == null ? "" : new StringBuilder(value).reverse().toString();
    }

    /**
     * Reads the stream to its end as text and closes it; a null stream gives "".
     */
    public static String readBtyeStream(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
        } catch (IOException e) {
            L.e(e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                L.e(e);
            }
        }
        return outputStream.toString();
    }

    /**
     * The id of the named field of an R class (e.g. R.drawable.class), 0 when there is none.
     */
    public static int getResourceId(Class<?> resourceClass, String name) {
        try {
            Field field = resourceClass.getField(name);
            return field.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            L.w("no resource %s in %s", name, resourceClass.getName());
            return 0;
        }
    }

    /**
     * The density bucket of the screen: ldpi, mdpi, hdpi, xhdpi, xxhdpi or xxxhdpi.
     */
    public static String getDensityType(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return "ldpi";
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    /** PNG bytes of the bitmap; null for none. */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Drops the "0086" country prefix, hyphens and spaces.
     */
    public static String formatPhoneNumber(String phoneNumber) {
        String number = "";
        if (!isEmpty(phoneNumber)) {
            number = phoneNumber.trim();
            if (number.startsWith("0086")) {
                number = number.substring(4);
            }
            number = number.replace("-", "");
        }
        return number;
    }

    /**
     * The phone number with "+86"/"0086" prefixes, spaces and hyphens removed.
     */
    public static String trimPhoneNumber(String phoneNumber) {
        if (isEmpty(phoneNumber)) {
            return "";
        }
        String number = phoneNumber.replace(" ", "").replace("-", "");
        if (number.startsWith("+86")) {
            number = number.substring(3);
        }
        return formatPhoneNumber(number);
    }

    /**
     * The first of several numbers separated by ";" or ",".
     */
    public static String getSinglePhoneNum(String phoneNumbers) {
        if (isEmpty(phoneNumbers)) {
            return "";
        }
        String[] numbers = phoneNumbers.split("[;,]");
        return numbers.length == 0 ? "" : numbers[0].trim();
    }

    public static boolean isChineseLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return LANGUAGE_ZH.equals(locale.getLanguage());
    }

    /**
     * An ArrayList comes back as the same instance; any other list is copied; null gives null.
     */
    public static <T> ArrayList<T> convertToArrayList(List<T> source) {
        if (source == null) {
            return null;
        }
        if (source instanceof ArrayList) {
            return (ArrayList<T>) source;
        }
        return new ArrayList<>(source);
    }

    /**
     * Whether the point lies on earth: longitude within ±180, latitude within ±90, and not 0/0.
     */
    public static boolean checkGpsPoint(double longitude, double latitude) {
        if (longitude == 0d && latitude == 0d) {
            return false;
        }
        return Math.abs(longitude) <= 180d && Math.abs(latitude) <= 90d;
    }

    /**
     * Distance in meters between two points given as longitude/latitude text; 0 when one doesn't parse.
     */
    public static double getPoiDistanceNumber(String longitude1, String latitude1, String longitude2, String latitude2) {
        if (!isBigDecimal(longitude1) || !isBigDecimal(latitude1) || !isBigDecimal(longitude2) || !isBigDecimal(latitude2)) {
            return 0d;
        }
        float[] results = new float[1];
        Location.distanceBetween(toDouble(latitude1), toDouble(longitude1), toDouble(latitude2), toDouble(longitude2), results);
        return results[0];
    }

    /**
     * The street part of a POI's address: its district followed by the address line.
     */
    public static String getPoiStreetName(NINaviPoi poi) {
        return trimNull(poi.getRegionName()) + trimNull(poi.getAddress());
    }
}
