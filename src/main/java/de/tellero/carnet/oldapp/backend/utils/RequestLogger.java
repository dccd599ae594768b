/*
 * Receives OkHttp logging lines, pretty-prints any XML document they contain and writes the result
 * to the debug log in pieces small enough for the Android log. Text before the first XML
 * declaration is kept as it is, and only the part from the declaration on is re-indented. If
 * indenting fails, that part is logged without re-indentation.
 */
package de.tellero.carnet.oldapp.backend.utils;

import de.tellero.carnet.oldapp.legacy.log.LoggingManager;
import de.tellero.carnet.oldapp.utils.L;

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

    public RequestLogger() {
        super();
    }

    @Override
    public void log(String message) {
        String logOutput = formatOutput(message);
        int startIdx;
        int endIdx;
        final int maxAndroidLogSize = 4000;
        // Number of full 4000 character chunks; the loop runs one more time for the remainder. For
        // 9000 characters writeCnt is 2, giving chunks 0 to 4000, 4000 to 8000 and 8000 to 9000.
        int writeCnt = logOutput.length() / maxAndroidLogSize;
        for(int i = 0 ; i <= writeCnt ; i++) {
            startIdx = i * maxAndroidLogSize;
            endIdx =  (i+1) * maxAndroidLogSize;
            // Clamps the last chunk to the string length so substring stays in range.
            endIdx = endIdx > logOutput.length() ? logOutput.length() : endIdx;
            LoggingManager.d(this, logOutput.substring(startIdx, endIdx));
        }
    }

    private String formatOutput(String message) {
        if (message.contains(XML_DOCUMENT_LABEL)) {
            int index = message.indexOf(XML_DOCUMENT_LABEL);
            // Everything from the first declaration to the end of the message is treated as one
            // XML document.
            String xmlString = message.substring(index);
            return message.substring(0, index) + indent(xmlString);
        }
        return message;
    }

    private String indent(String message) {
        message = removeEmojis(message);
        try {
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // An identity transformer copies the input unchanged apart from its output properties,
            // here indentation.
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Apache-specific output property that sets two spaces per nesting level.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StreamResult result = new StreamResult(new StringWriter());
            StreamSource source = new StreamSource(new StringReader(message));
            transformer.transform(source, result);

            return result.getWriter().toString();
        }
        catch (TransformerException e) {
            // On failure the error is logged and the input is returned, so the request still gets
            // logged.
            L.e(e);
            return message;
        }
    }

    private String removeEmojis(final String string) {
        return string.replaceAll("","_");
    }

}
