/*
 * Member entry with id, name, photo and state that converts both ways to the key-value container
 * used on the wire. getOpenUIPData writes only non-null fields, storing the name through setBstr
 * and the photo as a Base64 string made by NIBitmapUtils. fillOpenUIPData reads back only keys
 * that are present, decoding the photo into a Bitmap, so absent keys leave the current field
 * values unchanged.
 */
package com.qualatra.vw.business.drivercha.get.bean;

import android.graphics.Bitmap;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.core.util.NIBitmapUtils;

import org.json.JSONException;

public class NIMember
{
    private String memberId;
    private String memberName;
	private Bitmap photo;
    private String state;
    
    
    public String getMemberId()
    {
        return memberId;
    }
    public void setMemberId(String memberId)
    {
        this.memberId = memberId;
    }
    public String getMemberName()
    {
        return memberName;
    }
    public void setMemberName(String memberName)
    {
        this.memberName = memberName;
    }
    public Bitmap getPhoto()
    {
        return photo;
    }
    public void setPhoto(Bitmap photo)
    {
        this.photo = photo;
    }
    public String getState()
    {
        return state;
    }
    public void setState(String state)
    {
        this.state = state;
    }
    
    
    /**
     * Does not throw: a JSON error is printed and whatever was built so far is returned.
     */
    public NIOpenUIPData getOpenUIPData()
    {
        NIOpenUIPData data = null;
        
        try
        {
            data = new NIOpenUIPData();
            if (memberId != null)
            {
                data.setString("memberId", memberId);
            }
            
            if (memberName != null)
            {
                // The name alone goes through setBstr; fillOpenUIPData reads it back with getBstr
                // to match.
                data.setBstr("memberName", memberName);
            }
            
            if (photo != null)
            {
                // The Bitmap is encoded to Base64 text so it fits a string field; fillOpenUIPData
                // decodes it.
                String code = NIBitmapUtils.imageToBase64(photo);
                data.setString("photo", code);
            }
            
            if (state != null)
            {
                data.setString("state", state);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return data;
    }
    
    /**
     * Unlike getOpenUIPData, JSON errors propagate, and fields read before the failure keep their
     * new values.
     */
    public void fillOpenUIPData(NIOpenUIPData data) throws JSONException
    {
        if (data.has("memberId"))
        {
            this.memberId = data.getString("memberId");
        }
        
        if (data.has("memberName"))
        {
            this.memberName = data.getBstr("memberName");
        }
        
        if (data.has("photo"))
        {    
            // Replaces any current photo with the decoded image.
            this.photo = NIBitmapUtils.base64ToImage(data.getString("photo"));
        }
        
        if (data.has("state"))
        {
            this.state = data.getString("state");
        }
        
    }
    
}
