/*
 * Parses a stored-vehicle-data XML with Simple XML's Persister and checks the VehicleStatus that
 * VehicleStatusBackendTransformer builds from its vehicle data.
 */
package de.tellero.carnet.oldapp.vehicle.service;

import static org.junit.Assert.assertEquals;

import de.tellero.carnet.oldapp.vehicle.model.VehicleStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class VehicleStatusBackendTransformerTest {

    /**
     * Three fields across two data blocks, each with a value and a tsCarSentUtc. The expected
     * timestamp 1588591800000 ms is the 11:30 UTC one, later than the 10:00 and 09:00 ones, so
     * taking any other field's time would fail the check.
     */
    private static final String STORED_DATA =
            "<StoredVehicleDataResponse><vin>WVWZZZTESTVIN0001</vin><vehicleData>"
            + "<data id=\"0x0301FFFFFF\">"
            + "<field id=\"0x030103000A\" tsCarSentUtc=\"2020-05-04T10:00:00Z\"><value>42</value></field>"
            + "</data>"
            + "<data id=\"0x0101010001\">"
            + "<field id=\"0x0101010002\" tsCarSentUtc=\"2020-05-04T11:30:00Z\"><value>12345</value></field>"
            + "<field id=\"0x0203010002\" tsCarSentUtc=\"2020-05-04T09:00:00Z\"><value>-30</value></field>"
            + "</data>"
            + "</vehicleData></StoredVehicleDataResponse>";

    @Test
    public void storedVehicleDataBecomesTheVehicleStatus() throws Exception {
        StoredVehicleDataResponse response = new Persister().read(StoredVehicleDataResponse.class, STORED_DATA);

        // Only the vehicleData part of the parsed response is handed to the transformer.
        VehicleStatus status = VehicleStatusBackendTransformer.convertToVehicleStatus(response.getVehicleData());

        assertEquals(42, status.getFuelLevel());
        assertEquals(12345, status.getMileage());
        // the back-end reports days overdue as negative; the status keeps days left
        assertEquals(30, status.getNextOilServiceInDays());
        // the newest sent time of all fields
        assertEquals(1588591800000L, status.getTimestamp());
    }
}
