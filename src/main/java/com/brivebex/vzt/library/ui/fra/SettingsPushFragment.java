/*
 * Inflates the push settings layout, sets its check box from the stored flag and writes every
 * toggle straight back to the shared preferences. isPushEnabled reads the same key, so other code
 * can check the setting without this fragment.
 */
package com.brivebex.vzt.library.ui.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

/**
 * Settings page for push notifications: one switch, kept in the library's preferences under
 * KEY_PUSH_ENABLED (on by default).
 */
public class SettingsPushFragment extends Fragment {
    public static final String KEY_PUSH_ENABLED = "vzt_push_enabled";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vzt_fragment_settings_push, container, false);
        CheckBox enabled = view.findViewById(R.id.cb_vzt_push_enabled);
        // The state is set before the listener is attached, so loading the stored value does not
        // write it back.
        enabled.setChecked(isPushEnabled());
        enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesHelper.getInstance().put(KEY_PUSH_ENABLED, isChecked);
            }
        });
        return view;
    }

    public static boolean isPushEnabled() {
        Object value = SharedPreferencesHelper.getInstance().getSharedPreference(KEY_PUSH_ENABLED, true);
        // Push counts as enabled when the key is absent (the default true) or holds anything that
        // is not a Boolean; only a stored false turns it off.
        return !(value instanceof Boolean) || (Boolean) value;
    }
}
