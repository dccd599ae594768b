package de.tellero.carnet.oldapp.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Weekday sequence class. Implements detection of weekday sequences.
 */

public class WeekdaySequence {

    /**
     * Days are kept in the order they were added.
     */
    private List<Weekday> weekdays;

    public WeekdaySequence() {
        weekdays = new ArrayList<>();
    }

    public WeekdaySequence(ArrayList<Weekday> weekdays) {
        // The given list is kept as it is, so later changes to it show up here.
        this.weekdays = weekdays;
    }

    public void add(Weekday weekday) {
        weekdays.add(weekday);
    }

    /**
     * Unlike getLast, this throws on an empty sequence.
     */
    public Weekday getFirst() {
        return weekdays.get(0);
    }

    public Weekday getLast() {
        if (weekdays.isEmpty()) {
            return null;
        } else {
            return weekdays.get(weekdays.size() - 1);
        }
    }

    /**
     * Finds all sequences In a list of Weekdays
     *
     * @param elems
     *         The elems to find sequences in
     *
     * @return A list of sequences, or null if elems is null or has fewer than 3 entries.
     */
    public static List<WeekdaySequence> findSequences(Weekday[] elems) {

        // Returns null here, not an empty list.
        if (elems == null || elems.length < 3) {
            return null;
        }

        List<WeekdaySequence> sequences = new ArrayList<>();
        WeekdaySequence current = new WeekdaySequence();
        Weekday prev = null;

        for (int i = 0; i < elems.length; i++) {
            Weekday currentItem = elems[i];

            // init previous Item
            if (prev == null) {
                prev = currentItem;
                current.add(prev);
                continue;
            }

            // A day extends the run only if it is the previous day's nextDayInWeek(). Any break
            // starts a new sequence.
            if (prev.nextDayInWeek().equals(currentItem)) {
                current.add(currentItem);
            } else {
                sequences.add(current);
                current = new WeekdaySequence();
                current.add(currentItem);
            }
            prev = currentItem;
        }

        sequences.add(current);

        // join the last and the first sequence if the week wraps around
        Weekday nextAfterLast = elems[elems.length - 1].nextDayInWeek();
        Weekday first = elems[0];
        // If the input wraps past the end of the week, the last run and the first run form one
        // sequence. The last run's days come first, and the result is appended at the end of the
        // list. A single run is never joined with itself.
        if (sequences.size() > 1 && nextAfterLast.equals(first)) {
            WeekdaySequence firstSequence = sequences.get(0);
            WeekdaySequence lastSequence = sequences.get(sequences.size() - 1);
            WeekdaySequence combined = combineSequences(lastSequence, firstSequence);
            // Index 0 is removed first, so the last index is read again after the removal.
            sequences.remove(0);
            sequences.remove(sequences.size() - 1);
            sequences.add(combined);
        }
        return sequences;
    }

    public static WeekdaySequence combineSequences(WeekdaySequence sequence1, WeekdaySequence sequence2) {
        // If either input is null, the result is null.
        if (sequence1 == null || sequence2 == null) {
            return null;
        }
        ArrayList<Weekday> newWeekdays = new ArrayList<Weekday>();
        newWeekdays.addAll(sequence1.weekdays);
        newWeekdays.addAll(sequence2.weekdays);
        return new WeekdaySequence(newWeekdays);
    }
}
