/*
 * Holds an e-mail address and a URL as optional XML child elements named eMail and URL, each
 * tagged for conversion through FourByteCharacterConverter. clone copies both strings, and since
 * strings are immutable the copy is fully independent of the original.
 */
package de.tellero.carnet.oldapp.vehicle.poi.model;

import de.tellero.carnet.oldapp.utils.simplexml.FourByteCharacterConverter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.convert.Convert;

public class MessageData implements Cloneable
{
    /**
     * Element names are eMail and URL as written here, whatever the Java field names are.
     */
    @Element(name = "eMail", required = false)
    @Convert(FourByteCharacterConverter.class)
    private String eMail;
    @Element(name = "URL", required = false)
    @Convert(FourByteCharacterConverter.class)
    private String url;

    public MessageData()
    {
    }

    public MessageData(final String eMail, final String url)
    {
        this.eMail = eMail;
        this.url = url;
    }

    public String getEMail()
    {
        return eMail;
    }

    public void setEMail(final String value)
    {
        this.eMail = value;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(final String value)
    {
        this.url = value;
    }

    @Override
    public MessageData clone()
    {
        MessageData clone = null;
        try {
            clone = (MessageData) super.clone();
        }
        catch (final CloneNotSupportedException e) {
            clone = new MessageData();
            clone.eMail = this.eMail;
            clone.url = this.url;
        }

        return clone;
    }
}
