package de.tellero.carnet.app.combustion.model.heating.status;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ClimatisationStateReport
    implements Cloneable {

      public enum ClimatisationState { completed, cooling, error, heating, heating_auxiliary, invalid, off, unsupported, ventilation }
   /**
    * Set when this object is constructed, so for a parsed report it marks roughly when the
    * response was read. A clone keeps the original stamp.
    */
   private final long timeReceivedState = System.currentTimeMillis();
   @Element(required = false) private ClimatisationState climatisationState;
   /**
    * Absent int elements read as 0.
    */
   @Element(required = false) private int               climatisationDuration;
   /**
    * remaining climate time in minutes
    */
   @Element(required = false)
   private int remainingClimateTime;
   @Element(required = false)
   private String               instrumentClusterTime;

   public int getClimatisationDuration() {
      return climatisationDuration;
   }

   public void setClimatisationDuration(int climatisationDuration) {
      this.climatisationDuration = climatisationDuration;
   }

   public ClimatisationState getClimatisationState() {
      return climatisationState;
   }

   public void setClimatisationState(ClimatisationState climatisationState) {
      this.climatisationState = climatisationState;
   }

   /**
    * returns remaining climate time in minutes
    */
   public int getRemainingClimateTime() {
      return remainingClimateTime;
   }

   /**
    * set the remainig climate time in minutes
    */
   public void setRemainingClimateTime(int remainingClimateTime) {
      this.remainingClimateTime = remainingClimateTime;
   }

   public String getInstrumentClusterTime() {
      return instrumentClusterTime;
   }

   public void setInstrumentClusterTime(String instrumentClusterTime) {
      this.instrumentClusterTime = instrumentClusterTime;
   }

   /**
    * computes the remaining climatisation time based on the response time and the remainingClimateTime The parameter
    * remainingClimateTime states how many minutes are left from the response time.
    *
    * @return remaining minutes until climatisation is finished
    */
   public long computeRemainingClimateTimeLocal() {
      // Elapsed time is truncated to whole minutes: 150 s counts as 2, so a reported 10 returns 8.
      // Not clamped, so it goes below 0 once the time runs out. It also shifts if the device clock
      // changes.
      long difference      = System.currentTimeMillis() - timeReceivedState;
      long minutesReceived = difference / 1000 / 60;
      return remainingClimateTime - minutesReceived;
   }

   /**
    * Shallow copy that keeps timeReceivedState. The fallback instance gets a fresh timestamp and
    * default fields.
    */
   @Override
   public ClimatisationStateReport clone() {
      ClimatisationStateReport clone;
      try {
         clone = (ClimatisationStateReport)super.clone();
      } catch (CloneNotSupportedException e) {
         clone = new ClimatisationStateReport();
         L.e(e);
      }
      return clone;
   }
}
