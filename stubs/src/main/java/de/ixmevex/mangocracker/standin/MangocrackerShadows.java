/*
 * Creating an engine, scene, view or listener bridge takes the next number from one counter, so no
 * two created objects share a handle in the process. Destroy calls release nothing, and every
 * other native call returns at once, so scenes load no file and views get no frames.
 */
package de.ixmevex.mangocracker.standin;

import android.content.Context;
import android.view.Surface;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The native half of the 3D engine on the host (Robolectric shadows registered in
 * robolectric.properties): a renderer that draws nothing. Every created engine, scene, view and
 * listener bridge gets its own handle; the other calls are accepted and do nothing.
 */
public final class MangocrackerShadows {
    private static final String PACKAGE = "de.ixmevex.mangocracker.";
    private static final AtomicLong nextHandle = new AtomicLong(1);

    private MangocrackerShadows() {
    }

    @Implements(className = PACKAGE + "Engine", isInAndroidSdk = false)
    public static class Engine {
        @Implementation
        protected long _createEngineInstance(Context context, String basePath, boolean isRunningContiniously, boolean showDebugInformation) {
            return nextHandle.getAndIncrement();
        }

        @Implementation
        protected long _createNativeWeakReference() {
            return nextHandle.getAndIncrement();
        }

        @Implementation
        protected void _destroyEngineInstance(long engineProxy) {
        }

        @Implementation
        protected void _addScene(long engineInstance, long shapeInstance) {
        }
    }

    @Implements(className = PACKAGE + "Scene", isInAndroidSdk = false)
    public static class Scene {
        @Implementation
        protected long _createSceneInstance(long engine) {
            return nextHandle.getAndIncrement();
        }

        @Implementation
        protected void _destroySceneInstance(long engine) {
        }

        @Implementation
        protected void _doUpdate(long scene, long ns) {
        }

        @Implementation
        protected void _addSceneView(long engine, long view) {
        }

        @Implementation
        protected void _removeSceneView(long scene, long view, boolean clearScreen) {
        }

        @Implementation
        protected void _loadSceneFromFile(long scene, String filename) {
        }
    }

    @Implements(className = PACKAGE + "SceneView", isInAndroidSdk = false)
    public static class SceneView {
        @Implementation
        protected long _createNativeWeakReference() {
            return nextHandle.getAndIncrement();
        }

        @Implementation
        protected void _destroyViewInstance(long engine) {
        }

        @Implementation
        protected long _createViewInstance(String viewName) {
            return nextHandle.getAndIncrement();
        }

        @Implementation
        protected void _setScene(long view, long scene) {
        }

        @Implementation
        protected void _removeScene(long view) {
        }

        @Implementation
        protected void _setRenderState(long view, boolean activated) {
        }

        @Implementation
        protected void _setCameraName(long view, String cameraName) {
        }

        @Implementation
        protected void _setVisibility(long view, boolean visible) {
        }
    }

    @Implements(className = PACKAGE + "ViewListener", isInAndroidSdk = false)
    public static class ViewListener {
        @Implementation
        protected void _changedResolution(long view, int h, int w) {
        }

        @Implementation
        protected void _createSurface(long view, Surface surface) {
        }

        @Implementation
        protected void _destroySurface(long view) {
        }
    }

    @Implements(className = PACKAGE + "SceneListenerBridge", isInAndroidSdk = false)
    public static class SceneListenerBridge {
        @Implementation
        protected long _createSceneListenerBridge(long sceneHandle) {
            return nextHandle.getAndIncrement();
        }

        @Implementation
        protected void _destroySceneListenerBridge(long bridge) {
        }
    }
}
