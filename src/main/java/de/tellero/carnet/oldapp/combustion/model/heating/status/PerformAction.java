/*
 * Request body for the action endpoint, written in the given XML namespace. Whichever of quick
 * start, quick stop or departure timers is set is written as an optional element, and null ones
 * are left out. The service sets one of the three per request.
 */
package de.tellero.carnet.oldapp.combustion.model.heating.status;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Namespace(reference = "http://audi.de/connect/rs")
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
