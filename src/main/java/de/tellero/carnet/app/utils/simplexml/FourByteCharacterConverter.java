package de.tellero.carnet.app.utils.simplexml;

import de.tellero.carnet.app.utils.EncodingUtils;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

/**
 * Simple XML converter for text elements that drops characters needing four bytes in UTF-8 (such
 * as emoji), which the back-end does not store, on both read and write.
 */
public class FourByteCharacterConverter implements Converter<String> {

    @Override
    public String read(InputNode node) throws Exception {
        return EncodingUtils.filter4ByteEncodedCharacters(node.getValue());
    }

    @Override
    public void write(OutputNode node, String value) throws Exception {
        node.setValue(EncodingUtils.filter4ByteEncodedCharacters(value));
    }
}
