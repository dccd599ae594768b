/*
 * Input dialog for renaming a favorite, with a delete button that is shown only for favorites that
 * are not new. The Builder creates the injected subclass, sets the favorite and the listener, then
 * shows the dialog. init needs the favorite, and show dismisses the dialog at once when no
 * listener was set. Save writes the entered name into the favorite and reports it through the
 * listener. Delete asks for confirmation before removing the favorite and posting the events that
 * return the main screen to its initial state.
 */
package de.tellero.carnet.oldapp.cnfavorite.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.cnfavorite.FavoriteManager;
import de.tellero.carnet.oldapp.cnfavorite.model.Favorite;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.dialogs.InputDialog;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.StringFormatter;
import de.tellero.carnet.oldapp.utils.validation.MinLengthValidator;

import org.greenrobot.eventbus.EventBus;

public class EditFavoriteDialog extends InputDialog {

    /**
     * This field and the strings and helpers below are filled in by EditFavoriteDialog_.
     */
    Button btnDelete;

    FavoriteManager favoriteManager;

    StringFormatter stringFormatter;

    String labelString;

    String errorString;
    
    private Favorite favorite;
    private FavoriteDialogListener listener;

    protected EditFavoriteDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();

        // favorite is read here, so it must be set before init runs.
        titleTextDefinition.setText(stringFormatter.getString(R.string.Fav_Popup_Title_EditFav, favorite.getName()));
        setText(tvTitle, titleTextDefinition);
        textfield.setLabel(labelString);
        textfield.setTextInput(favorite.getName());
        // Requires at least one character and checks as the user types; saveClicked applies the
        // same rule.
        textfield.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new MinLengthValidator(1, errorString));
        if (favorite.isNewInstance()) {
            btnDelete.setVisibility(View.GONE);
        } else {
            btnDelete.setVisibility(View.VISIBLE);
        }
        btnOk.setText(R.string.Overall_BTN_Save);
        btnCancel.setText(R.string.Overall_BTN_Cancel);
        btnDelete.setText(R.string.Fav_Popup_BTN_DeleteFav);
        
    }

    @Override
    protected void show() {
        super.show();

        if (listener == null) {
            L.w("listener must not be null");
            dialog.dismiss();
        }
    }

    void saveClicked() {
        String input = textfield.getTextInput();
        // An empty name is not saved; the field keeps showing its error and the dialog stays open.
        if (input == null || input.isEmpty()) {
            return;
        }
        // The name goes into the same Favorite object the caller passed to the Builder. This
        // method stores nothing itself and leaves that to the listener.
        favorite.setName(input);
        listener.onSaved(input);
        dialog.dismiss();
    }

    void deleteClicked() {
        // The confirmation dialog deletes only when its delete button is pressed; its cancel
        // button has no action.
        new ConfirmDialog.Builder(getContext()).setTitle(stringFormatter.getString(R.string.Fav_Popup_Title_DeleteFav, favorite.getName()))
                .setMessage(R.string.Fav_Popup_Desc_Delete)
                .addButton(R.string.Fav_Popup_BTN_DeleteFav, true, new Runnable() {

                    @Override
                    public void run() {
                        favoriteManager.deleteFavorite(favorite);

                        // After the delete, these three events reset the interaction mode, show
                        // the device position and pop the current fragment.
                        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.INITIAL));
                        EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));
                        EventBus.getDefault().post(new Main.PopFragmentEvent());

                    }

                }).addButton(R.string.Overall_BTN_Cancel).show();

        // The edit dialog closes right away, whether or not the deletion is confirmed.
        dialog.dismiss();
    }

    public static class Builder {

        protected EditFavoriteDialog dialog;

        public Builder(Context context) {
            // Going through build inflates the layout and binds the views before any setter runs.
            dialog = EditFavoriteDialog_.build(context);
        }

        public Builder setFavorite(Favorite favorite) {
            dialog.favorite = favorite;
            return this;
        }

        public Builder setFavoriteDialogListener(FavoriteDialogListener listener) {
            dialog.listener = listener;
            return this;
        }

        public void show() {
            dialog.show();
        }
    }
}
