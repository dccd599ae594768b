package de.tellero.carnet.app.smartwatch.parser;

import de.tellero.carnet.app.smartwatch.model.MessageTypeEnum;

public class JsonToMessageDataParserFactory {

    /**
     * Callers always get null, even for a null messageType, and must check before parsing.
     */
    public JsonToMessageDataParser getParser(MessageTypeEnum messageType) {

        if (null != messageType) {
            // No message type has a parser; every type yields null
            switch (messageType) {
                default:
                    return null;
            }
        }
        return null;
    }

}
