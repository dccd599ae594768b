/*
 * Outdoor temperature plus a flag saying whether it is valid. Both are required elements, so
 * parsing fails if either is missing.
 */
package de.tellero.carnet.app.combustion.model.heating.status;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ClimatisationTemperatureReport implements Cloneable {

   public enum TemperatureValidType { valid, invalid, unsupported }

   @Element
   private TemperatureValidType outdoorTempValid;
   @Element
   private int                  outdoorTemp;

   public TemperatureValidType getOutdoorTempValid() {
      return outdoorTempValid;
   }

   public void setOutdoorTempValid(TemperatureValidType outdoorTempValid) {
      this.outdoorTempValid = outdoorTempValid;
   }

   /**
    * Read together with getOutdoorTempValid; the number alone doesn't tell whether it holds a
    * usable reading.
    */
   public int getOutdoorTemp() {
      return outdoorTemp;
   }

   public void setOutdoorTemp(int outdoorTemp) {
      this.outdoorTemp = outdoorTemp;
   }

   /**
    * A shallow copy is enough because the fields are an enum and an int.
    */
   @Override
   public ClimatisationTemperatureReport clone() {
      ClimatisationTemperatureReport clone;
      try {
         clone = (ClimatisationTemperatureReport)super.clone();
      } catch (CloneNotSupportedException e) {
         clone = new ClimatisationTemperatureReport();
         L.e(e);
      }
      return clone;
   }
}
