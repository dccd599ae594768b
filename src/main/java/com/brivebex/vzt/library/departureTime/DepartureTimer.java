/*
 * One timer entry from the rdtProfilesReport list. It holds either a cyclic or a single timer plus
 * status strings. The helpers turn these into booleans, a start time and a weekday int: timerType
 * decides which timer getStartTime and setStartTime use, and the weekday mask is read and written
 * only through the cyclic timer, converted with SequenceUtil.
 */
package com.brivebex.vzt.library.departureTime;

import com.brivebex.vzt.library.util.SequenceUtil;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "departureTimer")
@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
public class DepartureTimer {


    /**
     * Wire values of timerType, timerProgrammedStatus and timerExpiredStatus.
     */
    public static final String REPEAT = "Cyclic";

    public static final String SINGLE = "Single";

    public static final String ENABLE = "programmed";

    public static final String NOT_ENABLE = "not_programmed";

    public static final String UNEXPIRED = "NotExpired";


    /**
     * Both timers are optional; which one is used depends on timerType.
     */
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "cyclicTimer", required = false)
    private CyclicTimer mCyclicTimer;

    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "singleTimer", required = false)
    private SingleTimer mSingleTimer;


    /**
     * profileID, timerProgrammedStatus, timerID and timerType are required, so they must be
     * non-null both when parsing and when writing.
     */
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "profileID")
    private String mProfileID;


    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "timerExpiredStatus", required = false)
    private String mTimerExpiredStatus;


    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "timerProgrammedStatus")
    private String mTimerProgrammedStatus;

    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "timerID")
    private String mTimerID;

    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "timerType")
    private String mTimerType;

    public DepartureTimer() {
    }

    public SingleTimer getSingleTimer() {
        return mSingleTimer;
    }


    public void setSingleTimer(SingleTimer singleTimer) {
        mSingleTimer = singleTimer;
    }

    public String getProfileID() {
        return mProfileID;
    }

    public void setProfileID(String profileID) {
        mProfileID = profileID;
    }

    public String getTimerExpiredStatus() {
        return mTimerExpiredStatus;
    }

    public void setTimerExpiredStatus(String timerExpiredStatus) {
        mTimerExpiredStatus = timerExpiredStatus;
    }

    public String getTimerProgrammedStatus() {
        return mTimerProgrammedStatus;
    }

    public void setTimerProgrammedStatus(String timerProgrammedStatus) {
        mTimerProgrammedStatus = timerProgrammedStatus;
    }

    public String getTimerID() {
        return mTimerID;
    }

    public void setTimerID(String timerID) {
        mTimerID = timerID;
    }

    public String getTimerType() {
        return mTimerType;
    }

    public void setTimerType(String timerType) {
        mTimerType = timerType;
    }

    public boolean isRepeate() {
        return REPEAT.equals(mTimerType);
    }

    public void setCyclicTimer(CyclicTimer cyclicTimer) {
        mCyclicTimer = cyclicTimer;
    }

    public boolean isEnable() {
        return ENABLE.equals(mTimerProgrammedStatus);
    }

    /**
     * Maps the boolean back to the two programmed-status wire values.
     */
    public void setEnable(boolean enable) {
        mTimerProgrammedStatus = enable ? ENABLE : NOT_ENABLE;
    }

    /**
     * Needs mCyclicTimer to be set; the mask is stored as text in the cyclic timer.
     */
    public String getWeekdayBitMask() {
        return mCyclicTimer.getWeekdayBitMask();
    }

    public void setWeekdayBitMask(String weekdayBitMask) {
        mCyclicTimer.setWeekdayBitMask(weekdayBitMask);
    }

    /**
     * Converts the int sequence to the text mask with SequenceUtil before storing it.
     */
    public void setWeekdayBitMask(int sequence) {
        String mask = SequenceUtil.getSequenceText(sequence);
        setWeekdayBitMask(mask);
    }

    /**
     * A Cyclic type reads the cyclic timer and any other type reads the single timer, so the
     * chosen timer must be present.
     */
    public String getStartTime() {
        AbsTimer timer = isRepeate() ? mCyclicTimer : mSingleTimer;
        return timer.getStartTime();
    }

    public void setStartTime(String startTime) {
        AbsTimer timer = isRepeate() ? mCyclicTimer : mSingleTimer;
        timer.setStartTime(startTime);
    }

    /**
     * Reverse of setWeekdayBitMask(int): parses the cyclic timer's text mask into the int used by
     * the item view.
     */
    public int getSequence() {
        String weekdayBitMask = getWeekdayBitMask();
        return SequenceUtil.getIntSequence(weekdayBitMask);
    }


    @Override
    public String toString() {
        return "DepartureTimer{" +
                "mCyclicTimer=" + mCyclicTimer +
                ", mSingleTimer=" + mSingleTimer +
                ", mProfileID='" + mProfileID + '\'' +
                ", mTimerExpiredStatus='" + mTimerExpiredStatus + '\'' +
                ", mTimerProgrammedStatus='" + mTimerProgrammedStatus + '\'' +
                ", mTimerID='" + mTimerID + '\'' +
                ", mTimerType='" + mTimerType + '\'' +
                '}';
    }

    /**
     * Only the exact lowercase text expired counts as expired; other values, including null, do
     * not.
     */
    public boolean isExpired() {
        return "expired".equals(mTimerExpiredStatus);
    }
}
