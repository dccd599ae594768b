/*
 * Models a recurring weekly schedule exchanged as Simple XML. It holds a date range inherited from
 * SimpleSchedule, UTC start and end times of day, and a list of weekday abbreviations. The Builder
 * turns the user's local choices into these UTC strings and moves weekdays when the local start
 * lands on another UTC day. getDays and getWeekDayString move them back to local days for display.
 * Day names are tied by index to WEEKDAYS and by ordinal to Weekday, so both orders must match.
 */
package de.tellero.carnet.app.alerts.base.model;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.utils.DateUtils;
import de.tellero.carnet.app.utils.FormatUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Weekday;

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

@Order( elements = {
        PeriodicSchedule.START_TIME,
        PeriodicSchedule.START_TIME_OF_DAY,
        PeriodicSchedule.END_TIME,
        PeriodicSchedule.END_TIME_OF_DAY,
        PeriodicSchedule.WEEK_INTERVAL,
        PeriodicSchedule.DAYS
})
@Root(strict = false, name = "periodicSchedule")
public class PeriodicSchedule extends SimpleSchedule implements Cloneable {

    static final String START_TIME_OF_DAY = "startTimeOfDay";
    static final String END_TIME_OF_DAY = "endTimeOfDay";
    static final String WEEK_INTERVAL = "weekInterval";
    static final String DAYS = "days";
    public static final String DAY_TIME_FORMAT = "HH:mm:ss";

    // Index 0 is Monday; index i pairs with Weekday.values()[i] and with the day indices that
    // ScheduleUtil sorts.
    private static final String[] WEEKDAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    @Element(name = PeriodicSchedule.START_TIME_OF_DAY)
    protected String startTimeOfDay;

    public Date getStartTimeOfDay() {

        return FormatUtils.getUTCTimeStringAsDate(startTimeOfDay, DAY_TIME_FORMAT);
    }

    public Date getEndTimeOfDay() {

        return FormatUtils.getUTCTimeStringAsDate(endTimeOfDay, DAY_TIME_FORMAT);
    }

    // Formats in UTC and drops the date, e.g. 08:30 local in a UTC+2 zone is stored as "06:30:00".
    public void setStartTimeOfDay(Date startTimeOfDay) {

        SimpleDateFormat dateFormatOut = new SimpleDateFormat(DAY_TIME_FORMAT);
        dateFormatOut.setTimeZone(TimeZone.getTimeZone("UTC"));

        this.startTimeOfDay = dateFormatOut.format(startTimeOfDay);
    }

    public void setEndTimeOfDay(Date endTimeOfDay) {

        SimpleDateFormat dateFormatOut = new SimpleDateFormat(DAY_TIME_FORMAT);
        dateFormatOut.setTimeZone(TimeZone.getTimeZone("UTC"));

        this.endTimeOfDay = dateFormatOut.format(endTimeOfDay);
    }

    @Element(name = PeriodicSchedule.END_TIME_OF_DAY)
    protected String endTimeOfDay;

    @Element(name = PeriodicSchedule.WEEK_INTERVAL)
    protected int weekInterval;

    public int getWeekInterval() {
        return weekInterval;
    }

    // Serialized as a days element wrapping one day element per entry; it is optional, so it may
    // be null after parsing, which getDays treats as no days.
    @ElementList(entry = "day", inline = true, required = false, name = PeriodicSchedule.DAYS)
    @Path(PeriodicSchedule.DAYS)
    protected List<String> days;


    // Converts the stored UTC day names to local weekdays using the single offset from
    // getWeekdayOffset: -1 moves each day to the next one, 1 moves it to the previous one, and any
    // other value leaves it unchanged. Names not found in WEEKDAYS are dropped.
    public Weekday[] getDays() {
        if (days == null) {
            return new Weekday[0];
        }

        List<Weekday> weekdays = new ArrayList<>();
        int dayOffset = getWeekdayOffset();

        for (int i = 0; i < days.size(); i++) {
            Weekday weekday = getWeekdayForString(days.get(i));

            if (weekday != null) {
                if (dayOffset == -1) {
                    weekdays.add(weekday.nextDayInWeek());
                } else if (dayOffset == 1) {
                    weekdays.add(weekday.previousDayInWeek());
                } else {
                    weekdays.add(weekday);
                }
            }


        }

        return weekdays.toArray(new Weekday[weekdays.size()]);
    }

    private Weekday getWeekdayForString(String weekday) {
        for (int i = 0; i < WEEKDAYS.length; i++) {
            if (WEEKDAYS[i].equals(weekday)) {
                return Weekday.values()[i];
            }
        }

        return null;
    }

