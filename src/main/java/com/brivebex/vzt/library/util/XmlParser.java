/*
 * Serializes an object to an XML string with the Simple XML Persister. getXml writes it as UTF-8
 * into an in-memory byte stream and decodes those bytes with the same charset; the one-argument
 * form uses a fresh Persister each call.
 */
package com.brivebex.vzt.library.util;

import java.io.ByteArrayOutputStream;

import org.simpleframework.xml.core.Persister;

/**
 * Xml Value Parser
 *
 */
public class XmlParser {
    public static final String UTF_8 = "utf-8";

    public static Persister getPersister() {
        return new Persister();
    }

    public static String getXml(Object obj) throws Exception {
        return getXml(obj, getPersister());
    }

    public static String getXml(Object obj, Persister persister) throws Exception {
        ByteArrayOutputStream bytearray = new ByteArrayOutputStream();
        persister.write(obj, bytearray, UTF_8);
        bytearray.close();
        return bytearray.toString(UTF_8);
    }
}
