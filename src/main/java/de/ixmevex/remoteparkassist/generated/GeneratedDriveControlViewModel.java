/*
 * Drives the drive-control panel. The UI reads enabled flags and texts for the drive, reverse and
 * scenario-selection controls, along with the current scenario type, the driving direction and the
 * maneuver kind. It reports the start and finish of driving and reversing, the opening of scenario
 * selection, and the view disappearing. All methods are abstract here, and CppProxy implements
 * each one by calling a private native twin with the stored handle, so every answer and effect
 * comes from the native object. GeneratedDriveControlViewModelObserver, registered through
 * addObserver, declares callbacks for changes to several of the same values.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the drive controls.
 */
public abstract class GeneratedDriveControlViewModel {
    /**
     * Registration goes straight to the native object with both arguments; this class adds no
     * handling of its own for notifyOnRegister.
     */
    public abstract void addObserver(GeneratedDriveControlViewModelObserver observer, boolean notifyOnRegister);

    public abstract GeneratedScenarioListEntryType currentScenarioType();

    /**
     * Each control is described by a pair of reads, an enabled flag and a label text. The two
     * reads are separate native calls, so they may reflect different moments.
     */
    public abstract boolean driveControlEnabled();

    public abstract String driveControlText();

    /**
     * The direction is a GeneratedDrivingDirection constant, and INIT is one of the values a
     * caller has to handle besides FORWARDS and BACKWARDS.
     */
    public abstract GeneratedDrivingDirection drivingDirection();

    /**
     * The three maneuver flags come from three separate native calls. Nothing in this class makes
     * them mutually exclusive, so a caller cannot assume that exactly one is true.
     */
    public abstract boolean isManeuverCorrection();

    public abstract boolean isManeuverParking();

    public abstract boolean isManeuverPullout();

    public abstract boolean reverseControlEnabled();

    public abstract String reverseControlText();

    public abstract boolean scenarioSelectionControlEnabled();

    public abstract String scenarioSelectionControlText();

    /**
     * Driving and reversing each have a start call and a finish call. This class forwards each
     * call immediately and does not check that a finish follows a start.
     */
    public abstract void finishDriving();

    public abstract void finishReversing();

    /**
     * Scenario selection is opened through the native object; its enabled flag and text are
     * available as separate reads above.
     */
    public abstract void openScenarioSelection();

    public abstract void startDriving();

    public abstract void startReversing();

    /**
     * Reports that the view went away. Like the other actions, it carries no arguments beyond the
     * handle.
     */
    public abstract void viewDisappeared();

    private static final class CppProxy extends GeneratedDriveControlViewModel
    {
        /**
         * Native handle shared by every forwarding method in this proxy; it is set once and cannot
         * change.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero reference is rejected up front, so each forwarded call gets a non-zero
            // handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // The atomic getAndSet lets a single caller win. A second explicit call, a concurrent
            // call or the later finalize finds true and skips nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Runs the guarded release when the proxy is collected, then hands over to the superclass
         * finalizer.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedDriveControlViewModelObserver observer, boolean notifyOnRegister)
        {
            native_addObserver(this.nativeRef, observer, notifyOnRegister);
        }
        private native void native_addObserver(long _nativeRef, GeneratedDriveControlViewModelObserver observer, boolean notifyOnRegister);

        @Override
        public GeneratedScenarioListEntryType currentScenarioType()
        {
            // The scenario type is returned as a GeneratedScenarioListEntryType object produced by
            // the native method.
            return native_currentScenarioType(this.nativeRef);
        }
        private native GeneratedScenarioListEntryType native_currentScenarioType(long _nativeRef);

        @Override
        public boolean driveControlEnabled()
        {
            return native_driveControlEnabled(this.nativeRef);
        }
        private native boolean native_driveControlEnabled(long _nativeRef);

        @Override
        public String driveControlText()
        {
            return native_driveControlText(this.nativeRef);
        }
        private native String native_driveControlText(long _nativeRef);

        @Override
        public GeneratedDrivingDirection drivingDirection()
        {
            return native_drivingDirection(this.nativeRef);
        }
        private native GeneratedDrivingDirection native_drivingDirection(long _nativeRef);

        @Override
        public boolean isManeuverCorrection()
        {
            return native_isManeuverCorrection(this.nativeRef);
        }
        private native boolean native_isManeuverCorrection(long _nativeRef);

        @Override
        public boolean isManeuverParking()
        {
            return native_isManeuverParking(this.nativeRef);
        }
        private native boolean native_isManeuverParking(long _nativeRef);

        @Override
        public boolean isManeuverPullout()
        {
            return native_isManeuverPullout(this.nativeRef);
        }
        private native boolean native_isManeuverPullout(long _nativeRef);

        @Override
        public boolean reverseControlEnabled()
        {
            return native_reverseControlEnabled(this.nativeRef);
        }
        private native boolean native_reverseControlEnabled(long _nativeRef);

        @Override
        public String reverseControlText()
        {
            return native_reverseControlText(this.nativeRef);
        }
        private native String native_reverseControlText(long _nativeRef);

        @Override
        public boolean scenarioSelectionControlEnabled()
        {
            return native_scenarioSelectionControlEnabled(this.nativeRef);
        }
        private native boolean native_scenarioSelectionControlEnabled(long _nativeRef);

        @Override
        public String scenarioSelectionControlText()
        {
            return native_scenarioSelectionControlText(this.nativeRef);
        }
        private native String native_scenarioSelectionControlText(long _nativeRef);

        @Override
        public void finishDriving()
        {
            // Each action forwards just the handle and returns nothing, so the native object alone
            // decides what the action changes.
            native_finishDriving(this.nativeRef);
        }
        private native void native_finishDriving(long _nativeRef);

        @Override
        public void finishReversing()
        {
            native_finishReversing(this.nativeRef);
        }
        private native void native_finishReversing(long _nativeRef);

        @Override
        public void openScenarioSelection()
        {
            native_openScenarioSelection(this.nativeRef);
        }
        private native void native_openScenarioSelection(long _nativeRef);

        @Override
        public void startDriving()
        {
            native_startDriving(this.nativeRef);
        }
        private native void native_startDriving(long _nativeRef);

        @Override
        public void startReversing()
        {
            native_startReversing(this.nativeRef);
        }
        private native void native_startReversing(long _nativeRef);

        @Override
        public void viewDisappeared()
        {
            native_viewDisappeared(this.nativeRef);
        }
        private native void native_viewDisappeared(long _nativeRef);
    }
}
