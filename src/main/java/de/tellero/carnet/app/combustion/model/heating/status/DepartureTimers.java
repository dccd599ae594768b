/*
 * Wraps a heater mode string and the list of departure timers that make up the timer part of an
 * action request. clone deep-copies the list so that a copy can be edited independently of the
 * original.
 */
package de.tellero.carnet.app.combustion.model.heating.status;

import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Order(elements = {"heaterMode", "departureTimer"})
public class DepartureTimers implements Cloneable {
    @Element
    private String heaterMode;
    // Inline means each timer is written as a repeated element directly under this element, with
    // no wrapping list element.
    @ElementList(inline = true)
    private List<DepartureTimer> departureTimers;

    public void setHeaterMode(String heaterMode) {
        this.heaterMode = heaterMode;
    }

    public void setDepartureTimers(List<DepartureTimer> timers) {
        this.departureTimers = timers;
    }

    public List<DepartureTimer> getDepartureTimers() {
        return this.departureTimers;
    }

    public String getHeaterMode() { return heaterMode; }

    // After the shallow super.clone, the shared list is replaced by a new list of cloned timers,
    // so adding, removing or editing timers on the copy leaves the original alone. A null list
    // stays null.
    @Override
    public DepartureTimers clone() {
        DepartureTimers departureTimers;
        try {
            departureTimers = (DepartureTimers)super.clone();
        } catch (CloneNotSupportedException e) {
            departureTimers = new DepartureTimers();
            departureTimers.setHeaterMode(this.heaterMode);
            L.e(e);
        }
        if (this.departureTimers != null) {
            List<DepartureTimer> timerList = new ArrayList<DepartureTimer>(this.departureTimers.size());
            for (DepartureTimer departureTimer : this.departureTimers) {
                timerList.add(departureTimer.clone());
            }
            departureTimers.setDepartureTimers(timerList);
        }
        return departureTimers;
    }
}
