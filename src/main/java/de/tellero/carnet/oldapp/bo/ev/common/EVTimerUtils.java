/*
 * Static helpers that read a remote departure-time response. They pick a charging timer whose
 * expired status is EXPIRED or, failing that, the nearest programmed timer. They also compute when
 * single and weekly cyclic timers next fire, map response status codes to localized error strings,
 * and persist the timer report. Single timers carry an absolute departure time, while cyclic
 * timers carry a weekday mask string and an HH:mm start time. formateCycleStartTime turns that
 * start time into a millisecond offset from 08:00, which getNextReadyTimer and
 * getCyclicStartTimeInMills add to a calendar set to 08:00, while getCloseWeekDayNew reads it back
 * as an hour and minute.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

import android.content.Context;
import android.text.TextUtils;

import com.qualatra.common.log.LogUtils;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NICyclicTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer.TimerExpiredStatus;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer.TimerProgrammedStatus;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer.TimerType;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIRDTProfilesReport;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NISingleTimer;

import de.tellero.carnet.oldapp.bo.ev.model.ITimerDAO;
import de.tellero.carnet.oldapp.bo.ev.model.IVehicleTimerDAO;
import de.tellero.carnet.oldapp.bo.ev.model.VehicleTimerSQLiteBaseData;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 定时相关的工具类
 */
public class EVTimerUtils {

	/**
	 * Private constructor: the class is used only through its static methods.
	 */
	private EVTimerUtils() {

	}

	/**
	 * 获取已配置的睿, 某一个On的定时
	 * 
	 * @param timerResponseData
	 * @return
	 */
	public static NIDepartureTimer getOnTimer(
			NIGetRemoteDepartureTimeResponseData timerResponseData) {
		NIDepartureTimer departureTimer = null;
		if (timerResponseData == null
				|| timerResponseData.getRdtProfilesReport() == null) {
			return departureTimer;
		}
		List<NIDepartureTimer> timeList = timerResponseData
				.getRdtProfilesReport().getDepartureTimerList();
		if (timeList == null || timeList.isEmpty()) {
			return departureTimer;
		}
		int size = timeList.size();
		NIDepartureTimer tempTimer = null;
		boolean isCharging = false;
		// Returns the first timer in list order whose expired status is EXPIRED and whose profile,
		// found through EVCommonUtils.getDepartureProfile, has a charge operation. A missing
		// profile or operation counts as not charging, and null is returned when no timer
		// qualifies.
		for (int i = 0; i < size; i++) {
			tempTimer = timeList.get(i);
			NIDepartureProfile departureProfile = EVCommonUtils
					.getDepartureProfile(timerResponseData, tempTimer);
			isCharging = false;
			if (null != departureProfile && null != departureProfile.getOperation()) {
				isCharging = departureProfile.getOperation().isCharge();
			}
			if (isOnTimer(tempTimer) && isCharging) {
				departureTimer = tempTimer;
				break;
			}
			tempTimer = null;
		}
		return departureTimer;
	}

	/**
	 * 获取目标充电电量或最大充电电流
	 * 
	 * @param timerResponseData
	 * @param type
	 *            0: 目标充电电量; 其他: 最大充电电流
	 * @return
	 */
	public static int getMaxChargingOrCurrent(
			NIGetRemoteDepartureTimeResponseData timerResponseData, int type) {
		int value = 0;
		// Falls back to the nearest programmed charging timer (filter 0) only when no EXPIRED
		// charging timer exists. Both lookups return null for a null response or report, so the
		// getRdtProfilesReport call below only runs on non-null data.
		NIDepartureTimer onTimer = getOnTimer(timerResponseData);
		// 没有On的定时时, 取下一个有效的充电定时
		if (onTimer == null) {
			onTimer = getNextReadyTimer(timerResponseData, 0);
		}
		if (onTimer == null) {
			return value;
		}
		int profileID = onTimer.getProfileID();
		List<NIDepartureProfile> departureProfileList = timerResponseData
				.getRdtProfilesReport().getDepartureProfileList();
		if (departureProfileList == null || departureProfileList.isEmpty()) {
			return value;
		}
		int size = departureProfileList.size();
		// Takes the first profile whose ID matches the chosen timer. Type 0 reads the target
		// charge level and any other type reads the maximum charge current; 0 is returned when no
		// timer or profile matches.
		for (int j = 0; j < size; j++) {
			NIDepartureProfile departureProfile = departureProfileList.get(j);
			if (departureProfile != null
					&& profileID == departureProfile.getProfileID()) {
				if (0 == type) {
					value = departureProfile.getTargetChargeLevel();
				} else {
					value = departureProfile.getChargeMaxCurrent();
				}
				break;
			}
		}
		return value;
	}

