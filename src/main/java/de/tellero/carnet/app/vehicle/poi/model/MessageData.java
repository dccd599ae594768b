/*
 * MessageData carries an e-mail address and a URL, written as the XML elements "eMail" and "URL",
 * each bound to FourByteCharacterConverter through @Convert. Both elements are optional, and the
 * two constructors either set both fields or leave them null.
 */
package de.tellero.carnet.app.vehicle.poi.model;

import de.tellero.carnet.app.utils.simplexml.FourByteCharacterConverter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.convert.Convert;

public class MessageData implements Cloneable {

    @Element(required = false, name = "eMail")
    @Convert(FourByteCharacterConverter.class)
    private String eMail;
    @Element(required = false, name = "URL")
    @Convert(FourByteCharacterConverter.class)
    private String url;

    public MessageData(String eMail, String url) {
        this.eMail = eMail;
        this.url = url;
    }

    public MessageData() {
    }

    public String getEMail() {
        return this.eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Both fields are immutable strings, so the shallow copy from super.clone is already
     * independent of the original.
     */
    public MessageData clone() {

        MessageData clone;
        try {
            clone = (MessageData) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new MessageData();
            clone.eMail = this.eMail;
            clone.url = this.url;
        }
        return clone;
    }
}