    // Both times are placed on today's date and read in the local zone. The result is true only
    // when both are local midnight, which is what Builder.use24Hours stores; seconds are ignored
    // and missing times give false.
    @Override
    public boolean is24HoursInterval() {

        if (startTimeOfDay == null || endTimeOfDay == null) {
            return false;
        }
        Calendar calendarStartDate = toLocalToday(getStartTimeOfDay());

        Calendar calendarEndDate = toLocalToday(getEndTimeOfDay());

        return calendarStartDate.get(Calendar.HOUR_OF_DAY) == 0 &&
                calendarStartDate.get(Calendar.MINUTE) == 0 &&
                calendarEndDate.get(Calendar.HOUR_OF_DAY) == 0 &&
                calendarEndDate.get(Calendar.MINUTE) == 0;
    }

    // Counts stored entries, not distinct days, and looks at the UTC list rather than the shifted
    // local one.
    public boolean isAllDays() {
        return days != null && days.size() == 7;
    }

    // Placing the UTC time on today's UTC date means today's zone offset, including daylight
    // saving, is applied. Example: "22:00:00" read in a UTC+2 zone gives 00:00 local.
    private static Calendar toLocalToday(Date utcTimeOfDay) {
        Calendar parsed = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        parsed.setTime(utcTimeOfDay);

        Calendar utcToday = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utcToday.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
        utcToday.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
        utcToday.set(Calendar.SECOND, parsed.get(Calendar.SECOND));

        Calendar local = Calendar.getInstance();
        local.setTime(utcToday.getTime());
        return local;
    }

    // Builds the display label from the local days. No days give an empty string and one day gives
    // its full localized name. When seven days are stored, the result is the Always or Daily text.
    // Otherwise a single run shows as a range and anything else as a comma list. Example: Sat,
    // Sun, Mon become [5,6,0] after the week-split sort and show as "Sat - Mon", while Mon, Wed,
    // Fri show as "Mon, Wed, Fri".
    public String getWeekDayString(Context context) {

        List<String> adjustedLocalDaysList = getAdjustedDays();

        if (adjustedLocalDaysList == null || adjustedLocalDaysList.isEmpty()) {
            return "";
        } else if (adjustedLocalDaysList.size() == 1) {

            return getLabelForSingleDayInRecurringPeriodic(context, adjustedLocalDaysList.get(0));

        } else if (isAllDays()) {

            String dayInfo;

            if (is24HoursInterval()) {
                dayInfo = context.getString(R.string.Overall_TimeSetup_Always);
            } else {
                dayInfo = context.getString(R.string.Overall_TimeSetup_Daily);
            }

            return dayInfo;

        } else {

            LinkedList<Integer> indexList = new LinkedList<>();
            for (int i = 0; i < adjustedLocalDaysList.size(); i++) {
                indexList.add(getDayIndexForString(adjustedLocalDaysList.get(i)));
            }

            // The week-split sort keeps a run that crosses Sunday in order, so isContinuously can
            // recognize it.
            ScheduleUtil.sortDays(indexList, true);

            if (ScheduleUtil.isContinuously(indexList)) {
                return getLocalizedWeekDayForDayIndex(indexList.getFirst()) + " - " + getLocalizedWeekDayForDayIndex(indexList.getLast());
            } else {

                // If the days are not one run, they are listed in plain Monday-first order.
                ScheduleUtil.sortDays(indexList, false);

                StringBuilder allDaysStringBuffer = new StringBuilder();

                for (int dayIndex : indexList) {
                    allDaysStringBuffer.append(getLocalizedWeekDayForDayIndex(dayIndex)).append(", ");
                }

                String allDaysString = allDaysStringBuffer.toString();

                // Cuts the trailing ", " left by the loop; this branch always has at least two
                // days.
                allDaysString = allDaysString.substring(0, allDaysStringBuffer.length() - 2);

                return allDaysString;

            }
        }
    }

    // Re-encodes the local weekdays from getDays as WEEKDAYS abbreviations, so display code works
    // on local days rather than stored UTC ones.
    private List<String> getAdjustedDays() {
        Weekday[] days = getDays();
        String[] netDays = new String[days.length];

        for (int i = 0; i < days.length; i++) {
            netDays[i] = WEEKDAYS[days[i].ordinal()];
        }

        return Arrays.asList(netDays);
    }

    private String getLocalizedWeekDayForDayIndex(int index) {

        String[] localizedWeekDays = new DateFormatSymbols().getShortWeekdays();

        // Maps 0 (Monday) to 6 (Sunday) onto Calendar constants, where SUNDAY is 1 and MONDAY is
        // 2: 0 becomes 2, 5 becomes 7, and 6 becomes 8, which wraps to 1.
        index = (index + 2);

        if (8 == index) {
            index = 1;
        }

        return localizedWeekDays[index].replace(".", "");
    }

