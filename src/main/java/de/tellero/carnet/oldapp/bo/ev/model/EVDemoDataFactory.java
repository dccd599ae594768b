/*
 * Builds and holds a fixed set of demo electric-vehicle responses: departure timers with their
 * profiles, a minimum battery charging level, and empty configure-timer and timer-job-status
 * responses. One lazily created instance is reached through getInstance, and init fills the
 * responses by running four private builders in turn. Until init runs, every getter returns null.
 * The departure-time builder also stores its report and profile list in their own fields, so those
 * getters only work after it runs. Setters let callers replace any held value, and a later init
 * call rebuilds and overwrites all six fields.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.ev.configureremotedeparturetimer.bean.NIConfigureRemoteDepartureTimerResponseData;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NICyclicTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NINightTariff;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIOperation;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIRDTProfilesReport;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NISingleTimer;
import com.qualatra.vw.net.business.ev.gettimerjobstatus.bean.NIGetTimerJobStatusResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor is private, so objects come only from getInstance, and all callers of
 * getInstance share this one object's mutable state.
 */
public class EVDemoDataFactory {
    /**
     * Created on the first getInstance call and never reassigned afterwards.
     */
    private static EVDemoDataFactory evDemoDataFactory;
    private NIGetRemoteDepartureTimeResponseData remoteDepartureTimeResponseData;
    private NIConfigureRemoteDepartureTimerResponseData configureRemoteDepartureTimerResponseData;

    //MIN CHARGING
    private NIGetMinBatteryChargingResponseData minBatteryChargingResponseData;

    //JOB STATUS
    private NIGetTimerJobStatusResponseData getTimerJobStatusResponseData;
    /**
     * Set by initGetRemoteDepartureTimeResponseData to the report it builds, and the same object
     * is passed to the departure-time response data.
     */
    private NIRDTProfilesReport rdtProfilesReport;
    /**
     * Holds the three demo profiles. setDepartureProfileList replaces only this field, not the
     * list already handed to the report.
     */
    private List<NIDepartureProfile> departureProfileList;

    private EVDemoDataFactory() {}

    public static EVDemoDataFactory getInstance() {
        // Lazy creation: the first caller creates the instance and later callers get the same one.
        if (evDemoDataFactory == null) {
            evDemoDataFactory = new EVDemoDataFactory();
        }
        return evDemoDataFactory;
    }

    /**
     * The builders do not depend on each other, so their order does not change the result. Each
     * call replaces all held values and discards any changes made through the setters.
     */
    public void init() {
        initGetRemoteDepartureTimeResponseData();
        initConfigureRemoteDepartureTimerResponseData();
        initGetMinBatteryChargingResponseData();
        initGetTimerJobStatusResponseData();
    }

    public NIGetMinBatteryChargingResponseData getMinBatteryChargingResponseData() {
        return minBatteryChargingResponseData;
    }

    public void setMinBatteryChargingResponseData(NIGetMinBatteryChargingResponseData minBatteryChargingResponseData) {
        this.minBatteryChargingResponseData = minBatteryChargingResponseData;
    }

    public NIGetRemoteDepartureTimeResponseData getRemoteDepartureTimeResponseData() {
        return remoteDepartureTimeResponseData;
    }

    public void setRemoteDepartureTimeResponseData(NIGetRemoteDepartureTimeResponseData remoteDepartureTimeResponseData) {
        this.remoteDepartureTimeResponseData = remoteDepartureTimeResponseData;
    }

    public NIConfigureRemoteDepartureTimerResponseData getConfigureRemoteDepartureTimerResponseData() {
        return configureRemoteDepartureTimerResponseData;
    }

    public void setConfigureRemoteDepartureTimerResponseData(NIConfigureRemoteDepartureTimerResponseData configureRemoteDepartureTimerResponseData) {
        this.configureRemoteDepartureTimerResponseData = configureRemoteDepartureTimerResponseData;
    }

    public NIGetTimerJobStatusResponseData getGetTimerJobStatusResponseData() {
        return getTimerJobStatusResponseData;
    }

    public void setGetTimerJobStatusResponseData(NIGetTimerJobStatusResponseData getTimerJobStatusResponseData) {
        this.getTimerJobStatusResponseData = getTimerJobStatusResponseData;
    }

