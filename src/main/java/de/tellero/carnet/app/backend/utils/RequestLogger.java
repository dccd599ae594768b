/*
 * Receives OkHttp's HTTP log lines, pretty-prints any XML payload, and writes the result to
 * LoggingManager in pieces of at most 4000 characters. formatOutput keeps the text before the
 * first XML declaration unchanged and hands the rest to indent, which runs it through an identity
 * Transformer with indentation switched on.
 */
package de.tellero.carnet.app.backend.utils;

import de.tellero.carnet.app.legacy.log.LoggingManager;
import de.tellero.carnet.app.utils.L;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import okhttp3.logging.HttpLoggingInterceptor;

public class RequestLogger implements HttpLoggingInterceptor.Logger {

    private static final String XML_DOCUMENT_LABEL = "<?xml";

    @Override
    public void log(String message) {
        message = formatOutput(message);
        int maxLogSize = 4000;
        // The loop runs length / 4000 + 1 times; a 9000-character message is logged as 0-4000,
        // 4000-8000 and 8000-9000, the last end clamped to the length.
        for (int i = 0; i <= message.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i + 1) * maxLogSize;
            end = end > message.length() ? message.length() : end;
            LoggingManager.d(this, message.substring(start, end));
        }
    }

    private String formatOutput(String message) {
        if (message.contains(XML_DOCUMENT_LABEL)) {
            int xmlStart = message.indexOf(XML_DOCUMENT_LABEL);
            String xmlString = message.substring(xmlStart);
            return message.substring(0, xmlStart) + indent(xmlString);
        }
        return message;
    }

    private String indent(String message) {
        message = removeEmojis(message);
        try {
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            try {
                // keep the logged XML from loading external DTDs or stylesheets
                transformerFactory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
                transformerFactory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalStylesheet", "");
            } catch (IllegalArgumentException ignored) {
                // the implementation does not support these attributes
            }
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Apache-specific output key setting the indent width to 2 spaces on processors that
            // honour it; OutputKeys.INDENT alone leaves the width to the implementation.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StreamResult result = new StreamResult(new StringWriter());
            transformer.transform(new StreamSource(new StringReader(message)), result);
            return result.getWriter().toString();
        } catch (TransformerException e) {
            L.e(e);
        }
        return message;
    }

    private String removeEmojis(String string) {
        return string.replaceAll("", "_");
    }
}
