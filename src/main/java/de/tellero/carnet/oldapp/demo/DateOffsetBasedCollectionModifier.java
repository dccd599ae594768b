/*
 * Rewrites every timestamp in a collection model so each element is dated relative to today. For
 * each index, the subclass supplies the timestamp string, which is parsed and moved to today plus
 * that index's day and month offsets. It is then shifted by the zone offset, formatted and written
 * back through the subclass setter.
 */
package de.tellero.carnet.oldapp.demo;

import de.tellero.carnet.oldapp.utils.L;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

abstract class DateOffsetBasedCollectionModifier<T>
        extends CalendarBasedCannedResponseModifier<T> {

    /**
     * Indexed by element position, in step with monthOffsets; each array needs at least as many
     * entries as the collection has elements.
     */
    private final int[] dayOffsets;

    private final int[] monthOffsets;

    DateOffsetBasedCollectionModifier(
            final String requestIdPrefix,
            final String requestIdSuffix,
            final Class<T> collectionModelClass,
            final int[] dayOffsets,
            final int[] monthOffsets) {
        super(requestIdPrefix, requestIdSuffix, collectionModelClass);
        this.dayOffsets = dayOffsets;
        this.monthOffsets = monthOffsets;
    }

    /**
     * An unparsable timestamp throws ParseException and stops the loop, leaving earlier elements
     * already rewritten.
     */
    @Override
    void modifyParsedData(final T collectionModel) throws ParseException {

        final Calendar calendar = this.getCalendar();

        L.v("Modifying " + collectionModel.getClass()
                    .getSimpleName() + " collection model");

        for (int index = 0; index < this.getSize(collectionModel); index++) {
            final String timeStamp = this.getTimestamp(collectionModel, index);
            L.v("  #" + index);
            L.v("    - timestamp before:" + timeStamp);
            L.v("    - offsets: "
                    + this.dayOffsets[index] + "/" + this.monthOffsets[index]);
            // The shared calendar carries only the parsed time of day forward; setRelativeToToday
            // overwrites its date.
            final Date date = this.dateFormat.parse(timeStamp);
            calendar.setTime(date);
            this.setRelativeToToday(calendar, this.dayOffsets[index], this.monthOffsets[index]);
            this.adjustTimeToTimeZone(calendar);
            this.setTimestamp(collectionModel, index, this.format(calendar));
            L.v("    - timestamp after:" + this.getTimestamp(collectionModel, index));
        }
    }

    abstract int getSize(T collectionModel);

    abstract String getTimestamp(T collectionModel, final int index);

    abstract void setTimestamp(T collectionModel, final int index, String timeStamp);
}