    private void initGetRemoteDepartureTimeResponseData() {
        NIGetRemoteDepartureTimeResponseData data = new NIGetRemoteDepartureTimeResponseData();
        rdtProfilesReport = new NIRDTProfilesReport();
        // Kept as ISO-8601-style text with an offset and passed through unparsed. The min battery
        // charging builder sets the same literal.
        String lastupdateTimeStamp = "2015-07-13T11:00:16.000+08:00";

        //range departure timer
        List<NIDepartureTimer> departureTimerList = new ArrayList<NIDepartureTimer>();
        // Timer 1 is cyclic, programmed and not expired, and is linked to profile 1. Each demo
        // timer's profileID (1, 2, 3) matches one profile built below.
        NIDepartureTimer departureTimer = new NIDepartureTimer();
        departureTimer.setTimerExpiredStatus(NIDepartureTimer.TimerExpiredStatus.NOT_EXPIRED);
        departureTimer.setTimerProgrammedStatus(NIDepartureTimer.TimerProgrammedStatus.PROGRAMMED);
        departureTimer.setTimerID(1);
        departureTimer.setTimerType(NIDepartureTimer.TimerType.CYCLIC);
        NICyclicTimer cyclicTimer = new NICyclicTimer();
        cyclicTimer.setStartTime("06:30");
        // The mask is a seven-character string passed through as text, and nothing here checks its
        // length or characters.
        cyclicTimer.setWeekdayBitMask("0111111");
        departureTimer.setCyclicTimer(cyclicTimer);
        departureTimer.setProfileID(1);
        departureTimerList.add(departureTimer);

        // A new timer object is created before the variable is reused. Without it the list would
        // hold one object three times, and the last settings would overwrite the earlier entries.
        departureTimer = new NIDepartureTimer();
        // Timer 2 differs from timer 1 by being expired, so the demo covers both expiry states of
        // a programmed cyclic timer.
        departureTimer.setTimerExpiredStatus(NIDepartureTimer.TimerExpiredStatus.EXPIRED);
        departureTimer.setTimerProgrammedStatus(NIDepartureTimer.TimerProgrammedStatus.PROGRAMMED);
        departureTimer.setTimerID(2);
        departureTimer.setTimerType(NIDepartureTimer.TimerType.CYCLIC);
        cyclicTimer = new NICyclicTimer();
        cyclicTimer.setStartTime("17:20");
        cyclicTimer.setWeekdayBitMask("1000111");
        departureTimer.setCyclicTimer(cyclicTimer);
        departureTimer.setProfileID(2);
        departureTimerList.add(departureTimer);

        // Timer 3 is the only single timer and the only one not programmed, so it gets a single
        // timer instead of a cyclic one.
        departureTimer = new NIDepartureTimer();
        departureTimer.setTimerExpiredStatus(NIDepartureTimer.TimerExpiredStatus.NOT_EXPIRED);
        departureTimer.setTimerProgrammedStatus(NIDepartureTimer.TimerProgrammedStatus.NOT_PROGRAMMED);
        departureTimer.setTimerID(3);
        departureTimer.setTimerType(NIDepartureTimer.TimerType.SINGLE);
        NISingleTimer singleTimer = new NISingleTimer();
        // The value is beyond the int range, so the l suffix is needed for it to compile as a
        // long.
        singleTimer.setDepartureTime(1429268739417l);
        departureTimer.setSingleTimer(singleTimer);
        departureTimer.setProfileID(3);
        departureTimerList.add(departureTimer);

        //profile list
        departureProfileList = new ArrayList<NIDepartureProfile>();
        // Profile 1 enables charging with the night-tariff flag on and climate and window heating
        // off. All three profiles share max charge current 16 and target charge level 100.
        NIDepartureProfile departureProfile = new NIDepartureProfile();
        NINightTariff nightTariff = new NINightTariff();
        nightTariff.setStartTime("19:00");
        nightTariff.setEndTime("20:00");
        departureProfile.setNightTariff(nightTariff);
        NIOperation operation = new NIOperation();
        operation.setCharge(true);
        operation.setClimate(false);
        operation.setWindowHeating(false);
        operation.setNightTariffFlag(true);
        departureProfile.setOperation(operation);
        departureProfile.setChargeMaxCurrent(16);
        departureProfile.setProfileID(1);
        departureProfile.setProfileName("Standard");
        departureProfile.setTargetChargeLevel(100);
        departureProfileList.add(departureProfile);

        // Profile 2 turns charging off and climate on. Its night-tariff flag is off even though a
        // tariff window is still set.
        NIDepartureProfile departureProfile2 = new NIDepartureProfile();
        NINightTariff nightTariff2 = new NINightTariff();
        nightTariff2.setStartTime("13:00");
        nightTariff2.setEndTime("14:00");
        departureProfile2.setNightTariff(nightTariff2);
        NIOperation operation2 = new NIOperation();
        operation2.setCharge(false);
        operation2.setClimate(true);
        operation2.setWindowHeating(false);
        operation2.setNightTariffFlag(false);
        departureProfile2.setOperation(operation2);
        departureProfile2.setChargeMaxCurrent(16);
        departureProfile2.setProfileID(2);
        departureProfile2.setProfileName("Work");
        departureProfile2.setTargetChargeLevel(100);
        departureProfileList.add(departureProfile2);

        // Profile 3 enables both charging and climate with the night-tariff flag on. Window
        // heating is off in every profile.
        NIDepartureProfile departureProfile3 = new NIDepartureProfile();
        NINightTariff nightTariff3 = new NINightTariff();
        nightTariff3.setStartTime("07:00");
        nightTariff3.setEndTime("08:00");
        departureProfile3.setNightTariff(nightTariff3);
        NIOperation operation3 = new NIOperation();
        operation3.setCharge(true);
        operation3.setClimate(true);
        operation3.setWindowHeating(false);
        operation3.setNightTariffFlag(true);
        departureProfile3.setOperation(operation3);
        departureProfile3.setChargeMaxCurrent(16);
        departureProfile3.setProfileID(3);
        departureProfile3.setProfileName("Meeting");
        departureProfile3.setTargetChargeLevel(100);
        departureProfileList.add(departureProfile3);

        // Both lists are attached only after they are filled. The report is attached before the
        // response is published through setRemoteDepartureTimeResponseData.
        rdtProfilesReport.setDepartureTimerList(departureTimerList);
        rdtProfilesReport.setDepartureProfileList(departureProfileList);
        data.setRdtProfilesReport(rdtProfilesReport);
        data.setLastupdateTimeStamp(lastupdateTimeStamp);
        setRemoteDepartureTimeResponseData(data);
    }

