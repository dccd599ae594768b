/*
 * Builds a body status from two components, looks them up by type and position, and checks that a
 * clone owns its own component list.
 */
package de.tellero.carnet.oldapp.vehicle.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class VehicleBodyStatusTest {

    @Test
    public void doorsAndLightsAreFoundByTypeAndPositionAndCopiesStayApart() {
        VehicleBodyStatus status = new VehicleBodyStatus();
        status.setVehicleComponents(new ArrayList<>(Arrays.asList(
                new VehicleComponent(VehicleComponentType.DOOR, VehicleComponentPosition.FRONTLEFT, VehicleComponentStatus.OPEN),
                new VehicleComponent(VehicleComponentType.PARKING_LIGHTS, VehicleComponentPosition.LEFT, VehicleComponentStatus.ON))));

        VehicleComponent door = status.getComponent(VehicleComponentType.DOOR, VehicleComponentPosition.FRONTLEFT);
        assertEquals(VehicleComponentStatus.OPEN, door.getVehicleComponentStatus());
        assertEquals("door_ul_open", door.getResourceNamePart());
        // A type and position with no matching component give null rather than an exception.
        assertNull(status.getComponent(VehicleComponentType.DOOR, VehicleComponentPosition.REARRIGHT));

        // Clearing the clone's list leaves the original's two entries, so clone() does not hand
        // out the same list.
        VehicleBodyStatus copy = status.clone();
        copy.getVehicleComponents().clear();
        assertEquals(2, status.getVehicleComponents().size());
    }
}
