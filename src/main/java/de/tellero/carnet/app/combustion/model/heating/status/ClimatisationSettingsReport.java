/*
 * Settings holding a start mode and a climatisation duration. @Order writes startMode before
 * climatisationDuration, and both elements may be absent, leaving null and 0. The two-argument
 * constructor sets both fields directly.
 */
package de.tellero.carnet.app.combustion.model.heating.status;

import de.tellero.carnet.app.legacy.util.ToStringBuilder;
import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Order(elements = {"startMode", "climatisationDuration"})
public class ClimatisationSettingsReport implements Cloneable {

   public enum StartMode { heating, invalid, ventilation, unsupported }

   @Element(required = false) private StartMode startMode;
   @Element(required = false) private int climatisationDuration;

   public ClimatisationSettingsReport() {
      //default constructor
   }

   public ClimatisationSettingsReport(int climatisationDuration, StartMode startMode) {
      this.climatisationDuration = climatisationDuration;
      this.startMode = startMode;
   }

   public int getClimatisationDuration() {
      return climatisationDuration;
   }

   public void setClimatisationDuration(int climatisationDuration) {
      this.climatisationDuration = climatisationDuration;
   }

   public StartMode getStartMode() {
      return startMode;
   }

   public void setStartMode(StartMode startMode) {
      this.startMode = startMode;
   }

   // Calling equals on the constant makes a null start mode give false instead of throwing.
   public boolean isStartModeHeating() {
      return StartMode.heating.equals(startMode);
   }

   // A shallow copy is enough because the two fields are an enum and an int.
   @Override
   public ClimatisationSettingsReport clone() {
      ClimatisationSettingsReport clone;
      try {
         clone = (ClimatisationSettingsReport)super.clone();
      } catch (CloneNotSupportedException e) {
         clone = new ClimatisationSettingsReport();
         L.e(e);
      }
      return clone;
   }

   @Override
   public String toString() {
      return ToStringBuilder.reflectionToString(this);
   }
}
