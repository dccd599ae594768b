/*
 * Shows a dialog with one text field whose contents are checked by validators and, when valid,
 * handed to an InputDialogCallback. The Builder collects title, message, initial text, button
 * labels, callback and validators into an instance from InputDialog_.build. show() creates an
 * AlertDialog around the layout, and init() moves that state into the views. The OK button's
 * enabled state follows validation at init and on every text change, and okClicked checks again
 * before submitting.
 */
package de.tellero.carnet.oldapp.main.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.utils.validation.ValidationResult;
import de.tellero.carnet.oldapp.utils.validation.Validator;

import java.util.ArrayList;
import java.util.List;

public class InputDialog extends AbstractDialogLayout {

    protected TextView tvTitle;
    protected TextView tvMessage;
    protected Textfield textfield;
    protected Button btnOk;
    protected Button btnCancel;
    protected Dialog dialog;
    protected InputDialogCallback inputDialogCallback;

    /**
     * The initial text is kept here so init can apply it if the textfield was not yet available
     * when the builder set it.
     */
    private String input;
    private int confirmButtonTextId = R.string.Overall_BTN_Okay;
    private int cancelButtonTextId = R.string.Overall_BTN_Cancel;
    private List<Validator<CharSequence>> validators = new ArrayList<>();

    protected InputDialog(Context context) {
        super(context);
    }

    protected void show() {
        dialog = new AlertDialog.Builder(InputDialog.this.getContext()).setView(InputDialog.this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Requests that the soft keyboard be visible when the dialog window gets focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        init();
        dialog.show();

    }

    protected void init() {
        // Validators registered through the builder are handed to the textfield here, to run on
        // each text change.
        for (Validator<CharSequence> validator : validators) {
            textfield.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, validator);
        }
        setInput(input);
        textfield.setLabel(null);
        // The listener is attached after the initial text is set, so the explicit validate call at
        // the end decides the OK button's first state.
        textfield.setTextfieldListener(inputListener());
        setText(tvTitle, this.titleTextDefinition);
        setText(tvMessage, this.messageTextDefinition);
        btnOk.setText(confirmButtonTextId);
        btnCancel.setText(cancelButtonTextId);

        ValidationResult result = textfield.validate();
        btnOk.setEnabled(result.isOk());
    }

    protected void okClicked() {
        // Validating again here keeps an invalid entry from being submitted even if the button was
        // enabled; the dialog then stays open.
        if (textfield.validate().isNotOk()) {
            return;
        }

        if (inputDialogCallback != null) {
            inputDialogCallback.onInputSubmitted(textfield.getTextInput());
        }
        dialog.dismiss();
    }

    /**
     * Cancelling closes the dialog without invoking the callback.
     */
    protected void cancelClicked() {
        dialog.dismiss();
    }

    private void setInput(String input) {
        this.input = input;
        if (textfield != null) {
            textfield.setTextInput(input);
        }
    }

    private Textfield.TextfieldListener inputListener() {
        return new Textfield.TextfieldListener() {
            // Editor actions from the textfield, such as the keyboard's done key, are ignored, so
            // OK must be pressed to submit.
            @Override
            public void onTextfieldAction(Textfield textfield, int id, KeyEvent keyEvent) {
            }

            @Override
            public void textChanged(Textfield textfield, String input) {
                // Each change validates the full text again and toggles OK to match.
                ValidationResult result = textfield.validate();
                btnOk.setEnabled(result.isOk());
            }
        };
    }

    public interface InputDialogCallback {
        void onInputSubmitted(String input);
    }

    static public class Builder {
        private InputDialog dialog;

        public Builder(Context context) {
            dialog = InputDialog_.build(context);
        }

        public Builder setTitle(String text) {
            dialog.titleTextDefinition.setText(text);
            return this;
        }

        public Builder setTitle(int resId) {
            dialog.titleTextDefinition.setResourceId(resId);
            return this;
        }

        public Builder setMessage(String text) {
            dialog.messageTextDefinition.setText(text);
            return this;
        }

        public Builder setMessage(int messageResId) {
            dialog.messageTextDefinition.setResourceId(messageResId);
            return this;
        }

        public Builder setInputText(String text) {
            dialog.setInput(text);
            return this;
        }

        public Builder setConfirmButtonText(int textId) {
            dialog.confirmButtonTextId = textId;
            return this;
        }

        public Builder setCancelButtonText(int textId) {
            dialog.cancelButtonTextId = textId;
            return this;
        }

        public Builder setInputDialogCallback(InputDialogCallback callback) {
            dialog.inputDialogCallback = callback;
            return this;
        }

        public Builder addInputValidator(Validator<CharSequence> validator) {
            dialog.validators.add(validator);
            return this;
        }

        public void show() {
            dialog.show();
        }

    }
}
