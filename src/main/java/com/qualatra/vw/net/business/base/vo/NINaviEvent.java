/*
 * Holds a community navigation event with text fields, an optional point of interest, start, end
 * and creation times, and counters, and converts it in two ways: to and from an Android Parcel,
 * and to and from an NIOpenUIPData key-value structure. The parcel path writes and reads fields in
 * one fixed order and encodes each Date as epoch milliseconds, with 0 for null. The counters start
 * at -1, which getOpenUIPData treats as unset and leaves out. fillOpenUIPData only overwrites
 * fields whose keys are present, so a fresh object keeps -1 for any counter the data lacks.
 */
package com.qualatra.vw.net.business.base.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.Date;

import org.json.JSONException;

public  class NINaviEvent extends NIBaseInfo implements  Parcelable {
    /**
     * Log tag for the JSONException caught in getOpenUIPData.
     */
    private static final String TAG = NINaviEvent.class.getSimpleName();
    private String eventId;
    private String eventType;
    private String source;
    private String name;
    private String summary;
    private String description;
    private String creatorImg;
    private String eventImg;
    private String topicCode;
    private String cityCode;
    /**
     * May hold a NINaviPoi subclass; the parcel path keeps its concrete class, but fillOpenUIPData
     * replaces it with a plain NINaviPoi.
     */
    private NINaviPoi poi;
    private Date startTime;
    private Date endTime;
    private String remind;
    private String link;
    private String creatorId;
    private String creator;
    private Date createTime;

    /**
     * -1 marks each of these five counters as not set, and getOpenUIPData omits any of them still
     * equal to -1; zero counts as a real value and is sent.
     */
    private int attendSum = -1;
    private int commentSum = -1;
    private int likeSum = -1;
    private int notLikeSum = -1;
    private int currentUserRate = -1;
    private String topicTitle;

    public static final Parcelable.Creator<NINaviEvent> CREATOR = new MyCreator();

    private static final class MyCreator implements Parcelable.Creator<NINaviEvent> {
        @Override
        public NINaviEvent[] newArray(int size) {
            return new NINaviEvent[size];
        }

