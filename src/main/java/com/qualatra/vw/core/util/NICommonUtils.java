/*
 * Static helpers with no shared state: a string emptiness test that also treats the literal texts
 * "null" and "anyType{}" as empty, a check for any connected network, a calling-permission check,
 * bitwise float and double equality, lenient string to int or boolean conversion, and the
 * MeasurementState enum that maps status strings to constants.
 */
package com.qualatra.vw.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.qualatra.vw.core.common.NILog;

/**
 * 基本的Android工具类, 例如常见的判断是否为空，网络连接判断，比较大小等等
 */
public class NICommonUtils
{

    private final static String TAG = NICommonUtils.class.getSimpleName();

    public static final boolean IS_OUTPUT = true;

    private NICommonUtils()
    {

    }

    /**
     * 判断Str是否为空
     * 
     * @param str String类型的对象
     * @return    是否为空。如果str为null，返回true；如果str.length() <= 0，返回true
     */
    public static boolean isEmpty(String str)
    {
        // Null, "", "null" and "anyType{}" count as empty; unlike NIStringUtils.isEmpty, nothing
        // is trimmed, so " " is not empty.
        return str == null ? true : (str.length() <= 0 || "anyType{}".equals(str) || "null".equals(str)) ? true : false;
    }

    /**
     * 判断网络是否可以使用
     * 
     * @param context Context类型的对象
     * @return        网络是否可以使用。如果网络可以连接，返回true；反之，返回false
     */
    public static boolean isNetworkAvailable(Context context)
    {
        /**
         * 获取网络连接管理器
         */
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the service is missing or lists no networks; otherwise true as soon
        // as any network is CONNECTED, so a network that is only connecting gives false.
        if (cm == null || cm.getAllNetworkInfo() == null || cm.getAllNetworkInfo().length == 0)
        {
            return false;
        }

        NetworkInfo[] info = cm.getAllNetworkInfo();
        for (int i = 0; i < info.length; i++)
        {
            if (info[i].getState() == NetworkInfo.State.CONNECTED)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断相关权限是否开启
     * 
     * @param context        Context类型的对象
     * @param permissionName 验证的相关权限名称
     * @return               如果权限开启，返回true
     */
    public static boolean checkCallingPermission(Context context, String permissionName)
    {
        return context.checkCallingPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isEquals(float sou, float des)
    {
        // Comparing raw bits makes NaN equal to NaN and 0.0f unequal to -0.0f, unlike ==; the
        // double overload below behaves the same way.
        return Float.floatToIntBits(sou) == Float.floatToIntBits(des);
    }

    public static boolean isEquals(double sou, double des)
    {
        return Double.doubleToLongBits(sou) == Double.doubleToLongBits(des);
    }

    /**
     * 测量项状态
     */
    public static enum MeasurementState
    {
        VALID("valid"), // 有效的数据
        INVAILD("invaild"), // 无效的数据
        UNSUPPORTED("unsupported"); // 暂不支持

        private String measureMentState;

        private MeasurementState(String measureMentState)
        {
            this.measureMentState = measureMentState;
        }

        public static MeasurementState create(String value)
        {
            // Any unmatched text, including null, yields VALID; matching ignores case against the
            // lowercase names, so "Unsupported" gives UNSUPPORTED.
            MeasurementState result = VALID; // 默认是有效数据
            if (INVAILD.toString().equalsIgnoreCase(value)) // 是否无效数据
            {
                result = INVAILD;
            }
            else if (UNSUPPORTED.toString().equalsIgnoreCase(value)) // 是否暂不支持数据
            {
                result = UNSUPPORTED;
            }
            return result;
        }

        @Override
        public String toString()
        {
            return this.measureMentState;
        }
    }

    public static int toInt(String value, int defaultVal)
    {
        int result = defaultVal;
        try
        {
            // Null or empty input keeps defaultVal, and text parseInt rejects also falls back to
            // it after being passed to NILog.w; for example toInt("12a", 5) and toInt(" 12", 5)
            // both give 5.
            if (!TextUtils.isEmpty(value))
            {
                result = Integer.parseInt(value);
            }
        }
        catch (Exception e)
        {
            NILog.w(TAG, e);
        }
        return result;
    }

    public static int toInt(String value)
    {
        return toInt(value, 0);
    }
    public static boolean toBoolean(String value)
    {
        // Case-sensitive: only exactly "true" gives true; "TRUE" or null give false.
        return "true".equals(value);
    }
}
