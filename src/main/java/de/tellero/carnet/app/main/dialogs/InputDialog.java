/*
 * Text-input dialog: a Textfield in this layout collects a value, the registered validators enable
 * or disable OK as the user types, and a valid value goes to InputDialogCallback before the dialog
 * closes. The Builder stores settings on the dialog, and show() creates the AlertDialog with the
 * soft keyboard requested visible, then applies them in init. Validators and preset input reach
 * the Textfield only in init.
 */
package de.tellero.carnet.app.main.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.utils.validation.ValidationResult;
import de.tellero.carnet.app.utils.validation.Validator;

import java.util.ArrayList;
import java.util.List;

public class InputDialog extends AbstractDialogLayout {

    public interface InputDialogCallback {
        void onInputSubmitted(String value);
    }

    /**
     * Called only when validation passes on OK; when null, a valid OK just dismisses.
     */
    protected InputDialogCallback inputDialogCallback;

    private int confirmButtonTextId = R.string.Overall_BTN_Okay;
    private int cancelButtonTextId = R.string.Overall_BTN_Cancel;
    /**
     * Kept so that text set before the Textfield exists can be applied later in init.
     */
    private String input;
    /**
     * Filled by the Builder in call order and attached to the Textfield with text-change
     * validation during init.
     */
    private List<Validator<CharSequence>> validators = new ArrayList<>();

    protected TextView tvTitle;
    protected TextView tvMessage;
    protected Button btnOk;
    protected Button btnCancel;

    protected Textfield textfield;

    protected Dialog dialog;

    protected InputDialog(Context context) {
        super(context);
    }

    /**
     * Setting the soft input mode right after create() asks for the keyboard to open together with
     * the dialog.
     */
    protected void show() {
        dialog = new AlertDialog.Builder(getContext())
                .setView(this)
                .create();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        init();

        dialog.show();
    }

    /**
     * Validators are attached before the preset input is written and before the first validate(),
     * so OK starts disabled when the preset text is rejected.
     */
    protected void init() {

        for (Validator<CharSequence> validator : validators) {
            textfield.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, validator);
        }

        setInput(input);
        textfield.setLabel(null);
        textfield.setTextfieldListener(inputListener());

        setText(tvTitle, titleTextDefinition);
        setText(tvMessage, messageTextDefinition);

        btnOk.setText(confirmButtonTextId);
        btnCancel.setText(cancelButtonTextId);


        ValidationResult initialValidationResult = textfield.validate();
        btnOk.setEnabled(initialValidationResult.isOk());

    }

    /**
     * Validates again rather than relying on the button state; an invalid value keeps the dialog
     * open and the callback is not called.
     */
    protected void okClicked() {
        ValidationResult validationResult = textfield.validate();

        if (validationResult.isNotOk()) {
            return;
        }

        if (inputDialogCallback != null) {
            inputDialogCallback.onInputSubmitted(textfield.getTextInput());
        }
        dialog.dismiss();
    }

    /**
     * Dismisses without calling the callback.
     */
    protected void cancelClicked() {
        dialog.dismiss();
    }

    /**
     * Stores the value first and writes it to the Textfield only if one exists, so the Builder can
     * call this before the view is bound and init applies it later.
     */
    private void setInput(String input) {
        this.input = input;
        if (textfield != null) {
            textfield.setTextInput(input);
        }
    }

    /**
     * Validates again on every text change and toggles OK to match; editor actions are ignored, so
     * the keyboard's action key does not submit.
     */
    private Textfield.TextfieldListener inputListener() {
        return new Textfield.TextfieldListener() {
            @Override
            public void onTextfieldAction(Textfield textfield, int actionId, KeyEvent event) {
            }

            @Override
            public void textChanged(Textfield textfield, String newText) {
                final ValidationResult result = textfield.validate();
                btnOk.setEnabled(result.isOk());
            }
        };
    }

    /**
     * Fluent builder writing into one InputDialog; everything must be set before show(), since
     * init reads the settings once.
     */
    public static class Builder {

        private InputDialog dialog;

        public Builder(Context context) {
            dialog = InputDialog_.build(context);
        }

        public Builder setTitle(String title) {
            dialog.titleTextDefinition.setText(title);
            return this;
        }

        public Builder setTitle(int resourceId) {
            dialog.titleTextDefinition.setResourceId(resourceId);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.messageTextDefinition.setText(message);
            return this;
        }

        public Builder setMessage(int resourceId) {
            dialog.messageTextDefinition.setResourceId(resourceId);
            return this;
        }

        public Builder setInputText(String input) {
            dialog.setInput(input);
            return this;
        }

        public Builder setConfirmButtonText(int resourceId) {
            dialog.confirmButtonTextId = resourceId;
            return this;
        }

        public Builder setCancelButtonText(int resourceId) {
            dialog.cancelButtonTextId = resourceId;
            return this;
        }

        public Builder setInputDialogCallback(InputDialogCallback inputDialogCallback) {
            dialog.inputDialogCallback = inputDialogCallback;
            return this;
        }

        /**
         * Appends to the list; validators only reach the Textfield when show() runs init.
         */
        public Builder addInputValidator(Validator<CharSequence> validator) {
            dialog.validators.add(validator);
            return this;
        }
        public void show() {
            dialog.show();
        }

    }

    }
