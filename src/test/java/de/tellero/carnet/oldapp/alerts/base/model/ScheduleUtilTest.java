/*
 * Checks day sorting and run detection on lists of weekday numbers from 0 to 6. sortDays reorders
 * the list in place, and its flag decides whether days around the 6-to-0 wrap stay together;
 * isContinuously then judges that sorted order.
 */
package de.tellero.carnet.oldapp.alerts.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;

public class ScheduleUtilTest {

    @Test
    public void alertDaysAcrossTheWeekendAreOneContinuousRun() {
        // With the flag set, 6, 1, 0, 5 becomes 5, 6, 0, 1: each day follows the one before across
        // the wrap, so the list counts as one run.
        LinkedList<Integer> days = new LinkedList<>(Arrays.asList(6, 1, 0, 5));
        ScheduleUtil.sortDays(days, true);
        assertEquals(Arrays.asList(5, 6, 0, 1), days);
        assertTrue(ScheduleUtil.isContinuously(days));
    }

    @Test
    public void gapsBreakTheRunAndPlainSortKeepsWeekOrder() {
        // Without the flag the order is plain ascending, and 0, 2, 4 has steps of two, so it is
        // not a run.
        LinkedList<Integer> days = new LinkedList<>(Arrays.asList(4, 0, 2));
        ScheduleUtil.sortDays(days, false);
        assertEquals(Arrays.asList(0, 2, 4), days);
        assertFalse(ScheduleUtil.isContinuously(days));
    }
}