        @Override
        public NINaviEvent createFromParcel(Parcel source) {
            // Fields are assigned directly, in exactly the order writeToParcel emits them; any
            // change to the order in one method must be mirrored in the other.
            NINaviEvent item = new NINaviEvent();
            item.eventId = source.readString();
            item.eventType = source.readString();
            item.source = source.readString();
            item.name = source.readString();
            item.summary = source.readString();
            item.description = source.readString();
            item.creatorImg = source.readString();
            item.eventImg = source.readString();
            item.topicCode = source.readString();
            item.cityCode = source.readString();
            // writeParcelable records the concrete class name, so a subclass such as
            // NINaviCommunityPoi comes back as that subclass; the NINaviPoi class loader is used
            // to resolve that name.
            item.poi = source.readParcelable(NINaviPoi.class.getClassLoader());

            // The writer stores 0 for a null Date, so a missing time returns here as new Date(0),
            // the epoch, rather than as null.
            item.startTime = new Date(source.readLong());
            item.endTime = new Date(source.readLong());

            item.remind = source.readString();
            item.link = source.readString();
            item.creatorId = source.readString();
            item.creator = source.readString();

            item.createTime = new Date(source.readLong());

            // Counters are written as they are, so an unset -1 survives the round trip and stays
            // unset.
            item.attendSum = source.readInt();
            item.commentSum = source.readInt();
            item.likeSum = source.readInt();
            item.notLikeSum = source.readInt();
            item.currentUserRate = source.readInt();
            item.topicTitle = source.readString();

            return item;
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeString(eventType);
        dest.writeString(source);
        dest.writeString(name);
        dest.writeString(summary);
        dest.writeString(description);
        dest.writeString(creatorImg);
        dest.writeString(eventImg);
        dest.writeString(topicCode);
        dest.writeString(cityCode);
        // A null poi is allowed: writeParcelable writes a null marker, and readParcelable turns it
        // back into null.
        dest.writeParcelable(poi, flags);
        // writeLong cannot take null, so each Date is written as its millisecond time with 0
        // standing in for null; createFromParcel rebuilds it with new Date(long).
        if (startTime != null) {
            dest.writeLong(startTime.getTime());
        } else {
            dest.writeLong(0);
        }
        if (endTime != null) {
            dest.writeLong(endTime.getTime());
        } else {
            dest.writeLong(0);
        }

        dest.writeString(remind);
        dest.writeString(link);
        dest.writeString(creatorId);
        dest.writeString(creator);
        if (createTime != null) {
            dest.writeLong(createTime.getTime());
        } else {
            dest.writeLong(0);
        }
        dest.writeInt(attendSum);
        dest.writeInt(commentSum);
        dest.writeInt(likeSum);
        dest.writeInt(notLikeSum);
        dest.writeInt(currentUserRate);
        dest.writeString(topicTitle);
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatorImg() {
        return creatorImg;
    }

    public void setCreatorImg(String creatorImg) {
        this.creatorImg = creatorImg;
    }

    public String getEventImg() {
        return eventImg;
    }

    public void setEventImg(String eventImg) {
        this.eventImg = eventImg;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public NINaviPoi getPoi() {
        return poi;
    }

    public void setPoi(NINaviPoi poi) {
        this.poi = poi;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getAttendSum() {
        return attendSum;
    }

    public void setAttendSum(int attendSum) {
        this.attendSum = attendSum;
    }

    public int getCommentSum() {
        return commentSum;
    }

    public void setCommentSum(int commentSum) {
        this.commentSum = commentSum;
    }

    public int getLikeSum() {
        return likeSum;
    }

    public void setLikeSum(int likeSum) {
        this.likeSum = likeSum;
    }

    public int getNotLikeSum() {
        return notLikeSum;
    }

    public void setNotLikeSum(int notLikeSum) {
        this.notLikeSum = notLikeSum;
    }

    public int getCurrentUserRate() {
        return currentUserRate;
    }

    public void setCurrentUserRate(int currentUserRate) {
        this.currentUserRate = currentUserRate;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    /**
     * Builds a fresh NIOpenUIPData with one entry for each field that has a value. Most strings
     * are skipped only when null, but source, name, summary and topicTitle are also skipped when
     * empty. name, summary, description, remind, link, creator and topicTitle go through setBstr,
     * and the other strings go through setString.
     */
    public NIOpenUIPData getOpenUIPData() {
        NIOpenUIPData result = null;
        try {
            result = new NIOpenUIPData();
            if (eventId != null) {
                result.setString("eventId", eventId);
            }
            if (eventType != null) {
                result.setString("eventType", eventType);
            }
            if (!TextUtils.isEmpty(source)) {
                result.setString("source", source);
            }
            if (!TextUtils.isEmpty(name)) {
                result.setBstr("name", name);
            }
            if (!TextUtils.isEmpty(summary)) {
                result.setBstr("summary",summary);
            }
            if (description != null) {
                result.setBstr("description", description);
            }
            if (creatorImg != null) {
                result.setString("creatorImg", creatorImg);
            }
            if (eventImg != null) {
                result.setString("eventImg", eventImg);
            }
            if (topicCode != null) {
                result.setString("topicCode", topicCode);
            }
            if (cityCode != null) {
                result.setString("cityCode", cityCode);
            }
            if (poi != null) {
                // The poi is nested as its own NIOpenUIPData, built by NINaviPoi.getOpenUIPData.
                result.setObject("poi", poi.getOpenUIPData());
            }
            // startTime and endTime are passed without a null check, unlike createTime below; how
            // a null gets stored is left to setTime.
            result.setTime("startTime", startTime);
            result.setTime("endTime", endTime);
            if (remind != null) {
                result.setBstr("remind", remind);
            }
            if (link != null) {
                result.setBstr("link", link);
            }

            // creatorId is always passed, even when null.
            result.setString("creatorId", creatorId);
            if (creator != null) {
                result.setBstr("creator", creator);
            }
            if (createTime != null) {
                result.setTime("createTime", createTime);
            }
            // Each counter is added only when it differs from the -1 default, so counters that
            // were never set or filled are left out.
            if (attendSum != -1) {
                result.setInt("attendSum", attendSum);
            }
            if (commentSum != -1) {
                result.setInt("commentSum", commentSum);
            }
            if (likeSum != -1) {
                result.setInt("likeSum", likeSum);
            }
            if (notLikeSum != -1) {
                result.setInt("notLikeSum", notLikeSum);
            }
            if (currentUserRate != -1) {
                result.setInt("currentUserRate", currentUserRate);
            }
            if (!TextUtils.isEmpty(topicTitle)) {
                result.setBstr("topicTitle", topicTitle);
            }

        }
        catch (JSONException e) {
            // A JSONException from any setter is logged, and the partly filled result is still
            // returned with the entries added before the failure.
            NILog.e(TAG, e.getMessage(), e);
        }
        return result;
    }

    /**
     * Copies values from data into this object, touching only the fields whose key is present;
     * absent keys leave current values in place, including the -1 counter defaults. Keys and
     * getter kinds mirror getOpenUIPData, so its output can be read back. A JSONException stops
     * the copy and propagates, and fields assigned before it stay changed.
     */
    public void fillOpenUIPData(NIOpenUIPData data) throws JSONException {
        if (data.has("eventId")) {
            eventId = data.getString("eventId");
        }
        if (data.has("eventType")) {
            eventType = data.getString("eventType");
        }

        if (data.has("source")) {
            source = data.getString("source");
        }

        if (data.has("name")) {
            name = data.getBstr("name");
        }
        if (data.has("summary")) {
            summary = data.getBstr("summary");
        }

        if (data.has("description")) {
            description = data.getBstr("description");
        }

        if (data.has("creatorImg")) {
            creatorImg = data.getString("creatorImg");
        }

        if (data.has("eventImg")) {
            eventImg = data.getString("eventImg");
        }

        if (data.has("topicCode")) {
            topicCode = data.getString("topicCode");
        }

        if (data.has("cityCode")) {
            cityCode = data.getString("cityCode");
        }

        if (data.has("poi")) {
            // A new plain NINaviPoi replaces any existing poi, even one of a subclass, and is then
            // filled from the nested object.
            poi = new NINaviPoi();
            poi.fillOpenUIPData(data.getObject("poi"));
        }

        if (data.has("startTime")) {
            startTime = data.getTime("startTime");
        }
        if (data.has("endTime")) {
            endTime = data.getTime("endTime");
        }

        if (data.has("remind")) {
            remind = data.getBstr("remind");
        }
        if (data.has("link")) {
            link = data.getBstr("link");
        }

        if (data.has("creatorId")) {
            creatorId = data.getString("creatorId");
        }

        if (data.has("creator")) {
            creator = data.getBstr("creator");
        }
        if (data.has("createTime")) {
            createTime = data.getTime("createTime");
        }
        if (data.has("attendSum")) {
            attendSum = data.getInt("attendSum");
        }
        if (data.has("commentSum")) {
            commentSum = data.getInt("commentSum");
        }
        if (data.has("likeSum")) {
            likeSum = data.getInt("likeSum");
        }
        if (data.has("notLikeSum")) {
            notLikeSum = data.getInt("notLikeSum");
        }
        if (data.has("currentUserRate")) {
            currentUserRate = data.getInt("currentUserRate");
        }
        if (data.has("topicTitle")) {
            topicTitle = data.getBstr("topicTitle");
        }
    }

}
