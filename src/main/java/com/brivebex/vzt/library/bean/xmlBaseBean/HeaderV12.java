/*
 * Request header bean with the same seven optional Simple XML elements and the same init values as
 * Header, but every element is in the S_HEADER namespace. init returns this so it can be chained
 * after construction. Setters can replace any field after init.
 */
package com.brivebex.vzt.library.bean.xmlBaseBean;

import com.qualatra.vw.net.core.util.NITimeUtils;

import java.util.Locale;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/**
 * Request Header
 */
public class HeaderV12 {

    /**
     * As in Header, element names come from the capitalized field names, so renaming a field
     * changes the XML.
     */
    @Element(required = false)
    @Namespace(reference = NameSpace.S_HEADER)
    private String SourceName;

    @Element(required = false)
    @Namespace(reference = NameSpace.S_HEADER)
    private String TargetName;

    @Element(required = false)
    @Namespace(reference = NameSpace.S_HEADER)
    private String TransactionId;

    @Element(required = false)
    @Namespace(reference = NameSpace.S_HEADER)
    private String Timestamp;

    @Element(required = false)
    @Namespace(reference = NameSpace.S_HEADER)
    private String Organization;

    @Element(required = false)
    @Namespace(reference = NameSpace.S_HEADER)
    private String Region;

    @Element(required = false)
    @Namespace(reference = NameSpace.S_HEADER)
    private String ApplicationName;

    /**
     * Fills all seven fields on each call. Only TransactionId and Timestamp depend on the current
     * time.
     */
    public HeaderV12 init() {
        setSourceName("MAPP");
        setTargetName("TOS");
        // The id is the 10-character prefix, 17 time digits from yyyyMMddHHmmssSSS, then "000",
        // giving 30 characters. Calls in the same millisecond repeat an id.
        String tranid = "OEM00China" + NITimeUtils.getCurrUTCDateTime("yyyyMMddHHmmssSSS") + "000";
        setTransactionId(tranid);
        // Formatted with its own pattern and Locale.CHINA through getCurrDateTime, separately from
        // the UTC digits in the transaction id.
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
