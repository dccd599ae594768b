/*
 * Models a navigation event with its texts, images, codes, point of interest, times and counters,
 * and moves it two ways. As an Android Parcelable, every field is written and read in one fixed
 * order, with the poi nested as its own Parcelable and each Date flattened to a long. Through
 * getOpenUIPData and fillOpenUIPData, null optional fields and counters left at -1 are omitted on
 * output, and absent keys keep their defaults on input. So the -1 markers survive a round trip
 * through that form instead of being turned into real counts.
 */
package com.qualatra.vw.business.base.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;

import java.util.Date;

import org.json.JSONException;

public class NINaviEvent implements Parcelable {
    private String eventId;
    private String eventType;
    private String name;
    private String description;
    private String creatorImg;
    private String eventImg;
    private String topicCode;
    private String cityCode;
    /**
     * Nested point of interest, parcelled via its own writeToParcel and serialized via its own
     * getOpenUIPData, so NINaviPoi must support both.
     */
    private NINaviPoi poi;
    /**
     * Dates may be null in memory, but the parcel form stores them as epoch milliseconds, with 0
     * standing for null.
     */
    private Date startTime;
    private Date endTime;
    private String remind;
    private String link;//链接地址
    private String creatorId;
    private String creator;
    private Date createTime;
    /**
     * -1 is also what getOpenUIPData tests to skip the key, and what survives when fillOpenUIPData
     * finds no attendSum, so a real count of -1 cannot be told apart from no count.
     */
    private int attendSum=-1;//-1无参与人数

    private int commentSum=-1;//-1无评论人数
    private int likeSum=-1;//-1无喜欢或不喜欢人数
    private int notLikeSum=-1;//-1无喜欢或不喜欢人数
    private int currentUserRate=-1;//-1无喜欢或不喜欢，缺省-1

    /**
     * Returns 0: the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in CREATOR.createFromParcel; adding, removing
     * or reordering a field on one side without the other shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventId);
        dest.writeString(this.eventType);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.creatorImg);
        dest.writeString(this.eventImg);
        dest.writeString(this.topicCode);
        dest.writeString(this.cityCode);
        // Writes a null marker when poi is null, which readParcelable turns back into null.
        dest.writeParcelable(this.poi, flags);
        // A null start time is written as 0, which cannot be told apart from a real time at the
        // epoch.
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
        dest.writeString(this.remind);
        dest.writeString(this.link);
        dest.writeString(this.creatorId);
        dest.writeString(this.creator);
        if (createTime != null) {
            dest.writeLong(createTime.getTime());
        } else {
            dest.writeLong(0);
        }
        // The five counters go last and keep their -1 default through the parcel unchanged.
        dest.writeInt(this.attendSum);
        dest.writeInt(this.commentSum);
        dest.writeInt(this.likeSum);
        dest.writeInt(this.notLikeSum);
        dest.writeInt(this.currentUserRate);
    }

    /**
     * Rebuilds an event by reading fields in exactly the order writeToParcel emitted them.
     */
    public static final Creator<NINaviEvent> CREATOR = new Creator<NINaviEvent>() {
        @Override
        public NINaviEvent[] newArray(int size) {
            return new NINaviEvent[size];
        }

        @Override
        public NINaviEvent createFromParcel(Parcel source) {
            NINaviEvent naviEvent = new NINaviEvent();
            naviEvent.eventId = source.readString();
            naviEvent.eventType = source.readString();
            naviEvent.name = source.readString();
            naviEvent.description = source.readString();
            naviEvent.creatorImg = source.readString();
            naviEvent.eventImg = source.readString();
            naviEvent.topicCode = source.readString();
            naviEvent.cityCode = source.readString();
            // NINaviPoi's class loader is passed so the nested Parcelable can be instantiated on
            // the receiving side.
            naviEvent.poi = source.readParcelable(NINaviPoi.class.getClassLoader());
            // Dates are always recreated, so a time that was null before parcelling comes back as
            // new Date(0), the epoch, rather than null; createTime follows the same rule.
            naviEvent.startTime = new Date(source.readLong());
            naviEvent.endTime = new Date(source.readLong());
            naviEvent.remind = source.readString();
            naviEvent.link = source.readString();
            naviEvent.creatorId = source.readString();
            naviEvent.creator = source.readString();
            naviEvent.createTime = new Date(source.readLong());
            naviEvent.attendSum = source.readInt();
            naviEvent.commentSum = source.readInt();
            naviEvent.likeSum = source.readInt();
            naviEvent.notLikeSum = source.readInt();
            naviEvent.currentUserRate = source.readInt();
            return naviEvent;
        }
    };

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

