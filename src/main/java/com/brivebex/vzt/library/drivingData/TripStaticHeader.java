/*
 * Holds the seven header strings of a trip-data XML message, each mapped by Simple XML to an
 * optional element in one common header namespace. init() fills every field with fixed values plus
 * a generated transaction id and timestamp, then returns the same instance so it can be chained
 * after construction. The getters and setters let callers read or override single values
 * afterwards.
 */
package com.brivebex.vzt.library.drivingData;

import com.qualatra.vw.net.core.util.NITimeUtils;

import java.util.Locale;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class TripStaticHeader {

    /**
     * Simple XML uses the field name as the element name when none is given, so these capitalised
     * names are the XML tags and renaming a field changes what is written; required = false lets a
     * null field be left out.
     */
    @Element(required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1")
    private String Organization;
    @Element(required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1")
    private String TargetName;
    @Element(required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1")
    private String TransactionId;
    @Element(required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1")
    private String Timestamp;
    @Element(required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1")
    private String SourceName;
    @Element(required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1")
    private String ApplicationName;
    @Element(required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/Header/V1")
    private String Region;

    /**
     * Calling init again overwrites any values set earlier and produces a new transaction id and
     * timestamp.
     */
    public TripStaticHeader init(){
        setSourceName("MAPP");
        setTargetName("TOS");
        // The id is the fixed prefix, the current time in the 17-digit pattern yyyyMMddHHmmssSSS,
        // and a literal 000 suffix, so 10 + 17 + 3 gives 30 characters; this local shadows the
        // field of the same name, so only the setter stores it.
        String TransactionId = "OEM00China" + NITimeUtils.getCurrUTCDateTime("yyyyMMddHHmmssSSS") + "000";
        setTransactionId(TransactionId);
        // The timestamp comes from a separate clock read with its own pattern and locale, so it
        // may fall in a later millisecond than the time inside the transaction id.
        setTimestamp(NITimeUtils.getCurrDateTime("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA));
        setOrganization("VW");
        setRegion("China");
        setApplicationName("Android");
        return this;
    }

    public String getSourceName() {
        return SourceName;
    }

    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    public String getTargetName() {
        return TargetName;
    }

    public void setTargetName(String targetName) {
        TargetName = targetName;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public String getOrganization() {
        return Organization;
    }

    public void setOrganization(String organization) {
        Organization = organization;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public void setApplicationName(String applicationName) {
        ApplicationName = applicationName;
    }
}
