/*
 * Adds no fields; it only gives the update response its own data type.
 */
package com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIUpdateVehicleSettingsResponseData extends NIFalBaseResponseData {
}
