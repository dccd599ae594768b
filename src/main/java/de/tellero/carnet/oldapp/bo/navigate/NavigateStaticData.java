package de.tellero.carnet.oldapp.bo.navigate;

import android.content.Context;

import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.net.business.reverseaddress.bean.NIReverseAddressResponse;

import de.tellero.carnet.oldapp.utils.OldCommonUtils;

import java.util.Locale;

/**
 * The navigate global values.
 */
public final class NavigateStaticData {
	/** instance */
	private static NavigateStaticData mNavigateStaticData;

	public static final String POIID_CDP = "CDPID";
	public static final String POIID_LPP = "LPPID";
	public static final String POIID_DROPPIN = "CUSTOM ID";
	
	/** previous CDP longitude */
	private double cdpLngOld;

	/** previous CDP latitude */
	private double cdpLatOld;

	/** whether navigate is entered for the first time */
	private boolean isFirstInNavigate = true;
	/** The application context */
	private static Context mContext = null;
	
	/**
	 * Constructor
	 */
	private NavigateStaticData() {
	}
	
	/**
	 * Getter method for mNavigateStaticData;
	 * 	keeps the application context of the given context
	 * @return the mNavigateStaticData
	 */
	public static synchronized NavigateStaticData getInstance(final Context inContext) {
		// Only the application context is kept, so the static field does not keep an Activity
		// alive. It is replaced on every call, and a null argument throws.
		mContext = inContext.getApplicationContext();
		if (mNavigateStaticData == null) {
			mNavigateStaticData = new NavigateStaticData();
		}
		return mNavigateStaticData;
	}

	/**
	 * Clears the instance.
	 */
	public void clearData() {
		// Drops the shared instance. The next getInstance builds a new one, so isFirstInNavigate
		// is true again and the CDP coordinates go back to 0. References already held keep the old
		// object.
		mNavigateStaticData = null;
	}

	/**
	 * Getter method for isFirstInNavigate
	 *
	 * @return the isFirstInNavigate
	 */
	public boolean isFirstInNavigate() {
		return isFirstInNavigate;
	}

	/**
	 * Setter method for isFirstInNavigate
	 *
	 * @param isFirstInNavigate the isFirstInNavigate to set
	 */
	public void setFirstInNavigate(boolean isFirstInNavigate) {
		this.isFirstInNavigate = isFirstInNavigate;
	}
	
	/**
	 * Getter method for cdpLngOld
	 *
	 * @return the cdpLngOld
	 */
	public double getCdpLngOld() {
		return cdpLngOld;
	}

	/**
	 * Setter method for cdpLngOld
	 *
	 * @param cdpLngOld the cdpLngOld to set
	 */
	public void setCdpLngOld(double cdpLngOld) {
		this.cdpLngOld = cdpLngOld;
	}

	/**
	 * Getter method for cdpLatOld
	 *
	 * @return the cdpLatOld
	 */
	public double getCdpLatOld() {
		return cdpLatOld;
	}

	/**
	 * Setter method for cdpLatOld
	 *
	 * @param cdpLatOld the cdpLatOld to set
	 */
	public void setCdpLatOld(double cdpLatOld) {
		this.cdpLatOld = cdpLatOld;
	}
	

	/** Status of mapping view */
	private static int mapViewStauts;
	
	/** Map type, taken from map view statuses below 2 */
	private static int appMapType;

	/** approx of earth */
	private static double EARTH_RADIUS = 6378.137;
	
	public static int getMapViewStauts() {
		return mapViewStauts;
	}
	
	public static int getAppMapType() {
		return appMapType;
	}

	/**
	 * appMapType follows only statuses below 2; a status of 2 or more changes mapViewStauts alone.
	 * Example: setting 1 and then 3 leaves appMapType 1 and mapViewStauts 3.
	 */
	public static void setMapViewStauts(int mapViewStauts) {

		if (mapViewStauts < 2) {
			appMapType = mapViewStauts;
		}

		NavigateStaticData.mapViewStauts = mapViewStauts;
	}
	
