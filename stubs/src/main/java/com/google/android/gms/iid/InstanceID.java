// Stands in for play-services-iid's com.google.android.gms.iid.InstanceID (no version of it is
// served). A plain stand-in for the push-registration service: this device has an instance id of its
// own (kept in the app's preferences), and a token for a sender and scope is made from it and kept; the host knows
// which app holds each token it gave out (GcmListenerService delivers a back end's message to it).
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class InstanceID {
    private static final String PREFS = "com.google.android.gms.iid.InstanceID";
    private static InstanceID instance;
    /** The tokens given out: the app holding each, and the sender it is for. */
    private static final Map<String, Context> HOLDERS = new ConcurrentHashMap<>();
    private static final Map<String, String> SENDERS = new ConcurrentHashMap<>();
    private final Context context;
    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new InstanceID(app);
        }
        return instance;
    }

    /** The stand-in's own: the app a token was given to (null: none). */
    public static Context holder(String token) {
        return HOLDERS.get(token);
    }

    /** The stand-in's own: the sender a token was given for. */
    public static String sender(String token) {
        return SENDERS.get(token);
    }

    public synchronized String getId() {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }

    /** The token for this sender and scope; the same one on each call until deleted. */
    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty()) {
            throw new IOException("INVALID_PARAMETERS");
        }
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = getId() + ":" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).apply();
        }
        HOLDERS.put(token, context);
        SENDERS.put(token, authorizedEntity);
        return token;
    }
}
