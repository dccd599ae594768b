/*
 * Shows an input dialog for renaming a favorite and offers to delete it. Builder creates the
 * EditFavoriteDialog_ subclass, which injects errorString, favoriteManager and stringFormatter and
 * binds the buttons to the click handlers, and the builder then hands in the favorite and
 * listener. init fills the title, label and text field from the favorite. Saving writes the name
 * into the passed favorite and tells the listener. Deleting asks for confirmation and, on
 * approval, removes the favorite and posts events that reset the main screen's interaction mode
 * and close its views.
 */
package de.tellero.carnet.app.cnfavorite.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.cnfavorite.FavoriteManager;
import de.tellero.carnet.app.cnfavorite.model.Favorite;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.dialogs.InputDialog;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.StringFormatter;
import de.tellero.carnet.app.utils.validation.MinLengthValidator;

import org.greenrobot.eventbus.EventBus;

public class EditFavoriteDialog extends InputDialog
{

    /**
     * Error text for the minimum-length validator. Like the other non-private fields here, it is
     * filled in by EditFavoriteDialog_.
     */
    String errorString;
    Button btnDelete;

    private Favorite favorite;
    FavoriteManager favoriteManager;

    String labelString;

    /**
     * Required, because show() dismisses the dialog at once when it is null and saveClicked calls
     * it without a check.
     */
    private FavoriteDialogListener listener;

    StringFormatter stringFormatter;

    /**
     * Kept from the constructor so deleteClicked can look up the input method service.
     */
    Context context;

    protected EditFavoriteDialog(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    protected void init()
    {
        // favorite is read without a null check, so Builder.setFavorite must have run before init,
        // or getName() throws NullPointerException.
        super.init();

        titleTextDefinition.setText(stringFormatter.getString(R.string.Fav_Popup_Title_EditFav, favorite.getName()));
        setText(tvTitle, titleTextDefinition);

        textfield.setLabel(getLabelString(favorite.getType()));
        textfield.setTextInput(favorite.getName());
        // A minimum length of 1 makes an empty name show errorString on each text change.
        textfield.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new MinLengthValidator(1, errorString));
        // set cursor at the end of the text in the "Textfield".
        textfield.setSelection(favorite.getName().length());

        // Favorites flagged newInstance, meaning those built with the three-argument constructor,
        // get no delete button.
        if (favorite.isNewInstance())
        {
            btnDelete.setVisibility(View.GONE);
        } else
        {
            btnDelete.setVisibility(View.VISIBLE);
        }

        btnOk.setText(R.string.Overall_BTN_Save);
        btnCancel.setText(R.string.Overall_BTN_Cancel);
        btnDelete.setText(R.string.Fav_Popup_BTN_DeleteFav);
    }

    private String getString(int resourceId)
    {
        return getContext().getApplicationContext().getString(resourceId);
    }

    private String getLabelString(Favorite.Type type)
    {
        // UNDEFINED leaves the label empty, and WORK is the last case so it needs no break.
        String s = "";
        switch (type)
        {
            case HOME:
                s = getString(R.string.Fav_Popup_Label_HomeName);
                break;
            case WORK:
                s = getString(R.string.Fav_Popup_Label_WorkName);
        }
        return s;
    }

    @Override
    protected void show()
    {
        super.show();
        // Checked after super.show(), so without a listener the dialog is dismissed right after
        // being shown.
        if (listener == null)
        {
            L.w("listener must not be null");
            dialog.dismiss();
        }
    }

    void saveClicked()
    {
        String newName = textfield.getTextInput();
        // An empty name is not saved; the field keeps showing its error and the dialog stays open.
        if (newName == null || newName.isEmpty())
        {
            return;
        }
    	// Changes the caller's own Favorite object before notifying the listener, so anyone
    	// holding it already sees the new name when onSaved runs.
    	favorite.setName(newName);
        listener.onSaved(newName);
        dialog.dismiss();
    }

    void deleteClicked()
    {
    	// Hide the soft keyboard before showing the confirm dialog.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textfield.getWindowToken(), 0);

        // The confirmation is a separate dialog, and this one is dismissed right after showing it,
        // so the delete runnable later works only through this dialog's favorite and
        // favoriteManager fields.
        new ConfirmDialog.Builder(getContext())
                .setTitle(stringFormatter.getString(R.string.Fav_Popup_Title_DeleteFav, favorite.getName()))
                .setMessage(R.string.Fav_Popup_Desc_Delete)
                .addButton(R.string.Overall_BTN_Delete, true, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // After deletion, four events go to the default EventBus in this order:
                        // interaction mode back to INITIAL, map content to the current device
                        // position, split view closed, top fragment popped.
                        favoriteManager.deleteFavorite(favorite);
                        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.INITIAL));
                        EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));
                        EventBus.getDefault().post(new Main.CloseSplitViewEvent());
                        EventBus.getDefault().post(new Main.PopFragmentEvent());
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
       dialog.dismiss();
    }

    public static class Builder
    {
        protected EditFavoriteDialog dialog;
        
        public Builder(Context context)
        {
            // build() has already inflated the layout and bound the views, so the setters below
            // only supply the favorite and listener.
            dialog = EditFavoriteDialog_.build(context);
        }

        public Builder setFavorite(Favorite favorite)
        {
            dialog.favorite = favorite;
            return this;
        }

        public EditFavoriteDialog.Builder setFavoriteDialogListener(FavoriteDialogListener listener)
        {
            dialog.listener = listener;
            return this;
        }

        public void show()
        {
            dialog.show();
        }
    }

}
