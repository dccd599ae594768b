/*
 * Help menu entry that, on click, posts a MenuItemClickEvent on the default EventBus and then
 * builds and shows a ConfirmDialog offering online help, a tutorial restart and cancel. The
 * message depends on login state and, for a logged-in user, on the current vehicle's VIN: a VIN
 * containing either of two markers gets its own text. The online-help button posts a
 * ShowFragmentEvent with a new HelpFragment, and the restart button posts a
 * TutorialEvents.ResetEvent. dataSyncManager and accountManager are not set here and must be
 * assigned before a click.
 */
package de.tellero.carnet.app.main.cnmenu.simple;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.help.HelpFragment;
import de.tellero.carnet.app.help.HelpFragment_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemSimpleView;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.tutorial.events.TutorialEvents;

import org.greenrobot.eventbus.EventBus;

public class MenuItemHelp extends MenuItemSimpleView {
    /**
     * Holds the most recently built dialog; showsDialog reads it.
     */
    private ConfirmDialog confirmDialog;

    public DataSyncManager dataSyncManager;

    AccountManager accountManager;

    /**
     * Overwritten on each click by a logged-in user, together with currentConnectedVehicleVin.
     */
    Vehicle vehicle;

    String currentConnectedVehicleVin;

    public MenuItemHelp(Context context) {
        super(context);
    }

    void setupViews() {
        initLabel(getContext().getString(R.string.Help_Menuitem));
    }

    void onMenuItemClicked() {
        // Posted before any check; this entry has no isClickEventEnabled guard.
        EventBus.getDefault().post(new Main.MenuItemClickEvent());

        ConfirmDialog.Builder dialogBuilder;
        if (accountManager.isUserLoggedIn()) {
            // While logged in, a current vehicle with metadata and a VIN is required, since each
            // link of the chain is dereferenced directly.
            vehicle = dataSyncManager.getCurrentVehicle();
            currentConnectedVehicleVin = vehicle.getMetadata().getVin();

            // contains matches anywhere in the VIN and is case-sensitive.
            if (currentConnectedVehicleVin.contains("golf_pa")||currentConnectedVehicleVin.contains("phev1")) {
                dialogBuilder = new ConfirmDialog.Builder(getContext())
                        .setTitle(R.string.Help_Popup_Title_Tutorial)
                        .setMessage(R.string.Help_Popup_Title_Desc_Login_Vzt)
                        .addButton(R.string.Help_Popup_BTN_OnlineHelp, true, new Runnable() {
                            @Override
                            public void run() {
                                // A fresh HelpFragment is built on each press, and its simple
                                // class name serves as the fragment tag.
                                Main.ShowFragmentEvent showFragmentEvent = new Main.ShowFragmentEvent(HelpFragment_.builder().build(), HelpFragment.class.getSimpleName());
                                EventBus.getDefault().post(showFragmentEvent);
                            }
                        }).addButton(R.string.Help_Popup_BTN_RestartTutorial, false, new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new TutorialEvents.ResetEvent());
                            }
                        }).addButton(R.string.Overall_BTN_Cancel);
            } else {
                dialogBuilder = new ConfirmDialog.Builder(getContext())
                        .setTitle(R.string.Help_Popup_Title_Tutorial)
                        .setMessage(R.string.Help_Popup_Title_Desc_Login)
                        .addButton(R.string.Help_Popup_BTN_OnlineHelp, true, new Runnable() {
                            @Override
                            public void run() {
                                Main.ShowFragmentEvent showFragmentEvent = new Main.ShowFragmentEvent(HelpFragment_.builder().build(), HelpFragment.class.getSimpleName());
                                EventBus.getDefault().post(showFragmentEvent);
                            }
                        }).addButton(R.string.Help_Popup_BTN_RestartTutorial, false, new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new TutorialEvents.ResetEvent());
                            }
                        }).addButton(R.string.Overall_BTN_Cancel);
            }
        } else {
            // When logged out no vehicle is read, so dataSyncManager is not used on this path.
            dialogBuilder = new ConfirmDialog.Builder(getContext())
                    .setTitle(R.string.Help_Popup_Title_Tutorial)
                    .setMessage(R.string.Help_Popup_Title_Desc)
                    .addButton(R.string.Help_Popup_BTN_OnlineHelp, true, new Runnable() {
                        @Override
                        public void run() {
                            Main.ShowFragmentEvent showFragmentEvent = new Main.ShowFragmentEvent(HelpFragment_.builder().build(), HelpFragment.class.getSimpleName());
                            EventBus.getDefault().post(showFragmentEvent);
                        }
                    }).addButton(R.string.Help_Popup_BTN_RestartTutorial, false, new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new TutorialEvents.ResetEvent());
                        }
                    }).addButton(R.string.Overall_BTN_Cancel);
        }

        // Each click builds a new dialog and replaces the reference, so showsDialog reflects only
        // the latest one.
        confirmDialog = dialogBuilder.build();
        confirmDialog.show();
    }

    public boolean showsDialog() {
        // False before the first click, when no dialog exists yet.
        return confirmDialog != null && confirmDialog.isShown();
    }


}