    private int getDayIndexForString(String day) {

        for (int i = 0; i < WEEKDAYS.length; i++) {
            if (WEEKDAYS[i].equals(day)) {
                return i;
            }
        }

        // should not happen
        L.e("Unknown day value in getDayIndexForString() --> " + day);
        // An unknown name is logged and treated as Monday.
        return 0;

    }

    private String getLabelForSingleDayInRecurringPeriodic(Context context, String identifier) {

        for (int i = 0; i < WEEKDAYS.length; i++) {
            if (identifier.equals(WEEKDAYS[i])) {

                return context.getResources().getStringArray(R.array.overall_weekday)[i];
            }
        }

        // should not happen
        L.e("Unknown identifier in getLabelForSingleDayInRecurringPeriodic() --> " + identifier);
        // An unknown identifier is logged and returned as-is.
        return identifier;

    }

    // Reads startTimeOfDay as a UTC time and lets DateUtils report the day change when it is
    // converted to the device zone; getDays acts only on -1 and 1.
    private int getWeekdayOffset() {
        Calendar startTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        startTime.setTime(FormatUtils.getUTCTimeStringAsDate(startTimeOfDay, DAY_TIME_FORMAT));

        return DateUtils.getDayOffsetAfterTimezoneConversion(startTime, TimeZone.getDefault());
    }

    // Starts from a field copy, then sets each field explicitly so the fallback instance is
    // complete as well.
    @Override
    public PeriodicSchedule clone() {
        PeriodicSchedule clone;
        try {
            clone = (PeriodicSchedule) super.clone();
        } catch (Exception alert) {

            clone = new PeriodicSchedule();

            L.e(alert);
        }

        clone.startTime = this.startTime;
        clone.startTimeOfDay = this.startTimeOfDay;
        clone.endTime = this.endTime;
        clone.endTimeOfDay = this.endTimeOfDay;
        clone.weekInterval = this.weekInterval;

        // Gives the clone its own list, so changing one schedule's days does not affect the other.
        clone.days = this.days == null ? null : new ArrayList<String>(this.days);

        return clone;
    }


    // Collects local weekdays, times and a date range; create converts them into a
    // PeriodicSchedule with a week interval of 1.
    public static class Builder {
        private Weekday[] days;

        private Calendar startTime;
        private Calendar endTime;

        private Date startDate;
        private Date endDate;

        private boolean is24HoursInterval;

        /**
         * Keeps the array itself, and create writes the shifted days back into it.
         */
        public Builder setDays(Weekday... days) {
            this.days = days;
            return this;
        }

        /**
         * Order matters: a later setDayTime call clears this flag.
         */
        public Builder use24Hours() {
            is24HoursInterval = true;
            return this;
        }

        /**
         * Only the hour and minute of each parsed time are used later. A null, empty or
         * unparseable value keeps the earlier time, and a time that is still missing gets a
         * default in create.
         */
        public Builder setDayTime(String startTime, String endTime) {
            this.is24HoursInterval = false;

            if (startTime != null && !startTime.isEmpty()) {
                try {
                    Date d = FormatUtils.getTimeStringAsDate(startTime, DAY_TIME_FORMAT);
                    this.startTime = Calendar.getInstance();
                    this.startTime.setTime(d);
                } catch (Exception e) {
                    // parsing error
                    L.e("Could not transform start time to calendar object");
                }
            }

            if (endTime != null && !endTime.isEmpty()) {
                try {
                    Date d = FormatUtils.getTimeStringAsDate(endTime, DAY_TIME_FORMAT);
                    this.endTime = Calendar.getInstance();
                    this.endTime.setTime(d);
                } catch (Exception e) {
                    // parsing error
                    L.e("Could not transform end time to calendar object");
                }
            }

            return this;
        }

        public Builder setDuration(Date startDuration, Date endDuration) {
            this.startDate = startDuration;
            this.endDate = endDuration;

            return this;
        }

        /**
         * Unset values default to all seven days, "08:00:00" and "18:00:00" stored as given, and a
         * range starting at today's local midnight.
         */
        public PeriodicSchedule create() {
            PeriodicSchedule schedule = new PeriodicSchedule();

            schedule.weekInterval = 1;
            setWeekdaysForSchedule(schedule);
            setDayTime(schedule);
            setOverallScheduleDuration(schedule);

            return schedule;
        }

