/*
 * Builds a labelled text input from a layout whose child views are bound later by Textfield_, with
 * validation, a clear button and listener callbacks. The constructor reads XML attributes into
 * fields and creates two validator lists. Once the views exist, setupViews applies those settings
 * to the EditText. Each edit then runs the text-change validators, refreshes the clear button and
 * notifies the TextfieldListener. validate() runs both validator lists together, and any failure
 * shows its message below the input while the input is enabled.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.utils.Preconditions;
import de.tellero.carnet.oldapp.utils.validation.CompositeValidator;
import de.tellero.carnet.oldapp.utils.validation.ValidationResult;
import de.tellero.carnet.oldapp.utils.validation.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * Customized textfield with optional input validation.
 * The validation state is updated on text changes and when {@link #validate()} is called.
 */
public class Textfield extends LinearLayout {

    /**
     * These five view fields stay null until Textfield_.onViewChanged binds them from the inflated
     * layout, so every method that touches a view, setupViews included, needs that binding to have
     * happened first.
     */
    TextView headlineLabel;

    LinearLayout textInputContainer;

    EditText textInput;

    ImageButton clearInput;

    TextView validationMessage;

    /**
     * Settings read once in the constructor and pushed to the EditText by setupInputEditText; of
     * these, only allowEmojis has a setter that re-applies them later.
     */
    private String hint;
    private String headline;
    private int inputType;
    private int maxLength;
    private int imeOptions;
    private boolean allowEmojis;

    /**
     * Validators added with VALIDATE_ON_TEXT_CHANGE run on every edit through textInputChanged;
     * manual ones run only when validate() is called, combined with the text-change ones.
     */
    private final CompositeValidator<CharSequence> textChangeValidators;
    private final CompositeValidator<CharSequence> manualValidators;
    private TextfieldListener textfieldListener;
    /**
     * Records whether an error is pending, because disabling hides the message view;
     * setDisabledMode(false) reads this flag to bring the message back.
     */
    private boolean showValidationMessage;

    public interface TextfieldListener {

        /**
         * Called when an editor action (e.g. the ok/next button in the keyboard)
         * is performed in the textfield.
         */
        void onTextfieldAction(Textfield textfield,
                               int actionId, KeyEvent event);

        /**
         * Called if the value of the textfield changes.
         */
        void textChanged(Textfield textfield, String value);
    }



    public enum ValidationStrategy {
        VALIDATE_ON_TEXT_CHANGE,

        VALIDATE_MANUAL
    }

