/*
 * Gives the UI one entry point for the other view models of the park-assist content, from the
 * reconnect button to popups and the scene. Each abstract getter is implemented by CppProxy, which
 * passes its stored native handle to a matching private native method and returns what that method
 * yields. The handle is set once at construction and shared by every call. Release of the native
 * object is guarded by an atomic flag and runs either on an explicit call or from finalize.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the park-assist content.
 */
public abstract class GeneratedContentViewModel {
    public abstract GeneratedReconnectButtonViewModel reconnectButtonViewModel();

    public abstract GeneratedNavigationViewModel navigationViewModel();

    public abstract GeneratedScreenControlViewModel screenControlViewModel();

    public abstract GeneratedGEMViewModel gemViewModel();

    public abstract GeneratedHapticsAndSoundViewModel hapticsAndSoundViewModel();

    public abstract GeneratedPopupViewModel popupViewModel();

    /**
     * Unlike the other getters, this one takes inputs: a scene configuration object and a second
     * native handle passed as a raw long. That long is handed on as it is and is not checked for
     * zero here, whereas nativeRef is checked in the proxy constructor.
     */
    public abstract GeneratedSceneViewModel sceneViewModelWith(GeneratedSceneConfiguration sceneConfiguration, long nativeEngine);

    private static final class CppProxy extends GeneratedContentViewModel
    {
        /**
         * Handle of the native object this proxy stands for. It is final, so every forwarded call
         * in this class targets the same object.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Throwing a RuntimeException here means a proxy with a zero handle cannot be
            // constructed at all.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Swapping in true and testing the old value lets exactly one caller reach
            // nativeDestroy, even if two threads release at once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * When the garbage collector finalizes the proxy, the native object is released through
         * the same once-only guard, so an earlier explicit release is not repeated.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public GeneratedReconnectButtonViewModel reconnectButtonViewModel()
        {
            // No result is cached in Java, so each getter call crosses JNI again.
            return native_reconnectButtonViewModel(this.nativeRef);
        }
        private native GeneratedReconnectButtonViewModel native_reconnectButtonViewModel(long _nativeRef);

        @Override
        public GeneratedNavigationViewModel navigationViewModel()
        {
            return native_navigationViewModel(this.nativeRef);
        }
        private native GeneratedNavigationViewModel native_navigationViewModel(long _nativeRef);

        @Override
        public GeneratedScreenControlViewModel screenControlViewModel()
        {
            return native_screenControlViewModel(this.nativeRef);
        }
        private native GeneratedScreenControlViewModel native_screenControlViewModel(long _nativeRef);

        @Override
        public GeneratedGEMViewModel gemViewModel()
        {
            return native_gemViewModel(this.nativeRef);
        }
        private native GeneratedGEMViewModel native_gemViewModel(long _nativeRef);

        @Override
        public GeneratedHapticsAndSoundViewModel hapticsAndSoundViewModel()
        {
            return native_hapticsAndSoundViewModel(this.nativeRef);
        }
        private native GeneratedHapticsAndSoundViewModel native_hapticsAndSoundViewModel(long _nativeRef);

        @Override
        public GeneratedPopupViewModel popupViewModel()
        {
            return native_popupViewModel(this.nativeRef);
        }
        private native GeneratedPopupViewModel native_popupViewModel(long _nativeRef);

        @Override
        public GeneratedSceneViewModel sceneViewModelWith(GeneratedSceneConfiguration sceneConfiguration, long nativeEngine)
        {
            // The configuration and the engine handle go to the native method in the same order
            // they arrive, after the proxy's own handle.
            return native_sceneViewModelWith(this.nativeRef, sceneConfiguration, nativeEngine);
        }
        private native GeneratedSceneViewModel native_sceneViewModelWith(long _nativeRef, GeneratedSceneConfiguration sceneConfiguration, long nativeEngine);
    }
}
