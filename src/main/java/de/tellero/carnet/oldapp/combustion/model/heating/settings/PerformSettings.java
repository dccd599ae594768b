/*
 * Simple XML request model that wraps one ClimatisationSettingsReport under a "climatisation"
 * element in the declared namespace. With strict = false, unknown elements are ignored when
 * reading.
 */
package de.tellero.carnet.oldapp.combustion.model.heating.settings;

import de.tellero.carnet.oldapp.combustion.model.heating.status.ClimatisationSettingsReport;
import de.tellero.carnet.oldapp.legacy.util.ToStringBuilder;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://vehicle-maker.example/connect/rs")
@Root(strict = false)
public class PerformSettings {
    @Element(name = "climatisation")
    private ClimatisationSettingsReport climatisationSettingsReport;

    public PerformSettings(ClimatisationSettingsReport climatisationSettingsReport) {
        this.climatisationSettingsReport = climatisationSettingsReport;
    }

    @Override
    public String toString() {
        // Lists the fields by reflection for logging.
        return ToStringBuilder.reflectionToString(this);
    }
}
