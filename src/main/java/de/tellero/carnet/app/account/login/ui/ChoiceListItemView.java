/*
 * A selectable list row with a label, a checkmark image and a divider. Its options come from XML
 * attributes, or from defaults in the context-only constructor, and setupViews applies them once
 * ChoiceListItemView_ has bound the child views; each setter changes one option and reapplies that
 * part. When the row is checkable, a tap toggles the checkmark's selected state. It first asks an
 * optional CheckedStateChangeListener whether the change is allowed and then tells it the new
 * state. Read-only rows are disabled, which also switches the label colour and the checkmark
 * image.
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.base.ui.TextAttributes;
import de.tellero.carnet.app.main.ui.DividerView;
import de.tellero.carnet.app.utils.LayoutUtils;

public class ChoiceListItemView extends RelativeLayout {

    TextView textLabel;

    ImageView checkbox;

    DividerView divider;

    /**
     * Label text, size and colour read from XML; setupTextLabel applies them to textLabel.
     */
    private TextAttributes textAttributes;
    private boolean indentDivider;
    private boolean indent;
    private boolean showDivider;
    private boolean readOnly;
    private boolean checkable;
    private CheckedStateChangeListener checkedStateChangeListener;

    /**
     * Key given by the caller in bind and returned unchanged by getChoiceListItemKey.
     */
    private String choiceListItemKey;

    public ChoiceListItemView(Context context) {
        super(context);

        // Defaults for rows built in code: the divider is shown and every other flag is false.
        textAttributes = new TextAttributes();
        showDivider = true;
    }

    public ChoiceListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the LocationProfileSummaryView_ styleable. Missing attributes fall back to 0 for
        // size and colour, true for showDivider and false for the other flags.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LocationProfileSummaryView_);

        textAttributes = new TextAttributes();
        textAttributes.setText(attributes.getString(R.styleable.LocationProfileSummaryView__labelText))
                .setTextSize(attributes.getDimensionPixelSize(R.styleable.LocationProfileSummaryView__android_textSize, 0))
                .setTextColor(attributes.getResourceId(R.styleable.LocationProfileSummaryView__android_textColor, 0));

        indent = attributes.getBoolean(R.styleable.LocationProfileSummaryView__indent, false);
        showDivider = attributes.getBoolean(R.styleable.LocationProfileSummaryView__showDivider, true);
        indentDivider = attributes.getBoolean(R.styleable.LocationProfileSummaryView__indentDivider, false);
        readOnly = attributes.getBoolean(R.styleable.LocationProfileSummaryView__readOnly, false);
        checkable = attributes.getBoolean(R.styleable.LocationProfileSummaryView__checkbox, false);

        // The typed array goes back to the framework pool, so it must not be read after this.
        attributes.recycle();
    }

    /**
     * Runs from onViewChanged once the three child views are bound, because every step below
     * touches them.
     */
    void setupViews() {
        setupCheckbox();

        setupTextLabel();

        setupDivider();

        // Disabling comes after the label setup, so the colour set by setEnabled is the last one
        // applied to the label.
        if (readOnly) {
            setEnabled(false);
        }
    }

    private void setupCheckbox() {
        if (checkable) {
            checkbox.setVisibility(VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on a disabled row are ignored, so read-only rows never toggle.
                    if (isEnabled()) {
                        if (checkedStateChangeListener != null) {
                            // The listener gets the state before the toggle, and stateChanged then
                            // gets the new state. For example, tapping an unchecked row calls
                            // stateChangeAllowed(row, false) and then stateChanged(row, true). A
                            // false answer leaves the row unchanged.
                            if ( checkedStateChangeListener.stateChangeAllowed(ChoiceListItemView.this, checkbox.isSelected()) ) {
                                setChecked(!checkbox.isSelected());
                                checkedStateChangeListener.stateChanged(ChoiceListItemView.this, checkbox.isSelected());
                            }
                        } else {
                            setChecked(!checkbox.isSelected());
                        }
                    }
                }
            });

            // Starting unchecked makes the checkmark INVISIBLE, so a checkable row keeps room for
            // it while non-checkable rows use GONE.
            setChecked(false);

        } else {
            setOnClickListener(null);
            checkbox.setVisibility(GONE);
        }
    }

    private void setupTextLabel() {
        if (indent) {
            LayoutParams layoutParams = (LayoutParams) textLabel.getLayoutParams();
            // Indented labels get a 40dp start margin. Without indent, the layout's own margin
            // stays until setIndent sets 17dp.
            layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 40));
        }
        textAttributes.applyAttributes(textLabel);
    }

    private void setupDivider() {
        if (showDivider) {
            divider.setVisibility(VISIBLE);
            LayoutParams layoutParams = (LayoutParams) divider.getLayoutParams();
            if (indentDivider) {
                // An indented divider starts 22dp in; otherwise it runs flush from the start edge.
                layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 22));
            } else {
                layoutParams.setMarginStart(0);
            }
            divider.setLayoutParams(layoutParams);

        } else {
            divider.setVisibility(GONE);
        }
    }

    /**
     * Needs the child views bound, because it sets the label colour and the checkmark image.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled) {
            textLabel.setTextColor(getResources().getColor(R.color.t1));
            checkbox.setImageResource(R.drawable.a_icn_checkmark);

        } else {
            textLabel.setTextColor(getResources().getColor(R.color.t2));
            checkbox.setImageResource(R.drawable.a_icn_checkmark_disabled);
        }
    }

    public void setIndentDivider(boolean indentDivider) {
        this.indentDivider = indentDivider;
        setupDivider();
    }

    public void setIndent(boolean indent) {
        this.indent = indent;
        LayoutParams layoutParams = (LayoutParams) textLabel.getLayoutParams();
        if (indent) {
            layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 40));
        } else {
            // 17dp is the start margin used here for a label without indent.
            layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 17));
        }
        textLabel.setLayoutParams(layoutParams);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        setupCheckbox();
    }

    public boolean isChecked() {
        return checkbox.isSelected();
    }

    /**
     * Unchecked hides the mark with INVISIBLE rather than GONE, so the label does not shift when
     * the state flips.
     */
    public void setChecked(boolean selected) {
        checkbox.setSelected(selected);
        if (selected) {
            checkbox.setVisibility(VISIBLE);
        } else {
            checkbox.setVisibility(INVISIBLE);
        }
    }

    public void setCheckedStateChangeListener(CheckedStateChangeListener checkedStateChangeListener) {
        this.checkedStateChangeListener = checkedStateChangeListener;
    }

    /**
     * Stores the key next to the shown text, so a listener can tell which choice a row stands for.
     */
    public void bind(String text, String choiceListItemKey) {
        textLabel.setText(text);
        this.choiceListItemKey = choiceListItemKey;
    }

    public String getChoiceListItemKey() {
        return choiceListItemKey;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        setupDivider();
    }
}