	/**
	 * Maps a transmission status text to 1 (received / success),
	 * 2 (timeout, canceled or failed) or 0 (anything else).
	 */
	public static int getTransStatus(final String status) {
		
		String tempValue = status;
		
		int result = 0;
		if (null != tempValue) {
			// Underscores are removed and letters upper-cased, so "received_by_radio" and
			// "RECEIVED_BY_RADIO" both match "RECEIVEDBYRADIO".
			tempValue = tempValue.replace("_", "").toUpperCase(Locale.getDefault());
		}

		// A null or empty status maps to 0.
		if (OldCommonUtils.isEmpty(tempValue)) {
			result = 0;
			return result;
		}

		if ("RECEIVEDBYRADIO".equals(tempValue) || "POISUCCESS".equals(tempValue)) {
			result = 1;
		} else if (checkTempValueForSubOne(tempValue) || checkTempValueForSubTwo(tempValue)) {
			result = 2;
		} else {
			result = 0;
		}
		return result;
	}
	
	
	/**
	 * Builds the address text for the detail level: "4" or "5" gives the full address, "3" the
	 * road name and "2" the land name. "1" gives the short description, or the long one when the
	 * short one is empty. A null response, any other level, or a missing road or land gives an
	 * empty string.
	 */
	public String getOtherRgcLocationAddress(NIReverseAddressResponse res) {
		StringBuilder buf = new StringBuilder();
		if (res != null) {
			if ("4".equals(res.getDetail()) || "5".equals(res.getDetail())) {
				buf.append(OldCommonUtils.trimNull(res.getAddress()));
			} else if ("3".equals(res.getDetail())) {
				if (res.getRoad() != null) {
					buf.append(OldCommonUtils.trimNull(res.getRoad().getName()));
				}
			} else if ("2".equals(res.getDetail())) {
				if (res.getLand() != null) {
					buf.append(OldCommonUtils.trimNull(res.getLand().getName()));
				}
			} else if ("1".equals(res.getDetail())) {
				if (!StringUtils.isEmpty(res.getShortdescription())) {
					buf.append(OldCommonUtils.trimNull(res.getShortdescription()));
				} else {
					buf.append(OldCommonUtils.trimNull(res.getLongdescription()));
				}
			} 
		}
		
		return buf.toString();
	}

	/**
	 * 
	 * checkTempValueForSubOne.
	 * 
	 * @param tempValue
	 * 
	 * @return
	 */
	private static boolean checkTempValueForSubOne(final String tempValue) {
		return "TRANSMISSIONTIMEOUT".equals(tempValue) || "TRANSMISSIONCANCELED".equals(tempValue)
				|| "WRONGPOIFORMAT".equals(tempValue);
	}

	/**
	 * 
	 * checkTempValueForSubTwo.
	 * 
	 * @param tempValue
	 * 
	 * @return
	 */
	private static boolean checkTempValueForSubTwo(final String tempValue) {
		return "ERRORDURINGTRANSMISSION".equals(tempValue) || "POIFAILED".equals(tempValue);
	}
	
	/**
	 * rad.
	 * 
	 * @param d
	 *            double
	 * @return
	 */
	private static double rad(final double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * getPoiDistance.
	 * 
	 * @param baseLng
	 * @param baseLat
	 * @param tarLng
	 * @param tarLat
	 * @return
	 * 
	 */
	@SuppressWarnings("unused")
	private static double getPoiDistance(final double baseLng, final double baseLat, final double tarLng,
			final double tarLat) {
		
		double radLat1 = rad(baseLat);
		double radLat2 = rad(tarLat);
		double a = radLat1 - radLat2;

		// Degree to rad
		double b = rad(baseLng) - rad(tarLng);

		// haversine formula
		double s = Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)))
				* 2;

		s = s * EARTH_RADIUS;

		return s;
	}

}