	/**
	 * 获取最接近现在,并且有效的定时
	 * 
	 * @param timerResponseData
	 * @param isChargingOrClimate
	 *            0: 充电定时; 1: 气候定时; 其他: 所有定时
	 * @return
	 */
	public static NIDepartureTimer getNextReadyTimer(
			NIGetRemoteDepartureTimeResponseData timerResponseData,
			int isChargingOrClimate) {
		NIDepartureTimer departureTimer = null;
		List<NIDepartureTimer> readyTimerList = null;
		int timerIndex = -1;
		boolean filter = true;
		int offTimerNum = 0;
		boolean isCharging = false;
		boolean isClimate = false;
		if (timerResponseData == null
				|| timerResponseData.getRdtProfilesReport() == null) {
			return departureTimer;
		}
		readyTimerList = new ArrayList<NIDepartureTimer>();
		// 找出所有有效的timer
		List<NIDepartureTimer> timeList = timerResponseData
				.getRdtProfilesReport().getDepartureTimerList();
		if (timeList == null || timeList.isEmpty()) {
			return departureTimer;
		}
		int size = timeList.size();
		NIDepartureTimer tempTimer = null;
		// Collects programmed, not-expired timers that pass the operation filter, in list order. A
		// timer lacking a profile or operation fails filters 0 and 1 but passes any other filter
		// value. Not-expired, not-programmed timers are counted in offTimerNum whatever the
		// filter.
		for (int i = 0; i < size; i++) {
			tempTimer = timeList.get(i);
			NIDepartureProfile departureProfile = EVCommonUtils
					.getDepartureProfile(timerResponseData, tempTimer);
			isCharging = false;
			isClimate = false;
			if (null != departureProfile && null != departureProfile.getOperation()) {
				isCharging = departureProfile.getOperation().isCharge();
				isClimate = departureProfile.getOperation().isClimate();
			}
			if (0 == isChargingOrClimate) {
				filter = isCharging;
			} else if (1 == isChargingOrClimate) {
				filter = isClimate;
			} else {
				filter = true;
			}
			if (isReadyTimer(tempTimer) && filter) {
				readyTimerList.add(tempTimer);
			} else if (isOffTimer(tempTimer)) {
				offTimerNum++;
			}
		}
		if (offTimerNum == 3) {
			departureTimer = null;
		}
		// One snapshot of the current time is used for every comparison below, so all distances
		// share the same reference.
		long currTimes = OldTimeUtils.getCalendar().getTimeInMillis();

		if (readyTimerList == null || readyTimerList.isEmpty()) {
			return departureTimer;
		}
		LogUtils.println("EV timer readyTimerList " + readyTimerList.size());
		/*
		 * 如果只有一个,精确判断一下是否过期了; 如果有多个,比较一下哪个更近
		 */
		if (readyTimerList.size() == 1) {
			// With one candidate, a single timer is accepted only if its departure time is
			// strictly later than now, while a cyclic timer is accepted without checking its
			// schedule. A null timer or timer type yields null.
			NIDepartureTimer tempTimer1 = readyTimerList.get(0);
			if (tempTimer1 == null || tempTimer1.getTimerType() == null) {
				return departureTimer;
			}
			// 单次的
			if (TimerType.SINGLE == tempTimer1.getTimerType()) {
				if (tempTimer1.getSingleTimer() != null
						&& tempTimer1.getSingleTimer().getDepartureTime() > currTimes) {
					departureTimer = tempTimer1;
				}
				// 循环的
			} else if (TimerType.CYCLIC == tempTimer1.getTimerType()) {
				departureTimer = tempTimer1;
			}
		} else {
			// With several candidates, each one gets a TimerBean holding its distance from now in
			// milliseconds and its index in readyTimerList, not in timeList. Single timers whose
			// departure is already past are dropped.
			List<TimerBean> timeBeanList = new ArrayList<TimerBean>();
			for (int i = 0; i < readyTimerList.size(); i++) {
				NIDepartureTimer timer = readyTimerList.get(i);
				if (timer == null || timer.getTimerType() == null) {
					continue;
				}
				// 单次
				if (TimerType.SINGLE == timer.getTimerType()) {
					NISingleTimer singlerTimer = timer.getSingleTimer();
					if (singlerTimer != null) {
						long t = singlerTimer.getDepartureTime() - currTimes;
						if (t >= 0) {
							timeBeanList.add(new TimerBean(t, i));
						}
					}
					// 循环
				} else if (TimerType.CYCLIC == timer.getTimerType()) {
					NICyclicTimer cyclicTimer = timer.getCyclicTimer();
					if (cyclicTimer != null) {
						String weekdayBitMask = cyclicTimer.getWeekdayBitMask();
						String startTime = cyclicTimer.getStartTime();
						// isDisplayToday is false here, so the result is a plain weekday from 0
						// (Sunday) to 6 and never 100 or 200. Adding 1 converts it to
						// Calendar.DAY_OF_WEEK, where SUNDAY is 1.
						int closeWeekDay = getCloseWeekDay(currTimes,
								weekdayBitMask, startTime, false);
						// 当前天周几
						Calendar cal = OldTimeUtils.getCalendar();
						cal.set(Calendar.DAY_OF_WEEK, closeWeekDay + 1);
						cal.set(Calendar.HOUR_OF_DAY, 8);
						cal.set(Calendar.MINUTE, 0);
						cal.set(Calendar.SECOND, 0);
						// If the start on that weekday of the calendar's current week has already
						// passed, the date moves forward seven days before the distance is taken.
						if ((cal.getTimeInMillis() + formateCycleStartTime(startTime))
								- currTimes < 0) {
							cal.add(Calendar.DAY_OF_WEEK, 7);
						}
						long cycleMidTime = (cal.getTimeInMillis() + formateCycleStartTime(startTime))
								- currTimes;
						if (cycleMidTime >= 0) {
							timeBeanList.add(new TimerBean(cycleMidTime, i));
						}
					}
				}
			}
			if (!timeBeanList.isEmpty()) {
				// Sorting uses TimerBean's own ordering, and the first bean's index picks the
				// timer after a bounds check against readyTimerList. If every candidate was
				// dropped, null is returned.
				Collections.sort(timeBeanList);
				timerIndex = timeBeanList.get(0).getTimeIndex();
				if ((timerIndex >= 0) && (timerIndex < readyTimerList.size())) {
					departureTimer = readyTimerList.get(timerIndex);
				}
			}
		}
		return departureTimer;
	}

