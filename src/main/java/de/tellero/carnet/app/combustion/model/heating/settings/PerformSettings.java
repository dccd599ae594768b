/*
 * XML body that wraps one climatisation settings report in an element named climatisation under a
 * fixed namespace. Non-strict mapping tolerates unknown elements, and toString lists the fields by
 * reflection.
 */
package de.tellero.carnet.app.combustion.model.heating.settings;

import de.tellero.carnet.app.combustion.model.heating.status.ClimatisationSettingsReport;
import de.tellero.carnet.app.legacy.util.ToStringBuilder;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Namespace(reference = "http://audi.de/connect/rs")
public class PerformSettings {

   @Element(name = "climatisation")
   private ClimatisationSettingsReport climatisationSettingsReport;

   public PerformSettings(ClimatisationSettingsReport climatisationSettingsReport) {
      this.climatisationSettingsReport = climatisationSettingsReport;
   }

   @Override
   public String toString() {
      return ToStringBuilder.reflectionToString(this);
   }
}
