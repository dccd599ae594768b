/*
 * Builds the XML request envelopes that create, update, delete and list geofences, and turns list
 * response records back into GeofenceInfo objects whose GeoModel carries map shapes ready to draw.
 * Outgoing data flows from getCreateRequestEnvs through setRequestData into a GeofenceData, and
 * incoming records flow from ConvertGeofenceList through convertDateToInfo into getGeoModel, which
 * builds a circle or a four-corner polygon. Both directions fill a missing alert preference from
 * the shared SettingsDataManagers singleton, using its account notification flag and cached
 * vehicle settings. The list methods put an enabled geofence first and sort the rest by name.
 */
package com.brivebex.vzt.library.geofence;

import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.GeoModel;
import com.brivebex.vzt.library.bean.GeofenceInfo;
import com.brivebex.vzt.library.bean.xmlBaseBean.Envelope;
import com.brivebex.vzt.library.bean.xmlBaseBean.Header;
import com.brivebex.vzt.library.bean.xmlBaseBean.HeaderV12;
import com.brivebex.vzt.library.settingsDataManager.SettingsDataManagers;
import com.brivebex.vzt.library.util.CommonUtils;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIEmailNotification;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponse;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIPhoneNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeofenceConvertor {

	/**
	 * Scale factors applied to half a rectangle side to get a corner's offset in degrees:
	 * LAT_OFFSET with height, LNG_OFFSET with width; e.g. width 200 gives 100 * 0.00001141 =
	 * 0.001141 degrees of longitude.
	 */
	public static final double LAT_OFFSET = 0.00000899;
	public static final double LNG_OFFSET = 0.00001141;

	/**
	 * Orders geofences by name with String.compareTo, which is case-sensitive, so "Zoo" sorts
	 * before "home".
	 */
	private Comparator<GeofenceInfo> mInfoComparator = new Comparator<GeofenceInfo>() {
		@Override
		public int compare(GeofenceInfo lhs, GeofenceInfo rhs) {
			return lhs.getName().compareTo(rhs.getName());
		}
	};

	/**
	 * The outer envelope gets a plain Header and the inner request a HeaderV12, and the geofence
	 * fields are filled by setRequestData before being wrapped.
	 */
	public CreateGeofenceEnv getCreateRequestEnvs(GeofenceInfo info) {
		CreateGeofenceEnv mRequestEnv = new CreateGeofenceEnv();
		CreateGeofence createGeoRequest = new CreateGeofence();
		CreateQuestGeoData meData = new CreateQuestGeoData();
		meData.setEnable(info.isEnable());

		CreateGeofenceConfig createGeofence = new CreateGeofenceConfig();

		GeofenceData data = new GeofenceData();

		mRequestEnv.setHeader(new Header());
		createGeoRequest.setHeader(new HeaderV12().init());

		// A positive id means the server already holds the record: id 5 sends "updateGeofence",
		// while id 0 or -1 sends "createGeofence".
		createGeofence
				.setGeofenceCommand(info.getId() > 0 ? "updateGeofence"
						: "createGeofence");

		setRequestData(data, info);

		createGeofence.setGeofenceData(data);
		meData.setCreateGeofenceConfig(createGeofence);
		CommonUtils.setData(meData);
		createGeoRequest.setData(meData);
		mRequestEnv.setBody(createGeoRequest);
		return mRequestEnv;
	}

	/**
	 * Copies info into data and may also change info itself, since a missing alert preference is
	 * built and stored on info before being sent.
	 */
	private void setRequestData(GeofenceData data, GeofenceInfo info) {
		int rowId = info.getId();
		boolean isCircle;
		// Id 5 becomes "5", 0 becomes "0" and -1 becomes an empty string.
		data.setDbRowId(rowId >= 0 ? String.valueOf(rowId) : "");
		data.setAliasName(info.getName());

		boolean enabld = info.isEnable();
		// The boolean overload also sets armStatus, to "armed" when enabled and "unarmed"
		// otherwise.
		data.setEnabled(enabld);
		data.setRearmType(info.getRearmType());
		data.setGeofenceNotificationPreference(info.getGeofenceNotificationPreference());
		data.setBoundaryType(info.getBoundaryType());

		// If the preference or either of its lists is missing, both alert flags are reset to the
		// account notification flag, even on an existing preference.
		if(info.getAlertPreference() == null || info.getAlertPreference().getEmailList() == null || info.getAlertPreference().getSmsList() == null){
			if(info.getAlertPreference() == null){
				info.setAlertPreference(new AlertPreference());
			}
			info.getAlertPreference().setAlertByEmail(String.valueOf(SettingsDataManagers.getInstance().isAccountNotification()));
			info.getAlertPreference().setAlertBySms(String.valueOf(SettingsDataManagers.getInstance().isAccountNotification()));

			NIGetVehicleSettingsResponse bean = SettingsDataManagers.getInstance().mVehicleSettings;
			// Without cached vehicle settings the lists are left as they were, so they may still
			// be null when sent.
			if(bean != null && bean.getData() != null){
				List<Emalis> listEmalis = new ArrayList<Emalis>();
				if(bean.getData().getEmailsList() != null){
					for(NIEmailNotification email : bean.getData().getEmailsList()){
						Emalis e1 = new Emalis();
						e1.setEmailOrSmsTn(email.getEmailAddress());
						e1.setEnable(String.valueOf(SettingsDataManagers.getInstance().isAccountNotification()));
						listEmalis.add(e1);
					}
				}
				info.getAlertPreference().setEmailList(listEmalis);

				List<SmsTns> listSms = new ArrayList<SmsTns>();
				if(bean.getData().getPhoneList() != null){
					for(NIPhoneNotification ph : bean.getData().getPhoneList()){
						SmsTns e2 = new SmsTns();
						e2.setEmailOrSmsTn(ph.getPhone());
						e2.setEnable(String.valueOf(SettingsDataManagers.getInstance().isAccountNotification()));
						listSms.add(e2);
					}
				}
				info.getAlertPreference().setSmsList(listSms);
			}
		}

		data.setAlertPreference(info.getAlertPreference());
		data.setDeleted(String.valueOf(info.isDelete()));
		GeoModel geo = info.getGeoModel();
		String fenceType = geo.getShape();
		// Only the exact string "Ellipse" is treated as a circle; any other shape goes down the
		// rectangle branch.
		isCircle = fenceType.equals("Ellipse");
		data.setGeofenceType(fenceType);

		GeofenceCenter center = new GeofenceCenter();
		LatLng latLng = geo.getCenter();
		center.setLatitude(String.valueOf(latLng.latitude));
		center.setLongitude(String.valueOf(latLng.longitude));
		if (isCircle) {
			data.setEllipseCenter(center);
			// The radius is truncated toward zero, so 150.7 is sent as "150", and the same value
			// fills both radii.
			int radius = (int) geo.getCircleOptions().getRadius();
			data.setFirstEllipseRadius(String.valueOf(radius));
			data.setSecondEllipseRadius(String.valueOf(radius));
		} else {
			data.setRectangleCenter(center);
			data.setRectangleHeight(String.valueOf(geo.getHeight()));
			data.setRectangleWidth(String.valueOf(geo.getWidth()));
		}
	}

	public Envelope getDeleteGeoEnv(GeofenceInfo info) {
		DeleteGeofenceEnv deleteEnv = new DeleteGeofenceEnv();
		deleteEnv.setHeader(new Header());
		DeleteGeofenceRecordsRequest deleteGeoReq = new DeleteGeofenceRecordsRequest();
		DeleteGeofenceData deleteData = new DeleteGeofenceData();
		deleteData.setRowId(String.valueOf(info.getId()));
		CommonUtils.setData(deleteData);

		deleteGeoReq.setHeader(new HeaderV12().init());
		deleteGeoReq.setData(deleteData);
		deleteEnv.setDeleteGeofenceRecordsRequest(deleteGeoReq);
		return deleteEnv;
	}

	public GetGeofenceEnv getListRequest() {
		GetGeofenceEnv getGeofenceEnv = new GetGeofenceEnv();
		GetGeofenceRecordsRequest geofenceRequest = new GetGeofenceRecordsRequest();
		CommonUtils.setData(geofenceRequest);
		geofenceRequest.setHeader(new HeaderV12().init());
		getGeofenceEnv.setRequest(geofenceRequest);
		return getGeofenceEnv;
	}


	/**
	 * Returns null for null input. Given [B off, X on, A off], the result is [X, A, B].
	 */
	public List<GeofenceInfo> ConvertGeofenceList(List<GeofenceResponseData> data) {
		if (data == null) {
			return null;
		}
		List<GeofenceInfo> list = new ArrayList<GeofenceInfo>(data.size());
		GeofenceInfo actived = null;
		for (GeofenceResponseData geoData : data) {
			GeofenceInfo info = convertDateToInfo(geoData);
			// If several records are enabled, only the last one seen is kept and the earlier ones
			// are left out of the result.
			if (info.isEnable()) {
				actived = info;
			} else {
				list.add(info);
			}
		}
		Collections.sort(list, mInfoComparator);
		if (actived != null) {
			list.add(0, actived);
		}
		return list;
	}

	/**
	 * Applies the same ordering as ConvertGeofenceList to existing objects; the returned list
	 * holds the same instances, not copies.
	 */
	public List<GeofenceInfo> getSortedInfos(List<GeofenceInfo> data) {
		if (data == null) {
			return null;
		}
		List<GeofenceInfo> list = new ArrayList<GeofenceInfo>(data.size());
		GeofenceInfo actived = null;
		for (GeofenceInfo geoData : data) {
			if (geoData.isEnable()) {
				actived = geoData;
			} else {
				list.add(geoData);
			}
		}
		Collections.sort(list, mInfoComparator);
		if (actived != null) {
			list.add(0, actived);
		}
		return list;
	}

	/**
	 * Builds a GeofenceInfo from one response record, filling in a missing alert preference and
	 * building the drawable shape.
	 */
	private GeofenceInfo convertDateToInfo(GeofenceResponseData data) {
		GeofenceInfo info = new GeofenceInfo();
		info.setType(data.getGeofenceNotificationPreference());
		info.setName(data.getAliasName());
		String rowId = data.getDbRowId();
		// A null row id leaves the id at GeofenceInfo's default; a non-numeric one throws
		// NumberFormatException.
		if (rowId != null)
			info.setId(Integer.parseInt(rowId));
		// Boolean.parseBoolean yields true only for "true" ignoring case, so null or any other
		// text means disabled.
		info.setEnable(Boolean.parseBoolean(data.getEnabled()));
		info.setArmStatus(data.getArmStatus());
		info.setRearmType(data.getRearmType());

		if(data.getAlertPreference() == null || data.getAlertPreference().getEmailList() == null || data.getAlertPreference().getSmsList() == null){
			if(info.getAlertPreference() == null){
				info.setAlertPreference(new AlertPreference());
			}
			// A record without a preference takes the one built here, so it is kept below.
			if(data.getAlertPreference() == null){
				data.setAlertPreference(info.getAlertPreference());
			}
			info.getAlertPreference().setAlertByEmail(String.valueOf(SettingsDataManagers.getInstance().isAccountNotification()));
			info.getAlertPreference().setAlertBySms(String.valueOf(SettingsDataManagers.getInstance().isAccountNotification()));

			NIGetVehicleSettingsResponse bean = SettingsDataManagers.getInstance().mVehicleSettings;
			if(bean != null && bean.getData() != null){
				List<Emalis> listEmalis = new ArrayList<Emalis>();
				if(bean.getData().getEmailsList() != null){
					for(NIEmailNotification email : bean.getData().getEmailsList()){
						Emalis e1 = new Emalis();
						e1.setEmailOrSmsTn(email.getEmailAddress());
						e1.setEnable(String.valueOf(SettingsDataManagers.getInstance().isAccountNotification()));
						listEmalis.add(e1);
					}
					// The rebuilt lists are written into the response's own preference.
					if(data.getAlertPreference() != null){
						data.getAlertPreference().setEmailList(listEmalis);
					}
				}

				List<SmsTns> listSms = new ArrayList<SmsTns>();
				if(bean.getData().getPhoneList() != null){
					for(NIPhoneNotification ph : bean.getData().getPhoneList()){
						SmsTns e2 = new SmsTns();
						e2.setEmailOrSmsTn(ph.getPhone());
						e2.setEnable(String.valueOf(SettingsDataManagers.getInstance().isAccountNotification()));
						listSms.add(e2);
					}
					if(data.getAlertPreference() != null){
						data.getAlertPreference().setSmsList(listSms);
					}
				}
			}
		}

		// Info ends up sharing the response record's preference object, including any lists
		// written into it above.
		info.setAlertPreference(data.getAlertPreference());
		info.setBoundaryType(data.getBoundaryType());
		GeoModel geoModel = getGeoModel(data);
		info.setGeoModel(geoModel);
		// The name is copied after the model is built because getGeoModel does not set it.
		geoModel.setGeoName(info.getName());
		return info;
	}

	/**
	 * Null gives an empty list; an element whose clone fails is logged and skipped, so the result
	 * can be shorter than the input.
	 */
	public List<GeofenceInfo> copyInfos(List<GeofenceInfo> list) {
		if (list == null) {
			return new ArrayList<GeofenceInfo>();
		}
		List<GeofenceInfo> temp = new ArrayList<GeofenceInfo>(list.size());
		for (GeofenceInfo info : list) {
			try {
				temp.add(info.clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return temp;
	}

	/**
	 * Reads the centre and size strings of the record; an unparsable number throws
	 * NumberFormatException.
	 */
	private GeoModel getGeoModel(GeofenceResponseData data) {
		GeoModel model = new GeoModel();
		String type = data.getGeofenceType();
		GeofenceCenter center;
		if (type.equals("Ellipse")) {
			center = data.getEllipseCenter();
			model.setShape("Ellipse");
		} else if (type.equals("Rectangle")) {
			center = data.getRectangleCenter();
			model.setShape("Rectangle");
		}else {
			center = data.getEllipseCenter();
			model.setShape("Ellipse");
		}
		double lat = Double.parseDouble(center.getLatitude());
		double lng = Double.parseDouble(center.getLongitude());
		LatLng latlng = new LatLng(lat, lng);
		model.setCenter(latlng);

		int fillColor = MyApplication
				.getContext().getResources().getColor(R.color.yellow_light);
		int strokeColor = MyApplication.getContext()
				.getResources().getColor(R.color.yellow);
		if (type.equals("Ellipse")) {
			CircleOptions options = new CircleOptions();
			options.center(latlng);
			options.fillColor(fillColor);
			options.strokeColor(strokeColor);
			// The radius must be a whole number for Long.parseLong; "150" gives radius 150 and
			// width 300.
			long radius = Long.parseLong(data.getFirstEllipseRadius());
			model.setWidth(radius * 2);
			options.radius(radius);
			options.strokeWidth(4);
			model.setCircleOptions(options);
		} else if (type.equals("Rectangle")) {
			PolygonOptions options = new PolygonOptions();
			options.fillColor(fillColor);
			options.strokeColor(strokeColor);
			model.setPolygonOptions(options);
			options.strokeWidth(4);
			long w = Long.parseLong(data.getRectangleWidth());
			long h = Long.parseLong(data.getRectangleHeight());
			model.setWidth(w);
			model.setHeight(h);
			// 矩形顶点依次为：东北、东南、西南、西北
			LatLng sourth = getEastSourth(latlng, w, h);
			LatLng east = getWestSourth(latlng, w, h);
			LatLng north = getWestNorth(latlng, w, h);
			LatLng west = getEastNorth(latlng, w, h);
			options.add(west, sourth, east, north);
		} else {
			// For an unknown type, the radius may be fractional and no colours or stroke width are
			// set.
			CircleOptions options = new CircleOptions();
			options.center(latlng);
			double radius = Double.parseDouble(data.getFirstEllipseRadius());
			options.radius(radius);
			model.setCircleOptions(options);
		}
		return model;
	}

	// 高度 h 决定纬度偏移，宽度 w 决定经度偏移
	public LatLng getEastNorth(LatLng center, double w, double h) {
		double lat = center.latitude + h / 2 * LAT_OFFSET;
		double lng = center.longitude + w / 2 * LNG_OFFSET;
		return new LatLng(lat, lng);
	}

	/**
	 * Centre (30.0, 120.0), w 200, h 100 gives lat 30 - 50 * 0.00000899 = 29.9995505 and lng 120 +
	 * 100 * 0.00001141 = 120.001141.
	 */
	public LatLng getEastSourth(LatLng center, double w, double h) {
		double lat = center.latitude - h / 2 * LAT_OFFSET;
		double lng = center.longitude + w / 2 * LNG_OFFSET;
		return new LatLng(lat, lng);
	}

	public LatLng getWestSourth(LatLng center, double w, double h) {
		double lat = center.latitude - h / 2 * LAT_OFFSET;
		double lng = center.longitude - w / 2 * LNG_OFFSET;
		return new LatLng(lat, lng);
	}

	public LatLng getWestNorth(LatLng center, double w, double h) {
		double lat = center.latitude + h / 2 * LAT_OFFSET;
		double lng = center.longitude - w / 2 * LNG_OFFSET;
		return new LatLng(lat, lng);
	}
}
