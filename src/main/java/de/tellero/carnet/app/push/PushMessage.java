/*
 * Wraps the Bundle of a received push and converts it into either a SilentPushMessage or a
 * LoudPushMessage, with the silent-push field deciding which applies. The loud conversion resolves
 * MessageKey to a string resource of the same name and formats that template with the numbered
 * arguments. It keeps the first argument as the VIN.
 */
package de.tellero.carnet.app.push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.StringFormatter;

import java.util.ArrayList;
import java.util.List;

public class PushMessage {

    private static final String FIELD_SILENT_PUSH = "silent-push";
    private static final String FIELD_MESSAGE_KEY = "MessageKey";
    private static final String FIELD_MESSAGE_ARG = "MessageArg";
    private static final String KEY_VIN = "vin";
    private static final String SILENT_KEY = "silent-key";

    private final Bundle bundle;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * A missing field counts as "false"; only a case-insensitive "true" yields a silent push.
     */
    public boolean isSilentPush() {
        String silentPushField = bundle.getString(FIELD_SILENT_PUSH, "false");
        return Boolean.parseBoolean(silentPushField);
    }

    public void log() {
        L.d("Received push message:\n%s", this.toString());
    }

    public LoudPushMessage asLoudPushMessage(Context context) {
        LoudPushMessage message = new LoudPushMessage();

        String messageKey = bundle.getString(FIELD_MESSAGE_KEY);
        List<String> arguments = new ArrayList<>();

        // Collects MessageArg1, MessageArg2 and so on until the first missing key, so a gap ends
        // the list. For example, with MessageArg1, MessageArg2 and MessageArg4 present, only the
        // first two are kept.
        for (int i = 1; ; i++) {
            String currentArg = bundle.getString(FIELD_MESSAGE_ARG + i);

            if (currentArg != null) {
                arguments.add(currentArg);
            } else {
                break;
            }
        }

        String[] argumentArray = arguments.toArray(new String[arguments.size()]);

        // For a local service deactivation, the third argument is a comma-separated list of
        // resource names. It is replaced by their localized texts before formatting, so both the
        // message text and the later in-app parameters show readable names.
        if (isLocalServiceDeactivatedMessage(messageKey) && argumentArray.length > 2) {
            argumentArray[2] = parseServiceArguments(context, argumentArray[2].split(","));
        }

        int messageResource = getStringResourceId(context, messageKey);

        message.setMessageResourceId(messageResource);
        // An unknown or missing key gives id 0 and an empty template, and that 0 is still stored,
        // so LoudPushManager posts no in-app notification for it.
        String messageTemplate = messageResource > 0 ? context.getString(messageResource) : "";

        String formattedMessage = StringFormatter.format(messageTemplate, (Object[]) argumentArray);
        message.setMessage(formattedMessage);

        message.setMessageArguments(argumentArray);

        // With no arguments the VIN stays null, which makes isValid false.
        if (arguments.size() > 0) {
            message.setVin(arguments.get(0));
        }

        return message;
    }

    public SilentPushMessage asSilentPushMessage() {
        String vin = bundle.getString(KEY_VIN, "");
        SilentPushMessage.SilentPushType pushType = SilentPushMessage.SilentPushType.fromString(bundle.getString(SILENT_KEY));
        return new SilentPushMessage(vin, pushType);
    }

    /**
     * Names without a matching string resource are dropped, and a newline goes before each kept
     * text except the first. For "a, b" where only a has a string, the result is a's text alone;
     * an empty result is possible.
     */
    @NonNull
    private String parseServiceArguments(Context context, String[] services) {
        String finalServices = "";
        for (String service : services) {
            int serviceStringId = getStringResourceId(context, service.trim());
            if (serviceStringId > 0) {
                boolean firstService = !finalServices.isEmpty();
                if (firstService) {
                    finalServices = finalServices.concat("\n");
                }
                finalServices = finalServices.concat(context.getString(serviceStringId));
            }
        }
        return finalServices;
    }

    /**
     * Looks up a string resource by name in the app package; a null, empty or unknown name gives
     * 0.
     */
    private int getStringResourceId(Context context, String values) {
        return values != null && !values.isEmpty() ?
                context.getResources().getIdentifier(values, "string", context.getPackageName()) : 0;
    }

    private boolean isLocalServiceDeactivatedMessage(String messageKey) {
        return messageKey != null && "SubscriptionMgmt_changeLocalServiceState".equals(messageKey);
    }

    /**
     * Lists every bundle entry as [key: value], joined by commas, with null values shown empty;
     * log() prints this.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            String valueString = value != null ? value.toString() : "";

            if (sb.length() > 0) {
                sb.append(", ");
            }

            sb.append(String.format("[%s: %s]", key, valueString));
        }

        return sb.toString();
    }

}
