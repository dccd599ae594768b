// Stand-in helper shared by the AMap and Google Maps for Business stand-ins (not part of either SDK): the view a map
// draws itself on (markers, lines, areas over a plain background) and that turns touches into map gestures.
package standin.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapSurface extends FrameLayout {

    /** The map drawn on this view and told of its size and gestures. */
    public interface Scene {
        int DOWN = 0, UP = 1, SINGLE_TAP = 2, DOUBLE_TAP = 3, LONG_PRESS = 4, SCROLL = 5, FLING = 6;

        void draw(MapSurface surface, Canvas canvas);

        void gesture(int kind, float a, float b);

        void laidOut();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private Scene scene;
    private boolean laidOut;

    public MapSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                send(Scene.DOWN, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                send(Scene.SINGLE_TAP, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                send(Scene.DOUBLE_TAP, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                send(Scene.LONG_PRESS, e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                send(Scene.SCROLL, dx, dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                send(Scene.FLING, vx, vy);
                return true;
            }
        });
    }

    public void setScene(Scene scene) {
        this.scene = scene;
        if (laidOut && scene != null) scene.laidOut();
        invalidate();
    }

    private void send(int kind, float a, float b) {
        if (scene != null) scene.gesture(kind, a, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) send(Scene.UP, event.getX(), event.getY());
        return handled || super.onTouchEvent(event);
    }

    /** A map takes all the room it is offered, also when laid out with wrap_content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(fill(widthMeasureSpec), fill(heightMeasureSpec));
    }

    private int fill(int spec) {
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.AT_MOST:
                return MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(spec), MeasureSpec.EXACTLY);
            case MeasureSpec.UNSPECIFIED:
                return MeasureSpec.makeMeasureSpec(Math.round(256 * getResources().getDisplayMetrics().density), MeasureSpec.EXACTLY);
            default:
                return spec;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            if (scene != null) scene.laidOut();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xec, 0xe8, 0xdf));
        if (scene != null) scene.draw(this, canvas);
    }

    /** Draws a line through screen points {x0, y0, x1, y1, ...}, closed and filled when fill is not 0. */
    public void drawShape(Canvas canvas, double[] xy, boolean closed, int fill, int stroke, float width) {
        if (xy.length < 4) return;
        Path path = new Path();
        path.moveTo((float) xy[0], (float) xy[1]);
        for (int i = 2; i + 1 < xy.length; i += 2) path.lineTo((float) xy[i], (float) xy[i + 1]);
        if (closed) path.close();
        if (closed && fill != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(stroke);
        paint.setStrokeWidth(width);
        canvas.drawPath(path, paint);
    }

    /** Draws a circle of a radius in pixels. */
    public void drawCircle(Canvas canvas, double x, double y, double radius, int fill, int stroke, float width) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fill);
        canvas.drawCircle((float) x, (float) y, (float) radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(stroke);
        paint.setStrokeWidth(width);
        canvas.drawCircle((float) x, (float) y, (float) radius, paint);
    }

    /** Draws a marker image anchored at a screen point (a pin when it has no image). */
    public void drawMarker(Canvas canvas, Bitmap bitmap, double x, double y, float anchorU, float anchorV, float alpha) {
        paint.setAlpha(Math.round(alpha * 255));
        if (bitmap != null) {
            float left = (float) (x - anchorU * bitmap.getWidth()), top = (float) (y - anchorV * bitmap.getHeight());
            // one wholly off the map is clipped away, as the view clips on a device (Robolectric's legacy canvas throws on it)
            if (left < getWidth() && top < getHeight() && left + bitmap.getWidth() > 0 && top + bitmap.getHeight() > 0) canvas.drawBitmap(bitmap, left, top, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0xd3, 0x2f, 0x2f));
            canvas.drawCircle((float) x, (float) y - 12, 10, paint);
        }
        paint.setAlpha(255);
    }

    /** Whether a screen point falls on a marker image anchored at a screen point. */
    public static boolean hits(Bitmap bitmap, double x, double y, float anchorU, float anchorV, float px, float py) {
        double w = bitmap != null ? bitmap.getWidth() : 24, h = bitmap != null ? bitmap.getHeight() : 24;
        double left = x - anchorU * w, top = y - anchorV * h;
        return px >= left && px <= left + w && py >= top && py <= top + h;
    }

    /** Distance in pixels from a screen point to the nearest segment of a line {x0, y0, x1, y1, ...}. */
    public static double distanceToLine(double[] xy, double px, double py) {
        double best = Double.MAX_VALUE;
        for (int i = 0; i + 3 < xy.length; i += 2) {
            double ax = xy[i], ay = xy[i + 1], bx = xy[i + 2], by = xy[i + 3];
            double len = (bx - ax) * (bx - ax) + (by - ay) * (by - ay);
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * (bx - ax) + (py - ay) * (by - ay)) / len));
            best = Math.min(best, Math.hypot(px - (ax + t * (bx - ax)), py - (ay + t * (by - ay))));
        }
        return best;
    }
}
