/*
 * Maps a message type to a JSON parser; the switch holds only a default branch, so every type,
 * null included, yields null.
 */
package de.tellero.carnet.oldapp.smartwatch.parser;

import de.tellero.carnet.oldapp.smartwatch.model.MessageTypeEnum;

public class JsonToMessageDataParserFactory {

    public JsonToMessageDataParser getParser(MessageTypeEnum type) {
        if (type != null) {
            switch (type) {
                default:
                    break;
            }
        }
        return null;
    }
}
