package de.ixmevex.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the park-assist native core and the vehicle unit it drives over Bluetooth LE (the
 * libraries scheduler, ARCBLEConnection, DDABluetooth, DDAManagement and Gen1 are not available on
 * the host). It simulates one parking session: connect, unlock, engine start held long enough,
 * scenario selection (the scenario the app focuses is kept; the one it selects is driven), a number
 * of drive moves until the manoeuvre is done; an app sent to the
 * background aborts a running session. Screen names are those of the core's screen enum.
 */
public final class SimulatedParkAssistUnit {

    public static final String EMPTY = "EMPTY";
    public static final String LOCK = "LOCK";
    public static final String ENGINE_START = "ENGINE_START";
    public static final String SCENARIO_SELECTION = "SCENARIO_SELECTION";
    public static final String DRIVE = "DRIVE";
    public static final String FINISHED = "FINISHED";
    public static final String ABORTED = "ABORTED";

    /** How long the engine start button must be held, in milliseconds. */
    public static final long REQUIRED_ENGINE_START_HOLD_MS = 300;

    /** Drive moves (start + finish driving) the simulated manoeuvre takes. */
    public static final int MOVES_TO_PARK = 2;

    /** Told about what the simulated unit does. */
    public interface Listener {
        void screenChanged(String screen);

        void engineStartHoldTooShort();

        void sessionFinished(String abortReason, boolean canBeResumed);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<String> scenarios;
    private String screen = EMPTY;
    private long engineTouchDownAt = -1;
    private boolean driving;
    private int movesDone;
    private String selectedScenario;
    private String focusedScenario;

    public SimulatedParkAssistUnit(String... scenarios) {
        this.scenarios = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(scenarios)));
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public synchronized String screen() {
        return screen;
    }

    public List<String> scenarios() {
        return scenarios;
    }

    public synchronized String selectedScenario() {
        return selectedScenario;
    }

    /** The scenario the app focuses, else the one selected, else the first offered. */
    public synchronized String focusedScenario() {
        return focusedScenario != null ? focusedScenario : selectedScenario != null ? selectedScenario : scenarios.get(0);
    }

    public synchronized void focusScenario(String scenario) {
        if (scenarios.contains(scenario)) {
            focusedScenario = scenario;
        }
    }

    public synchronized boolean isDriving() {
        return driving;
    }

    /** The link to the unit is up: the session starts locked. */
    public void connect() {
        moveTo(LOCK, EMPTY);
    }

    public void disconnect() {
        synchronized (this) {
            driving = false;
        }
        moveTo(EMPTY, null);
    }

    public void unlock() {
        moveTo(ENGINE_START, LOCK);
    }

    public synchronized void engineTouchDown() {
        if (ENGINE_START.equals(screen)) {
            engineTouchDownAt = System.nanoTime();
        }
    }

    /** Starts the engine when the button was held at least REQUIRED_ENGINE_START_HOLD_MS. */
    public void engineTouchUp() {
        long heldMs;
        synchronized (this) {
            if (!ENGINE_START.equals(screen) || engineTouchDownAt < 0) {
                return;
            }
            heldMs = (System.nanoTime() - engineTouchDownAt) / 1_000_000;
            engineTouchDownAt = -1;
        }
        if (heldMs >= REQUIRED_ENGINE_START_HOLD_MS) {
            moveTo(SCENARIO_SELECTION, ENGINE_START);
        } else {
            for (Listener listener : listeners) {
                listener.engineStartHoldTooShort();
            }
        }
    }

    public void selectScenario(String scenario) {
        synchronized (this) {
            if (!SCENARIO_SELECTION.equals(screen) || !scenarios.contains(scenario)) {
                return;
            }
            selectedScenario = scenario;
            movesDone = 0;
        }
        moveTo(DRIVE, SCENARIO_SELECTION);
    }

    public synchronized void startDriving() {
        if (DRIVE.equals(screen)) {
            driving = true;
        }
    }

    /** Ends one move; after MOVES_TO_PARK moves the vehicle has parked. */
    public void finishDriving() {
        boolean parked;
        synchronized (this) {
            if (!DRIVE.equals(screen) || !driving) {
                return;
            }
            driving = false;
            movesDone++;
            parked = movesDone >= MOVES_TO_PARK;
        }
        if (parked) {
            moveTo(FINISHED, DRIVE);
        }
    }

    /** The app went to the background: a session between engine start and parked is aborted. */
    public void appInBackground() {
        boolean abort;
        synchronized (this) {
            abort = ENGINE_START.equals(screen) || SCENARIO_SELECTION.equals(screen) || DRIVE.equals(screen);
            if (abort) {
                driving = false;
            }
        }
        if (abort) {
            moveTo(ABORTED, null);
            for (Listener listener : listeners) {
                listener.sessionFinished("BACKGROUND", true);
            }
        }
    }

    private void moveTo(String newScreen, String requiredScreen) {
        synchronized (this) {
            if (requiredScreen != null && !requiredScreen.equals(screen)) {
                return;
            }
            if (newScreen.equals(screen)) {
                return;
            }
            screen = newScreen;
        }
        for (Listener listener : listeners) {
            listener.screenChanged(newScreen);
        }
    }
}
