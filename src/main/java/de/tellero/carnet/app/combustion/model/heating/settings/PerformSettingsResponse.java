/*
 * XML reply carrying a request id and a VIN; both elements are required, and any other elements
 * are ignored.
 */
package de.tellero.carnet.app.combustion.model.heating.settings;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PerformSettingsResponse {

   @Element
   private String requestId;

   @Element
   private String vin;

   public String getRequestId() {
      return requestId;
   }

   public String getVin() {
      return vin;
   }
}
