/*
 * Holds a dealer's identity, contact, location, time-zone and opening data, populated from an
 * NIOpenUIPData tree by fillOpenUIPData. Scalar fields are read directly from the node and the geo
 * values from its nested geoPosition object. The addresses, phones, websites, departments and
 * partner key are each built by creating the child value object and calling its own
 * fillOpenUIPData on the matching sub-node. No conversion back to NIOpenUIPData is defined here.
 */
package com.qualatra.vw.business.base.vo;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class NIDealerInfo {
	private String dealerId;
	private String legalName;
	private String tradingName;
	private Date foundationDate;
	private String email;
	private String region;
	private String area;
	/**
	 * Primitive floats default to 0 until fillOpenUIPData sets them; there is no separate not-set
	 * marker.
	 */
	private float geoLocationLongitude;
	private float geoLocationLatitude;
	private String geoLocationType;
	private String timeZone;
	private List<NIDealerAddress> addresses;
	private List<NIDealerPhone> phones;
	private List<NIDealerWebsite> websites;
	/**
	 * Each entry is one department with its own business hours, not a single day.
	 */
	private List<NIDealerDepartment> hoursOfOperation;
	private NIDealerPartnerKey partnerKey;
	private Date openingTime;
	private String appointEmail;

	public String getDealerId() {
		return dealerId;
	}

	public void setDealerId(String dealerId) {
		this.dealerId = dealerId;
	}

	public String getLegalName() {
		return legalName;
	}

	public void setLegalName(String legalName) {
		this.legalName = legalName;
	}

	public String getTradingName() {
		return tradingName;
	}

	public void setTradingName(String tradingName) {
		this.tradingName = tradingName;
	}

	public Date getFoundationDate() {
		return foundationDate;
	}

	public void setFoundationDate(Date foundationDate) {
		this.foundationDate = foundationDate;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public float getGeoLocationLongitude() {
		return geoLocationLongitude;
	}

	public void setGeoLocationLongitude(float geoLocationLongitude) {
		this.geoLocationLongitude = geoLocationLongitude;
	}

	public float getGeoLocationLatitude() {
		return geoLocationLatitude;
	}

	public void setGeoLocationLatitude(float geoLocationLatitude) {
		this.geoLocationLatitude = geoLocationLatitude;
	}

	public String getGeoLocationType() {
		return geoLocationType;
	}

	public void setGeoLocationType(String geoLocationType) {
		this.geoLocationType = geoLocationType;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public List<NIDealerAddress> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<NIDealerAddress> addresses) {
		this.addresses = addresses;
	}

	public List<NIDealerPhone> getPhones() {
		return phones;
	}

	public void setPhones(List<NIDealerPhone> phones) {
		this.phones = phones;
	}

	public List<NIDealerWebsite> getWebsites() {
		return websites;
	}

	public void setWebsites(List<NIDealerWebsite> websites) {
		this.websites = websites;
	}

	public List<NIDealerDepartment> getHoursOfOperation() {
		return hoursOfOperation;
	}

	public void setHoursOfOperation(List<NIDealerDepartment> hoursOfOperation) {
		this.hoursOfOperation = hoursOfOperation;
	}

	public NIDealerPartnerKey getPartnerKey() {
		return partnerKey;
	}

	public void setPartnerKey(NIDealerPartnerKey partnerKey) {
		this.partnerKey = partnerKey;
	}

	public Date getOpeningTime() {
		return openingTime;
	}

	public void setOpeningTime(Date openingTime) {
		this.openingTime = openingTime;
	}

	public String getAppointEmail() {
		return appointEmail;
	}

	public void setAppointEmail(String appointEmail) {
		this.appointEmail = appointEmail;
	}

	/**
	 * dealerId, legalName and the two geoPosition coordinates are read without a has() check, so
	 * they are treated as required. Every other field is read only when its key exists and
	 * otherwise keeps its current value, which is null for a new object. Whether an absent
	 * required key throws is up to NIOpenUIPData.
	 */
	public void fillOpenUIPData(NIOpenUIPData openuipdata) throws JSONException {
		// Read as a plain string, while legalName and most other text fields go through getBstr.
		this.dealerId = openuipdata.getString("dealerId");
		this.legalName = openuipdata.getBstr("legalName");
		if (openuipdata.has("tradingName")) {
			this.tradingName = openuipdata.getBstr("tradingName");
		}
		if (openuipdata.has("foundationDate")) {
			this.foundationDate = openuipdata.getTime("foundationDate");
		}
		if (openuipdata.has("email")) {
			this.email = openuipdata.getString("email");
		}
		if (openuipdata.has("region")) {
			this.region = openuipdata.getBstr("region");
		}
		if (openuipdata.has("area")) {
			this.area = openuipdata.getBstr("area");
		}
		// The geoPosition child is looked up again for each of the coordinate and type reads below
		// rather than held in a local.
		this.geoLocationLongitude = openuipdata.getObject("geoPosition").getFloat("geoLocationLongitude");
		this.geoLocationLatitude = openuipdata.getObject("geoPosition").getFloat("geoLocationLatitude");
		if (openuipdata.getObject("geoPosition").has("geoLocationType")) {
			this.geoLocationType = openuipdata.getObject("geoPosition").getString("geoLocationType");
		}
		if (openuipdata.has("timeZone")) {
			this.timeZone = openuipdata.getString("timeZone");
		}
		if (openuipdata.has("addresses")) {
			// A new list replaces the old one whenever the key is present, even if no element
			// qualifies; that gives an empty list, not null.
			this.addresses = new ArrayList<NIDealerAddress>();
			List<NIOpenUIPData> addresseslist = openuipdata.getList("addresses");
			for (int i = 0; i < addresseslist.size(); i++) {
				NIOpenUIPData addressesuipdata = addresseslist.get(i);
				// Each list element wraps the real address under an address key. Elements without
				// it are dropped, so [{address:{...}}, {note:...}] yields a one-item list.
				if (addressesuipdata.has("address")) {
					NIDealerAddress nIDealerAddress = new NIDealerAddress();
					nIDealerAddress.fillOpenUIPData(addressesuipdata.getObject("address"));
					this.addresses.add(nIDealerAddress);
				}
			}
		}
		if (openuipdata.has("phones")) {
			this.phones = new ArrayList<NIDealerPhone>();
			List<NIOpenUIPData> phoneslist = openuipdata.getList("phones");
			for (int i = 0; i < phoneslist.size(); i++) {
				NIOpenUIPData phonesuipdata = phoneslist.get(i);
				// Same wrapper pattern as addresses: only elements carrying a phone sub-object are
				// converted and kept, in source order.
				if (phonesuipdata.has("phone")) {
					NIDealerPhone nIDealerPhone = new NIDealerPhone();
					nIDealerPhone.fillOpenUIPData(phonesuipdata.getObject("phone"));
					this.phones.add(nIDealerPhone);
				}
			}
		}
		if (openuipdata.has("websites")) {
			this.websites = new ArrayList<NIDealerWebsite>();
			List<NIOpenUIPData> websiteslist = openuipdata.getList("websites");
			for (int i = 0; i < websiteslist.size(); i++) {
				NIOpenUIPData websitesuipdata = websiteslist.get(i);
				// Only elements holding a website sub-object are kept.
				if (websitesuipdata.has("website")) {
					NIDealerWebsite nIDealerWebsite = new NIDealerWebsite();
					nIDealerWebsite.fillOpenUIPData(websitesuipdata.getObject("website"));
					this.websites.add(nIDealerWebsite);
				}
			}
		}
		if (openuipdata.has("hoursOfOperation")) {
			this.hoursOfOperation = new ArrayList<NIDealerDepartment>();
			List<NIOpenUIPData> hoursOfOperationlist = openuipdata.getList("hoursOfOperation");
			for (int i = 0; i < hoursOfOperationlist.size(); i++) {
				NIOpenUIPData hoursOfOperationuipdata = hoursOfOperationlist.get(i);
				// The list is keyed hoursOfOperation, but each wrapper holds a department, whose
				// own fill reads that department's business hours.
				if (hoursOfOperationuipdata.has("department")) {
					NIDealerDepartment nIDealerDepartment = new NIDealerDepartment();
					nIDealerDepartment.fillOpenUIPData(hoursOfOperationuipdata.getObject("department"));
					this.hoursOfOperation.add(nIDealerDepartment);
				}
			}
		}
		if (openuipdata.has("partnerKey")) {
			// A new partner key object is created on each call that finds the key, replacing any
			// earlier one.
			this.partnerKey = new NIDealerPartnerKey();
			this.partnerKey.fillOpenUIPData(openuipdata.getObject("partnerKey"));
		}
		if (openuipdata.has("openingTime")) {
			// Parsed with the same getTime reader as foundationDate.
			this.openingTime = openuipdata.getTime("openingTime");
		}
		if (openuipdata.has("appointEmail")) {
			this.appointEmail = openuipdata.getString("appointEmail");
		}
	}
}
