/*
 * Wraps the heater mode and the list of departure timers in one XML element. Each timer is written
 * inline as a sibling element rather than inside a wrapper. clone makes a deep copy of the list by
 * cloning each timer, so a copy can be changed and sent without touching the original.
 */
package de.tellero.carnet.oldapp.combustion.model.heating.status;

import de.tellero.carnet.oldapp.utils.L;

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

    @ElementList(inline = true)
    private List<DepartureTimer> departureTimers;

    public void setHeaterMode(String heaterMode) {
        this.heaterMode = heaterMode;
    }

    public void setDepartureTimers(List<DepartureTimer> departureTimers) {
        this.departureTimers = departureTimers;
    }

    public List<DepartureTimer> getDepartureTimers() {
        return departureTimers;
    }

    public String getHeaterMode() {
        return heaterMode;
    }

    @Override
    public DepartureTimers clone() {
        DepartureTimers newTimers;
        try {
            newTimers = (DepartureTimers) super.clone();
        } catch (CloneNotSupportedException e) {
            newTimers = new DepartureTimers();
            newTimers.heaterMode = heaterMode;
            L.e(e);
        }
        // A null list stays null in the copy. The fallback path above copies only heaterMode
        // before this step.
        if (departureTimers != null) {
            int num = departureTimers.size();
            List<DepartureTimer> clones = new ArrayList<>(num);
            for (DepartureTimer departureTimer : departureTimers) {
                clones.add(departureTimer.clone());
            }
            newTimers.setDepartureTimers(clones);
        }
        return newTimers;
    }
}
