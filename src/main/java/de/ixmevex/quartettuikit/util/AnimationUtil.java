/*
 * Scales an animation duration by the system animator duration scale, which counts as 1 when the
 * setting is absent.
 */
package de.ixmevex.quartettuikit.util;

import android.content.Context;
import android.provider.Settings;

public class AnimationUtil {
    static final int DEFAULT_SCALE = 1;

    private AnimationUtil() {}

    public static long getScaledAnimationDuration(Context context, long duration) {
        float animationScale = Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, DEFAULT_SCALE);

        long result = (long) (animationScale * duration);
        // A scale of 0 gives 0, which is raised to 1; scale 0.5 and 300 give 150.
        return (result != 0) ? result : 1;
    }
}
