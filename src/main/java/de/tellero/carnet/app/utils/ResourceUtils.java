/*
 * Static shortcuts that resolve strings, colors, drawables, dimensions, raw streams and resource
 * ids through the Context from UtilsBase's getContext, so that Context must be available before
 * any call. Version checks pick the theme-taking getColor and getDrawable overloads where the
 * platform has them.
 */
package de.tellero.carnet.app.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.InputStream;

public class ResourceUtils extends UtilsBase {

    @SuppressWarnings("deprecation")
    public static String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        // Formats through the Context's getString, so the resource's placeholders must match
        // formatArgs in number and type.
        return getContext().getString(resId, formatArgs);
    }

    public static InputStream getInputStremFromRawId(int resId) {
        // The caller owns the returned stream and must close it.
        return getContext().getResources().openRawResource(resId);
    }

    @SuppressWarnings("deprecation")
    @ColorInt
    public static int getColor(@ColorRes int resId) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A null theme resolves the color without theme attributes, like the pre-M overload
            // below.
            return getContext().getResources().getColor(resId, null);
        }else{
            return getContext().getResources().getColor(resId);
        }
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(@DrawableRes int resId) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getContext().getResources().getDrawable(resId, null);
        }else{
            return getContext().getResources().getDrawable(resId);
        }
    }

    public static float getDimension(@DimenRes int resId) {
        return getContext().getResources().getDimension(resId);
    }

    public static int getIdForLayout(String layoutName){
        // getIdentifier returns 0 when this package has no resource of that name and type, so
        // callers must check for 0; the same holds for the lookups below.
        return getContext().getResources().getIdentifier(layoutName,"layout",getContext().getPackageName());
    }

    public static int getIdForString(String stringName){
        return getContext().getResources().getIdentifier(stringName,"string",getContext().getPackageName());
    }

    public static int getIdForColor(String colorName) {
        return getContext().getResources().getIdentifier(colorName, "color", getContext().getPackageName());
    }

    public static int getIdForDrawable(String dawableName) {
        return getContext().getResources().getIdentifier(dawableName, "drawable", getContext().getPackageName());
    }

    public static int getIdForId(String idName) {
        return getContext().getResources().getIdentifier(idName, "id", getContext().getPackageName());
    }
}
