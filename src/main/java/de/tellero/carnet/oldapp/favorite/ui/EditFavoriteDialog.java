/*
 * Dialog for renaming a favorite, or deleting it after confirmation. The Builder sets the favorite
 * and listener on the dialog before show. init fills the title, text field and buttons from the
 * favorite. saveClicked writes the new name into the favorite and reports it to the listener.
 * deleteClicked opens a confirmation dialog whose Delete action removes the favorite and posts
 * navigation events.
 */
package de.tellero.carnet.oldapp.favorite.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.favorite.FavoriteManager;
import de.tellero.carnet.oldapp.favorite.model.Favorite;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.dialogs.InputDialog;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.StringFormatter;
import de.tellero.carnet.oldapp.utils.validation.MinLengthValidator;

import org.greenrobot.eventbus.EventBus;

public class EditFavoriteDialog extends InputDialog {

    private Favorite favorite;
    private FavoriteDialogListener listener;


    /**
     * These fields are not assigned in this class, and init and the click handlers read them
     * without null checks, so they must be set before the dialog is initialised.
     */
    FavoriteManager favoriteManager;

    StringFormatter stringFormatter;

    String labelString;

    String errorString;

    Button btnDelete;

    public static class Builder {

        protected EditFavoriteDialog dialog;

        public Builder(Context context) {
            this.dialog = EditFavoriteDialog_.build(context);
        }

        public Builder setFavorite(Favorite favorite) {
            this.dialog.favorite = favorite;
            return this;
        }

        public Builder setFavoriteDialogListener(FavoriteDialogListener listener) {
            this.dialog.listener = listener;
            return this;
        }

        public void show() {
            this.dialog.show();
        }
    }


    /**
     * protected, only instantiated by generated class
     */
    protected EditFavoriteDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();

        titleTextDefinition.setText(stringFormatter.getString(R.string.Fav_Popup_Title_EditFav, favorite.getName()));
        setText(tvTitle, titleTextDefinition);

        textfield.setLabel(labelString);
        textfield.setTextInput(favorite.getName());
        textfield.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new MinLengthValidator(1, errorString));

        if (favorite.isNewInstance()) {
            btnDelete.setVisibility(View.GONE);
        } else {
            btnDelete.setVisibility(View.VISIBLE);
        }

        btnOk.setText(R.string.Overall_BTN_Save);
        btnCancel.setText(R.string.Overall_BTN_Cancel);
        btnDelete.setText(R.string.Overall_BTN_Delete);
    }

    @Override
    protected void show() {
        super.show();

        // saveClicked calls the listener without a null check, so a dialog with no listener is
        // closed right after it opens.
        if (listener == null) {
            L.w("listener must not be null");
            dialog.dismiss();
        }
    }


    void saveClicked() {
        String newName = textfield.getTextInput();
        // The favorite is renamed in place, so the caller's object already holds the new name when
        // onSaved runs.
        favorite.setName(newName);
        listener.onSaved(newName);

        dialog.dismiss();
    }

    void deleteClicked() {
        ConfirmDialog.Builder dialog = new ConfirmDialog.Builder(getContext());
        dialog.setTitle(stringFormatter.getString(R.string.Fav_Popup_Title_DeleteFav, favorite.getName()));
        dialog.setMessage(R.string.Fav_Popup_Desc_Delete);
        // Only this button's action deletes; the cancel button has no action. After the deletion
        // the three events are posted in this order.
        dialog.addButton(R.string.Overall_BTN_Delete, true, new Runnable() {
            @Override
            public void run() {
                favoriteManager.deleteFavorite(favorite);

                EventBus.getDefault()
                        .post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.INITIAL));
                EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));
                EventBus.getDefault().post(new Main.PopFragmentEvent());
            }
        });
        dialog.addButton(R.string.Overall_BTN_Cancel);
        dialog.show();

        // The edit dialog closes at once, whether or not the user later confirms the deletion.
        this.dialog.dismiss();
    }
}