    /**
     * Filter for emojis.
     */
    static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source == null) {
                return null;
            }

            for (int index = start; index < end; index++) {
                final int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }

            return null;
        }
    }

    public Textfield(Context context) {
        this(context, null);
    }

    public Textfield(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index within the styleable array. Unset values default to the
        // plain text input class, no length limit (0), the done IME action and emojis allowed.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Textfield_);
        hint = typedArray.getString(1);
        headline = typedArray.getString(0);
        inputType = typedArray.getInt(3, InputType.TYPE_CLASS_TEXT);
        maxLength = typedArray.getInt(2, 0);
        imeOptions = typedArray.getInt(4, EditorInfo.IME_ACTION_DONE);
        allowEmojis = typedArray.getBoolean(5, true);
        typedArray.recycle();

        textChangeValidators = new CompositeValidator<>();
        manualValidators = new CompositeValidator<>();
    }

    /**
     * Runs from Textfield_.onViewChanged after the views are bound; the clear button starts hidden
     * when the field is empty.
     */
    void setupViews() {
        if (headline != null) {
            headlineLabel.setText(headline);
        }

        setupInputEditText();
        updateClearButton();
    }

    /**
     * Disabling hides the message but keeps showValidationMessage, so re-enabling shows a pending
     * error again without re-validating.
     */
    public void setDisabledMode(boolean disabled) {
        textInput.setEnabled(!disabled);

        if (disabled) {
            textInput.setTextColor(ContextCompat.getColor(getContext(), com.qualatra.vw.R.color.t2));
            validationMessage.setVisibility(GONE);
        } else {
            textInput.setTextColor(ContextCompat.getColor(getContext(), com.qualatra.vw.R.color.t1));
            if (showValidationMessage) {
                validationMessage.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Removes the container background and all editing affordances, and clears the pending-error
     * flag, so a later setDisabledMode(false) shows no message.
     */
    public void setToReadOnlyMode() {
        textInputContainer.setBackground(null);
        textInput.setEnabled(false);
        textInput.setFocusable(false);
        textInput.setPadding(0, this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
        clearInput.setVisibility(GONE);
        hideValidationMessage();
    }

    public void setEditUnenabled() {
        // Only moves the cursor to the end of the current text; for "abc" the selection becomes
        // index 3.
        textInput.setSelection(textInput.getText().toString().length());
    }

    public boolean isAllowEmojis() {
        return allowEmojis;
    }

    public void setAllowEmojis(boolean allowEmojis) {
        // Filters are rebuilt immediately, so calling this before the views are bound would fail
        // on a null textInput.
        this.allowEmojis = allowEmojis;
        setupInputEditText();
    }

    public void setLabel(String labelText) {
        headlineLabel.setText(labelText);
    }

    public void setTextInput(String textInput) {
        this.textInput.setText(textInput);
    }

    public String getTextInput() {
        return textInput.getText().toString();
    }

    /**
     * The message text is always stored and the flag set, but the view is made visible only while
     * the input is enabled.
     */
    private void showValidationMessage(String validationMessage) {
        showValidationMessage = true;
        this.validationMessage.setText(validationMessage);
        if (textInput.isEnabled()) {
            this.validationMessage.setVisibility(VISIBLE);
        }
    }

    public void hideHeadline() {
        headlineLabel.setVisibility(View.INVISIBLE);
    }

    public void hideValidationMessage() {
        showValidationMessage = false;
        this.validationMessage.setVisibility(GONE);
    }

    /**
     * Unlike hideValidationMessage, the flag stays set, so setDisabledMode(false) will show the
     * message again.
     */
    public void hideValidationMessageFromOutside() {
        this.validationMessage.setVisibility(GONE);
    }

    public void setTextfieldListener(TextfieldListener textfieldListener) {
        this.textfieldListener = textfieldListener;
    }

    @SuppressWarnings("UnusedDeclaration")
    void textfieldAction(int actionId, KeyEvent event) {
        if (textfieldListener != null) {
            textfieldListener.onTextfieldAction(this, actionId, event);
        }
    }

    @SuppressWarnings("unused")
    void textInputChanged() {
        updateValidationStateWith(textChangeValidators);

        updateClearButton();
        notifyTextChanged();

    }

    void clearInput() {
        // Clearing goes through the TextWatcher, so text-change validation and the listener's
        // textChanged callback run with an empty value.
        textInput.setText("");
    }

    private void notifyTextChanged() {
        if (textfieldListener != null) {
            textfieldListener.textChanged(Textfield.this, getTextInput());
        }
    }

    /**
     * Updates the error message with the message retrieved by
     * the validator
     * @param validator
     * @return  The validation state.
     */
    private ValidationResult updateValidationStateWith(Validator validator) {
        // Validation always uses the current EditText text rather than a value passed in, so it
        // reflects any edits the input filters have already changed.
        ValidationResult validationStatus = validator.validate(getTextInput());
        if (validationStatus.isOk()) {
            hideValidationMessage();
        } else {
            showValidationMessage(validationStatus.getErrorMessage());
        }

        return validationStatus;
    }

    /**
     * Validates the input with all text change and manual validators.
     *
     * @return  The validation state of this textfield.
     */
    public ValidationResult validate() {
        // A combined validator is built on each call from the two lists, so validators added later
        // are included next time.
        Validator<CharSequence> allValidators = CompositeValidator.of(textChangeValidators, manualValidators);
        return updateValidationStateWith(allValidators);
    }

    private void updateClearButton() {
        if (getTextInput().isEmpty()) {
            clearInput.setVisibility(View.GONE);
        } else {
            clearInput.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Adds a validator to this textfield.
     *
     * @param strategy  The validation strategy
     * @param validator The validator which is added.
     */
    public void addValidator(ValidationStrategy strategy, Validator<CharSequence> validator) {
        Preconditions.checkArgumentNotNull(strategy, "Parameter >strategy< must not be null!");
        Preconditions.checkArgumentNotNull(validator, "Parameter >validator< must not be null!");

        // Each strategy adds the validator to exactly one list.
        if (strategy == ValidationStrategy.VALIDATE_ON_TEXT_CHANGE) {
            this.textChangeValidators.add(validator);
        }
        if (strategy == ValidationStrategy.VALIDATE_MANUAL) {
            this.manualValidators.add(validator);
        }
    }


    private void setupInputEditText() {
        textInput.setHint(hint);
        textInput.setInputType(inputType);
        textInput.setImeOptions(imeOptions);

        // The emoji filter is added before the length filter, and only the filters needed for the
        // current settings are included.
        List<InputFilter> inputFilters = new ArrayList<>();
        if (!allowEmojis) {
            inputFilters.add(new EmojiFilter());
        }
        if (maxLength > 0) {
            inputFilters.add(new InputFilter.LengthFilter(maxLength));
        }

        // With neither filter needed, setFilters is only called to remove an emoji filter; any
        // other filters already on the EditText stay in place.
        if (!inputFilters.isEmpty()) {
            textInput.setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        } else if (hasEmojiFilter()) {
            textInput.setFilters(new InputFilter[0]);
        }
    }

    private boolean hasEmojiFilter() {
        // Scans the EditText's current filters, so it also detects an EmojiFilter set by an
        // earlier setupInputEditText call.
        for (InputFilter filter : textInput.getFilters()) {
            if (filter instanceof EmojiFilter) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmpty() {
        return getTextInput().isEmpty();
    }
}
