/*
 * Converts between Bitmap and Base64 text. imageToBase64 encodes the bitmap's PNG bytes, and
 * base64ToImage decodes such text back into a Bitmap. Both log failures and return null.
 */
package com.qualatra.vw.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.qualatra.vw.core.common.NILog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base64转换位图的工具类
 */
public class NIBitmapUtils
{
    private static final String TAG = NIBitmapUtils.class.getSimpleName();

    private NIBitmapUtils()
    {
    }

    /**
     * 图片转换为Base64的方法
     * 
     * @param bitmap 待转换的图片
     * @return Base64字符串,图片为null时返回null
     */
    public static String imageToBase64(Bitmap bitmap)
    {
        String reslut = null;
        ByteArrayOutputStream baos = null;
        try
        {
            if (bitmap != null)
            {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 does not change the bytes, and a
                // bitmap's alpha channel is kept.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // DEFAULT splits long output into lines; base64ToImage decodes with the same flag,
                // so its own output round-trips.
                reslut = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        }
        catch (IOException e)
        {
            NILog.e(TAG, e.getMessage(), e);
        }
        finally
        {
            try
            {
                if (baos != null)
                {
                    baos.flush();
                    baos.close();
                }
            }
            catch (IOException e)
            {
                NILog.e(TAG, e.getMessage(), e);
            }
        }
        return reslut;
    }

    /**
     * Base64转换为图片的方法
     * 
     * @param base64Data Base64字符串
     * @return 转换后的图片,失败时返回null
     */
    public static Bitmap base64ToImage(String base64Data)
    {
        try
        {
            // Any exception, such as from malformed Base64, is caught below and yields null.
            // BitmapFactory also returns null when the bytes are not an image.
            byte[] bitmapArray = Base64.decode(base64Data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        }
        catch (Exception e)
        {
            NILog.e(TAG, e.getMessage(), e);
        }
        return null;
    }

}
