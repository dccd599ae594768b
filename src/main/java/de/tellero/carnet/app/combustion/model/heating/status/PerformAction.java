/*
 * Request body for the action endpoint, holding a quick start, a quick stop or departure timers.
 * Each part is optional, so parts left null are omitted when the body is written, and callers set
 * only the one they need.
 */
package de.tellero.carnet.app.combustion.model.heating.status;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Namespace(reference="http://vehicle.example/connect/rs")
public class PerformAction {

    @Element(name = "quickstart", required = false)
    private QuickStart quickStart;
    @Element(name = "quickstop", required = false)
    private QuickStop quickStop;
    @Element(required = false)
    private DepartureTimers departureTimers;

    public void setDepartureTimers(DepartureTimers departureTimers) {
        this.departureTimers = departureTimers;
    }

    public void setQuickStart(QuickStart quickStart) {
        this.quickStart = quickStart;
    }

    public void setQuickStop(QuickStop quickStop) {
        this.quickStop = quickStop;
    }
}