	/**
	 * 返回一周中,离现在最近,并且是复选,不包括复选本周,返回 0: 本周日; 1: 本周一,以此类推
	 * 
	 * @param currTimeInMills
	 *            当前时间
	 * @param weekdayBitMask
	 *            周
	 * @param startTime
	 *            开始时间
	 * @param isDisplayToday
	 *            如果是今天,显示today, 如果是明天,显示tomorrow
	 * @return
	 */
	public static int getCloseWeekDay(long currTimeInMills,
			String weekdayBitMask, String startTime, boolean isDisplayToday) {
		int closeWeekDay = 0;
		long times = 0;
		int week = 0;
		Calendar calendar = OldTimeUtils.getCalendar();
		calendar.setTimeInMillis(currTimeInMills);
		// 0 周天 <br>1 周一 <br>2 周二 <br>3 周三 <br>4 周四 <br>5 周五 <br>6 周六
		int currWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		// 从今天开始计算
		for (int i = 0; i <= 7; i++) {
			week = currWeekDay + i;
			if (week >= 7) {
				week = week - 7;
			}
			int htiWeek = 0;
			// Maps the weekday to a mask index: Sunday reads index 0, and any other day reads 7 -
			// week. So Monday reads index 6 and Saturday index 1, and the mask runs Sunday,
			// Saturday, Friday and so on down to Monday.
			if (0 == week) {
				htiWeek = 0;
			} else {
				htiWeek = 7 - week;
			}
			// 第一次
			if (0 == i) {
				if (TextUtils.isEmpty(weekdayBitMask)
						|| weekdayBitMask.length() <= 6) {
					continue;
				}
				char[] weekArray = weekdayBitMask.toCharArray();
				if ('1' == weekArray[htiWeek]) {
					times = getCyclicStartTimeInMills(week, startTime, 0);
					if (times > currTimeInMills) {
						// 今天的定时时间还未到
						closeWeekDay = week;
						break;
					}
				}
			} else {
				if (TextUtils.isEmpty(weekdayBitMask)
						|| weekdayBitMask.length() <= 6) {
					continue;
				}
				char[] weekArray = weekdayBitMask.toCharArray();
				if ('1' == weekArray[htiWeek]) {
					// 对于其他天就为下周该天
					times = getCyclicStartTimeInMills(week, startTime, 1);
					if (7 == i && 0 != week) {
						// 今天的时间已过, 则为下周今天
						times += 7L * 24 * 60 * 60 * 1000;
					}
					closeWeekDay = week;
					break;
				}
			}
		}
		// With isDisplayToday set, the weekday is replaced by the marker 100 when the computed
		// start falls today, or by 200 when it falls tomorrow. Otherwise the weekday 0 to 6 is
		// kept.
		if (isDisplayToday) {
			Date date = OldTimeUtils.getDate(times);
			if (OldTimeUtils.isToday(date)) {
				closeWeekDay = 100;
			} else if (OldTimeUtils.isTomorrow(date)) {
				closeWeekDay = 200;
			}
		}
		return closeWeekDay;
	}