    /**
     * Publishes a bean with no fields set, so the getter is non-null after init but carries no
     * content.
     */
    private void initConfigureRemoteDepartureTimerResponseData() {
        NIConfigureRemoteDepartureTimerResponseData data = new NIConfigureRemoteDepartureTimerResponseData();
        setConfigureRemoteDepartureTimerResponseData(data);
    }

    private void initGetMinBatteryChargingResponseData() {
        NIGetMinBatteryChargingResponseData minBatteryChargingData = new NIGetMinBatteryChargingResponseData();
        // The percentage is given as the text "30", not as a number.
        minBatteryChargingData.setMinBatteryChargingPct("30");
        minBatteryChargingData.setLastupdateTimeStamp("2015-07-13T11:00:16.000+08:00");
        setMinBatteryChargingResponseData(minBatteryChargingData);
    }

    /**
     * Like the configure-timer response, this is an empty bean, and only its presence after init
     * is certain.
     */
    private void initGetTimerJobStatusResponseData() {
        setGetTimerJobStatusResponseData(new NIGetTimerJobStatusResponseData());
    }

    public List<NIDepartureProfile> getDepartureProfileList() {
        return departureProfileList;
    }

    public void setDepartureProfileList(List<NIDepartureProfile> departureProfileList) {
        this.departureProfileList = departureProfileList;
    }

    /**
     * Returns null until init or setRdtProfilesReport has run.
     */
    public NIRDTProfilesReport getRdtProfilesReport() {
        return rdtProfilesReport;
    }

    public void setRdtProfilesReport(NIRDTProfilesReport rdtProfilesReport) {
        this.rdtProfilesReport = rdtProfilesReport;
    }
}
