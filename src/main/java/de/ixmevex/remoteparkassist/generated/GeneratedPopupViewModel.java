/*
 * Abstract popup view model implemented by the nested CppProxy, which forwards calls through JNI
 * to a native object named by a long handle. Views read the current popup, register an observer
 * that is told of popup changes, and report a pressed button back together with its popup type.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the popups.
 */
public abstract class GeneratedPopupViewModel {
    /**
     * Unlike the other view models' addObserver, this one takes no notifyOnRegister flag, so call
     * visiblePopup to learn the current popup.
     */
    public abstract void addObserver(GeneratedPopupViewModelObserver observer);

    public abstract GeneratedPopup visiblePopup();

    public abstract void popupActionTriggered(GeneratedPopupType popupType, GeneratedPopupAction popupAction);

    private static final class CppProxy extends GeneratedPopupViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedPopupViewModelObserver observer)
        {
            native_addObserver(this.nativeRef, observer);
        }
        private native void native_addObserver(long _nativeRef, GeneratedPopupViewModelObserver observer);

        @Override
        public GeneratedPopup visiblePopup()
        {
            return native_visiblePopup(this.nativeRef);
        }
        private native GeneratedPopup native_visiblePopup(long _nativeRef);

        @Override
        public void popupActionTriggered(GeneratedPopupType popupType, GeneratedPopupAction popupAction)
        {
            // The type and the action are both passed to native code as given; nothing here checks
            // that the action belongs to that popup.
            native_popupActionTriggered(this.nativeRef, popupType, popupAction);
        }
        private native void native_popupActionTriggered(long _nativeRef, GeneratedPopupType popupType, GeneratedPopupAction popupAction);
    }
}
