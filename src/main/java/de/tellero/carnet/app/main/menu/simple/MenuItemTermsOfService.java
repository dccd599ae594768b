/*
 * Menu entry with the terms-of-service label; when clicks are enabled, a tap opens a fixed web
 * page through an ACTION_VIEW intent.
 */
package de.tellero.carnet.app.main.menu.simple;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.menu.ui.MenuItemSimpleView;

public class MenuItemTermsOfService extends MenuItemSimpleView {

    public MenuItemTermsOfService(Context context) {
        super(context);
    }

    void setupViews() {
        initLabel(getContext().getString(R.string.ToS_Menuitem));
    }

    void onMenuItemClicked() {
        if (isClickEventEnabled) {
            Uri uri = Uri.parse("http://carservice.example/carnet/service/?tag=1");
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK is needed because the start uses the application context,
            // which is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ModApp.getInstance().getApplicationContext().startActivity(intent);
        }
    }
}
