package com.brivebex.vzt.library.other;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

/**
 * XML converter for names the back-end stores: characters needing four bytes in UTF-8 (outside
 * the Basic Multilingual Plane, e.g. emoji) are left out when writing; reading keeps the text.
 */
public class FourByteCharacterConverter implements Converter<String> {

    @Override
    public String read(InputNode node) throws Exception {
        return node.getValue();
    }

    @Override
    public void write(OutputNode node, String value) throws Exception {
        node.setValue(strip(value));
    }

    static String strip(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); ) {
            int codePoint = value.codePointAt(i);
            if (!Character.isSupplementaryCodePoint(codePoint)) {
                sb.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }
}
