/*
 * Turns the SOAP body of a remote departure time reply into an NIGetRemoteDepartureTimeResponse.
 * parse fills the header and response parts first. Then, only if a Data element exists, it builds
 * the profiles report and validates the last update timestamp. The report's children are routed to
 * timer or profile parsers, which descend into single timer, cyclic timer, night tariff and
 * operation elements. Missing or empty required fields raise NIBusinessException with
 * RETURN_PROTOCOL_ERROR, while optional ones are skipped and keep their defaults; UTC times in
 * cyclic timers and night tariffs are converted to local time on the way in.
 */
package com.qualatra.vw.net.business.ev.getremotedeparturetime.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NICyclicTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponse;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NINightTariff;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIOperation;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIRDTProfilesReport;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NISingleTimer;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NIStringUtils;
import com.qualatra.vw.net.core.util.NITimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetRemoteDepartureTimeHandler extends NIFalBaseProtocolHandler {
	/**
	 * Log tag for warnings from timestamp validation.
	 */
	private static final String TAG = NIGetRemoteDepartureTimeHandler.class
			.getSimpleName();

	/**
	 * Element names under Data; hasProperty and getProperty match on these exact strings.
	 */
	private static final String RDT_PROFILES_REPORT = "rdtProfilesReport";
	private static final String LASTUPDATE_TIMESTAMP = "lastupdateTimeStamp";

	/**
	 * Element names inside timers, profiles and their nested elements; a misspelling here makes
	 * the field look absent rather than failing.
	 */
	private static final String DEPARTURE_TIME = "departureTime";
	private static final String TIMER_EXPIRED_STATUS = "timerExpiredStatus";
	private static final String TIMER_PROGRAMMED_STATUS = "timerProgrammedStatus";
	private static final String TIMER_ID = "timerID";
	private static final String TIMER_TYPE = "timerType";
	private static final String SINGLE_TIMER = "singleTimer";
	private static final String PROFILE_ID = "profileID";
	private static final String CYCLIC_TIMER = "cyclicTimer";
	private static final String START_TIME = "startTime";
	private static final String WEEKDAY_BIT_MASK = "weekdayBitMask";
	private static final String NIGHT_TARIFF = "nightTariff";
	private static final String END_TIME = "endTime";
	private static final String OPERATION = "operation";
	private static final String CHARGE = "charge";
	private static final String CLIMATE = "climate";
	private static final String WINDOW_HEATING = "windowHeating";
	private static final String NIGHT_TARIFF_FLAG = "nightTariffFlag";
	private static final String CHARGE_MAX_CURRENT = "chargeMaxCurrent";
	private static final String PROFILE_NAME = "profileName";
	private static final String TARGET_CHARGE_LEVEL = "targetChargeLevel";

	/**
	 * Header and response parts are parsed before Data is touched; when the body has no Data
	 * element, the response is returned with no data set at all.
	 */
	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn)
			throws NIBusinessException {
		NIGetRemoteDepartureTimeResponse falResponse = new NIGetRemoteDepartureTimeResponse();

		parseHeader(bodyIn, falResponse);
		parseResponse(bodyIn, falResponse);

		if (bodyIn.hasProperty("Data")) {
			// Assumes Data has child elements, since it is cast to SoapObject.
			SoapObject dataSoap = (SoapObject) bodyIn.getProperty("Data");

			NIGetRemoteDepartureTimeResponseData data = new NIGetRemoteDepartureTimeResponseData();

			if (dataSoap.hasProperty(RDT_PROFILES_REPORT)) {
				SoapObject rdtProfilesReportSoap = (SoapObject) dataSoap
						.getProperty(RDT_PROFILES_REPORT);

				data.setRdtProfilesReport(parseRDTProfilesReportSoap(rdtProfilesReportSoap));
			}

			if (dataSoap.hasProperty(LASTUPDATE_TIMESTAMP)) {
				// The timestamp is stored before it is checked; if the check fails, the exception
				// propagates and the partly built response is never returned.
				data.setLastupdateTimeStamp(getProperty(dataSoap,
						LASTUPDATE_TIMESTAMP).toString());
				if (!checkTimeStampFormat(data.getLastupdateTimeStamp())) {
					throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
							LASTUPDATE_TIMESTAMP + " field format is missing");
				}
			}

			falResponse.setData(data);
		}

		return falResponse;
	}

	/**
	 * Returns true only when NITimeUtils.getTimeFromOtherTimezone parses the text to a non-null
	 * value. A ParseException is logged as a warning and turned into false, which parse then
	 * reports as a protocol error.
	 */
	private boolean checkTimeStampFormat(String timestamp) {
		boolean resultFlag = false;
		try {
			if (NITimeUtils.getTimeFromOtherTimezone(timestamp) != null)
				resultFlag = true;
		} catch (ParseException e) {
			NILog.w(TAG, e);
		}
		return resultFlag;
	}

	/**
	 * Builds fresh lists on every call and visits children by index, so an empty report gives two
	 * empty lists and entry order is kept within each list. Each child is cast to SoapObject.
	 */
	private NIRDTProfilesReport parseRDTProfilesReportSoap(
			SoapObject rdtProfilesReportSoap) throws NIBusinessException {
		NIRDTProfilesReport rdtProfilesReport = new NIRDTProfilesReport();
		List<NIDepartureTimer> departureTimerList = new ArrayList<NIDepartureTimer>();
		List<NIDepartureProfile> departureProfileList = new ArrayList<NIDepartureProfile>();

		int count = rdtProfilesReportSoap.getPropertyCount();
		for (int i = 0; i < count; i++) {
			SoapObject subSoapObject = (SoapObject) rdtProfilesReportSoap
					.getProperty(i);

			// Entries carrying a timer ID are timers, all others are profiles
			if (subSoapObject.hasProperty(TIMER_ID)) {
				departureTimerList.add(parseDepartureTimerSoap(subSoapObject));
			} else {
				departureProfileList
						.add(parseDepartureProfileSoap(subSoapObject));
			}
		}

		rdtProfilesReport.setDepartureTimerList(departureTimerList);
		rdtProfilesReport.setDepartureProfileList(departureProfileList);

		return rdtProfilesReport;
	}

	/**
	 * Required fields are checked in a fixed order: timerExpiredStatus, timerProgrammedStatus,
	 * timerID, timerType, then profileID. The first one that is absent or empty stops parsing with
	 * a protocol error. singleTimer and cyclicTimer are optional and are left unset when missing.
	 */
	private NIDepartureTimer parseDepartureTimerSoap(
			SoapObject departureTimerSoap) throws NIBusinessException {
		NIDepartureTimer departureTimer = new NIDepartureTimer();

		if (!departureTimerSoap.hasProperty(TIMER_EXPIRED_STATUS)) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, TIMER_EXPIRED_STATUS
					+ " field is missing");
		}
		String timerExpiredStatus = getProperty(departureTimerSoap,
				TIMER_EXPIRED_STATUS).toString();
		// Presence alone is not enough: an element with empty text is rejected too.
		if (NIStringUtils.isEmpty(timerExpiredStatus)) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, "the value of "
					+ TIMER_EXPIRED_STATUS + " field is error");
		}
		departureTimer
				.setTimerExpiredStatus(NIDepartureTimer.TimerExpiredStatus
						.create(timerExpiredStatus));

		if (!departureTimerSoap.hasProperty(TIMER_PROGRAMMED_STATUS)) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, TIMER_PROGRAMMED_STATUS
					+ " field is missing");
		}
		String timerProgrammedStatus = getProperty(departureTimerSoap,
				TIMER_PROGRAMMED_STATUS).toString();
		if (NIStringUtils.isEmpty(timerProgrammedStatus)) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, "the value of "
					+ TIMER_PROGRAMMED_STATUS + " field is error");
		}
		departureTimer
				.setTimerProgrammedStatus(NIDepartureTimer.TimerProgrammedStatus
						.create(timerProgrammedStatus));

		if (!departureTimerSoap.hasProperty(TIMER_ID)) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, TIMER_ID + " field is missing");
		}
		String timerId = getProperty(departureTimerSoap, TIMER_ID).toString();
		if (NIStringUtils.isEmpty(timerId)) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, TIMER_ID + " field is missing");
		}
		// Integer.parseInt takes the text as is, so a non-numeric value such as "A1" surfaces as
		// NumberFormatException rather than NIBusinessException.
		departureTimer.setTimerID(Integer.parseInt(timerId));

		if (!departureTimerSoap.hasProperty(TIMER_TYPE)) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, TIMER_TYPE + " field is missing");
		}
		String timerType = getProperty(departureTimerSoap, TIMER_TYPE)
				.toString();
		if (NIStringUtils.isEmpty(timerType)) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, TIMER_TYPE + " field is missing");
		}
		departureTimer.setTimerType(NIDepartureTimer.TimerType.create(timerType));

		if (departureTimerSoap.hasProperty(SINGLE_TIMER)) {
			// parseSingleTimerSoap can return null, in which case the timer's singleTimer is set
			// to null.
			departureTimer.setSingleTimer(parseSingleTimerSoap((SoapObject) departureTimerSoap
					.getProperty(SINGLE_TIMER)));
		}

		if (!departureTimerSoap.hasProperty(PROFILE_ID)) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, PROFILE_ID + " field is missing");
		}
		String profileId = getProperty(departureTimerSoap, PROFILE_ID)
				.toString();
		if (NIStringUtils.isEmpty(profileId)) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, PROFILE_ID + " field is missing");
		}
		// Parsed like timerID, with the same NumberFormatException outcome for non-numeric text.
		departureTimer.setProfileID(Integer.parseInt(profileId));

		if (departureTimerSoap.hasProperty(CYCLIC_TIMER)) {
			departureTimer.setCyclicTimer(parseCyclicTimerSoap((SoapObject) departureTimerSoap
					.getProperty(CYCLIC_TIMER)));
		}

		return departureTimer;
	}

	/**
	 * Returns null when departureTime is absent; when it is present but empty, the timer keeps
	 * departureTime 0. Text such as "3600" becomes the long 3600 unchanged, with no time zone
	 * conversion here, unlike cyclic timers.
	 */
	private NISingleTimer parseSingleTimerSoap(SoapObject singleTimerSoap) {
		if (!singleTimerSoap.hasProperty(DEPARTURE_TIME))
			return null;

		NISingleTimer singleTimer = new NISingleTimer();

		String departureTime = getProperty(singleTimerSoap, DEPARTURE_TIME)
				.toString();
		if (!NIStringUtils.isEmpty(departureTime)) {
			singleTimer.setDepartureTime(Long.parseLong(departureTime));
		}
		
		return singleTimer;
	}

	/**
	 * Never returns null: a missing startTime or weekdayBitMask leaves that field unset. startTime
	 * arrives in UTC and is converted with adjustTimezoneUtcToBj before it is stored, while
	 * weekdayBitMask is kept as raw text.
	 */
	private NICyclicTimer parseCyclicTimerSoap(SoapObject cyclicTimerSoap) {
		NICyclicTimer cyclicTimer = new NICyclicTimer();

		if (cyclicTimerSoap.hasProperty(START_TIME)) {
			cyclicTimer.setStartTime(NITimeUtils.adjustTimezoneUtcToBj(getProperty(cyclicTimerSoap, START_TIME).toString()));
		}

		if (cyclicTimerSoap.hasProperty(WEEKDAY_BIT_MASK)) {
			cyclicTimer.setWeekdayBitMask(getProperty(cyclicTimerSoap,
					WEEKDAY_BIT_MASK).toString());
		}

		return cyclicTimer;
	}

	/**
	 * Only profileID is required. It is checked after the optional nightTariff, operation and
	 * chargeMaxCurrent have been parsed, so a profile missing its ID still fails even though those
	 * parts were read. Empty numeric fields leave chargeMaxCurrent and targetChargeLevel at
	 * whatever value NIDepartureProfile starts them with.
	 */
	private NIDepartureProfile parseDepartureProfileSoap(
			SoapObject departureProfileSoap) throws NIBusinessException {
		NIDepartureProfile departureProfile = new NIDepartureProfile();

		if (departureProfileSoap.hasProperty(NIGHT_TARIFF)) {
			departureProfile
					.setNightTariff(parseNightTariffSoap((SoapObject) departureProfileSoap
							.getProperty(NIGHT_TARIFF)));
		}

		if (departureProfileSoap.hasProperty(OPERATION)) {
			departureProfile.setOperation(parseOperationSoap((SoapObject) departureProfileSoap
					.getProperty(OPERATION)));
		}

		if (departureProfileSoap.hasProperty(CHARGE_MAX_CURRENT)) {
			String chargeMaxCurrent = getProperty(departureProfileSoap,
					CHARGE_MAX_CURRENT).toString();

			// Empty text is skipped rather than parsed, since Integer.parseInt would throw on it.
			if (!NIStringUtils.isEmpty(chargeMaxCurrent)) {
				departureProfile
						.setChargeMaxCurrent(Integer.parseInt(chargeMaxCurrent));
			}
		}

		if (!departureProfileSoap.hasProperty(PROFILE_ID)) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, PROFILE_ID + " field is missing");
		}
		String profileId = getProperty(departureProfileSoap, PROFILE_ID)
				.toString();
		if (NIStringUtils.isEmpty(profileId)) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, PROFILE_ID + " field is missing");
		}
		departureProfile.setProfileID(Integer.parseInt(profileId));

		// profileName is copied as raw text, so an empty element gives an empty name.
		if (departureProfileSoap.hasProperty(PROFILE_NAME)) {
			departureProfile.setProfileName(getProperty(departureProfileSoap,
					PROFILE_NAME).toString());
		}

		if (departureProfileSoap.hasProperty(TARGET_CHARGE_LEVEL)) {
			String targetChargeLevel = getProperty(departureProfileSoap,
					TARGET_CHARGE_LEVEL).toString();

			if (!NIStringUtils.isEmpty(targetChargeLevel)) {
				departureProfile.setTargetChargeLevel(Integer
						.parseInt(targetChargeLevel));
			}
		}

		return departureProfile;
	}

	/**
	 * Receives the nightTariff element itself. Each time is converted from UTC to local here, and
	 * the NINightTariff setter then converts it back to fill its UTC copy, so both forms end up
	 * set. An absent time leaves both copies null.
	 */
	private NINightTariff parseNightTariffSoap(SoapObject departureProfileSoap) {
		NINightTariff nightTariff = new NINightTariff();

		if (departureProfileSoap.hasProperty(START_TIME)) {
			nightTariff.setStartTime(NITimeUtils.adjustTimezoneUtcToBj(getProperty(
					departureProfileSoap, START_TIME).toString()));
		}

		if (departureProfileSoap.hasProperty(END_TIME)) {
			nightTariff.setEndTime(NITimeUtils.adjustTimezoneUtcToBj(getProperty(departureProfileSoap,
					END_TIME).toString()));
		}
		
		return nightTariff;
	}

	/**
	 * Each flag is optional: an absent or empty element leaves it false, and any text other than
	 * "true" in some letter case also yields false through Boolean.valueOf.
	 */
	private NIOperation parseOperationSoap(SoapObject operationSoap) {
		NIOperation operation = new NIOperation();

		if (operationSoap.hasProperty(CHARGE)) {
			String charge = getProperty(operationSoap, CHARGE).toString();

			if (!NIStringUtils.isEmpty(charge)) {
				operation.setCharge(Boolean.valueOf(charge));
			}
		}

		if (operationSoap.hasProperty(CLIMATE)) {
			String climate = getProperty(operationSoap, CLIMATE).toString();

			if (!NIStringUtils.isEmpty(climate)) {
				operation.setClimate(Boolean.valueOf(climate));
			}
		}

		if (operationSoap.hasProperty(WINDOW_HEATING)) {
			String windowHeating = getProperty(operationSoap, WINDOW_HEATING)
					.toString();

			if (!NIStringUtils.isEmpty(windowHeating)) {
				operation.setWindowHeating(Boolean.valueOf(windowHeating));
			}
		}

		if (operationSoap.hasProperty(NIGHT_TARIFF_FLAG)) {
			String nightTariffFlag = getProperty(operationSoap,
					NIGHT_TARIFF_FLAG).toString();

			if (!NIStringUtils.isEmpty(nightTariffFlag)) {
				operation.setNightTariffFlag(Boolean.valueOf(nightTariffFlag));
			}
		}

		return operation;
	}
}
