/*
 * Wraps an EditText with a headline label and a validation message line, reading hint, text, input
 * type, maximum length, IME options and an emoji flag from styled attributes and turning them into
 * input settings and filters. The view registers itself as the field's TextWatcher and
 * editor-action listener, so each text change runs the text-change validators, shows or hides the
 * message, then notifies the TextfieldListener; editor actions go to the same listener. Validators
 * sit in two groups chosen by ValidationStrategy, and validate() runs both groups together. The
 * showValidationMessage flag is shared by validation and disabled mode, so a message hidden while
 * disabled reappears when the field is enabled again.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.other.CompositeValidator;
import com.brivebex.vzt.library.other.Preconditions;
import com.brivebex.vzt.library.other.ValidationResult;
import com.brivebex.vzt.library.other.Validator;

import java.util.ArrayList;
import java.util.List;

public class VztTextfield extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener {

    LinearLayout textInputContainer;
    public EditText textInput;
    TextView headlineLabel;
    TextView validationMessage;

    private String headline;
    private String hint;
    private int inputType;
    private int maxLength;
    private int imeOptions;
    private boolean allowEmojis;

    private TextfieldListener textfieldListener;

    /**
     * Run on every text change through onTextChanged.
     */
    private final CompositeValidator<CharSequence> textChangeValidators;
    /**
     * Run only from validate(), together with the text-change group.
     */
    private final CompositeValidator<CharSequence> manualValidators;

    /**
     * Records whether the last validation failed; it stays true while the field is disabled so
     * setDisabledMode(false) can show the message again.
     */
    private boolean showValidationMessage;

    /**
     * Without an AttributeSet the values come only from the theme, so unless the theme sets them
     * the defaults apply: plain text input, no length limit (0), the Done action and emojis
     * allowed.
     */
    public VztTextfield(Context context) {
        super(context);
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.VZT_Textfield_);
        hint = typedArray.getString(R.styleable.VZT_Textfield__android_hint);
        headline = typedArray.getString(R.styleable.VZT_Textfield__android_text);
        inputType = typedArray.getInt(R.styleable.VZT_Textfield__android_inputType, android.text.InputType.TYPE_CLASS_TEXT);
        maxLength = typedArray.getInt(R.styleable.VZT_Textfield__android_maxLength, 0);
        imeOptions = typedArray.getInt(R.styleable.VZT_Textfield__android_imeOptions, EditorInfo.IME_ACTION_DONE);
        allowEmojis = typedArray.getBoolean(R.styleable.VZT_Textfield__allowEmojis, true);
        typedArray.recycle();
        textChangeValidators = new CompositeValidator<>();
        manualValidators = new CompositeValidator<>();

        // Must run after the attributes are read and both validator groups exist, because it
        // applies hint, input type and filters, and once the TextWatcher is attached any text
        // change calls onTextChanged, which reads textChangeValidators.
        setupViews(context);
    }

    public VztTextfield(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VZT_Textfield_);
        hint = typedArray.getString(R.styleable.VZT_Textfield__android_hint);
        headline = typedArray.getString(R.styleable.VZT_Textfield__android_text);
        inputType = typedArray.getInt(R.styleable.VZT_Textfield__android_inputType, android.text.InputType.TYPE_CLASS_TEXT);
        maxLength = typedArray.getInt(R.styleable.VZT_Textfield__android_maxLength, 0);
        imeOptions = typedArray.getInt(R.styleable.VZT_Textfield__android_imeOptions, EditorInfo.IME_ACTION_DONE);
        allowEmojis = typedArray.getBoolean(R.styleable.VZT_Textfield__allowEmojis, true);
        typedArray.recycle();
        textChangeValidators = new CompositeValidator<>();
        manualValidators = new CompositeValidator<>();
        setupViews(context);
    }

    void setupViews(Context c) {
        LayoutInflater.from(c).inflate(R.layout.vzt_a_view_text_input, this);
        textInput = findViewById(R.id.textInput);
        headlineLabel = findViewById(R.id.inputLabel);
        textInputContainer = findViewById(R.id.textInputContainer);
        validationMessage = findViewById(R.id.validationMessage);

        textInput.setOnEditorActionListener(this);
        // The view listens to its own EditText, so both typing and setTextInput reach
        // onTextChanged.
        textInput.addTextChangedListener(this);

        if (headline != null) {
            headlineLabel.setText(headline);
        }
        setupInputEditText();
        updateClearButton();

    }

    /**
     * Disabling hides the message but leaves the flag alone; enabling shows it again only if the
     * last validation failed.
     */
    public void setDisabledMode(boolean isDisabled) {
        textInput.setEnabled(!isDisabled);
        if (isDisabled) {
            textInput.setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
            validationMessage.setVisibility(GONE);
        } else {
            textInput.setTextColor(ContextCompat.getColor(getContext(), R.color.t1));
            if (showValidationMessage) {
                validationMessage.setVisibility(VISIBLE);
            }
        }
    }
    public void setToReadOnlyMode(){
        textInputContainer.setBackground(null);
        textInput.setEnabled(false);
        textInput.setFocusable(false);
        // Left padding becomes 0 while the other sides copy this layout's own padding, not the
        // EditText's.
        textInput.setPadding(0,getPaddingTop(),getPaddingRight(),getPaddingBottom());
        hideValidationMessage();
    }

    public boolean isAllowEmojis() {
        return allowEmojis;
    }

    /**
     * Filters are rebuilt at once; they act on later edits only, so text already in the field is
     * not filtered again.
     */
    public void setAllowEmojis(boolean allowEmojis) {
        this.allowEmojis = allowEmojis;
        setupInputEditText();
    }

    public void setLabel(String labelText) {
        headlineLabel.setText(labelText);
    }

    public void setSelection(int pos) {
        textInput.setSelection(pos);
    }

    public String getTextInput() {
        return textInput.getText().toString();
    }

    public void setTextInput(String input) {
        // Setting text fires the TextWatcher, so it also runs the text-change validators and
        // notifies the listener.
        textInput.setText(input);
    }

    //region Standard methods

    //region Validation

    private void showValidationMessage(String errorMessage) {
        // The flag is set even when the field is disabled; the message then stays hidden until
        // setDisabledMode(false).
        showValidationMessage = true;
        validationMessage.setText(errorMessage);
        if (textInput.isEnabled()) {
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
     * Hides the message without clearing the flag, so a later setDisabledMode(false) shows it
     * again.
     */
    public void hideValidationMessageFromOutside() {
        validationMessage.setVisibility(GONE);
    }

    //endregion

    public void setTextfieldListener(TextfieldListener textfieldListener) {
        this.textfieldListener = textfieldListener;
    }

    //region Text changed listener
    private void notifyTextChanged() {
        if (this.textfieldListener != null) {
            this.textfieldListener.textChanged(this, getTextInput());
        }
    }

    //endregion

    //region Validation

    private ValidationResult updateValidationStateWith(Validator<CharSequence> validator) {
        // Validates the current text; an ok result clears both the flag and the message, any other
        // result shows its error message.
        ValidationResult result = validator.validate(getTextInput());
        if (result.isOk()) {
            hideValidationMessage();
        } else {
            showValidationMessage(result.getErrorMessage());
        }
        return result;
    }

    public ValidationResult validate() {
        // Manual validators never run while typing, so this is the only place they are checked;
        // the message state follows the combined result.
        Validator<CharSequence> validator = CompositeValidator.of(textChangeValidators, manualValidators);
        return updateValidationStateWith(validator);
    }

    //endregion

    //region Clear button

    private void updateClearButton() {
        if (getTextInput().isEmpty()) {

        } else {

        }
    }

    //endregion

    //region ValidationStrategy

    public void addValidator(ValidationStrategy strategy, Validator<CharSequence> validator) {
        Preconditions.checkArgumentNotNull(strategy, "Parameter >strategy< must not be null!");
        Preconditions.checkArgumentNotNull(validator, "Parameter >validator< must not be null!");
        // Each call puts the validator into one group only; the same validator can sit in both
        // groups if it is added twice.
        if (strategy == ValidationStrategy.VALIDATE_ON_TEXT_CHANGE) {
            textChangeValidators.add(validator);
        }
        if (strategy == ValidationStrategy.VALIDATE_MANUAL) {
            manualValidators.add(validator);
        }
    }

    //endregion

    //endregion

    private void setupInputEditText() {
        textInput.setHint(hint);
        textInput.setInputType(inputType);
        textInput.setImeOptions(imeOptions);
        // For example allowEmojis false and maxLength 20 give an EmojiFilter followed by a
        // LengthFilter of 20; a maxLength of 0 or less adds no length limit.
        List<InputFilter> filterList = new ArrayList<>();
        if (!allowEmojis) {
            filterList.add(new EmojiFilter());
        }
        if (maxLength > 0) {
            filterList.add(new InputFilter.LengthFilter(maxLength));
        }
        // Filters are only set when at least one applies or an emoji filter must be removed;
        // otherwise the EditText keeps the filters it already has.
        if (!filterList.isEmpty()) {
            // setFilters replaces the whole filter array, so any filter set on the EditText
            // elsewhere is dropped.
            textInput.setFilters(filterList.toArray(new InputFilter[filterList.size()]));
        } else if (hasEmojiFilter()) {
            textInput.setFilters(new InputFilter[0]);
        }
    }

    /**
     * Detects an EmojiFilter left by an earlier call, so turning emojis back on with no length
     * limit can remove it.
     */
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

    //region TextWatcher
    @Override
    public void beforeTextChanged(CharSequence text, int start, int replacedLength, int replacementLength) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int removedLength, int addedLength) {
        // Only the text-change group runs here; manual validators wait for validate().
        updateValidationStateWith(textChangeValidators);
        updateClearButton();
        // The listener is called after validation, so it sees the message state for the new text.
        notifyTextChanged();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    //endregion

    //region OnEditorActionListener
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (textfieldListener != null) {
            textfieldListener.onTextfieldAction(this, actionId, event);
        }
        // Returning false leaves the action unconsumed, so the EditText's default handling of the
        // IME action still runs.
        return false;
    }
    //endregion

    //region Helper classes

    static class EmojiFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source == null) {
                return null;
            }
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }

    }

    /**
     * Receives editor actions with their action id and event, and the full text after each change.
     */
    public interface TextfieldListener {
        void onTextfieldAction(VztTextfield textfield, int actionId, KeyEvent event);

        void textChanged(VztTextfield textfield, String text);
    }

    /**
     * Chooses the validator group in addValidator.
     */
    public enum ValidationStrategy {VALIDATE_ON_TEXT_CHANGE, VALIDATE_MANUAL}

    //endregion


}
