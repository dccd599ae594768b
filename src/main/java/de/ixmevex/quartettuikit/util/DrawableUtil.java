package de.ixmevex.quartettuikit.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable helpers of the UI kit.
 */
public final class DrawableUtil {

    private DrawableUtil() {
    }

    /**
     * Returns a mutated, wrapped copy of the drawable tinted with the given color (a color value,
     * not a resource id), so other users of the same resource keep their look. Null stays null.
     */
    @Nullable
    public static Drawable getDrawableTinted(@Nullable Drawable drawable, int tintColor) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, tintColor);
        return wrapped;
    }
}
