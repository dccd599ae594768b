/*
 * Builds a new parser for an action type. Lock, unlock and auxiliary heating share the spin
 * parser, and map loading gets its own parser. A null type or any other type yields null, so
 * callers must check the result before use.
 */
package de.tellero.carnet.app.smartwatch.parser;

import de.tellero.carnet.app.smartwatch.model.ActionTypeEnum;

public class JsonToActionParserFactory {

    public JsonToActionDataParser getParser(ActionTypeEnum actionType) {
        JsonToActionDataParser parser=null;

        if (null != actionType) {
            switch (actionType) {
                case ActionTypeRemoteLock:
                case ActionTypeRemoteUnlock:
                case ActionTypeStartAuxHeating:
                    parser=new JsonToSpinDataParser();
                    break;
                case ActionTypeLoadMapForLPP:
                    parser=new JsonToLoadMapForLppActionParser();
                    break;
            }
        }

        return parser;
    }
}
