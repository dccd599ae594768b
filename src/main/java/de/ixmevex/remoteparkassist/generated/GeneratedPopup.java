/*
 * Holds one popup to display: its title, message, popup kind from GeneratedPopupType and ordered
 * buttons as GeneratedPopupAction values. The getters return the stored fields. toString renders
 * all four fields, printing the button list through ArrayList's own toString, which in turn calls
 * each action's toString.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.ArrayList;

/**
 * A popup the core wants shown.
 */
public final class GeneratedPopup {

    /*package*/ final String mTitle;

    /*package*/ final String mMessage;

    /*package*/ final GeneratedPopupType mPopupType;

    /*package*/ final ArrayList<GeneratedPopupAction> mButtonActions;

    public GeneratedPopup(
            String title,
            String message,
            GeneratedPopupType popupType,
            ArrayList<GeneratedPopupAction> buttonActions) {
        this.mTitle = title;
        this.mMessage = message;
        this.mPopupType = popupType;
        this.mButtonActions = buttonActions;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public GeneratedPopupType getPopupType() {
        return mPopupType;
    }

    public ArrayList<GeneratedPopupAction> getButtonActions() {
        return mButtonActions;
    }

    @Override
    public String toString() {
        return "GeneratedPopup{" +
                "title=" + mTitle + "," +
                "message=" + mMessage + "," +
                "popupType=" + mPopupType + "," +
                "buttonActions=" + mButtonActions +
                "}";
    }

}
