// Stands in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (not served by any
// registry): posts a SOAP 1.1 envelope over HTTP and reads the answer into the envelope.
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Posts the written envelope as one UTF-8 text/xml request, parses the answer into the envelope,
 * and keeps the answer's headers in the single ServiceConnection it holds; ksoap2 instead opens a
 * new connection to the URL each time getServiceConnection is called.
 */
public class HttpTransportSE {
    protected final String url;
    protected final int timeout;
    /** When set, requestDump and responseDump keep the texts of the last call. */
    public boolean debug;
    public String requestDump;
    public String responseDump;
    private String xmlVersionTag = "";
    private final ServiceConnection connection = new ServiceConnection();

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void setXmlVersionTag(String tag) {
        this.xmlVersionTag = tag == null ? "" : tag;
    }

    public ServiceConnection getServiceConnection() throws IOException {
        return connection;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope)
            throws IOException, XmlPullParserException {
        String request = xmlVersionTag + envelope.write();
        byte[] body = request.getBytes("UTF-8");
        if (debug) {
            requestDump = request;
            responseDump = null;
        }
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setConnectTimeout(timeout);
        http.setReadTimeout(timeout);
        http.setDoOutput(true);
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        http.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : "\"" + soapAction + "\"");
        http.setFixedLengthStreamingMode(body.length);
        try {
            OutputStream out = http.getOutputStream();
            out.write(body);
            out.close();
            int status = http.getResponseCode();
            connection.responseProperties.clear();
            for (Map.Entry<String, List<String>> header : http.getHeaderFields().entrySet()) {
                for (String value : header.getValue()) {
                    connection.responseProperties.add(new HeaderProperty(header.getKey(), value));
                }
            }
            // Every status from 400 gets its error body parsed like an answer, while ksoap2 throws
            // an HttpResponseException for failed statuses other than 500.
            InputStream in = status >= 400 ? http.getErrorStream() : http.getInputStream();
            String answer = in == null ? "" : readAll(in);
            if (debug) {
                responseDump = answer;
            }
            envelope.parse(new StringReader(answer));
            if (envelope.bodyIn instanceof SoapFault) {
                throw (SoapFault) envelope.bodyIn;
            }
        } finally {
            http.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
