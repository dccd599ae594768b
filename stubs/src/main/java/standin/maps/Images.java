// Stand-in helper shared by the map stand-ins (not part of either SDK): decodes marker images from the app's resources.
package standin.maps;

import android.app.ActivityThread;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class Images {
    private Images() {}

    /** The bitmap of a drawable resource of the running application, or null when there is none. */
    public static Bitmap decode(int resId) {
        Context context = ActivityThread.currentApplication();
        if (context == null || resId == 0) return null;
        try {
            Drawable d = context.getDrawable(resId);
            if (d instanceof BitmapDrawable) return ((BitmapDrawable) d).getBitmap();
            int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(b));
            return b;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
