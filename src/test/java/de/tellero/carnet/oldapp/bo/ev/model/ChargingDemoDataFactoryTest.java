/*
 * Checks the demo data the app uses when no live car answers. The charging factory is a shared
 * singleton: init resets its demo state, and a charge state set afterwards shows in every later
 * read until the next init. The second test initialises the EV demo data and then reads a vehicle
 * timer through the demo DAO.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChargingDemoDataFactoryTest {

    @Test
    public void demoChargingStartsPluggedInAndRemembersStartedCharging() throws Exception {
        ChargingDemoDataFactory factory = ChargingDemoDataFactory.getInstance();
        // init comes first because the singleton outlives a single test and may still hold a state
        // set earlier.
        factory.init();
        ChargingResponseData data = factory.getChargingResponseData("demo");
        assertEquals("off", data.getBatteryChargingDetailsResponseData().getBatteryChargeState());
        assertEquals("connected", data.getBatteryChargingDetailsResponseData().getPlugConnectionState());
        assertEquals("16", data.getMaxCurrentResponseData().getChargeMaxCurrent());
        // The expected time is parsed with a US locale and the same pattern shape as the demo
        // stamp, giving the millis that getLastUpdateTime must return.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2015-07-13 11:00:16").getTime(),
                data.getLastUpdateTime());

        factory.setDemoBatteryChargeState("charging");
        assertEquals("charging", factory.getChargingResponseData("demo").getBatteryChargingDetailsResponseData().getBatteryChargeState());

        // A second init drops the "charging" state set above, so the charge state reads "off"
        // again.
        factory.init();
        assertEquals("off", factory.getChargingResponseData("demo").getBatteryChargingDetailsResponseData().getBatteryChargeState());
    }

    @Test
    public void demoVehicleTimerReadsTheDemoMinimumCharge() {
        // The EV demo data is initialised before the demo DAO is asked for the "demo" timer, so
        // the read does not rest on what an earlier test loaded.
        EVDemoDataFactory.getInstance().init();
        // the demo departure data's time stamp ("...+08:00") does not match the pattern it is read with
        VehicleTimerSQLiteBaseData timer = new DemoVehicleTimerDAOImpl().selectVehicleTimer("demo", "demo");
        assertEquals(30, timer.getMinBatteryChargingPct());
    }
}
