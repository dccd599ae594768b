/*
 * A TextureView that owns a native view instance and passes its settings on to it. Before
 * initialize, the view name, camera name and scene reference are only stored. initialize creates
 * the native view from the view name, applies the scene and camera, and installs a ViewListener
 * for surface events. After initialization, setters post their native calls to the engine thread,
 * and window focus changes drive native visibility.
 */
package de.ixmevex.mangocracker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class SceneView extends TextureView {

    protected WeakReference<Engine> engine;
    private long proxy;
    private WeakReference<Scene> scene;
    private ViewListener viewListener;
    private String viewName = "";
    private String cameraName = "";
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Starts true. It changes only through setRenderingEnabled after initialization.
     */
    private AtomicBoolean isRendering = new AtomicBoolean(true);
    private AtomicBoolean isVisible = new AtomicBoolean(false);

    public SceneView(Context context) {
        super(context);
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SceneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SceneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Before initialization the call is dropped: neither the native state nor isRendering changes.
     * isRendering is updated on the calling thread, possibly before the posted native call has
     * run.
     */
    public void setRenderingEnabled(final boolean renderState) {
        if (initialized.get()) {
            engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                        SceneView.this._setRenderState(proxy, renderState);
                }
            });
            isRendering.set(renderState);
        }
    }

    private void setVisibility(final boolean visible) {
        if (initialized.get()) {
            engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    SceneView.this._setVisibility(proxy, visible);
                }
            });
            isVisible.set(visible);
        }
    }

    public boolean isRenderingEnabled() {
        return isRendering.get();
    }

    /**
     * The name is always stored, so a camera set before initialize is applied there.
     */
    public void setCamera(final String cameraName) {
        this.cameraName = cameraName;
        if (initialized.get()) {
            engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    SceneView.this._setCameraName(proxy, cameraName);
                }
            });
        }
    }

    /**
     * Read only by initialize to name the native instance, so it must be set before the view is
     * initialized.
     */
    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public long createNativeWeakReference() {
        return this._createNativeWeakReference();
    }

    // internal
    void setScene(final WeakReference<Scene> scene) {
        // If initialized, the posted task reads the scene's proxy through Scene.getProxy, which
        // waits until that scene is initialized.
        this.scene = scene;
        if (initialized.get()) {
            engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    SceneView.this._setScene(proxy, scene.get().getProxy());
                }
            });
        }
    }

    void removeScene()
    {
        // The reference is cleared right away, so a later initialize will not attach a scene.
        this.scene = null;
        if(initialized.get()) {
            engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    SceneView.this._removeScene(proxy);
                }
            });
        }
    }

    /**
     * Stays 0 until initialize runs; Scene.addSceneView checks for 0 to decide whether to
     * initialize the view.
     */
    protected long getProxy() {
        return proxy;
    }

    protected void initialize(WeakReference<Engine> engine)
    {
        this.engine = engine;
        this.proxy = _createViewInstance(this.viewName);
        if (scene != null) {
            // The scene reference stored earlier by setScene is applied now that the native view
            // exists.
            this._setScene(this.proxy, scene.get().getProxy());
        }

        this.viewListener = new ViewListener(proxy, this.engine);

        // Availability is read before the listener is registered. A surface that already exists
        // would not trigger the callback, so it is delivered by hand.
        boolean available = isAvailable();
        this.setSurfaceTextureListener(this.viewListener);
        if (available) {
            this.viewListener.onSurfaceTextureAvailable(
                    this.getSurfaceTexture(),
                    this.getWidth(),
                    this.getHeight());
        }

        if (!this.cameraName.isEmpty()) {
            this._setCameraName(this.proxy, this.cameraName);
        }

        // Set only after all native setup, so setters that see it true post calls against a
        // complete native view.
        this.initialized.set(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus changes before initialization are ignored by setVisibility.
        setVisibility(hasWindowFocus);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Native destruction is posted to the engine thread, and only if a native instance was
        // created.
        if (initialized.get()) {
            engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    _destroyViewInstance(proxy);
                }
            });
        }
    }

    //native private functions
    private native long _createNativeWeakReference();
    private native void _destroyViewInstance(long engine);
    private native long _createViewInstance(String viewName);
    private native void _setScene(long view, long scene);
    private native void _removeScene(long view);
    private native void _setRenderState(long view, boolean activated);
    private native void _setCameraName(long view, String cameraName);
    private native void _setVisibility(long view, boolean visible);
}
