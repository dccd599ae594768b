/*
 * Turns a push payload given as a JSON string into a Bundle of string values, wraps it in a
 * PushMessage, and hands it to the silent or loud manager depending on its kind. The two manager
 * fields are not set here; PushMessageHandle_ fills them on construction, so instances must come
 * from its getInstance_ methods.
 */
package de.tellero.carnet.app.baidupush;

import android.content.Context;
import android.os.Bundle;

import de.tellero.carnet.app.push.LoudPushManager;
import de.tellero.carnet.app.push.LoudPushMessage;
import de.tellero.carnet.app.push.PushMessage;
import de.tellero.carnet.app.push.SilentPushManager;
import de.tellero.carnet.app.push.SilentPushMessage;
import de.tellero.carnet.app.utils.L;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageHandle {
	LoudPushManager loudPushManager;
	SilentPushManager silentPushManager;

	public void updatePushContent(Context context, String content){
		if (content == null || "".equals(content)) {
			return;
		}

		// On a JSON error the stack trace is printed and whatever keys were copied before the
		// failure still form the message.
		Bundle bundle = new Bundle();
		try {
			JSONObject jo = new JSONObject(content);

			Iterator<String> sIterator = jo.keys();
			while (sIterator.hasNext()) {
				String key = sIterator.next();
				String value = jo.getString(key);
				bundle.putString(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PushMessage pushMessage = new PushMessage(bundle);
		pushMessage.log();

		if (pushMessage.isSilentPush()) {
			SilentPushMessage silentPushMessage = pushMessage.asSilentPushMessage();
			// Invalid messages are only logged as warnings and dropped.
			if (silentPushMessage.isValid()) {
				silentPushManager.handleMessage(silentPushMessage);
			} else {
				L.w("Could not handle silent push message. Message is invalid.");
			}
		} else {
			LoudPushMessage loudPushMessage = pushMessage.asLoudPushMessage(context);
			if (loudPushMessage.isValid()) {
				loudPushManager.handleMessage(loudPushMessage);
			} else {
				L.w("Could not handle loud push message. Message is invalid.");
			}
		}
	}
}
