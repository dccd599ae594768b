/*
 * Compound input widget that wraps an EditText with a headline, a clear button and a validation
 * message, configured from XML attributes read in the constructor. The child views are not created
 * here: a subclass must bind headlineLabel, textInputContainer, textInput, clearInput and
 * validationMessage and then call setupViews, and any method that touches those views needs them
 * bound first. Each text change runs the on-change validators, toggles the clear button and then
 * notifies the TextfieldListener, while validate runs both validator sets on demand. Input filters
 * for emoji blocking and maximum length are rebuilt from the stored settings whenever
 * setupInputEditText runs.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.utils.Preconditions;
import de.tellero.carnet.app.utils.validation.CompositeValidator;
import de.tellero.carnet.app.utils.validation.ValidationResult;
import de.tellero.carnet.app.utils.validation.Validator;

import java.util.ArrayList;
import java.util.List;

public class Textfield extends LinearLayout {

    TextView headlineLabel;

    LinearLayout textInputContainer;

    public EditText textInput;

    ImageButton clearInput;

    TextView validationMessage;

    private String hint;

    private String headline;

    private int inputType;

    private int maxLength;

    private int imeOptions;

    private boolean allowEmojis;

    private TextfieldListener textfieldListener;

    /**
     * Remembers that a validation error is pending, so re-enabling the field through
     * setDisabledMode can show the message again after it was hidden while disabled.
     */
    private boolean showValidationMessage;

    public enum ValidationStrategy {
        VALIDATE_ON_TEXT_CHANGE,
        VALIDATE_MANUAL
    }


    /**
     * Validators run on every text change and also in validate.
     */
    private final CompositeValidator<CharSequence> textChangeValidators;

    /**
     * Validators run only in validate, together with the on-change set, so they never fire while
     * typing.
     */
    private final CompositeValidator<CharSequence> manualValidators;

    public Textfield(Context context) {
        this(context, null);
    }

    public Textfield(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.Textfield_);

        hint = attributes.getString(R.styleable.Textfield__android_hint);
        headline = attributes.getString(R.styleable.Textfield__android_text);
        // Defaults are plain text input, the Done action, no length limit (0) and emojis allowed.
        inputType = attributes.getInt(R.styleable.Textfield__android_inputType, InputType.TYPE_CLASS_TEXT);
        maxLength = attributes.getInt(R.styleable.Textfield__android_maxLength, 0);
        imeOptions = attributes.getInt(R.styleable.Textfield__android_imeOptions, EditorInfo.IME_ACTION_DONE);
        allowEmojis = attributes.getBoolean(R.styleable.Textfield__allowEmojis, true);

        // Must come after every attribute read, since the TypedArray cannot be used once recycled.
        attributes.recycle();

        textChangeValidators = new CompositeValidator<>();
        manualValidators = new CompositeValidator<>();
    }

    /**
     * Runs once the child views are bound; a null headline leaves whatever text the layout gave
     * the label.
     */
    void setupViews() {
        if (headline != null) {
            headlineLabel.setText(headline);
        }

        setupInputEditText();
        updateClearButton();
    }

    /**
     * Disabling greys the text and hides any message without clearing the pending flag, so
     * enabling again while an error is pending shows it again.
     */
    public void setDisabledMode(boolean disabled) {

        textInput.setEnabled(!disabled);

        if (disabled) {
            textInput.setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
            validationMessage.setVisibility(GONE);
        } else {
            textInput.setTextColor(ContextCompat.getColor(getContext(), R.color.t1));
            if (showValidationMessage) {
                validationMessage.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Removes the container background, blocks editing and focus, drops the left padding, hides
     * the clear button and clears any pending validation message.
     */
    public void setToReadOnlyMode() {
        textInputContainer.setBackground(null);
        textInput.setEnabled(false);
        textInput.setFocusable(false);
        textInput.setPadding(0, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        clearInput.setVisibility(GONE);
        hideValidationMessage();
    }

    public boolean isAllowEmojis() {
        return allowEmojis;
    }

    /**
     * Rebuilds the filters at once so the new setting applies to later input; this needs bound
     * views.
     */
    public void setAllowEmojis(boolean allowEmojis) {
        this.allowEmojis = allowEmojis;
        setupInputEditText();
    }

    public void setLabel(String text) {
        headlineLabel.setText(text);
    }

    public void setTextInput(String text) {
        textInput.setText(text);
    }

    public void setSelection(int index) {
        textInput.setSelection(index);
    }

    public String getTextInput() {
        return textInput.getText().toString();
    }

    /**
     * Sets the pending flag even when disabled; in that case only the text is set, and the message
     * appears later through setDisabledMode(false).
     */
    private void showValidationMessage(String message) {
        showValidationMessage = true;
        validationMessage.setText(message);
        if(textInput.isEnabled()) {
            validationMessage.setVisibility(VISIBLE);
        }
    }

    public void hideHeadline() {
        headlineLabel.setVisibility(INVISIBLE);
    }

    public void hideValidationMessage() {
        showValidationMessage = false;
        validationMessage.setVisibility(GONE);
    }

    /**
     * Unlike hideValidationMessage, this keeps the pending flag, so a later setDisabledMode(false)
     * shows the message again.
     */
    public void hideValidationMessageFromOutside() {
        validationMessage.setVisibility(GONE);
    }

    public void setTextfieldListener(TextfieldListener listener) {
        textfieldListener = listener;
    }

    void textfieldAction(int actionId, KeyEvent keyEvent) {
        if(textfieldListener != null) {
            textfieldListener.onTextfieldAction(this, actionId, keyEvent);
        }
    }

    /**
     * Called on every text change, including those from setTextInput and clearInput; validation
     * runs first, so the listener sees the updated message state.
     */
    void textInputChanged() {
        updateValidationStateWith(textChangeValidators);
        updateClearButton();
        notifyTextChanged();
    }

    /**
     * Setting empty text goes through the text-change path, which revalidates and hides the clear
     * button.
     */
    void clearInput() {
        textInput.setText("");
    }

    private void notifyTextChanged() {
        if(textfieldListener != null) {
            textfieldListener.textChanged(this, getTextInput());
        }
    }

    /**
     * Reflects the result in the message view before returning it: an ok result hides the message
     * and clears the pending flag, and any other result shows its error text.
     */
    private ValidationResult updateValidationStateWith(Validator validator) {
        ValidationResult result = validator.validate(getTextInput());
        if (result.isOk()) {
            hideValidationMessage();
        } else {
            showValidationMessage(result.getErrorMessage());
        }
        return result;
    }

    @SuppressWarnings("unused")
    public ValidationResult validate() {
        Validator<CharSequence> allValidators = CompositeValidator.of(textChangeValidators, manualValidators);
        return updateValidationStateWith(allValidators);
    }

    private void updateClearButton() {
        if (getTextInput().isEmpty()) {
            clearInput.setVisibility(GONE);
        } else {
            clearInput.setVisibility(VISIBLE);
        }
    }

    /**
     * Adds the validator to exactly one set, chosen by strategy; null arguments fail the
     * precondition checks before anything is added.
     */
    @SuppressWarnings("unused")
    public void addValidator(ValidationStrategy validationStrategy, Validator<CharSequence> validator) {
        Preconditions.checkArgumentNotNull(validationStrategy, "Parameter >strategy< must not be null!");
        Preconditions.checkArgumentNotNull(validator, "Parameter >validator< must not be null!");

        if (validationStrategy == ValidationStrategy.VALIDATE_ON_TEXT_CHANGE) {
            textChangeValidators.add(validator);
        }

        if (validationStrategy == ValidationStrategy.VALIDATE_MANUAL) {
            manualValidators.add(validator);
        }
    }

    private void setupInputEditText() {

        textInput.setHint(hint);
        textInput.setInputType(inputType);
        textInput.setImeOptions(imeOptions);


        // The list is built from scratch on each call, so these filters replace the EditText's
        // current ones instead of adding to them.
        List<InputFilter> inputFilters = new ArrayList<>();

        if(!allowEmojis) {
            inputFilters.add(new EmojiFilter());
        }

        if (maxLength > 0) {
            inputFilters.add(new InputFilter.LengthFilter(maxLength));
        }

        // When no filter is needed, existing filters are cleared only if an emoji filter is
        // present; for example, switching allowEmojis from false to true with maxLength 0 leaves
        // an empty filter array.
        if (!inputFilters.isEmpty()) {
            textInput.setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        } else if (hasEmojiFilter()) {
            textInput.setFilters(new InputFilter[0]);
        }
    }

    private boolean hasEmojiFilter() {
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

    public interface TextfieldListener {
        void onTextfieldAction(Textfield textfield, int actionId, KeyEvent keyEvent);
        void textChanged(Textfield textfield, String text);
    }

    /**
     * Checks each char of the inserted range and rejects the whole insertion if any char is a
     * surrogate (characters outside the BMP arrive as pairs) or of type OTHER_SYMBOL.
     */
    static class EmojiFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (source == null) {
                // Returning null keeps the source as inserted.
                return null;
            }

            for (int i = start; i < end; i++) {
                final int type = Character.getType(source.charAt(i));

                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    // The empty string replaces the whole start..end range, so pasting "ab"
                    // followed by one surrogate pair inserts nothing at all.
                    return "";
                }
            }

            return null;
        }

    }
}
