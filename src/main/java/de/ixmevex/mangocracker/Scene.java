/*
 * Wraps a native scene instance and drives its per-frame updates from a Choreographer. Calls made
 * before initialize only record their effect in fields (pending views, a scene file name, the
 * running flag, the listener), and initialize replays them once the native instance exists. After
 * initialization, public calls post their native work to the engine thread's handler.
 * Choreographer.getInstance() returns the calling thread's Choreographer, so frames reach doFrame
 * on whichever thread ran initialize, and doFrame keeps rescheduling itself while
 * choreographerRunning is set. getProxy makes callers wait until initialize has finished.
 */
package de.ixmevex.mangocracker;

import android.os.ConditionVariable;
import android.view.Choreographer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Scene implements Choreographer.FrameCallback {

    private WeakReference<Engine> engine;
    private long proxy;
    /**
     * Starts true, so a scene receives frames as soon as it is initialized unless stop was called
     * earlier.
     */
    private AtomicBoolean choreographerRunning  = new AtomicBoolean(true);
    private Choreographer sceneChoreographer;
    private long lastFrameTime = 0;
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Holds views added before initialize. Initialize sets it to null after attaching them, and
     * after that only the initialized branches of addSceneView and removeSceneView run.
     */
    private List<SceneView> toBeAddedViews = new ArrayList<>();
    /**
     * An empty string means no file is pending; only the last name given before initialize is
     * loaded.
     */
    private String toBeLoadedScene = "";
    private SceneListener listener;
    private SceneListenerBridge listenerBridge;
    /**
     * Opened at the very end of initialize; getProxy blocks on it until then.
     */
    private ConditionVariable initializedCondition = new ConditionVariable();

    /**
     * Before initialization only the field is stored, and initialize builds the bridge from it.
     * Afterwards the bridge work is posted to the engine thread.
     */
    public void setSceneListener(final SceneListener listener) {
        this.listener = listener;
        final WeakReference<Scene> sceneRef = new WeakReference<>(this);
        if (initialized.get()) {
            engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The bridge is built only once. Later listeners are handed to the existing
                    // bridge.
                    if (listenerBridge == null) {
                        listenerBridge = new SceneListenerBridge(sceneRef);
                        listenerBridge.setListener(listener);
                        listenerBridge.initialize(proxy);
                    } else {
                        listenerBridge.setListener(listener);
                    }
                }
            });
        }
    }

    /**
     * The view gets its weak back-reference at once. Once initialized, the posted task creates the
     * view's native instance only if its proxy is still 0, then attaches it. Before that the view
     * is queued once, ignoring duplicates, for initialize.
     */
    public void addSceneView(final SceneView view) {
        view.setScene(new WeakReference<Scene>(this));
        if (initialized.get()) {
            engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (view.getProxy() == 0) {
                        view.initialize(engine);
                    }
                    Scene.this.
                            _addSceneView(proxy, view.getProxy());
                }
            });
        }  else {
           if (toBeAddedViews.contains(view) == false) {
               toBeAddedViews.add(view);
           }
        }
    }

    /**
     * view.removeScene runs in both branches, so the view's scene reference is cleared immediately
     * while the native removal runs later on the engine thread.
     */
    public void removeSceneView(final SceneView view, final boolean clearScreen) {
        if (initialized.get()) {
            engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    Scene.this._removeSceneView(proxy, view.getProxy(), clearScreen);
                }
            });
        } else {
            toBeAddedViews.remove(view);
        }
        view.removeScene();
    }

    /**
     * Before initialization the name is only stored; a later call replaces an earlier one.
     */
    public void loadSceneFromFile (final String fileName) {
        if (initialized.get()) {
            engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    Scene.this._loadSceneFromFile(proxy, fileName);
                }
            });
        } else {
            toBeLoadedScene = fileName;
        }
    }

    /**
     * The posted task checks the flag first, so calling start while frames already run does not
     * schedule a second frame callback.
     */
    public void start() {
        if (initialized.get()) {
            engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (choreographerRunning.get() == false) {
                        choreographerRunning.set(true);
                        sceneChoreographer.postFrameCallback(Scene.this);
                    }
                }
            });
        } else {
            choreographerRunning.set(true);
        }
    }

    /**
     * Clearing the flag stops doFrame from rescheduling, and removeFrameCallback drops the
     * callback that is already pending.
     */
    public void stop() {
        if (initialized.get()) {
            engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    choreographerRunning.set(false);
                    sceneChoreographer.removeFrameCallback(Scene.this);
                }
            });
        } else {
            choreographerRunning.set(false);
        }
    }


    // internal
    protected long getProxy() {
        // Once the flag is set, proxy has already been assigned by initialize. Otherwise the
        // caller waits until initialize opens the condition.
        if(initialized.get() == true) {
            return proxy;
        } else {
            this.initializedCondition.block();
            return  proxy;
        }
    }
    protected void initialize(WeakReference<Engine> engine)
    {
        this.engine = engine;
        // proxy is assigned before initialized becomes true, so anyone who sees the flag also sees
        // the native handle.
        this.proxy = this._createSceneInstance(engine.get().getProxy());
        this.initialized.set(true);
        this.sceneChoreographer = Choreographer.getInstance();
        // If stop was called before initialize, no first frame is posted and doFrame never runs.
        if (this.choreographerRunning.get()) {
            this.sceneChoreographer.postFrameCallback(this);
        }

        final WeakReference<Scene> sceneRef = new WeakReference<>(this);
        if (this.listener != null) {
            this.listenerBridge = new SceneListenerBridge(sceneRef);
            this.listenerBridge.setListener(this.listener);
            this.listenerBridge.initialize(this.proxy);
        }

        // Each queued view gets its native instance from the engine before being attached, since
        // _addSceneView needs the view's proxy.
        if(!toBeAddedViews.isEmpty()) {
            for(SceneView view:toBeAddedViews){
                view.initialize(engine);
                _addSceneView(this.proxy, view.getProxy());
            }
            toBeAddedViews = null;
        }

        if (!toBeLoadedScene.isEmpty()) {
            this._loadSceneFromFile(this.proxy, toBeLoadedScene);
        }

        // Opened last, so callers blocked in getProxy resume only after views, listener and scene
        // file have been applied.
        this.initializedCondition.open();
    }

    /**
     * Runs the task inline when already on the engine thread and posts it to that thread's handler
     * otherwise.
     */
    void executeOnEngineThread(Runnable runnable) {
        if (engine.get().engineThread != Thread.currentThread()) {
            engine.get().engineThread.handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if(initialized.get()) {
            engine.get().engineThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    Scene.this._destroySceneInstance(Scene.this.proxy);
                }
            });
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Frame times are in nanoseconds. Frames at 1_000_000_000 and 1_016_666_666 give a delta
        // of 16_666_666. On the first frame, lastFrameTime is 0, so the delta is reported as 0.
        long deltaTime = lastFrameTime == 0 ? 0 : frameTimeNanos - lastFrameTime;
        this._doUpdate(this.proxy, deltaTime);
        lastFrameTime = frameTimeNanos;
        // Rescheduling only while the flag is set is what lets stop end the frame loop.
        if (choreographerRunning.get()) {
            sceneChoreographer.postFrameCallback(Scene.this);
        }
    }

    // private native functions
    private native long _createSceneInstance(long engine);
    private native void _destroySceneInstance(long engine);
    private native void _doUpdate(long scene, long ns);
    private native void _addSceneView(long engine, long view);
    private native void _removeSceneView(long scene, long view, boolean clearScreen);
    private native void _loadSceneFromFile(long scene, String filename);
}
