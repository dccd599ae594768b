/*
 * Wraps a canned XML response so a subclass can change its data: modify parses the string into
 * dataClass with a Simple XML Persister, passes the object to modifyParsedData, and writes it back
 * to a new string. isApplicableFor picks the requests it handles by id prefix and suffix. Content
 * that does not validate against dataClass is logged and returned as given.
 */
package de.tellero.carnet.app.demo;

import de.tellero.carnet.app.utils.L;

import java.io.IOException;
import java.io.StringWriter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

abstract class SimpleCannedResponseModifier<T> implements CannedResponseContentModifier {

    private final String requestIdPrefix;
    private final String requestIdSuffix;
    private final Class<T> dataClass;
    private Serializer serializer;

    SimpleCannedResponseModifier(String requestIdPrefix, String requestIdSuffix, Class<T> dataClass) {
        this.requestIdPrefix = requestIdPrefix;
        this.requestIdSuffix = requestIdSuffix;
        this.dataClass = dataClass;
        this.serializer = new Persister();
    }

    @Override
    public boolean isApplicableFor(String requestId) {
        // An empty prefix or suffix matches every id, since startsWith and endsWith accept the
        // empty string.
        return requestId.startsWith(this.requestIdPrefix) && requestId.endsWith(this.requestIdSuffix);
    }

    @Override
    public final String modify(String content) throws Exception {
        StringWriter stringWriter = null;
        try {
            T data = parse(content);
            // parse returns null when validation fails, so the input string is returned unchanged.
            if (data != null) {
                modifyParsedData(data);
                stringWriter = new StringWriter();
                this.serializer.write(data, stringWriter);
                content = stringWriter.toString();
            }
        } finally {
            if(stringWriter != null){
                try {
                    stringWriter.close();
                } catch (IOException e) {
                    L.e(e);
                }
            }
        }
        return content;
    }

    private T parse(String content) throws Exception {

        // Validating first lets content of another type be skipped with a warning; errors thrown
        // by read itself still propagate out of modify.
        final boolean isOfValidType = this.serializer.validate(this.dataClass, content);
        if(isOfValidType){
            return this.serializer.read(this.dataClass, content);
        } else {
            L.w("Can't parse content, it's not of type " + this.dataClass.getCanonicalName() + " (in " + this.getClass().getSimpleName() + ")!");
            return null;
        }
    }

    abstract void modifyParsedData(T data) throws Exception;

}