        private void setDayTime(PeriodicSchedule schedule) {

            if (this.is24HoursInterval) {
                // Start and end both hold local midnight expressed in UTC, e.g. "22:00:00" in a
                // UTC+2 zone, which is24HoursInterval reads back as midnight.
                String dayTime = getTimeStringForWholeDaySchedule();

                schedule.startTimeOfDay = dayTime;
                schedule.endTimeOfDay = dayTime;
            } else {


                SimpleDateFormat dateFormatOut = new SimpleDateFormat(DAY_TIME_FORMAT);
                dateFormatOut.setTimeZone(TimeZone.getTimeZone("UTC"));

                // use todays date to parse a date (with timezone info)
                schedule.startTimeOfDay = this.startTime == null ? "08:00:00" : dateFormatOut.format(getTodayLocalWithTime(this.startTime.get(Calendar.HOUR_OF_DAY), this.startTime.get(Calendar.MINUTE)));
                // The local hour and minute are placed on today's date and formatted in UTC, e.g.
                // 08:30 in UTC+2 gives "06:30:00". The fallback strings are stored without
                // conversion.
                schedule.endTimeOfDay = this.endTime == null ? "18:00:00" : dateFormatOut.format(getTodayLocalWithTime(this.endTime.get(Calendar.HOUR_OF_DAY), this.endTime.get(Calendar.MINUTE)));
            }
        }

        private void setOverallScheduleDuration(PeriodicSchedule schedule) {

            SimpleDateFormat dateFormatDuration = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            dateFormatDuration.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Holds today's date at local midnight, with milliseconds not cleared; no day is added
            // for the start.
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.set(Calendar.HOUR_OF_DAY, 0);
            tomorrow.set(Calendar.MINUTE, 0);
            tomorrow.set(Calendar.SECOND, 0);

            if (this.startDate == null) {
                this.startDate = tomorrow.getTime();
            }

            // The default end is computed from today's midnight, not from a caller-supplied start:
            // one day plus 20 years later.
            if (this.endDate == null) {
                tomorrow.add(Calendar.DAY_OF_YEAR, 1);
                tomorrow.add(Calendar.YEAR, 20);
                this.endDate = tomorrow.getTime();
            }

            // Both instants are written in UTC, so local midnight in UTC+2 becomes the previous
            // day at 22:00:00Z.
            schedule.startTime = dateFormatDuration.format(this.startDate);
            schedule.endTime = dateFormatDuration.format(this.endDate);
        }

        private String getTimeStringForWholeDaySchedule() {

            SimpleDateFormat dateFormatOut = new SimpleDateFormat(DAY_TIME_FORMAT);
            dateFormatOut.setTimeZone(TimeZone.getTimeZone("UTC"));

            return dateFormatOut.format(getTodayLocalWithTime(0, 0));
        }

        /**
         * Moves the local weekdays onto the UTC day of the stored start time; a null or empty
         * selection stores all seven names unchanged.
         */
        private void setWeekdaysForSchedule(PeriodicSchedule schedule) {
            if (this.days != null && this.days.length != 0) {

                if (this.is24HoursInterval) {
                    // For whole-day schedules only the sign of the current offset matters. East of
                    // UTC, local midnight falls on the previous UTC day, so Monday is stored as
                    // "Sun"; at or west of UTC the day stays the same.
                    int offset = getUtcOffsetInSeconds();

                    if (offset > 0) {
                        for (int i = 0; i < this.days.length; i++) {
                            this.days[i] = this.days[i].previousDayInWeek();
                        }
                    }

                } else {
                    // local day offset due to timezone
                    int dayOffset = DateUtils.getDayOffsetAfterTimezoneConversion(this.startTime, TimeZone.getTimeZone("UTC"));

                    // The value DateUtils returns for converting startTime to UTC decides the
                    // move: -1 moves each day forward, 1 moves it back, and anything else leaves
                    // it unchanged.
                    if (dayOffset == -1) {

                        for (int i = 0; i < this.days.length; i++) {
                            this.days[i] = this.days[i].nextDayInWeek();
                        }

                    } else if (dayOffset == 1) {

                        for (int i = 0; i < this.days.length; i++) {
                            this.days[i] = this.days[i].previousDayInWeek();
                        }
                    }
                }


                String[] netDays = new String[this.days.length];

                for (int i = 0; i < this.days.length; i++) {
                    netDays[i] = WEEKDAYS[this.days[i].ordinal()];
                }

                // Arrays.asList gives a fixed-size list; in the all-days branch the list is backed
                // by the WEEKDAYS array itself.
                schedule.days = Arrays.asList(netDays);
            } else {
                // fill all days
                schedule.days = Arrays.asList(WEEKDAYS);
            }
        }

        /**
         * Offset at the current instant, including daylight saving, in seconds; only its sign is
         * used.
         */
        private int getUtcOffsetInSeconds() {
            TimeZone tz = TimeZone.getDefault();

            Date now = new Date();
            return tz.getOffset(now.getTime()) / 1000;
        }

        /**
         * Uses today's date so the UTC conversion applies today's offset; milliseconds keep their
         * current value.
         */
        private Date getTodayLocalWithTime(int hour, int min) {
            Calendar c = Calendar.getInstance();

            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, min);
            c.set(Calendar.SECOND, 0);

            return c.getTime();
        }
    }

}
