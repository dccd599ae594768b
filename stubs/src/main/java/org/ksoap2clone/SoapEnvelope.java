// Stands in for ksoap2-android's org.ksoap2clone.SoapEnvelope (not served by any registry):
// the SOAP 1.1 envelope with the outgoing and incoming body.
package org.ksoap2clone;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** The body written on a call. */
    public Object bodyOut;
    /** The body read from the answer: the body's first element, or a SoapFault. */
    public Object bodyIn;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
