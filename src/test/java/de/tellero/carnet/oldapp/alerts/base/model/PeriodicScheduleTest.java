/*
 * Builds `PeriodicSchedule` objects under a chosen default time zone and checks the weekdays they
 * give back and the short-name day string. The JVM default zone is changed per test and restored
 * afterwards, because the schedule's day handling depends on it.
 */
package de.tellero.carnet.oldapp.alerts.base.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.tellero.carnet.oldapp.utils.Weekday;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PeriodicScheduleTest {

    /**
     * Captured when the test instance is created, before any test changes the zone.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // The default zone is global to the JVM, so it has to be restored or later tests would run
        // in the changed zone.
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void wholeDayAlertEastOfUtcIsStoredOnTheUtcDayAndReadBackOnTheLocalDay() {
        // A zone east of UTC, where a whole local day starts on the previous UTC day.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));

        PeriodicSchedule schedule = new PeriodicSchedule.Builder()
                .setDays(Weekday.MONDAY, Weekday.SATURDAY)
                .use24Hours()
                .create();

        assertTrue(schedule.is24HoursInterval());
        // The days read back must be the local days that were set, even though the zone shift
        // moves them in storage.
        assertArrayEquals(new Weekday[]{Weekday.MONDAY, Weekday.SATURDAY}, schedule.getDays());
    }

    @Test
    public void scatteredAlertDaysWithMondayAndSundayAreListedByTheirShortNames() {
        // In UTC no day shift happens, so the string reflects exactly the days that were set.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));

        PeriodicSchedule schedule = new PeriodicSchedule.Builder()
                .setDays(Weekday.MONDAY, Weekday.WEDNESDAY, Weekday.SUNDAY)
                .use24Hours()
                .create();

        // The short names are joined by ", " in the order Monday, Wednesday, Sunday.
        assertEquals("Mon, Wed, Sun", schedule.getWeekDayString(RuntimeEnvironment.getApplication()));
    }
}
