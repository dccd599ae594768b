package de.tellero.carnet.oldapp.alerts.base.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import de.tellero.carnet.oldapp.utils.Weekday;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeriodicScheduleTest {

    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void wholeDayAlertEastOfUtcIsStoredOnTheUtcDayAndReadBackOnTheLocalDay() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));

        PeriodicSchedule schedule = new PeriodicSchedule.Builder()
                .setDays(Weekday.MONDAY, Weekday.SATURDAY)
                .use24Hours()
                .create();

        assertTrue(schedule.is24HoursInterval());
        assertArrayEquals(new Weekday[]{Weekday.MONDAY, Weekday.SATURDAY}, schedule.getDays());
    }
}