	// 循环定时的时间
	private static long getCyclicStartTimeInMills(int week, String startTime,
			int type) {
		// Moves the calendar to the given weekday (0 = Sunday) within its current week, and moves
		// a Sunday a week later when type is 1. It then sets 08:00:00 and adds the start-time
		// offset; milliseconds are left as the calendar had them.
		Calendar cal = OldTimeUtils.getCalendar();
		long startTimeMillions = formateCycleStartTime(startTime);
		/*
		 * 当前时间的周数 0 周天 1 周一 2 周二 3 周三 4 周四 5 周五 6 周六
		 */
		cal.set(Calendar.DAY_OF_WEEK, week + 1);
		// 当后一周的时候,则再加一周
		if ((0 == week) && (1 == type)) {
			cal.add(Calendar.DAY_OF_WEEK, 7);
		}
		cal.set(Calendar.HOUR_OF_DAY, 8);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal.getTimeInMillis() + startTimeMillions;
	}

	/**
	 * 将 timer 循环开始时间 (HH:mm, GMT+8) 解析为毫秒数, 解析失败返回0
	 * 
	 * @param startTime
	 * @return
	 */
	public static long formateCycleStartTime(String startTime) {
		// A new SimpleDateFormat is built on each call. Parsing HH:mm in GMT+8 gives the epoch
		// milliseconds of that clock time on the epoch day there, which is its distance from
		// 08:00. For example, "09:30" gives 5400000, "08:00" gives 0 and "07:00" gives -3600000.
		long times = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			Date date = sdf.parse(startTime);
			times = date.getTime();
		} catch (ParseException e) {
			LogUtils.e("", e);
		}
		return times;
	}

	/**
	 * 判断Timer是否是一个已经配置的Timer, 是否过期, 是否Programmed
	 * 
	 * @param time
	 * @return true 是已配置的; false: 是未配置的
	 */
	public static boolean isReadyTimer(NIDepartureTimer time) {
		// Both statuses must match exactly, NOT_EXPIRED and PROGRAMMED; a null timer or a null
		// status gives false.
		boolean isReady = false;
		if (time != null) {
			NIDepartureTimer.TimerExpiredStatus timerExpiredStatus = time
					.getTimerExpiredStatus();
			NIDepartureTimer.TimerProgrammedStatus timerProgrammedStatus = time
					.getTimerProgrammedStatus();
			if (timerExpiredStatus == TimerExpiredStatus.NOT_EXPIRED
					&& timerProgrammedStatus == TimerProgrammedStatus.PROGRAMMED) {
				isReady = true;
			}
		}
		return isReady;
	}

	/**
	 * Off Timer 未过期, 未被编程
	 * 
	 * @param time
	 * @return
	 */
	public static boolean isOffTimer(NIDepartureTimer time) {
		// Differs from isReadyTimer only in requiring NOT_PROGRAMMED, so no timer is both ready
		// and off.
		boolean isOff = false;
		if (time != null) {
			NIDepartureTimer.TimerExpiredStatus timerExpiredStatus = time
					.getTimerExpiredStatus();
			NIDepartureTimer.TimerProgrammedStatus timerProgrammedStatus = time
					.getTimerProgrammedStatus();
			if (timerExpiredStatus == TimerExpiredStatus.NOT_EXPIRED
					&& timerProgrammedStatus == TimerProgrammedStatus.NOT_PROGRAMMED) {
				isOff = true;
			}
		}
		return isOff;
	}

	/**
	 * timer 是否过期
	 * 
	 * @param time
	 * @return
	 */
	public static boolean isOnTimer(NIDepartureTimer time) {
		// Looks only at the expired status and is true exactly when it is EXPIRED; the programmed
		// status is ignored.
		boolean isON = false;
		if (time != null) {
			NIDepartureTimer.TimerExpiredStatus timerExpiredStatus = time
					.getTimerExpiredStatus();
			if (timerExpiredStatus == TimerExpiredStatus.EXPIRED) {
				isON = true;
			}
		}
		return isON;
	}

	/**
	 * Builds a message for a failed timer-profile change. The default inserts the task_ev_timerset
	 * text into error_basic_taskcommunicationbe and is kept for an empty or unrecognized code.
	 * Codes compare case-insensitively: both ChangeTimerProfileFailed codes give
	 * error_basic_abortbyvehicle, TimerProfileChanged gives error_ev_newestdataavailable without
	 * the task name, and timeout gives error_basic_taskcommunicationcar. A null context yields an
	 * empty string.
	 */
	public static String getConfigTimerErrorMessage(Context context,
			String responseStatusCode) {
		String errorMessage = "";
		if (context == null) {
			return errorMessage;
		}
		String configProfileTxt = context.getResources().getString(
				R.string.task_ev_timerset);
		errorMessage = context.getResources().getString(
				R.string.error_basic_taskcommunicationbe, configProfileTxt);
		if (TextUtils.isEmpty(responseStatusCode)) {
			return errorMessage;
		}
		if ("ChangeTimerProfileFailed".equalsIgnoreCase(responseStatusCode)) {
			errorMessage = context.getResources().getString(
					R.string.error_basic_abortbyvehicle, configProfileTxt);
		}
		// LM-ERROR
		else if ("ChangeTimerProfileFailedLMError"
				.equalsIgnoreCase(responseStatusCode)) {
			errorMessage = context.getResources().getString(
					R.string.error_basic_abortbyvehicle, configProfileTxt);
		}
		else if ("TimerProfileChanged".equalsIgnoreCase(responseStatusCode)) {
			errorMessage = context.getResources().getString(
					R.string.error_ev_newestdataavailable);
		}
		// TIMEOUT
		else if ("timeout".equalsIgnoreCase(responseStatusCode)) {
			errorMessage = context.getResources().getString(
					R.string.error_basic_taskcommunicationcar, configProfileTxt);
		}
		return errorMessage;
	}

	/**
	 * Same mapping as getConfigTimerErrorMessage, but it checks the settings codes
	 * ChangeSettingsFailed, ChangeSettingsFailedLMError and SettingsChanged. It still uses
	 * task_ev_timerset as the task name.
	 */
	public static String getUpdateMinBarrayErrorMessage(Context context,
			String responseStatusCode) {
		String errorMessage = "";
		if (context == null) {
			return errorMessage;
		}
		String configProfileTxt = context.getResources().getString(
				R.string.task_ev_timerset);
		errorMessage = context.getResources().getString(
				R.string.error_basic_taskcommunicationbe, configProfileTxt);
		if (TextUtils.isEmpty(responseStatusCode)) {
			return errorMessage;
		}
		if ("ChangeSettingsFailed".equalsIgnoreCase(responseStatusCode)) {
			errorMessage = context.getResources().getString(
					R.string.error_basic_abortbyvehicle, configProfileTxt);
		}
		// LM-ERROR
		else if ("ChangeSettingsFailedLMError"
				.equalsIgnoreCase(responseStatusCode)) {
			errorMessage = context.getResources().getString(
					R.string.error_basic_abortbyvehicle, configProfileTxt);
		}
		else if ("SettingsChanged".equalsIgnoreCase(responseStatusCode)) {
			errorMessage = context.getResources().getString(
					R.string.error_ev_newestdataavailable);
		}
		// TIMEOUT
		else if ("timeout".equalsIgnoreCase(responseStatusCode)) {
			errorMessage = context.getResources().getString(
					R.string.error_basic_taskcommunicationcar, configProfileTxt);
		}
		return errorMessage;
	}

	/**
	 * 是否包含充电选项
	 * 
	 * @param profile
	 * @return
	 */
	public static boolean isChargingByProfile(NIDepartureProfile profile) {
		// A null profile or a null operation counts as not charging.
		boolean isCharging = false;
		if ((profile != null) && (profile.getOperation() != null)) {
			isCharging = profile.getOperation().isCharge();
		}
		return isCharging;
	}

	/**
	 * 是否包含气候选项
	 * 
	 * @param profile
	 * @return
	 */
	public static boolean isComfortByProfile(NIDepartureProfile profile) {
		// A null profile or a null operation counts as no climate option.
		boolean isComfort = false;
		if ((profile != null) && (profile.getOperation() != null)) {
			isComfort = profile.getOperation().isClimate();
		}
		return isComfort;
	}

	/**
	 * 获取某一个定时距离现在的时间, 都是未来时间
	 * 
	 * @param context
	 * @param departureTime
	 * @param currTimeMillis
	 * @return
	 */
	public static String getDepartureTimeToNow(Context context,
			NIDepartureTimer departureTime, long currTimeMillis) {
		String timeToNow = "";
		long timeMillis = 0;
		if (departureTime == null) {
			return timeToNow;
		}

		// The departure instant comes from the single timer's time or, for a cyclic timer, from
		// getCloseWeekDayNew; any other type or a missing sub-timer leaves 0. Only an instant
		// strictly after currTimeMillis is formatted, so a past or zero instant gives an empty
		// string.
		TimerType timerType = departureTime.getTimerType();
		if (TimerType.SINGLE == timerType
				&& departureTime.getSingleTimer() != null) {
			timeMillis = departureTime.getSingleTimer().getDepartureTime();
		} else if (TimerType.CYCLIC == timerType
				&& departureTime.getCyclicTimer() != null) {
			String startTime = departureTime.getCyclicTimer().getStartTime();
			String weekdayBitMask = departureTime.getCyclicTimer()
					.getWeekdayBitMask();
			timeMillis = getCloseWeekDayNew(currTimeMillis, weekdayBitMask,
					startTime).getTime();
		}

		if (timeMillis > currTimeMillis) {
			long time = timeMillis - currTimeMillis;
			timeToNow = EVCommonUtils
					.formateRemainingChargingTime(context, time);
		}
		return timeToNow;
	}

	/**
	 * 获取某一个定时下次出发的时间戳, 没有定时返回0
	 * 
	 * @param departureTime
	 * @param currTimeMillis
	 * @return
	 */

	public static long getDepartureTimerTimestamp(
			NIDepartureTimer departureTime, long currTimeMillis) {
		// Same instant lookup as getDepartureTimeToNow, without the future check or formatting. A
		// past single departure time is returned as is, and a cyclic timer with no selected day
		// gives 0 because getCloseWeekDayNew returns the epoch.
		long timeMillis = 0;

		if (departureTime != null) {
			TimerType timerType = departureTime.getTimerType();
			if (TimerType.SINGLE == timerType
					&& departureTime.getSingleTimer() != null) {
				timeMillis = departureTime.getSingleTimer().getDepartureTime();
			} else if (TimerType.CYCLIC == timerType
					&& departureTime.getCyclicTimer() != null) {
				String startTime = departureTime.getCyclicTimer()
						.getStartTime();
				String weekdayBitMask = departureTime.getCyclicTimer()
						.getWeekdayBitMask();
				timeMillis = getCloseWeekDayNew(currTimeMillis, weekdayBitMask,
						startTime).getTime();
			}
		}
		return timeMillis;
	}

	/**
	 * 循环定时下次出发的日期
	 * 
	 * @param currTimeMillis
	 * @param weekdayBitMask
	 * @param startTime
	 */
	private static Date getCloseWeekDayNew(long currTimeMillis,
			String weekdayBitMask, String startTime) {
		// weekItems maps a position in the reversed mask to Calendar.DAY_OF_WEEK, from MONDAY (2)
		// at index 0 through SUNDAY (1) at index 6.
		int[] weekItems = {2, 3, 4, 5, 6, 7, 1}; // 当前周设置, 周日置于数组末尾
		int value = -1;
		Calendar rightNow = Calendar.getInstance();
		rightNow.setTimeInMillis(currTimeMillis);
		// 一周从周一开始
		Calendar targetDate = Calendar.getInstance();
		// With a Monday-first week, setting DAY_OF_WEEK resolves within the Monday-to-Sunday week
		// that holds today, matching the order of weekItems.
		targetDate.setFirstDayOfWeek(Calendar.MONDAY);
		Calendar time = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		// Hour and minute are read back in GMT+8, the zone the start time is parsed in.
		time.setTime(new Date(EVTimerUtils.formateCycleStartTime(startTime)));
		// The GMT+8 hour and minute are applied to targetDate, which uses the default time zone.
		targetDate.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
		targetDate.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
		targetDate.set(Calendar.SECOND, 0);
		targetDate.set(Calendar.MILLISECOND, 0);
		LogUtils.println("main targetDate refresh "
				+ targetDate.getTimeInMillis());

		/* character序列, 周一 ~ 周日排序 */
		char[] charArr = OldCommonUtils.reverseString(weekdayBitMask)
				.toCharArray();
		// Picks the first selected day, in Monday-to-Sunday order, whose start this week is not
		// before now; any char other than '0' counts as selected. If every selected day has
		// already passed, value keeps the first selected day. Example: at Wednesday 10:00, with
		// Monday and Friday selected at 09:00, the result is Friday 09:00. With only Monday
		// selected, Monday is past, so the result becomes next Monday.
		for (int i = 0, length = charArr.length; i < length; i++) {
			// 值为0, 该天未选
			if (('0') == (charArr[i])) {
				continue;
			}
			targetDate.set(Calendar.DAY_OF_WEEK,
					weekItems[i]);
			// 时间还没有过, 则取这一天
			if (!targetDate.before(rightNow)) {
				value = i;
				break;
			}

			// 还没有找到周几,就设置周几
			if (value == -1) {
				value = i;
			}

		}
		// With no day selected, the epoch is returned, which callers read as timestamp 0.
		if (value == -1) {
			return new Date(0);
		}
		targetDate.set(Calendar.DAY_OF_WEEK,
				weekItems[value]);
		// 已经过去, 则取下周同一时间
		if (targetDate.before(rightNow)) {
			targetDate.add(Calendar.DAY_OF_YEAR, 7);
		}
		return targetDate.getTime();
	}

	/**
	 * 保存TIMER信息
	 * 
	 * @param timerDao
	 * @param vehicleTimerDao
	 * @param userId
	 * @param accountId
	 * @param data
	 */
	public static void storeTimerInfoInDb(ITimerDAO timerDao,
			IVehicleTimerDAO vehicleTimerDao, String userId, String accountId,
			NIGetRemoteDepartureTimeResponseData data) {
		// data and its profiles report must be non-null. The stored timer report is replaced
		// first, and then the last-update timestamp is written.
		storeDepartureTimerAndProfile(timerDao, userId, accountId,
				data.getRdtProfilesReport());
		storeLastupdateTimeStamp(vehicleTimerDao, userId, accountId,
				data.getLastupdateTimeStamp());
	}

	/**
	 * 存储
	 * 
	 * @param timerDao
	 * @param userId
	 * @param accountId
	 * @param rdtProfilesReport
	 */
	private static void storeDepartureTimerAndProfile(ITimerDAO timerDao,
			String userId, String accountId, NIRDTProfilesReport rdtProfilesReport) {
		// 存储
		// 先删除
		timerDao.deleteDepartureTimerAndProfile(userId, accountId);
		// 再插入
		timerDao.insertDepartureTimerAndProfile(
				userId,
				accountId,
				rdtProfilesReport
						.getDepartureTimerList(),
				rdtProfilesReport
						.getDepartureProfileList());
	}

	private static void storeLastupdateTimeStamp(IVehicleTimerDAO vehicleTimerDao,
			String userId, String accountId,
			String lastupdateTimeStampStr) {
		// The pattern's Z expects a numeric zone offset such as +0100.
		Date lastupdateTimeStamp = OldTimeUtils
				.parseDate(lastupdateTimeStampStr,
						"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		VehicleTimerSQLiteBaseData vehicleTimerSQLiteBaseData = vehicleTimerDao
				.selectVehicleTimer(userId, accountId);
		// Upsert keyed by user and account. A new row starts with a minimum battery charge of 0,
		// while an existing row keeps its stored minimum and only its timer timestamp changes.
		if (vehicleTimerSQLiteBaseData == null) {
			vehicleTimerSQLiteBaseData = new VehicleTimerSQLiteBaseData();
			vehicleTimerSQLiteBaseData.setMinBatteryChargingPct(0);
			vehicleTimerSQLiteBaseData.setUserId(userId);
			vehicleTimerSQLiteBaseData.setAccountId(accountId);
			vehicleTimerSQLiteBaseData
					.setLastupdateTimestampOfTimer(lastupdateTimeStamp.getTime());
			vehicleTimerDao.insertVehicleTimer(vehicleTimerSQLiteBaseData);
		} else {
			vehicleTimerSQLiteBaseData
					.setLastupdateTimestampOfTimer(lastupdateTimeStamp.getTime());
			vehicleTimerDao.updateVehicleTimer(vehicleTimerSQLiteBaseData);
		}
	}
}
