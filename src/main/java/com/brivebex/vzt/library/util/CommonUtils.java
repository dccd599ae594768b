/*
 * Static string, date, resource and view helpers, plus a lookup of the signed-in user through
 * AppUserManager. setData reads that user to copy its car account id, VIN and TCU id into a
 * request object, and isEmpty is the null-or-empty test the other string helpers build on. Date
 * parsing reads yyyy-MM-dd HH:mm:ss text as GMT+8 and falls back to the current time. The span and
 * tint helpers change the given TextView or Button directly, and the private constructor prevents
 * instances.
 */
package com.brivebex.vzt.library.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.bean.xmlBaseBean.BaseData;
import com.brivebex.vzt.library.userManages.AppUserManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 常用操作
 */
public class CommonUtils {
    /**
     * Fixed-offset zone used by getStringToDate, so parsing does not depend on the device's time
     * zone or daylight saving.
     */
    public static final String TIMEZONE_ID_BEIJING = "GMT+8";
    /**
     * Constant true, so println always logs.
     */
    public static final boolean IS_OUTPUT = true;
    public static final String LANGUAGE_ZH = "zh";

    private CommonUtils() {

    }

    //    DEBUG信息输出
    public static void println(String msg) {
        if (IS_OUTPUT) {
            LogUtils.eInfo("vwinfo:", msg);
        }
    }

    /**
     * 判断空字符串
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        // Only null and the zero-length string count as empty; a string of spaces does not.
        return str == null || str.length() <= 0;
    }

    /**
     * 获取的当前时间
     *
     * @param pattern 日期模式。yyyy:y，MM:M，dd:d ，HH:H，mm:m，ss:s。
     * @return 返回按 pattern 格式化的当前时间。
     */
    public static String getCurrDateTime(String pattern) {
        // Formats in the device's default time zone and locale, unlike getStringToDate, which
        // parses in GMT+8; an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date());
    }

