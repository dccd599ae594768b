package de.tellero.carnet.oldapp.utils.simplexml;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

/**
 * Text element converter for free text the user types: characters that take four bytes in UTF-8
 * (outside the Basic Multilingual Plane, e.g. emoji) are left out when writing, because the
 * back-end stores three-byte UTF-8 only. Reading keeps the text as it is.
 */
public class FourByteCharacterConverter implements Converter<String> {

    @Override
    public String read(InputNode node) throws Exception {
        return node.getValue();
    }

    @Override
    public void write(OutputNode node, String value) throws Exception {
        node.setValue(removeFourByteCharacters(value));
    }

    static String removeFourByteCharacters(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); ) {
            int codePoint = value.codePointAt(i);
            if (!Character.isSupplementaryCodePoint(codePoint)) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }
}
