/*
 * Bundles a status text with its hidden flag, severity and type as one value. The constructor
 * stores all four unchecked in final fields, and each getter returns its field.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * A status text and how to show it.
 */
public final class GeneratedStatusConfiguration {

    /*package*/ final String mText;

    /*package*/ final boolean mHidden;

    /*package*/ final GeneratedStatusLevel mLevel;

    /*package*/ final GeneratedStatusType mType;

    public GeneratedStatusConfiguration(
            String text,
            boolean hidden,
            GeneratedStatusLevel level,
            GeneratedStatusType type) {
        this.mText = text;
        // The hidden flag sits beside the text, so a hidden status still carries its text, level
        // and type.
        this.mHidden = hidden;
        this.mLevel = level;
        this.mType = type;
    }

    public String getText() {
        return mText;
    }

    public boolean getHidden() {
        return mHidden;
    }

    public GeneratedStatusLevel getLevel() {
        return mLevel;
    }

    public GeneratedStatusType getType() {
        return mType;
    }

    @Override
    public String toString() {
        // Enum fields print by constant name, for example level=WARNING.
        return "GeneratedStatusConfiguration{" +
                "text=" + mText + "," +
                "hidden=" + mHidden + "," +
                "level=" + mLevel + "," +
                "type=" + mType +
                "}";
    }

}
