/*
 * Entry point to the native park-assist core. create hands the vehicle link, start parameters,
 * vehicle configuration, finish delegate and pullout flow to native code, which returns a proxy
 * over the new native module. From that proxy the app reads the content view model, the touch
 * diagnosis controller and the app state controller. It starts and ends the vehicle connection
 * with connectToCar and disconnectFromCar. Each call passes the proxy's native handle to a native
 * method, and the handle is released once, on an explicit destroy or on finalization.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Entry point of the park-assist core.
 */
public abstract class GeneratedAppModule {
    public abstract GeneratedContentViewModel contentViewModel();

    public abstract GeneratedTouchDiagnosisController touchDiagnosisController();

    public abstract GeneratedAppStateController appStateController();

    public abstract void connectToCar();

    public abstract void disconnectFromCar();

    public static GeneratedAppModule create(GeneratedRemoteVehicleConforming vehicle, GeneratedAppModuleParameters parameters, GeneratedVehicleConfiguration vehicleConfiguration, GeneratedRemoteParkAssistModuleDelegate moduleDelegate, GeneratedPulloutDriveFlow pulloutDriveFlow)
    {
        // The public factory only forwards to the native static create in CppProxy. Because the
        // proxy constructor is private, native code is the only place that builds instances.
        return CppProxy.create(vehicle, parameters, vehicleConfiguration, moduleDelegate, pulloutDriveFlow);
    }

    private static final class CppProxy extends GeneratedAppModule
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Refusing a zero handle keeps nativeRef valid for every native call below.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Only the first caller that sets destroyed frees the native module, so a finalize
            // after an explicit destroy frees nothing more.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public GeneratedContentViewModel contentViewModel()
        {
            return native_contentViewModel(this.nativeRef);
        }
        private native GeneratedContentViewModel native_contentViewModel(long _nativeRef);

        @Override
        public GeneratedTouchDiagnosisController touchDiagnosisController()
        {
            return native_touchDiagnosisController(this.nativeRef);
        }
        private native GeneratedTouchDiagnosisController native_touchDiagnosisController(long _nativeRef);

        @Override
        public GeneratedAppStateController appStateController()
        {
            return native_appStateController(this.nativeRef);
        }
        private native GeneratedAppStateController native_appStateController(long _nativeRef);

        @Override
        public void connectToCar()
        {
            native_connectToCar(this.nativeRef);
        }
        private native void native_connectToCar(long _nativeRef);

        @Override
        public void disconnectFromCar()
        {
            native_disconnectFromCar(this.nativeRef);
        }
        private native void native_disconnectFromCar(long _nativeRef);

        public static native GeneratedAppModule create(GeneratedRemoteVehicleConforming vehicle, GeneratedAppModuleParameters parameters, GeneratedVehicleConfiguration vehicleConfiguration, GeneratedRemoteParkAssistModuleDelegate moduleDelegate, GeneratedPulloutDriveFlow pulloutDriveFlow);
    }
}
