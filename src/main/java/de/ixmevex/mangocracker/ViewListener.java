/*
 * Passes TextureView surface lifecycle events for one native view handle to native code on the
 * engine thread. Each callback logs on the UI side and posts its native work to the engine
 * thread's handler, so the engine must still be reachable through the weak reference.
 * _changedResolution takes height before width, and every call here passes them in that order. On
 * destruction the native surface is torn down first, and only then is the SurfaceTexture released.
 */
package de.ixmevex.mangocracker;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

class ViewListener implements TextureView.SurfaceTextureListener
{
    private long viewHandle;
    private AtomicBoolean running = new AtomicBoolean(false);
    private WeakReference<Engine> engine;

    ViewListener(long handle, WeakReference<Engine> engine) {
        this.viewHandle = handle;
        this.engine = engine;
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int width, final int height) {
        Log.d("ViewListener", "onSurfaceTextureAvailable");
        this.engine.get().engineThread.handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("FrameCallback", "surface available");
                // The texture is wrapped in a new Surface for the native side, then the initial
                // size is reported.
                ViewListener.this._createSurface(viewHandle, new Surface(surfaceTexture));
                _changedResolution(viewHandle, height, width);
            }
        });
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, final int width, final int height) {
        Log.d("ViewListener", "onSurfaceTextureSizeChanged");
        this.engine.get().engineThread.handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("FrameCallback", "surface changed");
                ViewListener.this._changedResolution(viewHandle, height, width);
            }
        });
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
        Log.d("ViewListener", "onSurfaceTextureDestroyed");
        this.engine.get().engineThread.handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("FrameCallback", "surface destroyed");
                ViewListener.this._destroySurface(viewHandle);
                surfaceTexture.release();
            }
        });
        // Returning false keeps the TextureView from releasing the SurfaceTexture itself, leaving
        // the release to the posted task after the native surface is destroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    // functions from native side
    private native void _changedResolution(long view, int h, int w);
    private native void _createSurface(long view, Surface surface);
    private native void _destroySurface(long view);
}
