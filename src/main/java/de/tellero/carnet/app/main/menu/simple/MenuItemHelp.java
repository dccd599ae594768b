/*
 * Menu entry for help that, on tap, posts a MenuItemClickEvent and then shows a ConfirmDialog with
 * three choices: open the help screen, restart the tutorial or cancel. The first two act only by
 * posting events to the default EventBus, so the subscribers decide what happens. showsDialog lets
 * callers ask whether the most recently built dialog is still visible.
 */
package de.tellero.carnet.app.main.menu.simple;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.help.HelpFragment;
import de.tellero.carnet.app.help.HelpFragment_;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.menu.ui.MenuItemSimpleView;
import de.tellero.carnet.app.tutorial.events.TutorialEvents;

import org.greenrobot.eventbus.EventBus;

public class MenuItemHelp extends MenuItemSimpleView {

    /**
     * Holds only the most recent dialog; each tap replaces it with a new one.
     */
    private ConfirmDialog confirmDialog;

    public MenuItemHelp(Context context) {
        super(context);
    }

    void setupViews() {
        initLabel(getContext().getString(R.string.Help_Menuitem));
    }

    void onMenuItemClicked() {
        EventBus.getDefault().post(new Main.MenuItemClickEvent());
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Help_Popup_Title_Tutorial)
                .setMessage(R.string.Help_Popup_Title_Desc)
                .addButton(R.string.Help_Popup_BTN_OnlineHelp, true, new Runnable() {
                    @Override
                    public void run() {
                        // A new HelpFragment instance is built for each choice and paired with the
                        // class's simple name in the event.
                        Main.ShowFragmentEvent showFragmentEvent = new Main.ShowFragmentEvent(HelpFragment_.builder().build(), HelpFragment.class.getSimpleName());
                        EventBus.getDefault().post(showFragmentEvent);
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

    /**
     * Returns false before the first tap, because no dialog exists yet.
     */
    public boolean showsDialog() {
        return confirmDialog != null && confirmDialog.isShown();
    }

}
