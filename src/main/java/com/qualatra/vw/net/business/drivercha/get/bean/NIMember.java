/*
 * Holds one member entry and maps it to and from NIOpenUIPData. getOpenUIPData writes only
 * non-null fields and sends photo as a Base64 string made by NIBitmapUtils. fillOpenUIPData reads
 * back only the keys that are present and decodes photo into a Bitmap. Absent keys leave the
 * current values untouched, so filling an object that already holds data merges into it.
 */
package com.qualatra.vw.net.business.drivercha.get.bean;

import android.graphics.Bitmap;

import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NIBitmapUtils;

import org.json.JSONException;

public class NIMember {
    private static final String TAG = NIMember.class.getSimpleName();
	private String memberId;
	private String memberName;
	private Bitmap photo;
	private String state;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public Bitmap getPhoto() {
		return photo;
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
	
    public NIOpenUIPData getOpenUIPData() {
        // A JSONException is logged and not rethrown, so the caller gets whatever was built up to
        // the failure, or null if it happened before the object existed.
        NIOpenUIPData openUIPData = null;
        try {
            openUIPData = new NIOpenUIPData();

            if (this.memberId != null) {
                openUIPData.setString("memberId", this.memberId);
            }
            if (this.memberName != null) {
                // memberName is written with setBstr rather than setString, and fillOpenUIPData
                // reads it with getBstr to match. The two must change together.
                openUIPData.setBstr("memberName", this.memberName);
            }
            if (this.photo != null) {
                openUIPData.setString("photo",
                        NIBitmapUtils.imageToBase64(this.photo));
            }
            if (this.state != null) {
                openUIPData.setString("state", this.state);
            }

        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
        }
        return openUIPData;
    }

    public void fillOpenUIPData(NIOpenUIPData openUIPData)
            throws JSONException {
        if (openUIPData.has("memberId")) {
            this.memberId = openUIPData.getString("memberId");
        }
        if (openUIPData.has("memberName")) {
            this.memberName = openUIPData.getBstr("memberName");
        }
        // Only a present key triggers decoding, so a member without a photo keeps its existing
        // Bitmap, which is null on a new object.
        if (openUIPData.has("photo")) {
            this.photo = NIBitmapUtils.base64ToImage(openUIPData
                    .getString("photo"));
        }
        if (openUIPData.has("state")) {
            this.state = openUIPData.getString("state");
        }
    }
}
