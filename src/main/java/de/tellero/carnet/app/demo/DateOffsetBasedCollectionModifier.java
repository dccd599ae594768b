/*
 * Moves every timestamp in a parsed collection to a date relative to today. Entry i takes
 * dayOffsets[i] and monthOffsets[i], keeps its time of day, is shifted by the zone offset and is
 * written back. Subclasses supply the collection size and timestamp access.
 */
package de.tellero.carnet.app.demo;

import de.tellero.carnet.app.utils.L;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

abstract class DateOffsetBasedCollectionModifier<T> extends CalendarBasedCannedResponseModifier<T> {

    /**
     * Indexed by entry position; both arrays must be at least as long as the collection, or the
     * loop throws at the first extra entry.
     */
    private final int[] dayOffsets;
    private final int[] monthOffsets;

    DateOffsetBasedCollectionModifier(String requestIdPrefix, String requestIdSuffix, Class<T> collectionModelClass, int[] dayOffsets, int[] monthOffsets) {
        super(requestIdPrefix, requestIdSuffix, collectionModelClass);
        this.dayOffsets = dayOffsets;
        this.monthOffsets = monthOffsets;
    }

    @Override
    void modifyParsedData(T collectionModel) throws ParseException {
        // The shared calendar is reset from each entry's timestamp by setTime, so no state carries
        // over between entries.
        Calendar calendar = getCalendar();

        L.v("Modifying " + collectionModel.getClass().getSimpleName() + " collection model");
        for (int i = 0; i < getSize(collectionModel); i++) {
            String currentTimestamp = getTimestamp(collectionModel, i);

            L.v("  #" + i);
            L.v("    - timestamp before:" + currentTimestamp);
            L.v("    - offsets: " + dayOffsets[i] + "/" + monthOffsets[i]);

            // A timestamp not matching the pattern throws ParseException and stops the loop,
            // leaving later entries unmodified.
            Date date = dateFormat.parse(currentTimestamp);
            calendar.setTime(date);
            setRelativeToToday(calendar, dayOffsets[i], monthOffsets[i]);
            // Runs after the date move, so the zone shift can cross midnight and change the
            // resulting day.
            adjustTimeToTimeZone(calendar);
            String adjustedTimestamp = format(calendar);

            setTimestamp(collectionModel, i, adjustedTimestamp);
            L.v("    - timestamp after:" + getTimestamp(collectionModel, i));
        }
    }

    abstract int getSize(T collectionModel);

    abstract String getTimestamp(T collectionModel, int index);

    abstract void setTimestamp(T collectionModel, int index, String occurenceDateTime);
}
