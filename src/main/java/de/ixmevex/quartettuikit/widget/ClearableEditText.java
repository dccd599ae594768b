/*
 * A text field with a clear button, built from an inflated layout. Styled attributes are read once
 * in the constructor, and the two child views are looked up after inflation or at the first
 * layout. Listeners then keep the button's visibility, tint and click handler in line with the
 * text, the focus and this container's clickable flag. That flag also drives the field's enabled
 * state. Static binding helpers push hint and text values from observable strings into the field,
 * and the watcher for the bound string is remembered in a view tag.
 */
package de.ixmevex.quartettuikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.databinding.ObservableStringTextWatcher;
import de.ixmevex.quartettuikit.R;
import de.ixmevex.quartettuikit.util.DrawableUtil;

public class ClearableEditText extends FrameLayout {

    /**
     * Values from XML attributes, read once in the constructor and applied to the children later
     * in initEditText and updateClearButton.
     */
    private final String hint;

    private final int inputType;

    private final int imeOptions;

    private final int cancelButtonEnabledColor;

    private final int cancelButtonDisabledColor;

    /**
     * Null until initEditText or the onLayout fallback runs, so methods that can run earlier check
     * for null.
     */
    @Nullable
    EditText editText;

    @Nullable
    ImageView clearButton;

    @Nullable
    EditTextOnFocusChangeListener focusChangeListener;

    private boolean paddingAdjusted = false;


    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the layout's children become children of this view at once, but
        // the fields stay null until they are looked up.
        LayoutInflater.from(context).inflate(R.layout.layout_all_clearable_edit_text, this, true);
        // The fields are still null here, so this only sets the flag; initEditText and
        // initClearButton later read it through isClickable() to enable the field and pick the
        // button tint.
        setClickable(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearableEditText, defStyleAttr, 0);

        hint = a.getString(R.styleable.ClearableEditText_android_hint);
        inputType = a.getInteger(R.styleable.ClearableEditText_android_inputType, 0);
        imeOptions = a.getInteger(R.styleable.ClearableEditText_android_imeOptions, 1);

        // Missing attributes fall back to the platform black and darker gray colors.
        cancelButtonEnabledColor = a.getColor(R.styleable.ClearableEditText_clearableEditText_cancelButtonEnabledColor, ContextCompat.getColor(context, android.R.color.black));
        cancelButtonDisabledColor = a.getColor(R.styleable.ClearableEditText_clearableEditText_cancelButtonDisabledColor, ContextCompat.getColor(context, android.R.color.darker_gray));

