// Stands in for ksoap2-android's org.ksoap2clone.transport.HttpsTransportSE (not served by any
// registry): the HTTP transport over TLS, addressed by host, port and path.
package org.ksoap2clone.transport;

public class HttpsTransportSE extends HttpTransportSE {
    public HttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + (file.startsWith("/") ? file : "/" + file), timeout);
    }
}
