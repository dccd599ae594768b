/*
 * Describes one popup button by display title, action type and identifier string.
 * popupActionTriggered on the popup view model accepts such a value together with the popup type.
 * All three fields are set once in the constructor, and toString lists them.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * A button of a popup.
 */
public final class GeneratedPopupAction {

    /*package*/ final String mTitle;

    /*package*/ final GeneratedActionType mType;

    /*package*/ final String mIdentifier;

    public GeneratedPopupAction(
            String title,
            GeneratedActionType type,
            String identifier) {
        this.mTitle = title;
        this.mType = type;
        this.mIdentifier = identifier;
    }

    public String getTitle() {
        return mTitle;
    }

    public GeneratedActionType getType() {
        return mType;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String toString() {
        return "GeneratedPopupAction{" +
                "title=" + mTitle + "," +
                "type=" + mType + "," +
                "identifier=" + mIdentifier +
                "}";
    }

}
