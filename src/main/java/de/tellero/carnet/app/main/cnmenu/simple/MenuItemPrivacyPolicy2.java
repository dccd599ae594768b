/*
 * Second privacy menu entry: when click events are enabled, a click opens a fixed web page through
 * an ACTION_VIEW intent.
 */
package de.tellero.carnet.app.main.cnmenu.simple;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemSimpleView;

public class MenuItemPrivacyPolicy2 extends MenuItemSimpleView {

    public MenuItemPrivacyPolicy2(Context context) {
        super(context);
    }

    void setupViews() {
        initLabel(getContext().getString(R.string.Privacy2_Menuitem));

    }

    void onMenuItemClicked() {

        // Nothing happens while click events are disabled.
        if (!isClickEventEnabled) {
            return;
        }

        String url  = "http://service.example/carnet/service/?tag=3";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the application
        // context rather than an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ModApp.getInstance().getApplicationContext().startActivity(intent);

    }
}
