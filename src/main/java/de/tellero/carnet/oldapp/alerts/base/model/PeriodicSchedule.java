/*
 * Models a repeating weekly schedule for XML exchange, adding to the inherited start and end date
 * strings a time-of-day window, a week interval and a list of weekday abbreviations. Times of day
 * are stored as UTC "HH:mm:ss" strings, and the stored weekdays are shifted one day when the start
 * time crosses midnight between local time and UTC. The Builder shifts selected local weekdays
 * into that stored form. getDays shifts them back using the device zone, and getWeekDayString
 * builds a display label from the result. create() fills the weekdays first, then the day times,
 * then the overall date range.
 */
package de.tellero.carnet.oldapp.alerts.base.model;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.utils.DateUtils;
import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Weekday;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "periodicSchedule", strict = false)
@Order(elements = {"startTime", "startTimeOfDay", "endTime", "endTimeOfDay", "weekInterval", "days"})
public class PeriodicSchedule extends SimpleSchedule implements Cloneable {

    static final String WEEK_INTERVAL   = "weekInterval";
    static final String START_TIME_OF_DAY = "startTimeOfDay";
    static final String END_TIME_OF_DAY = "endTimeOfDay";
    static final String DAYS            = "days";
    // Pattern for startTimeOfDay and endTimeOfDay; the setters and the Builder always format it in
    // UTC.
    public static final String DAY_TIME_FORMAT = "HH:mm:ss";

    // Index order must match the Weekday enum ordinals and the day index used for labels (0 = Mon
    // … 6 = Sun), because several lookups map between them by position.
    private static final String[] WEEKDAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    // UTC time of day; besides the window start, it decides the weekday offset in getDays.
    @Element(name = START_TIME_OF_DAY)
    protected String startTimeOfDay;

    @Element(name = END_TIME_OF_DAY)
    protected String endTimeOfDay;

    // create() always sets this to 1.
    @Element(name = WEEK_INTERVAL)
    protected int weekInterval;

    // Serialized as repeated "day" entries inside a "days" element; being optional, it can be null
    // after parsing.
    @ElementList(entry = "day", inline=true, name = DAYS, required = false)
    @Path(DAYS)
    protected List<String> days;


    public Date getStartTimeOfDay() {
        return FormatUtils.getUTCTimeStringAsDate(startTimeOfDay, DAY_TIME_FORMAT);
    }

    public Date getEndTimeOfDay() {
        return FormatUtils.getUTCTimeStringAsDate(endTimeOfDay, DAY_TIME_FORMAT);
    }

