/*
 * Simple XML model of a "statusResponse". It holds the climatisation state, temperature and
 * settings reports and the list of departure timers, all of them optional. It adds two local
 * flags, invalid and synchronizing, that are not mapped to XML. Queries decide whether
 * climatisation is active from the state report, and timer helpers track which departure timers
 * are dirty or programmed. clone() produces a deep copy, so an edited copy does not change the
 * original.
 */
package de.tellero.carnet.oldapp.combustion.model.heating.status;

import de.tellero.carnet.oldapp.combustion.model.heating.status.ClimatisationStateReport.ClimatisationState;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "statusResponse", strict = false)
public class AuxHeatingStatus implements Cloneable {

    /**
     * Cooling counts as a heating state, so isHeating() and getRemainingClimatisationTime() treat
     * it like heating.
     */
    private static final ClimatisationState[] CLIMATISATION_HEATING_STATES = new ClimatisationState[]{ClimatisationState.heating,
            ClimatisationState.heating_auxiliary, ClimatisationState.cooling};
    private static final ClimatisationState[] CLIMATISATION_VENTILATING_STATES = new ClimatisationState[]{ClimatisationState.ventilation};

    @Element(required = false)
    private ClimatisationStateReport climatisationStateReport;

    @Element(required = false)
    private ClimatisationTemperatureReport climatisationTemperatureReport;

    @Element(required = false)
    private ClimatisationSettingsReport climatisationSettingsReport;

    @Path("departureTimersReport/departureTimers")
    @ElementList(inline = true, required = false)
    private List<DepartureTimer> departureTimers;

    /**
     * Neither flag carries an XML annotation, so parsing leaves both false. They are copied by
     * clone().
     */
    private boolean invalid;

    private boolean synchronizing;

    /**
     * Replaces a missing list with an empty one and returns the live list, so callers' additions
     * are stored here.
     */
    public List<DepartureTimer> getDepartureTimers() {
        if (departureTimers == null) {
            departureTimers = new ArrayList<>();
        }
        return departureTimers;
    }

    /**
     * Returns the first timer with a matching id, or appends a new one. For example, with timers 1
     * and 2 present, asking for 3 adds a third entry and returns it.
     */
    public DepartureTimer getDepartureTimerById(int timerId) {
        departureTimers = getDepartureTimers();
        for (DepartureTimer departureTimer : departureTimers) {
            if (departureTimer.getTimerID() == timerId) {
                return departureTimer;
            }
        }

        DepartureTimer newDepartureTimer = DepartureTimer.createWithId(timerId);
        departureTimers.add(newDepartureTimer);
        return newDepartureTimer;
    }

    /**
     * Always returns a new list, which is empty when there are no timers.
     */
    public List<DepartureTimer> getDirtyDepartureTimers() {
        ArrayList<DepartureTimer> dirtyTimers = new ArrayList<>();
        if (departureTimers != null) {
            for (DepartureTimer departureTimer : departureTimers) {
                if (departureTimer.isDirty()) {
                    dirtyTimers.add(departureTimer);
                }
            }
        }
        return dirtyTimers;
    }

    private boolean isVentilating() {
        return isClimatisationOneOfStates(CLIMATISATION_VENTILATING_STATES);
    }

    public boolean isClimatisationActive() {
        return isHeating() || isVentilating();
    }

    private boolean isHeating() {
        return isClimatisationOneOfStates(CLIMATISATION_HEATING_STATES);
    }

    /**
     * Computes remaining climatization time (ventilation or heating) in minutes.
     * Returns {@code 0} if no climatization is currently ongoing/active.
     */
    public long getRemainingClimatisationTime() {
        // When either check passes, climatisationStateReport cannot be null, because
        // isClimatisationOneOfStates returns false for a null report.
        if (!isHeating() && !isVentilating()) {
            return 0;
        }

        return climatisationStateReport.computeRemainingClimateTimeLocal();
    }

    /**
     * Returns false if the report is missing or its state is null, since null matches none of the
     * given states.
     */
    private boolean isClimatisationOneOfStates(ClimatisationState... climatisationStates) {
        boolean result = false;
        if (climatisationStateReport != null) {
            ClimatisationState climatisationState = climatisationStateReport
                    .getClimatisationState();

            result = false;
            for (ClimatisationState state : climatisationStates) {
                if (state == climatisationState) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * True only when a single timer is both dirty and programmed. A dirty timer that is not
     * programmed does not count.
     */
    public boolean isDirtyTimerActive() {
        if (departureTimers != null) {
            for (DepartureTimer departureTimer : departureTimers) {
                if (departureTimer.isDirty() && departureTimer.isTimerProgrammedStatus()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Programs exactly the timer whose id matches and unprograms all others. If no id matches,
     * every timer ends up unprogrammed. If there is no list, nothing changes.
     */
    public void activateTimerWithId(int timerId) {
        if (departureTimers != null) {
            for (DepartureTimer departureTimer : departureTimers) {
                if (departureTimer.getTimerID() == timerId) {
                    departureTimer.setTimerProgrammedStatus(true);
                } else {
                    departureTimer.setTimerProgrammedStatus(false);
                }
            }
        }
    }

    public void unsetDirty() {
        if (departureTimers != null) {
            for (DepartureTimer timer : departureTimers) {
                timer.setDirty(false);
            }
        }
    }

    public boolean isDirty() {
        if (departureTimers != null) {
            for (DepartureTimer departureTimer : departureTimers) {
                if (departureTimer.isDirty()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public boolean isSynchronizing() {
        return synchronizing;
    }

    public void setSynchronizing(boolean synchronizing) {
        this.synchronizing = synchronizing;
    }

    @Override
    public AuxHeatingStatus clone() {
        AuxHeatingStatus clonedStatus = null;
        try {
            // super.clone() copies both flags and all references. The steps below replace the list
            // and the reports with their own clones. The catch path starts from an empty status,
            // so the flags keep their defaults there.
            clonedStatus = (AuxHeatingStatus) super.clone();
        } catch (CloneNotSupportedException e) {
            clonedStatus = new AuxHeatingStatus();
            L.e(e);
        }

        if (departureTimers != null) {
            // A new list with cloned timers, so adding, removing or changing a timer on the copy
            // leaves the original list untouched.
            clonedStatus.departureTimers = new ArrayList<>();
            for (DepartureTimer departureTimer : departureTimers) {
                clonedStatus.departureTimers.add(departureTimer.clone());
            }
        }

        if (climatisationStateReport != null) {
            clonedStatus.climatisationStateReport = climatisationStateReport.clone();
        }

        if (climatisationTemperatureReport != null) {
            clonedStatus.climatisationTemperatureReport = climatisationTemperatureReport.clone();
        }

        if (climatisationSettingsReport != null) {
            clonedStatus.climatisationSettingsReport = climatisationSettingsReport.clone();
        }

        return clonedStatus;
    }
}
