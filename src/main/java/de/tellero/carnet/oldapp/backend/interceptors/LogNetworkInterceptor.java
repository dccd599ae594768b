/*
 * OkHttp interceptor that writes each request and its response as one text entry to the
 * DebugLogManager and hands the response back with its body intact. The response body is read into
 * memory once and rewrapped twice. One copy is decoded, pretty-printed as XML and logged; the
 * other is returned. Authorization header values are masked in the log.
 */
package de.tellero.carnet.oldapp.backend.interceptors;

import android.os.Build;

import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.utils.EncodingUtils;
import de.tellero.carnet.oldapp.utils.L;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.GzipSource;
import okio.Okio;

public class LogNetworkInterceptor implements Interceptor {

    private DebugLogManager debugLogManager;

    public LogNetworkInterceptor(DebugLogManager debugLogManager) {
        this.debugLogManager = debugLogManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        ResponseBody responseBody = originalResponse.body();
        // bytes() drains and closes the one-shot body stream, so every later read has to go
        // through a new ResponseBody built from this array.
        byte[] responseBodyData = originalResponse.body().bytes();

        // Separate copy because decodeBody consumes its body.
        Response responseToDecodeBody = originalResponse.newBuilder()
                .body(ResponseBody.create(responseBody.contentType(), responseBodyData))
                .build();

        String decodedBody = decodeBody(responseToDecodeBody);
        String formattedXmlBody = format(decodedBody);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("REQUEST\n");
        stringBuilder.append("\n\nURL:\n"+request.url().toString());
        stringBuilder.append("\n\nHeader:\n"+headersToString(request.headers()));

            // The request body is serialized into a scratch Buffer only for logging; it is read as
            // UTF-8 regardless of its content type.
            if (request.body() != null) {
                RequestBody copyOfBody = request.body();
                Buffer buffer = new Buffer();
                copyOfBody.writeTo(buffer);
                stringBuilder.append("\n\nbody:\n"+buffer.readUtf8());
            }
        stringBuilder.append("\n-------------------------\n");

        stringBuilder.append("\nRESPONSE\n");
        stringBuilder.append("\n\nstatus code:"+originalResponse.code());
        stringBuilder.append("\n\nheader:\n"+headersToString(originalResponse.headers()));
        stringBuilder.append("\n\nbody:\n"+formattedXmlBody);

        debugLogManager.saveLogEntry(stringBuilder.toString());

        // Fresh body from the same bytes, with the original status and headers, so downstream
        // readers get the full payload.
        Response newResponse = originalResponse.newBuilder()
                .body(ResponseBody.create(responseBody.contentType(), responseBodyData))
                .build();

        return newResponse;
    }



    /**
     * Builds one "name: value" line per header in order, replacing any Authorization value
     * case-insensitively, e.g. "authorization: Bearer abc" becomes "authorization: ***".
     */
    private static String headersToString(Headers headers) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = headers.size(); i < size; i++) {
            String name = headers.name(i);
            sb.append(name).append(": ");
            sb.append("Authorization".equalsIgnoreCase(name) ? "***" : headers.value(i));
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Null when the response has no body; otherwise the full body text, gunzipped first when
     * Content-Encoding is gzip.
     */
    private String decodeBody(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null){
            return null;
        }
        if (isZipped(response)) {
            return unzip(response.body());
        } else {
            return body.string();
        }
    }

    private boolean isZipped(Response response) {
        return "gzip".equalsIgnoreCase(response.header("Content-Encoding"));
    }

    /**
     * Reads the entire gzip stream as UTF-8; an IOException is logged and yields null, which
     * format turns into an empty string.
     */
    private String unzip(ResponseBody body) {
        try {
            GzipSource responseBody = new GzipSource(body.source());
            return Okio.buffer(responseBody).readUtf8();
        } catch (IOException e) {
            L.e(e);
            return null;
        }
    }

    /**
     * Re-indents XML by two spaces with an identity Transformer. Null input returns an empty
     * string. Text that fails to parse as XML makes transform throw, so the catch returns it
     * unindented.
     */
    private String format(String message) {
        try {
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StreamResult result = new StreamResult(new StringWriter());
            if(message != null){
                message = filter4ByteCharsUnderApi23(message);
                Source xmlSource = new StreamSource(new StringReader(message));
                transformer.transform(xmlSource, result);
            }
            return result.getWriter().toString();
        } catch (Exception e) {
            L.e(e);
            return message;
        }
    }


    /**
     * Strips all whitespace: \s* alone already covers tab, CR and LF, so "a b\n c" becomes "abc";
     * null input gives an empty string.
     */
    public static String replaceBlank(String str) {

        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");

            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Below API 23 (Android M) the text first passes through
     * EncodingUtils.filter4ByteEncodedCharacters; on 23 and later it is returned unchanged.
     */
    private String filter4ByteCharsUnderApi23(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return message;
        } else {
            return EncodingUtils.filter4ByteEncodedCharacters(message);
        }
    }
}
