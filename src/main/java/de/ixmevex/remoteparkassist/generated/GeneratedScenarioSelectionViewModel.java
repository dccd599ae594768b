/*
 * Abstract scenario-selection view model implemented by the nested CppProxy, which forwards each
 * call through JNI to a native object named by a long handle. Views read the available scenarios
 * as entry view models, focus and select one of them, read back the focused and selected entries,
 * the button text and the enabled and verification-wait flags, and close the selection. There are
 * two observer channels, one for the available scenarios and one for selection-enabled changes and
 * verification results. Each is registered separately with its own notifyOnRegister flag.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the scenario selection.
 */
public abstract class GeneratedScenarioSelectionViewModel {
    public abstract void addAvailableScenariosObserver(GeneratedAvailableScenariosObserver observer, boolean notifyOnRegister);

    public abstract void addScenarioStateObserver(GeneratedScenarioStateObserver observer, boolean notifyOnRegister);

    public abstract ArrayList<GeneratedScenarioListEntryViewModel> availableScenarios();

    public abstract void close();

    /**
     * Focusing and selecting are separate calls, and focusedScenario and selectedScenario read
     * each of them back independently.
     */
    public abstract void focusScenario(GeneratedScenarioListEntryViewModel scenario);

    public abstract GeneratedScenarioListEntryViewModel focusedScenario();

    public abstract boolean scenarioSelectionEnabled();

    /**
     * The entry is forwarded as given, with no Java-side check that it appears in
     * availableScenarios.
     */
    public abstract void selectScenario(GeneratedScenarioListEntryViewModel scenario);

    public abstract String selectScenarioButtonText();

    public abstract GeneratedScenarioListEntryViewModel selectedScenario();

    /**
     * This flag is read on demand, while the success or failure of verification is delivered
     * through the scenario-state observer.
     */
    public abstract boolean waitingForScenarioVerification();

    private static final class CppProxy extends GeneratedScenarioSelectionViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle fails construction, so every native call below receives a non-zero
            // handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * Frees the native object and may be called explicitly before collection; repeated calls
         * are harmless.
         */
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // The atomic getAndSet returns the old value. The first call gets false and runs
            // nativeDestroy, and each later call, including the finalizer's, gets true and skips
            // it.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Releases the native object at collection if the owner never called destroy; otherwise
         * the inner call does nothing.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addAvailableScenariosObserver(GeneratedAvailableScenariosObserver observer, boolean notifyOnRegister)
        {
            native_addAvailableScenariosObserver(this.nativeRef, observer, notifyOnRegister);
        }
        private native void native_addAvailableScenariosObserver(long _nativeRef, GeneratedAvailableScenariosObserver observer, boolean notifyOnRegister);

        @Override
        public void addScenarioStateObserver(GeneratedScenarioStateObserver observer, boolean notifyOnRegister)
        {
            native_addScenarioStateObserver(this.nativeRef, observer, notifyOnRegister);
        }
        private native void native_addScenarioStateObserver(long _nativeRef, GeneratedScenarioStateObserver observer, boolean notifyOnRegister);

        @Override
        public ArrayList<GeneratedScenarioListEntryViewModel> availableScenarios()
        {
            return native_availableScenarios(this.nativeRef);
        }
        private native ArrayList<GeneratedScenarioListEntryViewModel> native_availableScenarios(long _nativeRef);

        @Override
        public void close()
        {
            // close is forwarded with no argument, and its effect on the other values here is
            // decided natively.
            native_close(this.nativeRef);
        }
        private native void native_close(long _nativeRef);

        @Override
        public void focusScenario(GeneratedScenarioListEntryViewModel scenario)
        {
            native_focusScenario(this.nativeRef, scenario);
        }
        private native void native_focusScenario(long _nativeRef, GeneratedScenarioListEntryViewModel scenario);

        @Override
        public GeneratedScenarioListEntryViewModel focusedScenario()
        {
            return native_focusedScenario(this.nativeRef);
        }
        private native GeneratedScenarioListEntryViewModel native_focusedScenario(long _nativeRef);

        @Override
        public boolean scenarioSelectionEnabled()
        {
            return native_scenarioSelectionEnabled(this.nativeRef);
        }
        private native boolean native_scenarioSelectionEnabled(long _nativeRef);

        @Override
        public void selectScenario(GeneratedScenarioListEntryViewModel scenario)
        {
            native_selectScenario(this.nativeRef, scenario);
        }
        private native void native_selectScenario(long _nativeRef, GeneratedScenarioListEntryViewModel scenario);

        @Override
        public String selectScenarioButtonText()
        {
            return native_selectScenarioButtonText(this.nativeRef);
        }
        private native String native_selectScenarioButtonText(long _nativeRef);

        @Override
        public GeneratedScenarioListEntryViewModel selectedScenario()
        {
            // The selected entry is read by a separate native query from the focused one, so the
            // two are not tied together on the Java side.
            return native_selectedScenario(this.nativeRef);
        }
        private native GeneratedScenarioListEntryViewModel native_selectedScenario(long _nativeRef);

        @Override
        public boolean waitingForScenarioVerification()
        {
            return native_waitingForScenarioVerification(this.nativeRef);
        }
        private native boolean native_waitingForScenarioVerification(long _nativeRef);
    }
}
