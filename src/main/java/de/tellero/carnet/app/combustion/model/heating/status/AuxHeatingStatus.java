/*
 * Heating status parsed from a statusResponse XML document: departure timers plus optional state,
 * temperature and settings reports. Climatisation counts as active when the state report shows a
 * heating-type or ventilation state, and only then is a remaining time computed. Each timer
 * carries a dirty mark that lets callers find, check and reset edited timers. The invalid and
 * synchronizing flags are set locally, not taken from the XML. clone copies the timer list and
 * each report, so a copy can be edited apart from the original.
 */
package de.tellero.carnet.app.combustion.model.heating.status;

import de.tellero.carnet.app.combustion.model.heating.status.ClimatisationStateReport.ClimatisationState;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "statusResponse", strict = false)
public class AuxHeatingStatus
    implements Cloneable {

   /**
    * Timers sit inline inside departureTimersReport/departureTimers. If they are absent from the
    * XML, this stays null until getDepartureTimers creates an empty list.
    */
   @ElementList(required = false, inline = true)
   @Path("departureTimersReport/departureTimers")
   private List<DepartureTimer> departureTimers;

   @Element(required = false) private ClimatisationStateReport       climatisationStateReport;
   @Element(required = false)
   private ClimatisationTemperatureReport climatisationTemperatureReport;
   @Element(required = false)
   private ClimatisationSettingsReport    climatisationSettingsReport;

   private boolean invalid;
   private boolean synchronizing;

   /**
    * Compared by identity against the report's current state in isClimatisationOneOfStates.
    */
   private static final ClimatisationState[] CLIMATISATION_HEATING_STATES = {
       ClimatisationState.heating,
       ClimatisationState.heating_auxiliary,
       // Kalter Luftstrom wird auch als aktive Klimatisierung angesehen.
       ClimatisationState.cooling
   };
   private static final ClimatisationState[] CLIMATISATION_VENTILATING_STATES = {
       ClimatisationState.ventilation
   };

   public List<DepartureTimer> getDepartureTimers() {
      if (departureTimers == null) {
         departureTimers = new ArrayList<>();
      }
      return departureTimers;
   }

   /**
    * Never returns null: an unknown id creates a new timer and appends it to the list, so a lookup
    * can also change the status.
    */
   public DepartureTimer getDepartureTimerById(int id) {
      departureTimers = getDepartureTimers();
      for (DepartureTimer departureTimer : departureTimers) {
         if (departureTimer.getTimerID() == id) {
            return departureTimer;
         }
      }
      final DepartureTimer departureTimer = DepartureTimer.createWithId(id);
      departureTimers.add(departureTimer);
      return departureTimer;
   }

   /**
    * Returns a new list, empty when no timers were parsed; adding to or removing from it leaves
    * the stored list unchanged.
    */
   public List<DepartureTimer> getDirtyDepartureTimers() {
      ArrayList<DepartureTimer> result = new ArrayList<>();
      if (departureTimers != null) {
         for (DepartureTimer departureTimer : departureTimers)
            if (departureTimer.isDirty())
               result.add(departureTimer);
      }
      return result;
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
    * The report cannot be null when either check passes, because a null report matches no state.
    * Example: 30 minutes reported by a report built 12 minutes ago gives 18; any other state gives
    * 0.
    */
   public long getRemainingClimatisationTime() {
      return (isHeating() || isVentilating()) ? climatisationStateReport.computeRemainingClimateTimeLocal() : 0;
   }


   /**
    * A null report, or a null state (no array holds null), yields false.
    */
   private boolean isClimatisationOneOfStates(ClimatisationState... testStates) {
      if (climatisationStateReport != null) {
         ClimatisationState currentState = climatisationStateReport.getClimatisationState();
         for (ClimatisationState testState : testStates) {
            if (testState == currentState) {
               return true;
            }
         }
      }
      return false;
   }

   public boolean isDirtyTimerActive() {
      if (departureTimers != null) {
         for (DepartureTimer departureTimer : departureTimers)
            if (departureTimer.isDirty() && departureTimer.isTimerProgrammedStatus())
               return true;
      }
      return false;
   }

   /**
    * Makes the given id the only programmed timer by switching every other timer off; does nothing
    * when no timers exist.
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

   /**
    * Clears the dirty mark on every timer, after which isDirty and getDirtyDepartureTimers report
    * nothing.
    */
   public void unsetDirty() {
      if (departureTimers != null) {
         for (DepartureTimer departureTimer : departureTimers)
            departureTimer.setDirty(false);
      }
   }

   public boolean isDirty() {
      if (departureTimers != null) {
         for (DepartureTimer departureTimer : departureTimers)
            if (departureTimer.isDirty())
               return true;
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

   /**
    * super.clone copies the two flags. The list and reports are then replaced with copies, so
    * edits to the clone's timers don't reach this object.
    */
   @Override
   public AuxHeatingStatus clone() {
      AuxHeatingStatus clone;
      try {
         clone = (AuxHeatingStatus)super.clone();
      } catch (CloneNotSupportedException e) {
         clone = new AuxHeatingStatus();
         L.e(e);
      }
      if (departureTimers != null) {
         clone.departureTimers = new ArrayList<>();
         for (DepartureTimer departureTimer : departureTimers)
            clone.departureTimers.add(departureTimer.clone());
      }
      if (climatisationStateReport != null)
         clone.climatisationStateReport = climatisationStateReport.clone();
      if (climatisationTemperatureReport != null)
         clone.climatisationTemperatureReport = climatisationTemperatureReport.clone();
      if (climatisationSettingsReport != null)
         clone.climatisationSettingsReport = climatisationSettingsReport.clone();
      return clone;
   }
}
