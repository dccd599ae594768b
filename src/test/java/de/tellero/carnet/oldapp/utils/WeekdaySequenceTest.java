/*
 * Checks how WeekdaySequence.findSequences groups timer days into runs.
 */
package de.tellero.carnet.oldapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

public class WeekdaySequenceTest {

    @Test
    public void timerDaysWrappingPastSundayJoinIntoOneSequence() {
        // Saturday, Sunday, Monday and Tuesday join across the week's end into one run. Thursday
        // alone comes first as its own sequence.
        List<WeekdaySequence> sequences = WeekdaySequence.findSequences(new Weekday[]{
                Weekday.MONDAY, Weekday.TUESDAY, Weekday.THURSDAY, Weekday.SATURDAY, Weekday.SUNDAY});
        assertEquals(2, sequences.size());
        assertEquals(Weekday.THURSDAY, sequences.get(0).getFirst());
        assertEquals(Weekday.SATURDAY, sequences.get(1).getFirst());
        assertEquals(Weekday.TUESDAY, sequences.get(1).getLast());
    }

    @Test
    public void fewerThanThreeDaysHaveNoSequences() {
        // With only two days the result is null, not an empty list.
        assertNull(WeekdaySequence.findSequences(new Weekday[]{Weekday.MONDAY, Weekday.TUESDAY}));
    }
}