        a.recycle();
    }

    private void initClearButton() {
        clearButton = findViewById(R.id.edit_text_clear);
        // Applies the current clickable state, so a setClickable call made before the lookup still
        // takes effect on the button.
        updateClearButton(isClickable());
    }

    private void initEditText() {
        editText = findViewById(R.id.edit_text_field);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setImeOptions(imeOptions);
        editText.setEnabled(isClickable());

        editText.addTextChangedListener(new TextChangedListener());
        editText.setOnFocusChangeListener(new TextFocusChangedListener());
    }

    /**
     * Copies the current hint once; later changes of the observable are not tracked here. Does
     * nothing while the field has not been looked up.
     */
    public static void bindObservableStringHintToClearableEditText(ClearableEditText clearableEditText, ObservableString hintObservableString) {
        if (clearableEditText.getEditText() != null) {
            clearableEditText.getEditText().setHint(hintObservableString.get());
        }
    }

    public static void bindObservableStringToClearableEditText(ClearableEditText clearableEditText, ObservableString observableString) {
        // The tag is written only by this method and always with this pair type, which is what the
        // unchecked cast relies on.
        Pair<ObservableString, ObservableStringTextWatcher> pair = (Pair<ObservableString, ObservableStringTextWatcher>) clearableEditText.getTag(R.id.bound_observable);

        EditText editText = clearableEditText.getEditText();

        if (editText != null) {
            // Binding the same observable again adds no second watcher; binding a different one
            // first removes the old watcher, so only one bound watcher is attached at a time.
            if (pair == null || pair.first != observableString) {
                if (pair != null) {
                    editText.removeTextChangedListener(pair.second);
                }

                ObservableStringTextWatcher watcher = new ObservableStringTextWatcher(observableString);
                clearableEditText.setTag(R.id.bound_observable, new Pair<>(observableString, watcher));
                editText.addTextChangedListener(watcher);

            }

            String stringValue = observableString.get();

            // setText is skipped when the text already matches, which keeps the cursor and fires
            // no text-change callbacks. For example, field "ab" and value "ab" changes nothing,
            // while value "abc" replaces the text and every attached watcher fires.
            if (!editText.getText().toString().equals(stringValue)) {
                editText.setText(stringValue);
            }
        }
    }

    public ImageView getClearButton() {
        return clearButton;
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initClearButton();
        initEditText();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The right padding equals the clear button's width, so text does not run under the
        // button. The width is known only after layout, and the padding is set only once, so later
        // width changes are not picked up. The children are looked up here when onFinishInflate
        // did not run, as for a view built in code.
        if (editText == null) {
            initClearButton();
            initEditText();
        }
        if (!paddingAdjusted) {
            ImageView clearButton = findViewById(R.id.edit_text_clear);

            // For a clear button 48 px wide, field padding of 8/8/8/8 becomes 8/8/48/8.
            editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), clearButton.getWidth(), editText.getPaddingBottom());

            paddingAdjusted = true;
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        // One call switches the field's enabled state and the button's tint and click handler
        // together.
        super.setClickable(clickable);
        EditText editText = getEditText();
        if (editText != null) {
            editText.setEnabled(clickable);
        }
        updateClearButton(clickable);
    }

    private void updateClearButton(boolean clickable) {
        if (clearButton != null) {

            // A null listener removes any earlier click handler, so the button of a disabled
            // control does nothing when tapped.
            OnClickListener clickListener = null;
            int clearButtonColor;

            if (clickable) {
                clickListener = new ClearButtonOnClickListener();
                clearButtonColor = cancelButtonEnabledColor;
            } else {
                clearButtonColor = cancelButtonDisabledColor;
            }

            clearButton.setOnClickListener(clickListener);
            // The tint is applied to the button's current drawable, so each call starts from
            // whatever drawable the previous call set.
            clearButton.setImageDrawable(DrawableUtil.getDrawableTinted(clearButton.getDrawable(), clearButtonColor));
        }
    }

    /**
     * Only one outside listener is kept; a new call replaces it, and null stops the callbacks.
     */
    public void setEditTextOnFocusChangeListener(EditTextOnFocusChangeListener editTextOnFocusChangeListener) {
        focusChangeListener = editTextOnFocusChangeListener;
    }

    class TextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Unused
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Unused
        }

        @Override
        public void afterTextChanged(Editable s) {

            // The button shows only for non-empty text while it reports clickable. INVISIBLE
            // rather than GONE keeps its space, so the right padding set in onLayout still fits.
            boolean mayShowClearButton = s.length() > 0;

            if (clearButton != null) {
                if (mayShowClearButton && clearButton.isClickable()) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    class TextFocusChangedListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (ClearableEditText.this.clearButton != null) {

                // On focus gain the button shows only when there is text; on focus loss it is
                // always hidden.
                boolean mayShowCancelButton = hasFocus
                        && editText.getText() != null
                        && ClearableEditText.this.editText.getText().length() > 0;

                ClearableEditText.this.clearButton.setVisibility(mayShowCancelButton ? View.VISIBLE : View.INVISIBLE);
            }

            // The outside listener is told after the button's visibility has been updated, for
            // both gain and loss.
            if (focusChangeListener != null) {
                focusChangeListener.onEditTextFocusedChanged(hasFocus);
            }
        }
    }

    class ClearButtonOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (editText != null) {
                // Empty text runs afterTextChanged with length 0, which hides the button again.
                editText.setText("");
            }
        }
    }

    public interface EditTextOnFocusChangeListener {
        void onEditTextFocusedChanged(boolean hasFocus);
    }
}
