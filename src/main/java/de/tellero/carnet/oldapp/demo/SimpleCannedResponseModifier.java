/*
 * Rewrites canned XML response bodies: a subclass gives the request id prefix and suffix that
 * select the responses it handles, plus a hook that edits the parsed object. modify validates and
 * reads the content into dataClass with the Simple XML Persister, hands the object to
 * modifyParsedData, and writes it back to a string. Content that fails validation comes back
 * unchanged.
 */
package de.tellero.carnet.oldapp.demo;

import de.tellero.carnet.oldapp.utils.L;

import java.io.IOException;
import java.io.StringWriter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

abstract class SimpleCannedResponseModifier<T> implements CannedResponseContentModifier {

    private final String requestIdPrefix;
    private final String requestIdSuffix;
    private final Class<T> dataClass;

    private Serializer serializer;

    SimpleCannedResponseModifier(String requestIdPrefix, String requestIdSuffix, Class<T>
            dataClass) {
        this.requestIdPrefix = requestIdPrefix;
        this.requestIdSuffix = requestIdSuffix;
        this.dataClass = dataClass;

        this.serializer = new Persister();
    }


    @Override
    public boolean isApplicableFor(String requestId) {
        // An empty prefix or suffix matches any id, since startsWith("") and endsWith("") are true
        // for every string.
        return requestId.startsWith(requestIdPrefix) && requestId.endsWith(requestIdSuffix);
    }

    @Override
    public final String modify(final String content) throws Exception {
        // If parse returns null, the untouched input is the result. Exceptions from read,
        // modifyParsedData or write reach the caller, after the writer is closed.
        String result = content;
        StringWriter stringWriter = null;
        try {
            T data = parse(content);
            if (data != null) {
                modifyParsedData(data);

                stringWriter = new StringWriter();
                serializer.write(data, stringWriter);
                result = stringWriter.toString();
            }

        } finally {
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (IOException e) {
                    L.e(e);
                }
            }
        }

        return result;
    }

    /**
     * @param data the data object to modify
     */
    abstract void modifyParsedData(T data) throws Exception;

    private T parse(String content) throws Exception {
        // A mismatch is only logged and yields null, so modify falls back to the original text.
        boolean valid = serializer.validate(dataClass, content);
        if (!valid) {
            L.w("Can't parse content, it's not of type " + dataClass.getCanonicalName
                    () + " (in " + getClass()
                    .getSimpleName() + ")!");
            return null;
        }
        return serializer.read(dataClass, content);
    }

}