    // Formats the instant in UTC, so a local 08:00 on a device at UTC+2 is stored as "06:00:00".
    public void setStartTimeOfDay(Date startTimeOfDay) {
        SimpleDateFormat f = new SimpleDateFormat(DAY_TIME_FORMAT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.startTimeOfDay = f.format(startTimeOfDay);
    }

    public void setEndTimeOfDay(Date endTimeOfDay) {
        SimpleDateFormat f = new SimpleDateFormat(DAY_TIME_FORMAT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.endTimeOfDay = f.format(endTimeOfDay);
    }

    public int getWeekInterval() {
        return weekInterval;
    }

    // Converts the stored abbreviations into device-local weekdays; unrecognized strings are
    // dropped and a null list gives an empty array.
    public Weekday[] getDays() {
        if (days == null) {
            return new Weekday[0];
        }
        List<Weekday> weekdays = new ArrayList<>();
        // Computed once from the start time, so every day is shifted by the same amount; offsets
        // other than -1 and 1 leave days as stored.
        int dayOffset = getWeekdayOffset();
        for (int i = 0; i < days.size(); i++)  {
            Weekday w = getWeekdayForString(days.get(i));
            if (w != null) {
                if (dayOffset == -1)  {
                    weekdays.add(w.nextDayInWeek());
                } else if (dayOffset == 1)   {
                    weekdays.add(w.previousDayInWeek());
                } else {
                    weekdays.add(w);
                }
            }
        }
        return weekdays.toArray(new Weekday[weekdays.size()]);
    }

    // Exact, case-sensitive match; returns null for anything not in WEEKDAYS.
    private Weekday getWeekdayForString(String string) {
        for (int i = 0; i < WEEKDAYS.length; i++) {
            if (WEEKDAYS[i].equals(string)) {
                // The enum is directly mapped with the list of abbrevations
                return Weekday.values()[i];
            }
        }
        return null;
    }

    // Calendar.getInstance uses the device zone, so the check reads local hours and minutes and
    // ignores seconds; the Builder's whole-day value (local midnight written in UTC) passes it.
    @Override
    public boolean is24HoursInterval() {
        if(startTimeOfDay == null || endTimeOfDay == null) {
            return false;
        }
        Calendar startTime = Calendar.getInstance();
        startTime.setTime(getStartTimeOfDay());
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(getEndTimeOfDay());
        return startTime.get(Calendar.HOUR_OF_DAY) == 0 && startTime.get(Calendar.MINUTE) == 0
                && endTime.get(Calendar.HOUR_OF_DAY) == 0 && endTime.get(Calendar.MINUTE) == 0;
    }

    // Counts raw stored entries only; duplicates or unknown strings are not filtered.
    public boolean isAllDays() {
        return days != null && days.size() == 7;
    }

    // Returns "" with no days, the full resource label for one day, "Always" or "Daily" for all
    // seven (depending on the 24-hour window), a "first - last" range for consecutive days and
    // otherwise a comma-separated list.
    public String getWeekDayString(Context context) {

        List<String> adjustedDays = getAdjustedDays();
        if (adjustedDays == null || adjustedDays.isEmpty()) {
            return "";
        }

        if (adjustedDays.size() == 1) {
            return getLabelForSingleDayInRecurringPeriodic(context, adjustedDays.get(0));
        } else if (isAllDays()) {
            if (is24HoursInterval()) {
                return context.getString(R.string.Overall_TimeSetup_Always);
            } else {
                return context.getString(R.string.Overall_TimeSetup_Daily);
            }
        }

        // Indices 0 = Mon … 6 = Sun.
        LinkedList<Integer> daysIndex = new LinkedList<>();
        for (int i = 0; i < adjustedDays.size(); i++) {
            daysIndex.add(getDayIndexForString(adjustedDays.get(i)));
        }
        // Wrapping sort. For Sat, Sun and Mon, [0, 5, 6] becomes [5, 6, 0]; isContinuously accepts
        // this, giving "Sat - Mon".
        ScheduleUtil.sortDays(daysIndex, true);

        //First check if days are continuously (like [0, 1, 2] or [5, 6, 0])
        if (ScheduleUtil.isContinuously(daysIndex)) {
            return getLocalizedWeekDayForDayIndex(daysIndex.getFirst()) + " - " +
                    getLocalizedWeekDayForDayIndex(daysIndex.getLast());

        } else {

            //Sort it in ascending order for not continuously days
            ScheduleUtil.sortDays(daysIndex, false);
            // Non-consecutive days are re-sorted plainly ascending, so Mon, Wed and Fri print in
            // that order.
            StringBuilder allDaysStringBuffer = new StringBuilder();
            for (int dayIndex : daysIndex) {
                allDaysStringBuffer.append(getLocalizedWeekDayForDayIndex(dayIndex));
                allDaysStringBuffer.append(", ");
            }

            String allDays = allDaysStringBuffer.toString();
            // Drops the trailing ", "; at least two days reach this point, so the buffer is never
            // shorter than two characters.
            return allDays.substring(0, allDaysStringBuffer.length() - 2);
        }
    }

    // Never returns null; entries come from getDays, so every abbreviation is a known one.
    private List<String> getAdjustedDays() {
        Weekday[] weekDays = getDays();
        String weekDaysString[] = new String[weekDays.length];
        for (int i = 0; i < weekDays.length; i++) {
            weekDaysString[i] = WEEKDAYS[weekDays[i].ordinal()];
        }
        return Arrays.asList(weekDaysString);
    }

    // getShortWeekdays is indexed by Calendar constants (SUNDAY = 1 … SATURDAY = 7). Mon 0 maps to
    // 2 and Sat 5 to 7, while Sun 6 would be 8 and is reset to 1. Periods are stripped for locales
    // whose short names carry one.
    private String getLocalizedWeekDayForDayIndex(int dayIndex) {
        final String[] weekDays = new DateFormatSymbols().getShortWeekdays();
        dayIndex = dayIndex + 2;//Calendar.MONDAY = 2;
        if (dayIndex == Calendar.SATURDAY + 1) {
            dayIndex = Calendar.SUNDAY;//8th day?? set it as sunday
        }
        return weekDays[dayIndex].replace(".", "");
    }

    // Unknown values are logged and fall back to index 0 (Monday).
    private int getDayIndexForString(String value) {
        for (int i = 0; i < WEEKDAYS.length; i++) {
            if (WEEKDAYS[i].equals(value)) {
                return i;
            }
        }
        L.e("Unknown day value in getDayIndexForString() --> " + value);
        return 0;
    }

    // Relies on the overall_weekday resource array following WEEKDAYS order; an unknown identifier
    // is logged and returned unchanged.
    private String getLabelForSingleDayInRecurringPeriodic(Context context, String identifier) {
        for (int i = 0; i < WEEKDAYS.length; i++) {
            if (identifier.equals(WEEKDAYS[i])) {
                return context.getResources().getStringArray(R.array.overall_weekday)[i];
            }
        }
        L.e("Unknown identifier in getLabelForSingleDayInRecurringPeriodic() --> " + identifier);
        return identifier;
    }


    // Reads the start time of day as a UTC calendar and asks DateUtils how many days it moves when
    // converted to the device zone.
    private int getWeekdayOffset() {
        Calendar utcTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utcTime.setTime(FormatUtils.getUTCTimeStringAsDate(startTimeOfDay, DAY_TIME_FORMAT));
        return DateUtils.getDayOffsetAfterTimezoneConversion(utcTime, TimeZone.getDefault());
    }

    // After the shallow super.clone the fields are reassigned explicitly. The days list is copied
    // into a new ArrayList, so editing the clone's days leaves this instance untouched. If cloning
    // fails, a fresh instance gets the same values.
    @Override
    public PeriodicSchedule clone() {
        PeriodicSchedule clone;
        try  {
            clone = (PeriodicSchedule) super.clone();
        } catch (Exception e)  {
            clone = new PeriodicSchedule();
            L.e(e);
        }
        clone.startTime = this.startTime;
        clone.startTimeOfDay = this.startTimeOfDay;
        clone.endTime = this.endTime;
        clone.endTimeOfDay = this.endTimeOfDay;
        clone.weekInterval = this.weekInterval;

        if (this.days != null) {
            clone.days = new ArrayList<String>(this.days);
        }
        return clone;
    }

    // Collects choices in any order; nothing is computed until create().
    public static class Builder {
        private Weekday[] days;
        private boolean is24HoursInterval;
        private Calendar startTime;
        private Calendar endTime;
        private Date startDate;
        private Date endDate;

        /**
         * The array is kept as given, and create() rewrites its entries in place when shifting
         * days.
         */
        public Builder setDays(Weekday... days) {
            this.days = days;
            return this;
        }

        /**
         * setDayTime clears this flag again, so whichever of the two is called last decides.
         */
        public Builder use24Hours() {
            is24HoursInterval = true;
            return this;
        }

        /**
         * Blank or unparsable times are logged and leave the earlier Calendar (possibly null);
         * create() then falls back to 08:00:00 or 18:00:00.
         */
        public Builder setDayTime(String startTimeOfDay, String endTimeOfDay) {
            is24HoursInterval = false;
            if (startTimeOfDay != null && !startTimeOfDay.isEmpty()) {
                try {
                    Date d = FormatUtils.getTimeStringAsDate(startTimeOfDay,   DAY_TIME_FORMAT);
                    this.startTime = Calendar.getInstance();
                    this.startTime.setTime(d);
                } catch (Exception ex) {
                    L.e("Could not transform start time to calendar object");
                }
            }
            if (endTimeOfDay != null && !endTimeOfDay.isEmpty()) {
                try {
                    Date d = FormatUtils.getTimeStringAsDate(endTimeOfDay, DAY_TIME_FORMAT);
                    this.endTime = Calendar.getInstance();
                    this.endTime.setTime(d);
                } catch (Exception ex) {
                    L.e("Could not transform end time to calendar object");
                }
            }

            return this;
        }

        public Builder setDuration(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * Weekdays are set before the day times, but the shift reads only the Builder's own
         * startTime and flag, not schedule fields.
         */
        public PeriodicSchedule create() {
            PeriodicSchedule schedule = new PeriodicSchedule();
            schedule.weekInterval = 1;
            setWeekdaysForSchedule(schedule);
            setDayTime(schedule);
            setOverallScheduleDuration(schedule);
            return schedule;
        }

        /**
         * Only hour and minute are kept, applied to today in the device zone and written in UTC.
         * At UTC+1, 09:30 becomes "08:30:00", and a whole day at UTC+2 becomes "22:00:00" for both
         * ends. The literal defaults are stored without conversion.
         */
        private void setDayTime(PeriodicSchedule schedule) {
            if (is24HoursInterval) {
                String defaultTime = getTimeStringForWholeDaySchedule();
                schedule.startTimeOfDay = defaultTime;
                schedule.endTimeOfDay = defaultTime;
            } else {
                SimpleDateFormat format = new SimpleDateFormat(DAY_TIME_FORMAT);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                schedule.startTimeOfDay = (this.startTime == null) ? "08:00:00" : format.format(getTodayLocalWithTime(startTime.get(Calendar.HOUR_OF_DAY),
                        startTime.get(Calendar.MINUTE)));
                schedule.endTimeOfDay = (this.endTime == null) ? "18:00:00" : format.format(getTodayLocalWithTime(endTime.get(Calendar.HOUR_OF_DAY),
                        endTime.get(Calendar.MINUTE)));

            }
        }

        /**
         * Defaults to local midnight today through that time plus one day and 20 years, both
         * written as UTC "…Z" strings; at UTC+2 the start reads 22:00:00Z on the previous date.
         */
        private void setOverallScheduleDuration(PeriodicSchedule schedule) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);

            if (startDate == null) {
                startDate = cal.getTime();
            }
            if (endDate == null) {
                // default end: 20 years and one day after the start of today
                cal.add(Calendar.DAY_OF_YEAR, 1);
                cal.add(Calendar.YEAR, 20);
                endDate = cal.getTime();
            }
            schedule.startTime = format.format(startDate);
            schedule.endTime = format.format(endDate);
        }

        /**
         * Local midnight today expressed as a UTC time of day.
         */
        private String getTimeStringForWholeDaySchedule() {
            SimpleDateFormat dateFormatOut = new SimpleDateFormat(DAY_TIME_FORMAT);
            dateFormatOut.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormatOut.format(getTodayLocalWithTime(0, 0));
        }

        /**
         * No days selected stores all seven abbreviations. For a whole-day window in a zone east
         * of UTC, local midnight falls on the previous UTC day, so each day moves back one.
         * Otherwise the shift follows the start time's offset into UTC.
         */
        private void setWeekdaysForSchedule(PeriodicSchedule schedule) {
            if (days != null && days.length != 0) {
                if (is24HoursInterval) {
                    int utcOffsetInSeconds = getUtcOffsetInSeconds(); //positive offset is east of Greenwich
                    if (utcOffsetInSeconds > 0) {
                        for (int index = 0; index < days.length; index++ ) {
                            days[index] = days[index].previousDayInWeek();
                        }
                    }
                } else {
                    // For non 24 hours alerts check if day offset need to be calculated
                    int offset = DateUtils.getDayOffsetAfterTimezoneConversion(startTime, TimeZone.getTimeZone("UTC"));
                    // -1 moves each day forward, 1 moves each day back, and any other offset
                    // leaves the days unchanged.
                    if (offset == -1) {
                        for (int index = 0; index < days.length; index++ ) {
                            days[index] = days[index].nextDayInWeek();
                        }
                    } else if (offset == 1) {
                        for (int index = 0; index < days.length; index++ ) {
                            days[index] = days[index].previousDayInWeek();
                        }
                    }
                }
                // map the days from the enum to their abbreviation strings
                String daysToAdd[] = new String[days.length];
                for (int index = 0; index < days.length; index++) {
                    daysToAdd[index] = WEEKDAYS[days[index].ordinal()];
                }
                // Arrays.asList gives a fixed-size list backed by daysToAdd.
                schedule.days = Arrays.asList(daysToAdd);
            } else {
                schedule.days = Arrays.asList(WEEKDAYS);
            }
        }

        /**
         * Offset at the current instant, DST included, in seconds; positive means east of
         * Greenwich.
         */
        private int getUtcOffsetInSeconds() {
            TimeZone tz = TimeZone.getDefault();
            Date now = new Date();
            return tz.getOffset(now.getTime()) / 1000;
        }

        /**
         * Milliseconds are not reset, but every caller formats with a pattern that drops them.
         */
        private Date getTodayLocalWithTime(int hours, int minutes) {
            Calendar now = Calendar.getInstance();
            now.set(Calendar.HOUR_OF_DAY, hours);
            now.set(Calendar.MINUTE, minutes);
            now.set(Calendar.SECOND, 0);
            return now.getTime();
        }
    }
}
