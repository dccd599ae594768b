/*
 * Deep link payload built from an intent sent by another app. The constructor reads one text
 * message from the intent once and keeps it. For a send action that is the text of the first clip
 * item. For a view action it is the data URI string. Any other action, or missing data, gives
 * null.
 */
package de.tellero.carnet.app.deeplink;

import android.content.ClipData;
import android.content.Intent;

import de.tellero.carnet.app.utils.Preconditions;

public class DeepLinkContextExternalApp implements DeepLinkContext {

    private final String message;

    public DeepLinkContextExternalApp(Intent intent){
        Preconditions.checkArgumentNotNull(intent,
                "Argument >intent< must not be null!");

        message = getMessage(intent);
    }

    /** Might be null! */
    public String getMessage() {
        return message;
    }

    @Override
    public DeepLinkType getDeepLinkType() {
        return DeepLinkType.EXTERNAL_APP;
    }

    /**
     * A null action returns null before the switch, which avoids switching on a null string.
     */
    private static String getMessage(Intent intent) {
        String action = intent.getAction();

        if (action == null) {
            return null;
        }

        switch (action) {
            case Intent.ACTION_SEND:
                return getFirstClipDataText(intent);

            case Intent.ACTION_VIEW:
                return intent.getDataString();

            default:
                return null;
        }
    }

    /**
     * Walks clip data, item 0 and its text in turn, and returns null at the first missing link. An
     * empty clip list also gives null.
     */
    private static String getFirstClipDataText(Intent intent) {
        ClipData clipData = intent.getClipData();

        if (clipData == null) {
            return null;
        }

        if (clipData.getItemCount() == 0) {
            return null;
        }

        ClipData.Item itemAt = clipData.getItemAt(0);

        if (itemAt == null) {
            return null;
        }

        CharSequence charSequence = itemAt.getText();

        if (charSequence == null) {
            return null;
        }

        return charSequence.toString();
    }
}