    public static String getCurrDateTime() {
        return getCurrDateTime("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取唯一ID字符串
     *
     * @param pre
     * @return
     */
    public static String getUUID(String pre) {
        // The UUID text is appended after pre, so the no-argument form returns a bare 36-character
        // random UUID.
        return pre + UUID.randomUUID();
    }

    public static String getUUID() {
        return getUUID("");
    }

    /**
     * BigDecimal parses the exact decimal text and then rounds to the nearest float; null throws
     * NullPointerException and non-numeric text throws NumberFormatException.
     */
    public static float toFloat(String val) {
        BigDecimal bd = new BigDecimal(val);
        return bd.floatValue();
    }

    /**
     * 把字节流转换为字符串
     *
     * @param inputStream 需要转换的输入流
     * @return 返回输入流对应的字符串。
     */
    public static String readBtyeStream(InputStream inputStream) {
        // Reads in 1 KB chunks until end of stream and closes both streams in finally. A read
        // failure is logged and the bytes that arrived before it are still returned, decoded with
        // the platform default charset.
        if (inputStream == null)
            return "";
        String out = "";
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
        } catch (IOException e) {
            LogUtils.eInfo(CommonUtils.class.getSimpleName(), e);
        } finally {
            try {
                outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                LogUtils.eInfo(CommonUtils.class.getSimpleName(), e);
            }
        }

        // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read after the
        // finally block.
        out = outputStream.toString();
        return out;
    }

    public static String trimNull(String msg) {
        if (msg == null)
            return "";
        return msg;
    }

    /**
     * Null and empty pass through unchanged, so null input returns null, unlike trimNull.
     */
    public static String trim(String msg) {
        String temp = msg;
        if (!isEmpty(temp)) {
            temp = temp.trim();
        }
        return temp;
    }

    /**
     * 获取Resource R.string.resourceId对应的字符串。
     *
     * @param inContext    参数请传Context.getApplicationContext()
     * @param resourceId   对应字符串资源的ID。
     * @param formatValues 用于文本格式化的参数格式请参考java API文档
     * @return 返回字符串资源对应的字符串。
     */
    public static String getTextString(Context inContext, int resourceId, Object... formatValues) {
        // A null context gives the literal text undefined instead of throwing; with no format
        // values getString is called without formatting, so a % in the resource stays as written.
        String result = "undefined";
        if (inContext != null) {
            if (formatValues == null || formatValues.length == 0) {
                result = inContext.getString(resourceId);
            } else {
                result = inContext.getString(resourceId, formatValues);
            }
        }
        return result;
    }

    /**
     * 过滤电话号码中没用的字符串
     *
     * @param phoneNumber 需要过滤的电话号码
     */
    public static String formatPhoneNumber(String phoneNumber) {
        // Trims, strips one leading 0086 and removes every hyphen: "0086-10-1234" becomes
        // "-10-1234" and then "101234". Null or empty input gives "".
        String date = "";
        if (!isEmpty(phoneNumber)) {
            date = trim(phoneNumber);
            String prePara = "0086";
            if (date.startsWith(prePara)) {
                date = date.substring(prePara.length(), date.length());
            }
            if (date.indexOf("-") != -1) {
                date = date.replaceAll("-", "");
            }
        }
        return date;
    }

    /**
     * Selected state and the ON or OFF label are set together so the switch's look and text stay
     * in step.
     */
    public static void enableSwitch(TextView switch_, boolean enable) {
        switch_.setSelected(enable);
        switch_.setText(enable?R.string.Overall_BTN_ON:R.string.Overall_BTN_OFF);
    }

	/**
	 * Checks only the language, so any Chinese locale returns true, unlike CommonUtil.getLanguage,
	 * which also requires country CN.
	 */
	public static boolean isChineseLanguage(Context inContext) {
		Locale locale = inContext.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (LANGUAGE_ZH.equals(language))
			return true;
		else
			return false;
	}

	/**
	 * An ArrayList input is returned as the same object, not copied, so later changes show through
	 * both references; other lists are copied element by element, and null gives null.
	 */
	public static <T> ArrayList<T> convertToArrayList(List<T> source) {
		if (source == null)
			return null;
		ArrayList<T> destList = null;
		if (source instanceof ArrayList) {
			destList = (ArrayList) source;
		} else {
			destList = new ArrayList<T>();
			for (T t : source) {
				destList.add(t);
			}
		}
		return destList;
	}

    /**
     * 把字符串转换为日期
     *
     * @param stringDate 需要转换为日期的字符串。
     *
     * @return 返回字符串对应的日期。默认为当前时间。
     */
    public static Date getStringToDate(String stringDate) {
        // Starts as the current time, so empty input or text that fails to parse returns now. The
        // text is read as GMT+8, so 08:00:00 there is 00:00:00 UTC.
        Date date = new Date();
        if (!CommonUtils.isEmpty(stringDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            TimeZone tz = TimeZone.getTimeZone(CommonUtils.TIMEZONE_ID_BEIJING);
            sdf.setTimeZone(tz);
            try {
                date = sdf.parse(stringDate);
            } catch (ParseException e) {
            }
        }
        return date;
    }

    /**
     * 获取当前用户
     *
     * @return
     */
    public static User getUser() {
        // Looks up the user stored under the locally saved user name; setData treats a null result
        // as no user.
        AppUserManager userManager = AppUserManager.getInstance();
        return userManager.getUser(userManager.getLocalUserName());
    }

    /**
     * 设置共用的
     *
     * @param locData
     */
    public static void setData(BaseData locData) {
        // With no user, locData is left unchanged.
        User user = CommonUtils.getUser();
        if ((user != null)) {
            locData.setAccountId(user.getCarAccountId());
            locData.setVin(user.getCarVin());
            locData.setTcuId(user.getCarTcuId());
        }
    }

    public static boolean toBoolean(String str) {
        // Case-insensitive true or on gives true; anything else, including null, yes and 1, gives
        // false.
        return !TextUtils.isEmpty(str) && ("TRUE".equalsIgnoreCase(str) || "ON".equalsIgnoreCase(str));
    }

    /**
     * 设置TextView部分文字
     * @param context
     * @param tv
     * @param text
     * @param clickableSpan
     */
    public static void setSpan(Context context, TextView tv, String text,  ClickableSpan clickableSpan) {
        // Only the first occurrence of the ToS_Menuitem string inside text is coloured and made
        // clickable; start is its index and end adds its length.
        String useTips = context.getString(R.string.ToS_Menuitem);

        int start = text.indexOf(useTips);


        LogUtils.eFullInfo(new Integer(10),"userTips =%s,\ntext= %s\nstart= %s", useTips, text, start);
        int blackColor = context.getResources().getColor(R.color.t3);
        //得到End的下标
        int end = start + useTips.length();
        // 设置ForegroundColorSpan
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(blackColor);
        //设置改变颜色范围
        spannableString.setSpan(foregroundColorSpan,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The ClickableSpan covers the same range as the colour; it receives taps only because
        // LinkMovementMethod is set on tv below.
        spannableString.setSpan(clickableSpan,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置给TextView
        tv.setText(spannableString);
        //设置文本可点击
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 取最后一个 ':' 之后的字符串，并去掉其末尾一个字符
     * @param str
     * @return 处理后的字符串，str 为空时返回 ""
     */
    public static String getStringFindNum( String str){
        // Example: ab:12) gives 12: the last ':' is at index 2, the substring is 12), and its
        // final character is dropped. Without a ':' lastIndexOf returns -1, so the whole string
        // minus its last character is returned.
        if (!isEmpty(str)){
            int last = str.lastIndexOf(":");
            String substring = str.substring(last+1);
            return substring.substring(0 , substring.length() - 1);
        }else {
            return "";
        }
    }

    /**
     * 用指定颜色着色 drawable 并设为按钮背景
     *
     * @param button
     * @param drawable
     * @param color
     */
    public static void setButtonViewStyle(Context context, Button button, int drawable, int color) {

        // The resource is loaded and then tinted; tintDrawable explains why the copy is mutated.
        Drawable originalDrawable = ContextCompat.getDrawable(context, drawable);

        Drawable tintDrawable = tintDrawable(originalDrawable, ContextCompat.getColor(context, color));
        // 更新按钮背景
        button.setBackground(tintDrawable);
    }

    private static Drawable tintDrawable(Drawable drawable, int coloros) {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource that share constant state.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrappedDrawable, coloros);
        return wrappedDrawable;
    }

}
