/*
 * Converts between the departure-time service's XML beans and the app's ChargingSiteInfo and
 * DepartureTimeInfo models, in both directions. The constructor measures the device zone's UTC
 * offset once and stores it in mUtcOffset. Reading profiles and cyclic timers adds that offset to
 * server clock times, and writing them back takes it off again. Timers refer to profiles by ID, so
 * convert2ChargeSites has to run first and its result must be passed to convert2DepartTimeInfos
 * for getSite to resolve each timer's charging site. Single timers travel as epoch milliseconds
 * rather than as clock strings.
 */
package com.brivebex.vzt.library.departureTime;

import com.brivebex.vzt.library.bean.ChargingSiteInfo;
import com.brivebex.vzt.library.bean.DepartureTimeInfo;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.CommonUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SequenceUtil;
import com.brivebex.vzt.library.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DepartureTimeConvertor {


    /**
     * Milliseconds by which the default zone leads UTC on the fixed sample date; stays 0 if the
     * sample fails to parse. It is never recomputed for other dates.
     */
    private long mUtcOffset;
    private final SimpleDateFormat mGmtFormat;

    public DepartureTimeConvertor() {
        try {
            // Parsing the same wall-clock text once in the default zone and once in UTC gives two
            // instants whose difference is the zone offset. In UTC+8, 14:47 local is 06:47 UTC, so
            // utcTime - zoonTime = 8 h = 28,800,000 ms.
            String time = "2018-08-16T14:47:18.000";
            SimpleDateFormat zoomFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            Date zoonTime = zoomFormat.parse(time);
            // The zone is switched only after the first parse, because that parse must use the
            // default zone.
            zoomFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date utcTime = zoomFormat.parse(time);

            mUtcOffset = utcTime.getTime() - zoonTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mGmtFormat = new SimpleDateFormat("EEE, yyyy年MM月dd日 HH:mm");
        mGmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }


    /**
     * Builds the envelope, request and data chain and lets CommonUtils.setData fill the data bean.
     * It then sets the user ID from AppUserManager's local user name.
     */
    public DepartureTimeListRequestEnv createListRequest() {
        DepartureTimeListRequestEnv requestEnv = new DepartureTimeListRequestEnv();
        DepartureTimeRequest request = new DepartureTimeRequest();
        requestEnv.setRequest(request);
        DepartureTimeRequestData data = new DepartureTimeRequestData();
        request.setData(data);
        CommonUtils.setData(data);
        AppUserManager userManager = AppUserManager.getInstance();
        data.setUserId(userManager.getLocalUserName());
        return requestEnv;
    }

    public List<ChargingSiteInfo> convert2ChargeSites(List<DepartureProfile> departureProfiles) {
        List<ChargingSiteInfo> chargingSiteInfos = new ArrayList<>();


        // A null profile list yields an empty list, not null.
        if (departureProfiles != null) {
            for (DepartureProfile profile : departureProfiles) {
                ChargingSiteInfo siteInfo = ChargingSiteInfo.getDefault();
                String profileName = profile.getProfileName();
                siteInfo.setName(profileName);//充电模式名称
                boolean climate = getBoolean(profile.getClimate());
                boolean charge = getBoolean(profile.getCharge());
                // Packs climate into bit 1 and charge into bit 0. Climate true and charge false
                // gives 0b10 = 2; both true gives 3; neither gives 0.
                int siteType = (climate ? 0b10 : 0) + (charge ? 0b1 : 0);
                siteInfo.setType(siteType);//充电模式类型
                boolean endTimeActiveEnable = getBoolean(profile.getNightTariffFlag());
                siteInfo.setEnable(endTimeActiveEnable);//充电模式是否启用
                String chargeMaxCurrent = profile.getChargeMaxCurrent();
                siteInfo.setChargeMaxCurrent(chargeMaxCurrent);//最大充电电流
                int targetChargeLevel = getInt(profile.getTargetChargeLevel());
                siteInfo.setTargetChargeLevel(targetChargeLevel);//充电目标电量
                String startTimeString = profile.getStartTime();
                // A missing time keeps whatever ChargingSiteInfo.getDefault() supplied.
                if (startTimeString != null) {
                    String startTime = getUtcTime(startTimeString);
                    siteInfo.setStartTime(startTime);
                }
                String endTimeString = profile.getEndTime();
                if (endTimeString != null) {
                    String endTime = getUtcTime(endTimeString);
                    siteInfo.setEndTime(endTime);
                }
                // A missing or non-numeric profileID becomes ID 0.
                int chargeSiteId = getInt(profile.getProfileID());
                siteInfo.setId(chargeSiteId);
                chargingSiteInfos.add(siteInfo);
            }
        }
        // Sorted by ChargingSiteInfo's own ordering, so the result does not follow the server's
        // order.
        Collections.sort(chargingSiteInfos);
        return chargingSiteInfos;
    }

    /**
     * Shifts a server clock time forward by mUtcOffset; with an offset of 8 h, a parsed 22:00
     * moves to 06:00 of the next day before formatting. If parsing fails, the input string is
     * returned unchanged.
     */
    private String getUtcTime(String startTimeString) {
        String startTime = null;
        try {
            Date date = TimeUtils.s24HourFormat.parse(startTimeString);
            date.setTime(date.getTime() + mUtcOffset);
            startTime = TimeUtils.s24HourFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (startTime == null) {
            startTime = startTimeString;
        }
        return startTime;
    }

    /**
     * Builds one DepartureTimeInfo per timer and resolves its charging site from siteInfos, which
     * must be non-null whenever timers is non-empty; an unmatched profileID leaves the site null.
     * Cyclic timers keep their weekday mask and get their start time shifted by mUtcOffset. Single
     * timers are rebuilt from epoch milliseconds.
     */
    public List<DepartureTimeInfo> convert2DepartTimeInfos(List<DepartureTimer> timers, List<ChargingSiteInfo> siteInfos) {
        List<DepartureTimeInfo> departureTimeInfos = new ArrayList<>();
        if (timers != null) {

            for (DepartureTimer timer : timers) {
                DepartureTimeInfo departureTimeInfo = new DepartureTimeInfo();

                int id = getInt(timer.getTimerID());
                departureTimeInfo.setId(id);
                int chargingId = getInt(timer.getProfileID());
                ChargingSiteInfo chargingSite = getSite(chargingId, siteInfos);
                departureTimeInfo.setChargingSite(chargingSite);
                // Adding the info before its remaining setters run is harmless: the list holds
                // this same object, and sorting happens only after the loop.
                departureTimeInfos.add(departureTimeInfo);
                String startTime = timer.getStartTime();
                departureTimeInfo.setEnable(timer.isEnable());

                boolean repeate = timer.isRepeate();
                departureTimeInfo.setType(repeate ? 1 : 0);
                if (repeate) {
                    int weekdayBitMask = timer.getSequence();
                    departureTimeInfo.setSequence(weekdayBitMask);

                    //TODO 时区
                    try {
                        // A start time that fails to parse is kept as the raw server string.
                        Date date = TimeUtils.s24HourFormat.parse(startTime);
                        date.setTime(date.getTime() + mUtcOffset);
                        startTime = TimeUtils.s24HourFormat.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    SingleTimer singleTimer = timer.getSingleTimer();
                    String departureTime = singleTimer.getDepartureTime();
                    // The single timer must be present, and its departure time must be numeric
                    // epoch-millisecond text; Long.parseLong throws NumberFormatException
                    // otherwise, and nothing here catches it.
                    long initime = Long.parseLong(departureTime);


                    Date date = new Date(initime);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Maps Calendar's Sunday=1..Saturday=7 onto a Monday-based index: Monday 2
                    // gives 0, Saturday 7 gives 5, and Sunday 1 gives -1, which wraps to 6.
                    int i = calendar.get(Calendar.DAY_OF_WEEK) - 2;
                    if (i < 0) {
                        i += 7;
                    }
                    departureTimeInfo.setWorkDayIndex(i);

                    startTime = TimeUtils.s24HourFormat.format(date);
                    // An expired single timer is moved one week later for the date and the workDay
                    // text. workDayIndex and startTime were already taken from the original date.
                    if (timer.isExpired()) {
                        calendar.add(Calendar.DAY_OF_WEEK, 7);
                    }
                    date = calendar.getTime();
                    departureTimeInfo.setDate(date);
                    String workDay = TimeUtils.sTimeFormat.format(date);

                    departureTimeInfo.setWorkDay(workDay);

                }
                departureTimeInfo.setStartTime(startTime);
            }
            // Sorting runs only when timers is non-null; a null input returns an empty list.
            Collections.sort(departureTimeInfos);
        }
        return departureTimeInfos;
    }

    /**
     * Linear search that returns the first site whose ID equals id, or null if none matches;
     * siteInfos must not be null.
     */
    public ChargingSiteInfo getSite(int id, List<ChargingSiteInfo> siteInfos) {
        ChargingSiteInfo chargingSite = null;
        for (ChargingSiteInfo info : siteInfos) {
            int id1 = info.getId();
            if (id1 == id) {

                chargingSite = info;
                break;
            }
        }
        return chargingSite;
    }

    /**
     * Only "true", ignoring case, gives true; null or any other text gives false.
     */
    private boolean getBoolean(String endTimeActiveFlag) {
        return Boolean.parseBoolean(endTimeActiveFlag);
    }

    /**
     * Returns 0 for null or non-numeric text, so a missing ID cannot be told apart from a real ID
     * of 0.
     */
    private int getInt(String profileID) {
        int id = 0;
        try {
            id = Integer.valueOf(profileID);

        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
        return id;
    }

    /**
     * Reverse of convert2DepartTimeInfos for one timer; info's charging site must be non-null. The
     * expiry status is always written as NotExpired. A Single timer's departure is the epoch
     * milliseconds of info's date combined with its start time.
     */
    public DepartureTimer convert2DepartureTime(DepartureTimeInfo info) {
        DepartureTimer timer = new DepartureTimer();
        int profileId = info.getChargingSite().getId();
        timer.setProfileID(String.valueOf(profileId));
        int timerId = info.getId();
        timer.setTimerID(String.valueOf(timerId));

        boolean repeat = info.isRepeat();
        String timerType = repeat ? "Cyclic" : "Single";
        timer.setTimerType(timerType);
        timer.setEnable(info.isEnable());
        String timerExpiredStatus = "NotExpired";
        timer.setTimerExpiredStatus(timerExpiredStatus);
        String startTime = info.getStartTime();
        if (repeat) {
            CyclicTimer cyclicTimer = new CyclicTimer();
            timer.setCyclicTimer(cyclicTimer);
            int sequenc = info.getSequence();
            timer.setWeekdayBitMask(sequenc);
            // The cyclic start time is shifted by -mUtcOffset, like profile times, and formatted as
            // HH:mm. If parsing fails, the timer gets no start time.
            try {
                Date date = TimeUtils.s24HourFormat.parse(startTime);
                // Adding the default zone's offset at that instant makes the GMT formatter print
                // the wall clock a default-zone formatter would show, and mUtcOffset is then taken
                // off. With a steady +8 h zone the two terms cancel, so the result is the parsed
                // instant read in GMT.
                date.setTime(date.getTime() + TimeZone.getDefault().getOffset(date.getTime()) - mUtcOffset);

                SimpleDateFormat gmtFormat = new SimpleDateFormat(
                        "HH:mm");
                gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                String format = gmtFormat.format(date);
                startTime = format;
                timer.setStartTime(startTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            SingleTimer singleTimer = new SingleTimer();
            timer.setSingleTimer(singleTimer);
            try {
                // The date is turned into text with sTimeFormat and joined with the clock time, so
                // that sFullTimeFormat can parse both together. If parsing fails, the single timer
                // keeps no departure time.
                String dateFormat = TimeUtils.sTimeFormat.format(info.getDate());
                String formateTime = dateFormat + " " + info.getStartTime();
                Date date = TimeUtils.sFullTimeFormat.parse(formateTime);
                long departTimeL = date.getTime();
                String departTime = String.valueOf(departTimeL);
                singleTimer.setDepartureTime(departTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        return timer;
    }

    /**
     * Joins a date string and a clock time the same way as the single-timer branch and returns the
     * epoch milliseconds as a string; ParseException reaches the caller.
     */
    private String getWorkDayTime(String Date, String time) throws ParseException {
        String formateTime = Date + " " + time;
        Date date = TimeUtils.sFullTimeFormat.parse(formateTime);

        LogUtils.iFullInfo(this, "getWorkDayTime time= %s formateTime= %s\n Date= %s", time, formateTime, Date);
        long initime = date.getTime();
        return String.valueOf(initime);
    }

    /**
     * Inverse of convert2ChargeSites for one site: the enabled state becomes nightTariffFlag. Only
     * enabled sites carry tariff times, and those are shifted back by mUtcOffset.
     */
    public UpdateDepartureProfile convert2Profile(ChargingSiteInfo chargingSiteInfo) {
        UpdateDepartureProfile departureProfile = new UpdateDepartureProfile();
        departureProfile.setProfileName(chargingSiteInfo.getName());
        int id = chargingSiteInfo.getId();
        String profileID = String.valueOf(id);
        departureProfile.setProfileID(profileID);
        boolean enable = chargingSiteInfo.isEnable();
        departureProfile.setNightTariffFlag(String.valueOf(enable));
        String chargeMaxCurrent = chargingSiteInfo.getChargeMaxCurrent();
        departureProfile.setChargeMaxCurrent(chargeMaxCurrent);
        if (enable) {

            // A null start time makes equals throw. That exception, or a ParseException from
            // convertTime, is caught and leaves one or both times unset.
            try {
                String startTime = chargingSiteInfo.getStartTime();
                String endTime = chargingSiteInfo.getEndTime();
                if (startTime.equals(endTime)) {
                    // 起止时间相同时使用默认夜间时段
                    startTime = "22:00";
                    endTime = "06:00";
                }
                departureProfile.setStartTime(convertTime(startTime));
                departureProfile.setEndTime(convertTime(endTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Disabled sites send no tariff window.
            departureProfile.setStartTime(null);
            departureProfile.setEndTime(null);
        }
        int targetChargeLevel = chargingSiteInfo.getTargetChargeLevel();
        departureProfile.setTargetChargeLevel(String.valueOf(targetChargeLevel));
        int type = chargingSiteInfo.getType();
        // Window heating is always sent as false. Climate and charge are read from type at indexes
        // 1 and 0, matching the bits convert2ChargeSites packs (climate 0b10, charge 0b1).
        departureProfile.setWindowHeating(Boolean.FALSE.toString());
        departureProfile.setClimate(String.valueOf(SequenceUtil.getBoolean(type, 1)));
        departureProfile.setCharge(String.valueOf(SequenceUtil.getBoolean(type, 0)));
        return departureProfile;
    }

    /**
     * Subtracts mUtcOffset, undoing getUtcTime: with +8 h, a local 22:00 becomes 14:00 for the
     * server. ParseException propagates to the catch in convert2Profile.
     */
    private String convertTime(String s) throws ParseException {

        Date date = TimeUtils.s24HourFormat.parse(s);

        LogUtils.iFullInfo(this, "convertTime 原始StartTime= %s,date= %s", s, date);
        date.setTime(date.getTime() - mUtcOffset);
        s = TimeUtils.s24HourFormat.format(date);
        LogUtils.iFullInfo(this, "convertTime 上传服务器StartTime= %s,date= %s", s, date);
        return s;
    }

}
