/*
 * Holds one driving tip from fault diagnosis and converts it both ways with NIOpenUIPData.
 * fillOpenUIPData reads the five keys when present. getOpenUIPData writes the non-null fields back
 * under the same keys, with setBstr for the two fields that fillOpenUIPData reads with getBstr and
 * setString for the rest.
 */
package com.qualatra.vw.net.business.base.vo;

import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIDrivingTip
{
    /**
     * Logger tag
     */  
    private static final String TAG = NIDrivingTip.class.getSimpleName();
    
    /**
     * 提示ID
     */
    private String tipId;

    /**
     * 分类code
     */
    private String categoryCode;

    /**
     * 分类名称
     */
    private String categoryName;

    /**
     * 照片URL
     */
    private String photo;

    /**
     * 提示内容
     */
    private String content;

    public String getTipId()
    {
        return tipId;
    }

    public void setTipId(String tipId)
    {
        this.tipId = tipId;
    }

    public String getCategoryCode()
    {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode)
    {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    public String getPhoto()
    {
        return photo;
    }

    public void setPhoto(String photo)
    {
        this.photo = photo;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    /**
     * 得到NIOpenUIPData对象
     * 
     * @return NIOpenUIPData 对象（如果正常结束）或者NULL（有异常）
     */
    public NIOpenUIPData getOpenUIPData()
    {
        // Null fields are left out, so a tip holding only tipId gives data with the single key
        // tipId.
        NIOpenUIPData tipBean = null;
        try
        {
            tipBean = new NIOpenUIPData();
            if (tipId != null)
            {
                tipBean.setString("tipId", tipId);
            }
            if (categoryCode != null)
            {
                tipBean.setString("categoryCode", categoryCode);
            }
            if (categoryName != null)
            {
                tipBean.setBstr("categoryName", categoryName);
            }
            if (photo != null)
            {
                tipBean.setString("photo", photo);
            }
            if (content != null)
            {
                tipBean.setBstr("content", content);
            }
        }
        catch (JSONException e)
        {
            // The exception is only logged, and the object built before the failing setter is
            // returned, holding the keys written up to that point rather than null.
            NILog.e(TAG, e.getMessage(), e);
        }

        return tipBean;
    }

    /**
     * 填充故障诊断的驾驶提示数据
     * 
     * @param openUIPData
     *            从openui获得的数据
     * @throws JSONException
     *             JSON异常
     */
    public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException
    {
        // Absent keys leave fields unchanged. Unlike getOpenUIPData, this method passes
        // JSONException on to the caller.
        if (openUIPData.has("tipId"))
        {
            this.tipId = openUIPData.getString("tipId");
        }

        if (openUIPData.has("categoryCode"))
        {
            this.categoryCode = openUIPData.getString("categoryCode");
        }

        if (openUIPData.has("categoryName"))
        {
            this.categoryName = openUIPData.getBstr("categoryName");
        }

        if (openUIPData.has("photo"))
        {
            this.photo = openUIPData.getString("photo");
        }

        if (openUIPData.has("content"))
        {
            this.content = openUIPData.getBstr("content");
        }
    }

}
