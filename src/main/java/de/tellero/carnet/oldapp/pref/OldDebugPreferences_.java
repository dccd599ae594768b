/*
 * Wraps the private "OldDebugPreferences" shared-preferences file with typed access to four debug
 * settings, built on the AndroidAnnotations helper classes. Reads go through the outer class,
 * whose methods return fields that carry a default value. Writes go through edit(), whose editor
 * returns fields that chain back to the same editor. Three keys come from string resources through
 * the stored Context, while mockStage uses a literal key, so reader and editor must use the same
 * source for a key to reach the same entry.
 */
package de.tellero.carnet.oldapp.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualatra.vw.R;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class OldDebugPreferences_ extends SharedPreferencesHelper {
	
	private Context context_;
	
	public OldDebugPreferences_(Context context) {
		// MODE_PRIVATE limits the file to this app, and every instance built with the same name
		// shares one preferences file.
		super(context.getSharedPreferences("OldDebugPreferences", Context.MODE_PRIVATE));
		context_ = context;
	}
	
	/**
	 * Each call returns a new editor over the same SharedPreferences, with the Context it needs to
	 * resolve resource keys.
	 */
	public OldDebugPreferencesEditor_ edit() {
		return new OldDebugPreferencesEditor_(getSharedPreferences(), context_);
	}
	
	public BooleanPrefField useShortUpdateDateTime() {
		return booleanField(context_.getString(R.string.old_pref_debug_short_update_data_time), false);
	}
	
	public StringPrefField logMail() {
		return stringField(context_.getString(R.string.old_pref_debug_log_mail), "app-log@mail.example");
	}
	
	/**
	 * The key is the literal "mockStage", not a resource, and the default is an empty string.
	 */
	public StringPrefField mockStage() {
		return stringField("mockStage", "");
	}
	
	public StringPrefField gcmSenderId() {
		return stringField(context_.getString(R.string.old_pref_debug_gcm_sender), "");
	}
	
	/**
	 * Mirrors the outer accessors key for key, but without defaults, because editor fields only
	 * write values.
	 */
	public static final class OldDebugPreferencesEditor_ extends EditorHelper<OldDebugPreferencesEditor_> {
		
		private Context context_;
		
		OldDebugPreferencesEditor_(SharedPreferences sharedPreferences, Context context) {
			super(sharedPreferences);
			context_ = context;
		}
		
		public BooleanPrefEditorField<OldDebugPreferencesEditor_> useShortUpdateDateTime() {
			return booleanField(context_.getString(R.string.old_pref_debug_short_update_data_time));
		}
		
		public StringPrefEditorField<OldDebugPreferencesEditor_> logMail() {
			return stringField(context_.getString(R.string.old_pref_debug_log_mail));
		}
		
		public StringPrefEditorField<OldDebugPreferencesEditor_> mockStage() {
			return stringField("mockStage");
		}
		
		public StringPrefEditorField<OldDebugPreferencesEditor_> gcmSenderId() {
			return stringField(context_.getString(R.string.old_pref_debug_gcm_sender));
		}
	}
}
