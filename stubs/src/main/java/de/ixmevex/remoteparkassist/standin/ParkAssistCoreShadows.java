/*
 * Robolectric runs these shadow methods in place of the generated proxies' native methods, so each
 * native_ call looks up its Session by the ref the proxy was built with and answers from the
 * simulated unit or a fixed value. GeneratedAppModule.create takes the next number from the shared
 * counter, files a new Session under it and returns a proxy holding it. Every sub-model getter
 * wraps that same number in another proxy class, found by name through reflection. Scenario
 * entries draw their own numbers from the same counter and map each to the session's number and
 * the scenario name, which native_type reads back. The unit's listener calls reach the observers
 * added through the two addObserver methods, each looping over a copy of the list so that an
 * observer may be added during the loop.
 */
package de.ixmevex.remoteparkassist.standin;

import de.ixmevex.remoteparkassist.generated.GeneratedAbortReason;
import de.ixmevex.remoteparkassist.generated.GeneratedDrivingDirection;
import de.ixmevex.remoteparkassist.generated.GeneratedParkingFinishedState;
import de.ixmevex.remoteparkassist.generated.GeneratedParkingFinishedInfoType;
import de.ixmevex.remoteparkassist.generated.GeneratedStyle;
import de.ixmevex.remoteparkassist.generated.GeneratedStatusType;
import de.ixmevex.remoteparkassist.generated.GeneratedStatusLevel;
import de.ixmevex.remoteparkassist.generated.GeneratedStatusConfiguration;
import de.ixmevex.remoteparkassist.generated.GeneratedLockState;
import de.ixmevex.remoteparkassist.generated.GeneratedAppModuleParameters;
import de.ixmevex.remoteparkassist.generated.GeneratedAppState;
import de.ixmevex.remoteparkassist.generated.GeneratedEngineStartViewModelObserver;
import de.ixmevex.remoteparkassist.generated.GeneratedPulloutDriveFlow;
import de.ixmevex.remoteparkassist.generated.GeneratedRemoteParkAssistModuleDelegate;
import de.ixmevex.remoteparkassist.generated.GeneratedRemoteVehicleConforming;
import de.ixmevex.remoteparkassist.generated.GeneratedScenarioListEntryType;
import de.ixmevex.remoteparkassist.generated.GeneratedScenarioListEntryViewModel;
import de.ixmevex.remoteparkassist.generated.GeneratedSceneConfiguration;
import de.ixmevex.remoteparkassist.generated.GeneratedScreen;
import de.ixmevex.remoteparkassist.generated.GeneratedScreenControlViewModelObserver;
import de.ixmevex.remoteparkassist.generated.GeneratedVehicleConfiguration;
import de.ixmevex.standin.SimulatedParkAssistUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The native half of the djinni-style park-assist classes on the host: Robolectric shadows of
 * their CppProxy classes (registered in robolectric.properties) that run each session on a
 * {@link SimulatedParkAssistUnit} beside it. Every proxy of one session carries the session's
 * handle as its nativeRef; scenario entries carry their own handle.
 */
public final class ParkAssistCoreShadows {

    private static final String GENERATED = "de.ixmevex.remoteparkassist.generated.";
    private static final String VIN = "WVWZZZSIMULATED01";
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private static final Map<Long, Object[]> scenarioEntries = new ConcurrentHashMap<>();

    private ParkAssistCoreShadows() {
    }

    /** One parking session: the simulated unit and what the app handed to the core. */
    static final class Session implements SimulatedParkAssistUnit.Listener {
        final SimulatedParkAssistUnit unit = new SimulatedParkAssistUnit(
                GeneratedScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_LEFT.name(),
                GeneratedScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT.name(),
                GeneratedScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_RIGHT.name());
        final GeneratedRemoteVehicleConforming vehicle;
        final GeneratedRemoteParkAssistModuleDelegate moduleDelegate;
        final ArrayList<GeneratedScreenControlViewModelObserver> screenObservers = new ArrayList<>();
        final ArrayList<GeneratedEngineStartViewModelObserver> engineStartObservers = new ArrayList<>();

        Session(GeneratedRemoteVehicleConforming vehicle, GeneratedRemoteParkAssistModuleDelegate moduleDelegate) {
            this.vehicle = vehicle;
            this.moduleDelegate = moduleDelegate;
            unit.addListener(this);
        }

