/*
 * Builds the body content of a create-geofence request: a required header and optional data,
 * placed together inside the nested request elements named by their paths.
 */
package com.brivebex.vzt.library.geofence;

import com.brivebex.vzt.library.bean.xmlBaseBean.HeaderV12;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * SOAP body of a create-geofence request: header and data.
 */
@Root
public class CreateGeofence {

	/**
	 * The prefixes geof and v1 in this path resolve through the namespace list on
	 * CreateGeofenceEnv, so this class serialises as intended only inside that envelope; both
	 * fields share one path and are written as siblings.
	 */
	@Element(name = "Header")
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	@Path(value = "geof:CreateGeofence/v1:CreateGeofenceRequest")
	private HeaderV12 mHeader;

	@Element(name = "Data", required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	@Path(value = "geof:CreateGeofence/v1:CreateGeofenceRequest")
	private CreateQuestGeoData data;

	public CreateQuestGeoData getData() {
		return data;
	}

	public void setData(CreateQuestGeoData data) {
		this.data = data;
	}

	public HeaderV12 getHeader() {
		return mHeader;
	}

	public void setHeader(HeaderV12 header) {
		this.mHeader = header;
	}

}
