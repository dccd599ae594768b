package de.tellero.carnet.oldapp.push;

import android.content.Context;
import android.os.Bundle;

import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents received push message data.
 */
class PushMessage {
    private static final String FIELD_MESSAGE_KEY = "MessageKey";
    private static final String FIELD_MESSAGE_ARG = "MessageArg";
    private static final String FIELD_SILENT_PUSH = "silent-push";
    private static final String KEY_VIN = "vin";
    private static final String SILENT_KEY = "silent-key";

    private final Bundle bundle;

    /**
     * Creates new push message.
     * @param bundle - Bundle containing the raw push message data.
     */
    PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Checks if the push message is silent.
     * @return true, if push message is silent, false if not.
     */
    boolean isSilentPush() {
        // A missing field counts as "false". Any value other than "true", in any letter case, is
        // also false.
        return Boolean.parseBoolean(bundle.getString(FIELD_SILENT_PUSH, "false"));
    }

    /**
     * Logs (DEBUG level) this push message including all it's data.
     */
    void log() {
        L.d("Received push message:\n%s", toString());
    }

    /**
     * Converts this push message to a LoudPushMessage.
     * @param context - Context to resolve resource IDs.
     * @return A new LoudPushMessage object.
     */
    LoudPushMessage asLoudPushMessage(Context context) {
        LoudPushMessage loudPushMessage = new LoudPushMessage();

        String messageKey = bundle.getString(FIELD_MESSAGE_KEY);

        List<String> messageArguments = new ArrayList<>();
        // Arguments are read from MessageArg1, MessageArg2 and so on, stopping at the first
        // missing index. For example, keys 1, 2 and 4 give two arguments.
        int i = 1;
        String messageArgument;
        while ((messageArgument = bundle.getString(FIELD_MESSAGE_ARG + i)) != null) {
            messageArguments.add(messageArgument);
            i++;
        }
        String[] messageArgumentParameter = messageArguments.toArray(new String[messageArguments.size()]);

        // For this message type, the third argument holds comma-separated service keys and is
        // replaced by their localized names joined with newlines, when at least three arguments
        // are present.
        if (isLocalServiceDeactivatedMessage(messageKey) && messageArgumentParameter.length > 2) {
            messageArgumentParameter[2] = parseServiceArguments(context, messageArgumentParameter[2].split(","));
        }

        int messageResourceId = getStringResourceId(context, messageKey);
        loudPushMessage.setMessageResourceId(messageResourceId);

        // An unknown or missing key gives resource id 0. The message text then comes from an empty
        // template, which isValid rejects.
        String basicMessage = messageResourceId > 0 ? context.getString(messageResourceId) : "";
        String message = StringFormatter.format(basicMessage, (Object[]) messageArgumentParameter);
        loudPushMessage.setMessage(message);
        loudPushMessage.setMessageArguments(messageArgumentParameter);

        // MessageArg1 is the VIN. With no arguments at all, the VIN stays null.
        if (messageArguments.size() > 0) {
            loudPushMessage.setVin(messageArguments.get(0));
        }

        return loudPushMessage;
    }

    /**
     * Converts this push message to a SilentPushMessage.
     * @return A new SilentPushMessage object.
     */
    SilentPushMessage asSilentPushMessage() {
        // A missing VIN becomes "" instead of null.
        String vin = bundle.getString(KEY_VIN, "");
        SilentPushMessage.SilentPushType pushType = SilentPushMessage.SilentPushType.fromString(bundle.getString(SILENT_KEY));
        return new SilentPushMessage(vin, pushType);
    }

    /**
     * Keys with no matching string resource are skipped, and names are joined by newlines. For
     * example, "A, B" where only B resolves gives just B's text. If no key resolves, the result is
     * "".
     */
    private String parseServiceArguments(Context context, String[] services) {
        String serviceList = "";
        int ressourceId;
        for (String service : services) {
            ressourceId = getStringResourceId(context, service.trim());
            if (ressourceId > 0) {
                if (!serviceList.isEmpty()) {
                    serviceList = serviceList.concat("\n");
                }
                serviceList = serviceList.concat(context.getString(ressourceId));
            }
        }

        return serviceList;
    }

    private int getStringResourceId(Context context, String identifier) {
        // A null or empty identifier gives 0 without a lookup. getIdentifier also returns 0 when
        // no string of that name exists.
        return identifier != null && !identifier.isEmpty() ? context.getResources().getIdentifier(identifier, "string", context.getPackageName()) : 0;
    }

    private boolean isLocalServiceDeactivatedMessage(String messageKey) {
        return messageKey != null && "SubscriptionMgmt_changeLocalServiceState".equals(messageKey);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        String value;
        Object object;
        // Entries follow the bundle's key order, and null values print as an empty value.
        for(String key : bundle.keySet()) {
            object = bundle.get(key);
            if(object != null) {
                value = object.toString();
            } else {
                value = "";
            }
            if(sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(String.format("[%s: %s]", key, value));
        }
        return sb.toString();
    }

}
