/*
 * Orders weekday indices (0 Monday to 6 Sunday) and tests whether they form one run, which is how
 * PeriodicSchedule decides between a range and a list.
 */
package de.tellero.carnet.app.alerts.base.model;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class ScheduleUtil {

    /**
     * With withWeekSplit, when 0 and 6 are both present, the run ending at 6 is rotated to the
     * front. Example: [0,1,5,6] becomes [6,0,1,5] and then [5,6,0,1], stopping at 1.
     */
    public static void sortDays(LinkedList<Integer> indexList, boolean withWeekSplit) {
        // first sort the day indexes
        Collections.sort(indexList, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return lhs.compareTo(rhs);
            }
        });

        if (!withWeekSplit) {
            return;
        }

        // check if a week split is (maybe) needed
        if (indexList.getFirst() == 0 && indexList.getLast() == 6) {
            for (int i = 6; i > 1; i--) {
                // check if this day exists
                if (indexList.getLast() != i) {
                    // stop further checks since it is not continuously anymore
                    return;
                }

                indexList.addFirst(i);
                indexList.removeLast();
            }
        }
    }

    /**
     * A step breaks the run only when it is not +1 and the later value is not 0, so 6 followed by
     * 0 is accepted: [5,6,0] counts as a run, while [0,2] does not.
     */
    public static boolean isContinuously(LinkedList<Integer> indexList) {

        boolean isContinuously = true;

        for (int i = 1; i < indexList.size(); i++) {
            int dayA = indexList.get(i);
            int dayB = indexList.get(i - 1);

            if (dayA - dayB != 1 && dayA != 0 && dayB != 7) {
                isContinuously = false;
                break;
            }
        }

        return isContinuously;

    }
}
