package de.ixmevex.remoteparkassist.standin;

import de.ixmevex.remoteparkassist.generated.GeneratedAbortReason;
import de.ixmevex.remoteparkassist.generated.GeneratedAppModuleParameters;
import de.ixmevex.remoteparkassist.generated.GeneratedAppState;
import de.ixmevex.remoteparkassist.generated.GeneratedEngineStartViewModelObserver;
import de.ixmevex.remoteparkassist.generated.GeneratedPulloutDriveFlow;
import de.ixmevex.remoteparkassist.generated.GeneratedRemoteParkAssistModuleDelegate;
import de.ixmevex.remoteparkassist.generated.GeneratedRemoteVehicleConforming;
import de.ixmevex.remoteparkassist.generated.GeneratedScenarioListEntryType;
import de.ixmevex.remoteparkassist.generated.GeneratedScenarioListEntryViewModel;
import de.ixmevex.remoteparkassist.generated.GeneratedScreen;
import de.ixmevex.remoteparkassist.generated.GeneratedScreenControlViewModelObserver;
import de.ixmevex.remoteparkassist.generated.GeneratedVehicleConfiguration;
import de.ixmevex.standin.SimulatedParkAssistUnit;
import java.util.ArrayList;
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
 * {@link SimulatedParkAssistUnit} from stubs/. Every proxy of one session carries the session's
 * handle as its nativeRef; scenario entries carry their own handle.
 */
public final class ParkAssistCoreShadows {

    private static final String GENERATED = "de.ixmevex.remoteparkassist.generated.";
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private static final Map<Long, Object[]> scenarioEntries = new ConcurrentHashMap<>();

    private ParkAssistCoreShadows() {
    }

    /** One parking session: the simulated unit and what the app handed to the core. */
    static final class Session implements SimulatedParkAssistUnit.Listener {
        final SimulatedParkAssistUnit unit = new SimulatedParkAssistUnit(
                GeneratedScenarioListEntryType.PARKING_BACKWARD_PERPENDICULAR_LEFT.name(),
                GeneratedScenarioListEntryType.PARKING_BACKWARD_PARALLEL_RIGHT.name(),
                GeneratedScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_STRAIGHT.name());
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
    }

    @Implements(className = GENERATED + "GeneratedFinishedViewModel$CppProxy", isInAndroidSdk = false)
    public static class FinishedViewModel {
        @Implementation
        protected boolean native_isManeuverParking(long ref) {
            return session(ref).unit.selectedScenario().startsWith("PARKING_");
        }
    }
}
