/*
 * Moves canned trip-statistics timestamps into the recent past. Each trip keeps its hour and
 * minute, its date becomes today plus a day offset chosen by the trip's position in pastDays, the
 * calendar zone's raw offset is then subtracted, and the result is formatted back with the
 * inherited dateFormat.
 */
package de.tellero.carnet.oldapp.demo;

import de.tellero.carnet.oldapp.tripstatistics.model.TripData;
import de.tellero.carnet.oldapp.tripstatistics.model.TripDataList;
import de.tellero.carnet.oldapp.utils.L;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class TripStatisticModifier extends CalendarBasedCannedResponseModifier<TripDataList> {

    /**
     * Twenty day offsets indexed by trip position. Trips past the twentieth all reuse the last
     * entry, -1.
     */
    private int[] pastDays = new int[]{-92, -88, -69, -67, -64,

            -54,

            -45, -44, -41, -39, -37,

            -33,

            -27, -20, -12, -9, -7, -4, -2, -1};


    TripStatisticModifier() {
        super("bs_tripstatistics_v1_VW_DE_vehicles_", "type_list", TripDataList.class);
    }

    @Override
    void modifyParsedData(TripDataList tripDataList) {
        List<TripData> trips = tripDataList.getTripData();
        if (trips != null && !trips.isEmpty()) {
            modifyListOfTripData(trips);
        }
    }

    private void modifyListOfTripData(List<TripData> trips) {
        TripData tripData;
        int pastDaysIndex;
        for (int i = 0; i < trips.size(); i++) {
            tripData = trips.get(i);

            // With 25 trips, positions 20 to 24 all use index 19, that is yesterday.
            if (i < pastDays.length) {
                pastDaysIndex = i;
            } else {
                pastDaysIndex = pastDays.length - 1;
            }

            Calendar calendar = getCalendar();

            try {
                // If a timestamp fails to parse, that trip stays as it was and only a warning is
                // logged. The loop goes on with the next trip.
                calendar.setTime(dateFormat.parse(tripData.getTimestampString()));

                // keep hour and minutes
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                // set date to current time
                calendar.setTime(new Date());

                // set past day
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                // The first trip, at 14:30, becomes 14:30 on the day 92 days before today, in the
                // calendar's zone.
                calendar.add(Calendar.DAY_OF_YEAR, pastDays[pastDaysIndex]);

                // remove timezone offset
                calendar.add(Calendar.MILLISECOND, calendar.getTimeZone().getRawOffset() * -1);

                Date newDate = calendar.getTime();
                tripData.setTimestamp(dateFormat.format(newDate));
            } catch (ParseException e) {
                L.w("Cannot modify trip statistic!");
            }
        }
    }

}
