package de.tellero.carnet.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;

/**
 * A user's finger: touches the screen at the centre of where a view shows, through its window (the activity's or the
 * dialog's), so that the view a user's finger reaches there takes the touch, not a click sent to the view itself.
 */
public final class Finger {
    private Finger() {
    }

    /** Taps the screen where the view shows, then lets the app's posts run. */
    public static void tap(View view) {
        View window = view.getRootView();
        float[] centre = centre(view, window);
        float x = centre[0];
        float y = centre[1];
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds a finger on the screen where the view shows for a long press, then lifts it and lets the app's posts run. */
    public static void hold(View view) {
        hold(view, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** Holds a finger on the centre of where a view shows for the given time (the main looper's clock moves on), then lifts it. */
    public static void hold(View view, long millis) {
        View window = view.getRootView();
        float[] centre = centre(view, window);
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, centre[0], centre[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger from the centre of where a view shows, dx pixels sideways in ten moves, then lets the app's posts run. */
    public static void swipe(View view, float dx) {
        drag(view, dx, 0);
    }

    /** Drags a finger from the centre of where a view shows, dx pixels across and dy down in ten moves, then lets the app's posts run. */
    public static void drag(View view, float dx, float dy) {
        drag(view, dx, dy, null);
    }

    /**
     * As swipe, but runs whileDown (once the screen has been laid out) with the finger still down at the end of the
     * swipe, then lifts it and lets the app's posts run.
     */
    public static void swipe(View view, float dx, Runnable whileDown) {
        drag(view, dx, 0, whileDown);
    }

    /** As drag; a whileDown that isn't null runs (once the screen has been laid out) before the finger is lifted. */
    private static void drag(View view, float dx, float dy, Runnable whileDown) {
        View window = view.getRootView();
        float[] centre = centre(view, window);
        float x = centre[0];
        float y = centre[1];
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        if (whileDown != null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            whileDown.run();
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The centre of where the view shows, in its window's coordinates; fails where it doesn't show. */
    private static float[] centre(View view, View window) {
        assertTrue("not shown: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        window.getLocationInWindow(origin);
        return new float[] {at[0] - origin[0] + view.getWidth() / 2f, at[1] - origin[1] + view.getHeight() / 2f};
    }
}