    /**
     * Builds a node for this event, using setBstr or setString for each text field to match how
     * fillOpenUIPData reads it back. On JSONException the stack trace is printed and the node
     * built so far is returned instead of the exception propagating (null if the exception came
     * from creating the node).
     */
    public NIOpenUIPData getOpenUIPData() {
        NIOpenUIPData openuipData = null;
        try {
            openuipData = new NIOpenUIPData();
            if (eventId != null) {
                openuipData.setString("eventId", eventId);
            }
            if (eventType != null) {
                openuipData.setString("eventType", eventType);
            }
            // name, startTime, endTime and creatorId are written without a null check, matching
            // fillOpenUIPData, which reads those four keys unconditionally.
            openuipData.setBstr("name", name);
            if (description != null) {
                openuipData.setBstr("description", description);
            }
            if (creatorImg != null) {
                openuipData.setString("creatorImg", creatorImg);
            }
            if (eventImg != null) {
                openuipData.setString("eventImg", eventImg);
            }
            if (topicCode != null) {
                openuipData.setString("topicCode", topicCode);
            }
            if (cityCode != null) {
                openuipData.setString("cityCode", cityCode);
            }
            if (poi != null) {
                // The poi is converted through its own getOpenUIPData and stored as a nested
                // object.
                openuipData.setObject("poi", poi.getOpenUIPData());
            }
            openuipData.setTime("startTime", startTime);
            openuipData.setTime("endTime", endTime);
            if (remind != null) {
                openuipData.setBstr("remind", remind);
            }
            if (link != null) {
                openuipData.setBstr("link", link);
            }
            openuipData.setString("creatorId", creatorId);
            if (creator != null) {
                openuipData.setBstr("creator", creator);
            }
            // Unlike startTime and endTime, createTime is optional in both directions.
            if (createTime != null) {
                openuipData.setTime("createTime", createTime);
            }
            // Counters equal to -1 are left out, so an event with commentSum 5 and every other
            // counter at -1 produces only the commentSum counter key.
            if (attendSum != -1) {
                openuipData.setInt("attendSum", attendSum);
            }
            if (commentSum != -1) {
                openuipData.setInt("commentSum", commentSum);
            }
            if (likeSum != -1) {
                openuipData.setInt("likeSum", likeSum);
            }
            if (notLikeSum != -1) {
                openuipData.setInt("notLikeSum", notLikeSum);
            }
            if (currentUserRate != -1) {
                openuipData.setInt("currentUserRate", currentUserRate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return openuipData;
    }

    /**
     * Overwrites fields from the node. Optional keys that are absent leave the current values,
     * which for a new event are null strings and -1 counters.
     */
    public void fillOpenUIPData(NIOpenUIPData openuipdata) throws JSONException {
        if(openuipdata.has("eventId")){
            this.eventId = openuipdata.getString("eventId");
        }
        if(openuipdata.has("eventType")){
            this.eventType = openuipdata.getString("eventType");
        }
        this.name = openuipdata.getBstr("name");
        if(openuipdata.has("description")){
            this.description = openuipdata.getBstr("description");
        }
        if(openuipdata.has("creatorImg")){
            this.creatorImg = openuipdata.getString("creatorImg");
        }
        if(openuipdata.has("eventImg")){
            this.eventImg = openuipdata.getString("eventImg");
        }
        if(openuipdata.has("topicCode")){
            this.topicCode = openuipdata.getString("topicCode");
        }
        if(openuipdata.has("cityCode")){
            this.cityCode = openuipdata.getString("cityCode");
        }
        // A fresh NINaviPoi is created and filled from the nested object, replacing any earlier
        // poi.
        if(openuipdata.has("poi")){
            this.poi = new NINaviPoi();
            this.poi.fillOpenUIPData(openuipdata.getObject("poi"));
        }
        // Required keys are read without a has() check, so their absence is handled by
        // NIOpenUIPData.getTime rather than here.
        this.startTime = openuipdata.getTime("startTime");
        this.endTime = openuipdata.getTime("endTime");
        if(openuipdata.has("remind")){
            this.remind = openuipdata.getBstr("remind");
        }
        if(openuipdata.has("link")){
            this.link = openuipdata.getBstr("link");
        }
        this.creatorId = openuipdata.getString("creatorId");
        if(openuipdata.has("creator")){
            this.creator = openuipdata.getBstr("creator");
        }
        if(openuipdata.has("createTime")){
            this.createTime = openuipdata.getTime("createTime");
        }
        // Counters are set only when present, so missing counts stay at -1 and getOpenUIPData will
        // again omit them.
        if(openuipdata.has("attendSum")){
            this.attendSum = openuipdata.getInt("attendSum");
        }
        if(openuipdata.has("commentSum")){
            this.commentSum = openuipdata.getInt("commentSum");
        }
        if(openuipdata.has("likeSum")){
            this.likeSum = openuipdata.getInt("likeSum");
        }
        if(openuipdata.has("notLikeSum")){
            this.notLikeSum = openuipdata.getInt("notLikeSum");
        }
        if(openuipdata.has("currentUserRate")){
            this.currentUserRate = openuipdata.getInt("currentUserRate");
        }
    }
}
