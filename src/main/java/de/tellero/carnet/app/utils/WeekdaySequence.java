/*
 * Splits an ordered array of active weekdays into runs of consecutive days, using
 * Weekday.nextDayInWeek to test adjacency. findSequences walks the array once, extends the current
 * run while each day follows the previous one, and closes it at any gap. A closing pass joins the
 * last and first runs when the week wraps. combineSequences concatenates two runs into a new
 * sequence.
 */
package de.tellero.carnet.app.utils;

import java.util.ArrayList;
import java.util.List;

public class WeekdaySequence {

    private List<Weekday> weekdays;

    public WeekdaySequence() {
        weekdays = new ArrayList<>();
    }

    /**
     * Keeps the passed list itself, so the caller must not share it; combineSequences hands over a
     * fresh list for this reason.
     */
    public WeekdaySequence(ArrayList<Weekday> weekdays) {
        this.weekdays = weekdays;
    }

    public void add(Weekday day) {
        weekdays.add(day);
    }

    /**
     * Throws IndexOutOfBoundsException on an empty sequence, unlike getLast, which returns null.
     */
    public Weekday getFirst() {
        return weekdays.get(0);
    }

    public Weekday getLast() {
        return weekdays.isEmpty() ? null : weekdays.get(weekdays.size() - 1);
    }

    public static List<WeekdaySequence> findSequences(Weekday[] activeWeekdays) {

        // can't find any sequence for less than three days
        if (activeWeekdays == null || activeWeekdays.length < 3) {
            // Returns null rather than an empty list, so callers must check for null.
            return null;
        }

        List<WeekdaySequence> sequences = new ArrayList<>();
        WeekdaySequence currentSequence = new WeekdaySequence();
        Weekday previousDay = null;

        for (int i = 0; i < activeWeekdays.length; i++) {

            Weekday currentDay = activeWeekdays[i];

            if (previousDay == null) {
                previousDay = currentDay;
                currentSequence.add(previousDay);
            }
            else {
                if (previousDay.nextDayInWeek().equals(currentDay)) {
                    currentSequence.add(currentDay);
                }
                else {
                    sequences.add(currentSequence);
                    currentSequence = new WeekdaySequence();
                    currentSequence.add(currentDay);
                }
                previousDay = currentDay;
            }
        }
        // Closes the run still open after the loop.
        sequences.add(currentSequence);

        // merge last and first sequence if the week wraps around
        Weekday nextDayOfCurrent = activeWeekdays[activeWeekdays.length - 1].nextDayInWeek();
        Weekday firstDayOfSequence = activeWeekdays[0];

        // Needs at least two runs, since a single run has nothing to join. Example: days A,B,C,E,G
        // where G's next day is A give runs [A,B,C],[E],[G]. They become [E],[G,A,B,C], because
        // the closure run is appended at the end.
        if (sequences.size() > 1 && nextDayOfCurrent.equals(firstDayOfSequence)) {

            WeekdaySequence firstSeq = sequences.get(0);
            WeekdaySequence lastSeq = sequences.get(sequences.size() - 1);
            WeekdaySequence closureSequence = combineSequences(lastSeq, firstSeq);
            // Removes index 0 first, so size()-1 then still points at the last run.
            sequences.remove(0);
            sequences.remove(sequences.size() - 1);
            sequences.add(closureSequence);
        }


        return sequences;
    }

    public static WeekdaySequence combineSequences(WeekdaySequence seq1, WeekdaySequence seq2) {

        if (seq1 == null || seq2 == null) {
            return null;
        }

        ArrayList<Weekday> mergedList = new ArrayList<>();
        mergedList.addAll(seq1.weekdays);
        mergedList.addAll(seq2.weekdays);

        return new WeekdaySequence(mergedList);
    }
}
