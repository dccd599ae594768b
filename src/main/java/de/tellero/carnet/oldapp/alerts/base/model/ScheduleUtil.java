package de.tellero.carnet.oldapp.alerts.base.model;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class ScheduleUtil {

    /**
     * Sorts ascending. With sortOverWeek, when the list holds both 0 and 6 but not all seven
     * days, the trailing run ending at 6 moves to the front. For example, [0, 1, 5, 6] becomes
     * [5, 6, 0, 1]. An empty list throws NoSuchElementException here.
     */
    public static void sortDays(LinkedList<Integer> daysIndex, boolean sortOverWeek) {

        Collections.sort(daysIndex, new Comparator<Integer>() {
            @Override
            public int compare(Integer day1, Integer day2) {
                return day1.compareTo(day2);
            }
        });

        if (!sortOverWeek) {
            return;
        }

        //Sort over the week. e.g. [Sat, Sun, Mon]
        if (daysIndex.getFirst().intValue() == 0 && daysIndex.getLast().intValue() == 6 && daysIndex.size() < 7) {
            for (int dayIndex = 6; dayIndex > 1; dayIndex--) {
                if (daysIndex.getLast().intValue() == dayIndex) {
                    daysIndex.addFirst(dayIndex);
                    daysIndex.removeLast();
                } else {
                    return;
                }
            }
        }
    }

    /**
     * A pair counts as adjacent when the index rises by one or the current index is 0, which is
     * the wrap from Sunday to Monday. Lists of zero or one entry count as continuous.
     */
    public static boolean isContinuously(LinkedList<Integer> daysIndex) {
        boolean areContinuously = true;
        for (int index = 1; index < daysIndex.size(); index++) {
            int currentDayIndex = daysIndex.get(index);
            int previousDayIndex = daysIndex.get(index - 1);

            if ((currentDayIndex - previousDayIndex != 1) && (currentDayIndex != 0) && (previousDayIndex != 7)) {
                areContinuously = false;
                break;
            }
        }
        return areContinuously;
    }
}
