/*
 * Moves trip timestamps in canned statistic lists onto recent days. Each trip keeps its parsed
 * hour and minute, but is placed the number of days before today that pastDays gives for its list
 * position. It is then shifted by the negated raw time zone offset and formatted back with the
 * inherited dateFormat.
 */
package de.tellero.carnet.app.demo;

import de.tellero.carnet.app.tripstatistics.model.TripData;
import de.tellero.carnet.app.tripstatistics.model.TripDataList;
import de.tellero.carnet.app.utils.L;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class TripStatisticModifier extends CalendarBasedCannedResponseModifier<TripDataList> {

    /**
     * Twenty day offsets; every trip after the twentieth reuses the last entry.
     */
    private int[] pastDays = {-92, -88, -69, -67, -64, -54, -45, -44, -41, -39, -37, -33, -27, -20, -12, -9, -7, -4, -2, -1};

    TripStatisticModifier() {
        super("bs_tripstatistics_v1_VW_DE_vehicles_", "type_list", TripDataList.class);
    }

    @Override
    void modifyParsedData(TripDataList tripDataList) {
        List<TripData> trips = tripDataList.getTripData();
        if(trips != null && !trips.isEmpty()) {
            modifyListOfTripData(trips);
        }
    }

    private void modifyListOfTripData(List<TripData> trips) {
        for(int i = 0; i < trips.size(); i++){
            final TripData tripData = trips.get(i);
            final int pastDaysIndex;
            if(i < this.pastDays.length){
                pastDaysIndex = i;
            } else {
                pastDaysIndex = this.pastDays.length -1;
            }
            final Calendar calendar = getCalendar();
                try {
                    calendar.setTime(dateFormat.parse(tripData.getTimestampString()));
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    // From here the date, seconds and milliseconds come from the current time;
                    // only the hour and minute keep their parsed values.
                    calendar.setTime(new Date());
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.add(Calendar.DAY_OF_YEAR, pastDays[pastDaysIndex]);

                    // Example: trip 0 parsed at 14:30 in a zone with a one-hour raw offset lands
                    // 92 days before today at 14:30, and after subtracting 3600000 ms the Calendar
                    // reads 13:30; getRawOffset ignores daylight saving.
                    calendar.add(Calendar.MILLISECOND, calendar.getTimeZone().getRawOffset() * -1);

                    final Date newDate = calendar.getTime();
                    tripData.setTimestamp(dateFormat.format(newDate));
                } catch (ParseException e) {
                    L.w("Cannot modify trip statistic!");
                }
        }
    }
}
