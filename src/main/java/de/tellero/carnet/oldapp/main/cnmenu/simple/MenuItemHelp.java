/*
 * Help menu entry that posts a MenuItemClickEvent and opens a confirm dialog with three buttons.
 * One starts an ACTION_VIEW intent for the portal URL from resources, one posts a
 * TutorialEvents.ResetEvent, and one is a plain cancel. The last dialog built is kept so
 * showsDialog can report whether it is still visible.
 */
package de.tellero.carnet.oldapp.main.cnmenu.simple;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemSimpleView;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.tutorial.events.TutorialEvents;

import org.greenrobot.eventbus.EventBus;

public class MenuItemHelp extends MenuItemSimpleView {

    /**
     * Null until the first click; each click replaces it with a new dialog.
     */
    private ConfirmDialog confirmDialog;

    public MenuItemHelp(Context context) {
        super(context);
    }

    void setupViews() {
        String label = getContext().getString(R.string.Help_Menuitem);
        initLabel(label);
    }

    void onMenuItemClicked() {
        // This handler runs regardless of isClickEventEnabled.
        EventBus.getDefault().post(new Main.MenuItemClickEvent());

        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Help_Popup_Title_Tutorial)
                .setMessage(R.string.Help_Popup_Title_Desc)
                .addButton(R.string.Help_Popup_BTN_OnlineHelp, true, new Runnable() {
                    @Override
                    public void run() {
                        // The URL string resource is resolved when the button is pressed, not when
                        // the dialog is built.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getContext().getString(R.string.CarnetPortalURL)));
                        getContext().startActivity(i);
                    }
                })
                .addButton(R.string.Help_Popup_BTN_RestartTutorial, false, new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new TutorialEvents.ResetEvent());
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel);

        confirmDialog = builder.build();
        confirmDialog.show();
    }

    public boolean showsDialog() {
        // False before any click and after the dialog is dismissed.
        return confirmDialog != null && confirmDialog.isShown();
    }
}
