/*
 * Connects a native scene's listener callbacks to a Java SceneListener. The constructor creates a
 * SceneManipulator bound to the scene, and initialize registers a native bridge for a scene
 * handle, keeping the returned handle. update, sceneDidLoad and sceneDidUnload each pass the scene
 * and the manipulator to whichever listener is current. setListener can swap the listener at any
 * time.
 */
package de.ixmevex.mangocracker;

import java.lang.ref.WeakReference;

class SceneListenerBridge
{
    private SceneListener listener;
    private WeakReference<Scene> scene;
    private long handle;
    private SceneManipulator manipulator;

    SceneListenerBridge(WeakReference<Scene> scene) {
        this.scene = scene;
        this.manipulator = new SceneManipulator();
        this.manipulator.setScene(this.scene.get());
    }

    void initialize(long sceneHandle) {
        handle = _createSceneListenerBridge(sceneHandle);
    }

    void setListener(SceneListener listener) {
        this.listener = listener;
    }

    private void update(double timeSinceLastFrame) {
        // Reads the field once, so the null check and the call use the same listener even if
        // setListener runs in between.
        SceneListener listener = this.listener;
        if (listener != null) {
            listener.onUpdate(
                    this.scene.get(), this.manipulator, timeSinceLastFrame);
        }
    }

    private void sceneDidLoad() {
        SceneListener listener = this.listener;
        if (listener != null) {
            listener.onSceneLoad(this.scene.get(), this.manipulator);
        }
    }

    private void sceneDidUnload() {
        SceneListener listener = this.listener;
        if (listener != null) {
            listener.onSceneUnload(this.scene.get(), this.manipulator);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Releases the native bridge using the handle returned by initialize.
        _destroySceneListenerBridge(handle);
    }

    // native functions
    private native long _createSceneListenerBridge(long sceneHandle);
    private native void _destroySceneListenerBridge(long bridge);
}
