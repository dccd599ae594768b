package de.tellero.carnet.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Waits in tests while background requests answer and their callbacks run on the main looper. */
public final class MainLoop {
    private MainLoop() {
    }

    /**
     * Lets the background requests answer and their callbacks run, until done or 120 s on the wall clock (a busy machine
     * is slow); the main looper's clock moves on with the time waited, so delayed posts run too.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(120).toNanos();
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * As waitFor, drawing the window's frames as a device does (a sliding panel, a drawer or a fading hint moves to where it
     * rests only as it is drawn), until done.
     */
    public static void drawUntil(View window, BooleanSupplier done) throws InterruptedException {
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            window.draw(frame);
            return done.getAsBoolean();
        });
    }

    /** The next screen the activity starts, waiting as waitFor; null if none. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
