/*
 * Writes each HTTP exchange to the debug log through DebugLogManager. intercept forwards the
 * request and reads the whole response body into memory. It decodes the body, gunzipping it when
 * Content-Encoding is gzip, masks coordinates and pretty-prints it as XML. It then saves the
 * request URL, masked request headers, masked request body, status, response headers and body as
 * one entry. Reading the body consumes it, so the response is rebuilt from the saved bytes before
 * it is returned.
 */
package de.tellero.carnet.app.backend.interceptors;

import android.os.Build;

import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.utils.EncodingUtils;
import de.tellero.carnet.app.utils.L;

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
        L.e("LogNetworkInterceptor="+"url=" + request.url().url());
        Response responseOriginal = chain.proceed(request);
        ResponseBody sourceReponseBody = responseOriginal.body();
        // bytes() reads the entire body and closes it, so the original body cannot be read again;
        // every later use works from this byte array.
        byte[] body = responseOriginal.body().bytes();
        // A throwaway copy is built only for decoding, so that decodeBody consumes this copy
        // rather than the body handed back to the caller.
        Response responseAfterDecodingBody = responseOriginal.newBuilder()
                .body(ResponseBody.create(sourceReponseBody.contentType(), body))
                .build();
        String decodedBody = decodeBody(responseAfterDecodingBody);
        // decodeBody returns null when there is no body or gunzipping fails, and maskCoordinates
        // calls replaceAll on its argument, so null and empty text skip masking.
        if (decodedBody != null && !"".equals(decodedBody)) {
        // Mask Latitude, Longitude
        decodedBody = maskCoordinates(decodedBody);
        }
        // For null input format returns an empty string, and for text that is not XML, such as
        // JSON, it returns the input unchanged.
        String HttpResultxml = format(decodedBody);
        StringBuilder sb = new StringBuilder();
        sb.append("REQUEST" + "\n");
        sb.append("\n\nURL:\n" + request.url().toString());
        sb.append("\n\nHeader:\n" + maskAuthorization(request.headers()));
        if (request.body() != null) {
            // Writing the request body into a buffer yields its bytes, decoded as UTF-8, so
            // coordinates in outgoing payloads are masked the same way as in responses.
            RequestBody copy = request.body();
            Buffer buffer = new Buffer();
            copy.writeTo(buffer);
            String s = buffer.readUtf8();
            s = maskCoordinates(s);
            sb.append("\n\nbody:\n" + s);
        }
        sb.append("\n-------------------------" + "\n");
        sb.append("\nRESPONSE" + "\n");
        sb.append("\n\nstatus code:" + responseOriginal.code());
        sb.append("\n\nheader:\n" + responseOriginal.headers().toString());
        sb.append("\n\nbody:\n" + HttpResultxml);
        debugLogManager.saveLogEntry(sb.toString());

        // A second body is created from the same bytes because the one used for decoding has
        // already been read, so the caller receives an unread body with the original content type.
        Response responseAfterRebuilding = responseOriginal.newBuilder()
                .body(ResponseBody.create(sourceReponseBody.contentType(), body))
                .build();
        return responseAfterRebuilding;
    }

    // Masks latitude and longitude values in JSON and XML bodies before they are logged.
    private static String maskCoordinates(String text) {
        // The JSON patterns require exactly one space after the colon, and latitude also requires
        // a trailing comma; for example "latitude": 52.52, becomes "latitude": *, while
        // "latitude":52.52, is left as is.
        text = text.replaceAll("\"latitude\": [-0-9.E]+,", "\"latitude\": *,");
        text = text.replaceAll("\"longitude\": [-0-9.E]+", "\"longitude\": *");
        text = text.replaceAll("<latitude>[-0-9.E]+</latitude>", "<latitude>*</latitude>");
        text = text.replaceAll("<longitude>[-0-9.E]+</longitude>", "<longitude>*</longitude>");
        text = text.replaceAll("<geoCoordinate latitude=\"[-0-9.E]+\" longitude=\"[-0-9.E]+\"/>", "<geoCoordinate latitude=\"*\" longitude=\"*\"/>");
        // Only 2 to 10 unsigned digits match, so an attribute value with a sign or a decimal point
        // stays unmasked.
        text = text.replaceAll("ns1:latitude=\"\\d{2,10}\"","ns1:latitude=\"*\"");
        text = text.replaceAll("ns1:longitude=\"\\d{2,10}\"","ns1:longitude=\"*\"");
        // The earlier element patterns already cover digits with a minus sign, so these two only
        // change values with a leading plus, such as <latitude>+52520000</latitude>.
        text = text.replaceAll("<latitude>(\\-|\\+?)\\d{2,11}</latitude>", "<latitude>*</latitude>");
        text = text.replaceAll("<longitude>(\\-|\\+?)\\d{2,11}</longitude>", "<longitude>*</longitude>");
        return text;
    }

    // Hides the Authorization header value so that tokens do not end up in the debug log
    private String maskAuthorization(Headers headers) {
        // Without an Authorization header the headers are printed unchanged; otherwise set
        // replaces every Authorization value with one "*".
        if (headers.get("Authorization") == null) {
            return headers.toString();
        }
        return headers.newBuilder().set("Authorization", "*").build().toString();
    }

    /**
     * A null body yields null. Otherwise the body is read exactly once, either through unzip or
     * through string().
     */
    private String decodeBody(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        if (isZipped(response)) {
            return unzip(response.body());
        }
        else {
            return body.string();
        }
    }

    private boolean isZipped(Response response) {
        return "gzip".equalsIgnoreCase(response.header("Content-Encoding"));
    }

    /**
     * Any IOException, for example a body that is not really gzip, is turned into null, so
     * intercept skips masking and logs an empty body.
     */
    private String unzip(ResponseBody body) {
        try {
            GzipSource gzipSource = new GzipSource(body.source());
            return Okio.buffer(gzipSource).readUtf8();
        } catch (IOException e) {
            L.e(e);
            return null;
        }
    }

    /**
     * 格式化xml
     *
     * @param xml 要格式化的xml字符串
     * @return 格式化后的结果
     */
    private String format(String xml) {
        // Any failure, including a parse error on non-XML input, falls to the catch block, which
        // returns the input unchanged.
        try {
            Transformer serializer = TransformerFactory.newInstance().newTransformer();
            // 设置换行
            serializer.setOutputProperty(OutputKeys.INDENT, "yes");
            // 使用2个空格进行缩进
            serializer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

            StreamResult res = new StreamResult(new StringWriter());

            // When xml is null, nothing is written to the writer, so the method returns an empty
            // string.
            if(xml!=null) {
                xml = filter4ByteCharsUnderApi23(xml);
                Source xmlSource = new StreamSource(new StringReader(xml));
                serializer.transform(xmlSource, res);
            }
            return res.getWriter().toString();
        } catch (Exception e) {
            L.e(e);
            return xml;
        }
    }

    /**
     * 去除xml中的一些空格，换行符
     */
    public static String replaceBlank(String str) {
        // Null input gives an empty string. Otherwise all whitespace is removed, so "<a> 1\n</a>"
        // becomes "<a>1</a>".
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    private String filter4ByteCharsUnderApi23(String xml) {
        // 低于API 23时过滤4字节UTF-8字符
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the text is passed to the transformer as is; below that,
            // EncodingUtils filters it first.
            return xml;
        }
        return EncodingUtils.filter4ByteEncodedCharacters(xml);
    }
}
