/*
 * Holds one dealer department's name and its business hours, filled from parsed OpenUI data.
 * fillOpenUIPData copies departmentName when present and rebuilds the hours list from wrapped
 * entries, letting NIDealerDayOfWeek fill each day from its own sub-object.
 */
package com.qualatra.vw.net.business.base.vo;

import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIDealerDepartment
{
    /**
     * 经销商的营业部门
     */
    private String departmentName;

    /**
     * 业务时间表
     */
    private List<NIDealerDayOfWeek> businessHours;

    public String getDepartmentName()
    {
        return departmentName;
    }

    public void setDepartmentName(String departmentName)
    {
        this.departmentName = departmentName;
    }

    public List<NIDealerDayOfWeek> getBusinessHours()
    {
        return businessHours;
    }

    public void setBusinessHours(List<NIDealerDayOfWeek> businessHours)
    {
        this.businessHours = businessHours;
    }

    /**
     * 填充经销商部门信息
     * 
     * @param openUIPData
     *            从openui获得的数据
     * @throws JSONException
     *             JSON异常
     */
    public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException
    {
        // Keys missing from the data leave the current values untouched, so refilling an object
        // overwrites only what the data contains.
        if (openUIPData.has("departmentName"))
        {
            this.departmentName = openUIPData.getBstr("departmentName");
        }

        if (openUIPData.has("businessHours"))
        {
            // A present key replaces the list with a new one and drops earlier entries. An empty
            // array gives an empty list rather than null.
            this.businessHours = new ArrayList<NIDealerDayOfWeek>();

            List<NIOpenUIPData> businessHourList = openUIPData.getList("businessHours");

            for (NIOpenUIPData dayOfWeekData : businessHourList)
            {
                // Each array element wraps the day under "dayOfWeek", and elements without it are
                // skipped, so [{"dayOfWeek":{...}}, {}] yields one entry.
                if (dayOfWeekData.has("dayOfWeek"))
                {
                    NIDealerDayOfWeek dayOfWeek = new NIDealerDayOfWeek();

                    dayOfWeek.fillOpenUIPData(dayOfWeekData.getObject("dayOfWeek"));

                    this.businessHours.add(dayOfWeek);
                }
            }

        }
    }

}
