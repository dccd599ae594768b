/*
 * Holds a department name and its weekly business-hour entries, filled from an NIOpenUIPData node
 * by fillOpenUIPData, which hands each day entry to NIDealerDayOfWeek.fillOpenUIPData.
 */
package com.qualatra.vw.business.base.vo;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIDealerDepartment {
	private String departmentName;

	private List<NIDealerDayOfWeek> businessHours;

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public List<NIDealerDayOfWeek> getBusinessHours() {
		return businessHours;
	}

	public void setBusinessHours(List<NIDealerDayOfWeek> businessHours) {
		this.businessHours = businessHours;
	}

	/**
	 * Each field is overwritten only when its key is present; otherwise the previous value stays.
	 */
	public void fillOpenUIPData(NIOpenUIPData openuipdata) throws JSONException {
		if (openuipdata.has("departmentName")) {
			this.departmentName = openuipdata.getBstr("departmentName");
		}
		if (openuipdata.has("businessHours")) {
			// A fresh list replaces any earlier one, so repeated calls do not append. Elements
			// without a dayOfWeek wrapper are skipped, so three source entries with one unwrapped
			// give a two-item list.
			this.businessHours = new ArrayList<NIDealerDayOfWeek>();
			List<NIOpenUIPData> businessHourslist = openuipdata.getList("businessHours");
			for (int i = 0; i < businessHourslist.size(); i++) {
				NIOpenUIPData businessHoursuipdata = businessHourslist.get(i);
				if (businessHoursuipdata.has("dayOfWeek")) {
					NIDealerDayOfWeek nIDealerDayOfWeek = new NIDealerDayOfWeek();
					nIDealerDayOfWeek.fillOpenUIPData(businessHoursuipdata.getObject("dayOfWeek"));
					this.businessHours.add(nIDealerDayOfWeek);
				}
			}
		}
	}
}