        @Override
        public void screenChanged(String screen) {
            for (GeneratedScreenControlViewModelObserver observer : new ArrayList<>(screenObservers)) {
                observer.screenDidChange();
            }
        }

        @Override
        public void engineStartHoldTooShort() {
            for (GeneratedEngineStartViewModelObserver observer : new ArrayList<>(engineStartObservers)) {
                observer.startEngineTouchDownDurationInsufficient();
            }
        }

        @Override
        public void sessionFinished(String abortReason, boolean canBeResumed) {
            moduleDelegate.onRemoteParkAssistHasFinished(GeneratedAbortReason.valueOf(abortReason), canBeResumed);
        }
    }

    static Session session(long handle) {
        return sessions.get(handle);
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(String generatedClass, long handle) {
        try {
            Class<?> proxyClass = Class.forName(GENERATED + generatedClass + "$CppProxy");
            return (T) ReflectionHelpers.callConstructor(proxyClass, ClassParameter.from(long.class, handle));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The core's native log handler: nothing native logs on the host, so installing it does nothing. */
    @Implements(className = "de.ixmevex.remoteparkassist.Logging", isInAndroidSdk = false)
    public static class CoreLogging {
        @Implementation
        protected void nativeSetCppLogHandler() {
        }
    }

    @Implements(className = GENERATED + "GeneratedAppModule$CppProxy", isInAndroidSdk = false)
    public static class AppModule {
        @Implementation
        protected static Object create(GeneratedRemoteVehicleConforming vehicle, GeneratedAppModuleParameters parameters,
                GeneratedVehicleConfiguration vehicleConfiguration, GeneratedRemoteParkAssistModuleDelegate moduleDelegate,
                GeneratedPulloutDriveFlow pulloutDriveFlow) {
            long handle = nextHandle.getAndIncrement();
            sessions.put(handle, new Session(vehicle, moduleDelegate));
            return proxy("GeneratedAppModule", handle);
        }

        @Implementation
        protected Object native_contentViewModel(long ref) {
            return proxy("GeneratedContentViewModel", ref);
        }

        @Implementation
        protected Object native_touchDiagnosisController(long ref) {
            return proxy("GeneratedTouchDiagnosisController", ref);
        }

        @Implementation
        protected Object native_appStateController(long ref) {
            return proxy("GeneratedAppStateController", ref);
        }

        @Implementation
        protected void native_connectToCar(long ref) {
            Session session = session(ref);
            session.vehicle.connect();
            session.unit.connect();
        }

        @Implementation
        protected void native_disconnectFromCar(long ref) {
            Session session = session(ref);
            session.unit.disconnect();
            session.vehicle.disconnect();
        }
    }

    @Implements(className = GENERATED + "GeneratedAppStateController$CppProxy", isInAndroidSdk = false)
    public static class AppStateController {
        @Implementation
        protected void native_appStateChanged(long ref, GeneratedAppState appState) {
            if (appState == GeneratedAppState.IN_BACKGROUND || appState == GeneratedAppState.TERMINATE) {
                session(ref).unit.appInBackground();
            }
        }
    }

    @Implements(className = GENERATED + "GeneratedContentViewModel$CppProxy", isInAndroidSdk = false)
    public static class ContentViewModel {
        @Implementation
        protected Object native_screenControlViewModel(long ref) {
            return proxy("GeneratedScreenControlViewModel", ref);
        }

        // the screens' other sub-models: proxies whose own calls answer the defaults
        @Implementation
        protected Object native_navigationViewModel(long ref) {
            return proxy("GeneratedNavigationViewModel", ref);
        }

        @Implementation
        protected Object native_reconnectButtonViewModel(long ref) {
            return proxy("GeneratedReconnectButtonViewModel", ref);
        }

        @Implementation
        protected Object native_gemViewModel(long ref) {
            return proxy("GeneratedGEMViewModel", ref);
        }

        @Implementation
        protected Object native_hapticsAndSoundViewModel(long ref) {
            return proxy("GeneratedHapticsAndSoundViewModel", ref);
        }

        @Implementation
        protected Object native_popupViewModel(long ref) {
            return proxy("GeneratedPopupViewModel", ref);
        }

        // the 3D scene: drawn by the engine stand-in, which draws nothing
        @Implementation
        protected Object native_sceneViewModelWith(long ref, GeneratedSceneConfiguration sceneConfiguration, long nativeEngine) {
            return proxy("GeneratedSceneViewModel", ref);
        }

        @Implementation
        protected Object native_sceneViewModelWith(long ref, Object sceneConfiguration, long nativeEngine) {
            return proxy("GeneratedSceneViewModel", ref);
        }
    }

    @Implements(className = GENERATED + "GeneratedNavigationViewModel$CppProxy", isInAndroidSdk = false)
    public static class NavigationViewModel {
        @Implementation
        protected String native_customFinishButtonTitle(long ref) {
            return "Finish";
        }
    }

    @Implements(className = GENERATED + "GeneratedPopupViewModel$CppProxy", isInAndroidSdk = false)
    public static class PopupViewModel {
        // the simulated unit raises no popup
        @Implementation
        protected Object native_visiblePopup(long ref) {
            return new de.ixmevex.remoteparkassist.generated.GeneratedPopup("", "",
                    de.ixmevex.remoteparkassist.generated.GeneratedPopupType.NONE, new java.util.ArrayList<>());
        }
    }

    @Implements(className = GENERATED + "GeneratedReconnectButtonViewModel$CppProxy", isInAndroidSdk = false)
    public static class ReconnectButtonViewModel {
        @Implementation
        protected String native_reconnectButtonText(long ref) {
            return "Reconnect";
        }
    }

    @Implements(className = GENERATED + "GeneratedScreenControlViewModel$CppProxy", isInAndroidSdk = false)
    public static class ScreenControlViewModel {
        @Implementation
        protected void native_addObserver(long ref, GeneratedScreenControlViewModelObserver observer, boolean notifyOnRegister) {
            session(ref).screenObservers.add(observer);
            if (notifyOnRegister) {
                observer.screenDidChange();
            }
        }

        @Implementation
        protected GeneratedScreen native_currentScreen(long ref) {
            return GeneratedScreen.valueOf(session(ref).unit.screen());
        }

        @Implementation
        protected Object native_lockscreenViewModel(long ref) {
            return proxy("GeneratedLockscreenViewModel", ref);
        }

        @Implementation
        protected Object native_engineStartViewModel(long ref) {
            return proxy("GeneratedEngineStartViewModel", ref);
        }

        @Implementation
        protected Object native_scenarioSelectionViewModel(long ref) {
            return proxy("GeneratedScenarioSelectionViewModel", ref);
        }

        @Implementation
        protected Object native_driveViewModel(long ref) {
            return proxy("GeneratedDriveViewModel", ref);
        }

        @Implementation
        protected Object native_finishedViewModel(long ref) {
            return proxy("GeneratedFinishedViewModel", ref);
        }

        @Implementation
        protected Object native_abortedViewModel(long ref) {
            return proxy("GeneratedAbortedViewModel", ref);
        }
    }

    @Implements(className = GENERATED + "GeneratedLockscreenViewModel$CppProxy", isInAndroidSdk = false)
    public static class LockscreenViewModel {
        @Implementation
        protected void native_userExecutedUnlockAction(long ref) {
            session(ref).unit.unlock();
        }

        @Implementation
        protected Object native_touchDiagnosisViewModel(long ref) {
            return proxy("GeneratedTouchDiagnosisViewModel", ref);
        }

        @Implementation
        protected GeneratedLockState native_currentLockState(long ref) {
            return "LOCK".equals(session(ref).unit.screen())
                    ? GeneratedLockState.LOCKED_BUT_UNLOCK_ACTION_POSSIBLE : GeneratedLockState.UNLOCKED;
        }

        @Implementation
        protected String native_unlockActionText(long ref) {
            return "Slide to unlock";
        }

        @Implementation
        protected String native_disclaimerLabelText(long ref) {
            return "Watch the vehicle while it moves";
        }

        @Implementation
        protected String native_connectedCarVin(long ref) {
            return VIN;
        }
    }

    @Implements(className = GENERATED + "GeneratedEngineStartViewModel$CppProxy", isInAndroidSdk = false)
    public static class EngineStartViewModel {
        @Implementation
        protected void native_addObserver(long ref, GeneratedEngineStartViewModelObserver observer, boolean notifyOnRegister) {
            session(ref).engineStartObservers.add(observer);
        }

        @Implementation
        protected long native_requiredEngineStartTouchDownDurationInMs(long ref) {
            return SimulatedParkAssistUnit.REQUIRED_ENGINE_START_HOLD_MS;
        }

        @Implementation
        protected void native_startEngineTouchDown(long ref) {
            session(ref).unit.engineTouchDown();
        }

        @Implementation
        protected void native_startEngineTouchUp(long ref) {
            session(ref).unit.engineTouchUp();
        }

        @Implementation
        protected boolean native_engineStartButtonEnabled(long ref) {
            return true;
        }

        @Implementation
        protected String native_engineStartButtonText(long ref) {
            return "Hold to start the engine";
        }

        @Implementation
        protected String native_engineStartDisclaimerText(long ref) {
            return "Keep holding until the engine runs";
        }

        @Implementation
        protected String native_connectedCarVin(long ref) {
            return VIN;
        }

        @Implementation
        protected Object native_statusViewModel(long ref) {
            return proxy("GeneratedStatusViewModel", ref);
        }
    }

    @Implements(className = GENERATED + "GeneratedScenarioSelectionViewModel$CppProxy", isInAndroidSdk = false)
    public static class ScenarioSelectionViewModel {
        @Implementation
        protected ArrayList<GeneratedScenarioListEntryViewModel> native_availableScenarios(long ref) {
            ArrayList<GeneratedScenarioListEntryViewModel> entries = new ArrayList<>();
            for (String scenario : session(ref).unit.scenarios()) {
                long handle = nextHandle.getAndIncrement();
                scenarioEntries.put(handle, new Object[] {ref, scenario});
                entries.add(proxy("GeneratedScenarioListEntryViewModel", handle));
            }
            return entries;
        }

        @Implementation
        protected void native_selectScenario(long ref, GeneratedScenarioListEntryViewModel scenario) {
            session(ref).unit.selectScenario(scenario.type().name());
        }

        private static Object entry(long ref, String scenario) {
            long handle = nextHandle.getAndIncrement();
            scenarioEntries.put(handle, new Object[] {ref, scenario});
            return proxy("GeneratedScenarioListEntryViewModel", handle);
        }

        /** The scenario chosen so far, else the first one offered. */
        @Implementation
        protected Object native_selectedScenario(long ref) {
            Session session = session(ref);
            return entry(ref, session.unit.selectedScenario() != null ? session.unit.selectedScenario() : session.unit.scenarios().get(0));
        }

        @Implementation
        protected void native_focusScenario(long ref, GeneratedScenarioListEntryViewModel scenario) {
            session(ref).unit.focusScenario(scenario.type().name());
        }

        @Implementation
        protected Object native_focusedScenario(long ref) {
            return entry(ref, session(ref).unit.focusedScenario());
        }

        @Implementation
        protected String native_selectScenarioButtonText(long ref) {
            return "Start";
        }

        @Implementation
        protected boolean native_scenarioSelectionEnabled(long ref) {
            return true;
        }
    }

    @Implements(className = GENERATED + "GeneratedScenarioListEntryViewModel$CppProxy", isInAndroidSdk = false)
    public static class ScenarioListEntryViewModel {
        @Implementation
        protected GeneratedScenarioListEntryType native_type(long ref) {
            return GeneratedScenarioListEntryType.valueOf((String) scenarioEntries.get(ref)[1]);
        }
    }

    @Implements(className = GENERATED + "GeneratedDriveViewModel$CppProxy", isInAndroidSdk = false)
    public static class DriveViewModel {
        @Implementation
        protected Object native_driveControlViewModel(long ref) {
            return proxy("GeneratedDriveControlViewModel", ref);
        }

        @Implementation
        protected Object native_statusViewModel(long ref) {
            return proxy("GeneratedStatusViewModel", ref);
        }
    }

    @Implements(className = GENERATED + "GeneratedDriveControlViewModel$CppProxy", isInAndroidSdk = false)
    public static class DriveControlViewModel {
        @Implementation
        protected void native_startDriving(long ref) {
            session(ref).unit.startDriving();
        }

        @Implementation
        protected void native_finishDriving(long ref) {
            session(ref).unit.finishDriving();
        }

        @Implementation
        protected GeneratedScenarioListEntryType native_currentScenarioType(long ref) {
            String selected = session(ref).unit.selectedScenario();
            return selected == null ? GeneratedScenarioListEntryType.INIT : GeneratedScenarioListEntryType.valueOf(selected);
        }

        @Implementation
        protected boolean native_driveControlEnabled(long ref) {
            return true;
        }

        @Implementation
        protected GeneratedDrivingDirection native_drivingDirection(long ref) {
            return session(ref).unit.isDriving() ? GeneratedDrivingDirection.FORWARDS : GeneratedDrivingDirection.INIT;
        }

        @Implementation
        protected String native_driveControlText(long ref) {
            return "Hold to drive";
        }

        @Implementation
        protected String native_reverseControlText(long ref) {
            return "Hold to reverse";
        }

        @Implementation
        protected String native_scenarioSelectionControlText(long ref) {
            return "Scenarios";
        }

        @Implementation
        protected boolean native_isManeuverParking(long ref) {
            return session(ref).unit.selectedScenario().startsWith("PARKING_");
        }

        @Implementation
        protected boolean native_isManeuverPullout(long ref) {
            return session(ref).unit.selectedScenario().startsWith("PULLOUT_");
        }
    }

    @Implements(className = GENERATED + "GeneratedFinishedViewModel$CppProxy", isInAndroidSdk = false)
    public static class FinishedViewModel {
        @Implementation
        protected boolean native_isManeuverParking(long ref) {
            return session(ref).unit.selectedScenario().startsWith("PARKING_");
        }

        @Implementation
        protected boolean native_isManeuverPullout(long ref) {
            return session(ref).unit.selectedScenario().startsWith("PULLOUT_");
        }

        @Implementation
        protected Object native_statusViewModel(long ref) {
            return proxy("GeneratedStatusViewModel", ref);
        }

        @Implementation
        protected Object native_parkingFinishedInfoViewModel(long ref) {
            return proxy("GeneratedParkingFinishedInfoViewModel", ref);
        }

        @Implementation
        protected Object native_parkingFinishedDrawerViewModel(long ref) {
            return proxy("GeneratedParkingFinishedDrawerViewModel", ref);
        }
    }

    /** Status lines: the simulated unit reports none. */
    @Implements(className = GENERATED + "GeneratedStatusViewModel$CppProxy", isInAndroidSdk = false)
    public static class StatusViewModel {
        private static GeneratedStatusConfiguration none() {
            return new GeneratedStatusConfiguration("", true, GeneratedStatusLevel.INFO, GeneratedStatusType.EMPTY_TEXT);
        }

        @Implementation
        protected GeneratedStatusConfiguration native_primaryStatusConfiguration(long ref) {
            return none();
        }

        @Implementation
        protected GeneratedStatusConfiguration native_secondaryStatusConfiguration(long ref) {
            return none();
        }

        @Implementation
        protected GeneratedStatusConfiguration native_disclaimerConfiguration(long ref) {
            return none();
        }

        @Implementation
        protected Object native_parkingFinishedInfoViewModel(long ref) {
            return proxy("GeneratedParkingFinishedInfoViewModel", ref);
        }

        @Implementation
        protected GeneratedStyle native_backgroundStyle(long ref) {
            return GeneratedStyle.LIGHT;
        }
    }

    /** After parking: no open windows or doors to report, nothing to pull out. */
    @Implements(className = GENERATED + "GeneratedParkingFinishedInfoViewModel$CppProxy", isInAndroidSdk = false)
    public static class ParkingFinishedInfoViewModel {
        @Implementation
        protected HashMap<GeneratedParkingFinishedInfoType, GeneratedParkingFinishedState> native_finishedStates(long ref) {
            return new HashMap<>();
        }

        @Implementation
        protected boolean native_allFinishedStatesSuccessful(long ref) {
            return true;
        }
    }

    @Implements(className = GENERATED + "GeneratedParkingFinishedDrawerViewModel$CppProxy", isInAndroidSdk = false)
    public static class ParkingFinishedDrawerViewModel {
        @Implementation
        protected String native_connectedCarVin(long ref) {
            return VIN;
        }

        @Implementation
        protected String native_closeWindowsButtonText(long ref) {
            return "Close windows";
        }

        @Implementation
        protected String native_startPulloutButtonText(long ref) {
            return "Pull out";
        }

        @Implementation
        protected Object native_lockscreenViewModel(long ref) {
            return proxy("GeneratedLockscreenViewModel", ref);
        }
    }
}
