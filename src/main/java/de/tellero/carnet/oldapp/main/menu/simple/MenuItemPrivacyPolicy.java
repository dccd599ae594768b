/*
 * A menu entry that opens a fixed web address in an external viewer when clicks are enabled,
 * without posting any EventBus event.
 */
package de.tellero.carnet.oldapp.main.menu.simple;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemSimpleView;

public class MenuItemPrivacyPolicy extends MenuItemSimpleView
{

    public MenuItemPrivacyPolicy(Context context)
    {
        super(context);
    }

    void setupViews()
    {
        initLabel(getContext().getString(R.string.Privacy_Menuitem));
    }

    void onMenuItemClicked()
    {
        if (isClickEventEnabled)
        {
            Uri destinationURL = Uri.parse("http://portal.example/carnet/service/?tag=2");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, destinationURL);
            // The intent is started from the application context, which is not an Activity, so
            // Android requires `FLAG_ACTIVITY_NEW_TASK`.
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ModApp.getInstance().getApplicationContext().startActivity(browserIntent);
        }
    }
}
