/*
 * Maps an action type to a new parser on each call: aux heating, remote lock and remote unlock
 * share the spin parser, map loading for LPP gets its own, and null or any other type yields null.
 */
package de.tellero.carnet.oldapp.smartwatch.parser;

import de.tellero.carnet.oldapp.smartwatch.model.ActionTypeEnum;

public class JsonToActionParserFactory {

    public JsonToActionDataParser getParser(ActionTypeEnum type) {
        if (type != null) {
            switch (type) {
                case ActionTypeStartAuxHeating:
                case ActionTypeRemoteLock:
                case ActionTypeRemoteUnlock:
                    return new JsonToSpinDataParser();
                case ActionTypeLoadMapForLPP:
                    return new JsonToLoadMapForLppActionParser();
            }
        }
        return null;
    }
}
