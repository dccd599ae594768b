// Stands in for ksoap2-android's org.ksoap2clone.SoapFault (not served by any registry):
// a SOAP 1.1 Fault element read from an answer, thrown by the transport.
package org.ksoap2clone;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;
    public String faultactor;
    public String detail;

    public SoapFault(String faultcode, String faultstring, String faultactor, String detail) {
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
        this.faultactor = faultactor;
        this.detail = detail;
    }

    @Override
    public String getMessage() {
        return faultstring;
    }
}
