/*
 * The help menu entry, which on click shows a confirmation dialog with three buttons: open online
 * help in a viewer, restart the tutorial, or cancel. The dialog's message depends on whether
 * `accountManager` reports a logged-in user. `accountManager` must be set before the first click,
 * and `showsDialog` reports whether the last dialog is still shown.
 */
package de.tellero.carnet.oldapp.main.menu.simple;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qualatra.vw.R;

import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemSimpleView;
import de.tellero.carnet.oldapp.tutorial.events.TutorialEvents;

import org.greenrobot.eventbus.EventBus;

public class MenuItemHelp extends MenuItemSimpleView {

  /**
   * Must be assigned before `onMenuItemClicked` runs, since the click reads it without a null
   * check.
   */
  AccountManager accountManager;
  private ConfirmDialog confirmDialog;

  public MenuItemHelp(Context context) {
    super(context);
  }

  void setupViews() {
    initLabel(getContext().getString(R.string.Help_Menuitem));
  }

  void onMenuItemClicked() {
    // Unlike the legal entries, this click does not check `isClickEventEnabled`.
    EventBus.getDefault().post(new Main.MenuItemClickEvent());

    ConfirmDialog.Builder builder;
    // The two branches build the same buttons and differ only in the message resource.
    if (accountManager.isUserLoggedIn()) {
      builder =
          new ConfirmDialog.Builder(this.getContext())
              .setTitle(R.string.Help_Popup_Title_Tutorial)
              .setMessage(R.string.Help_Popup_Title_Desc_Login)
              .addButton(
                  R.string.Help_Popup_BTN_OnlineHelp,
                  true,
                  new Runnable() {
                    @Override
                    public void run() {
                      Intent intent =
                          new Intent(
                              Intent.ACTION_VIEW,
                              Uri.parse(getContext().getString(R.string.CarnetPortalURL)));
                      // Opens the portal address from a string resource with `ACTION_VIEW`,
                      // starting from this view's context.
                      getContext().startActivity(intent);
                    }
                  })
              .addButton(
                  R.string.Help_Popup_BTN_RestartTutorial,
                  false,
                  new Runnable() {
                    @Override
                    public void run() {
                      // The restart itself is left to whichever subscriber handles
                      // `TutorialEvents.ResetEvent`.
                      EventBus.getDefault().post(new TutorialEvents.ResetEvent());
                    }
                  })
              .addButton(R.string.Overall_BTN_Cancel);
    } else {
      builder =
          new ConfirmDialog.Builder(this.getContext())
              .setTitle(R.string.Help_Popup_Title_Tutorial)
              .setMessage(R.string.Help_Popup_Title_Desc)
              .addButton(
                  R.string.Help_Popup_BTN_OnlineHelp,
                  true,
                  new Runnable() {
                    @Override
                    public void run() {
                      Intent intent =
                          new Intent(
                              Intent.ACTION_VIEW,
                              Uri.parse(getContext().getString(R.string.CarnetPortalURL)));
                      getContext().startActivity(intent);
                    }
                  })
              .addButton(
                  R.string.Help_Popup_BTN_RestartTutorial,
                  false,
                  new Runnable() {
                    @Override
                    public void run() {
                      EventBus.getDefault().post(new TutorialEvents.ResetEvent());
                    }
                  })
              .addButton(R.string.Overall_BTN_Cancel);
    }

    // Keeps the last dialog built, so `showsDialog` refers to the most recent click.
    confirmDialog = builder.build();
    confirmDialog.show();
  }

  /**
   * Returns false before the first click, because the dialog field is still null.
   */
  public boolean showsDialog() {
    return confirmDialog != null && confirmDialog.isShown();
  }
}
