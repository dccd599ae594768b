/*
 * A row of a selectable list: a text label, an optional check mark and an optional divider,
 * configured by setters or by XML attributes read in the constructor. The constructor only stores
 * flags. setupViews applies them once the child views exist, and each setter reapplies its own
 * part straight away. A click on a checkable, enabled row toggles the mark, optionally gated by a
 * CheckedStateChangeListener, and bind attaches the label and a key that identifies the row.
 */
package de.tellero.carnet.oldapp.account.login.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.base.ui.TextAttributes;
import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

public class ChoiceListItemView extends RelativeLayout{

	TextView textLabel;

	ImageView checkbox;

	DividerView divider;


	private CheckedStateChangeListener checkedStateChangeListener;
	private TextAttributes textAttributes;

	private boolean showDivider;
	private boolean indentDivider;

	private boolean readOnly;
	private boolean indent;
	private boolean checkable;
	private String choiceListItemKey;

	public ChoiceListItemView(Context context) {
		super(context);
		// Rows built in code get default text attributes and a shown divider, with every other
		// flag false.
		textAttributes = new TextAttributes();
		showDivider = true;
	}

	public ChoiceListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LocationProfileSummaryView_);

		textAttributes = new TextAttributes();

		// Indexes read here: 2 text, 0 text size (default 0), 1 colour resource, then 4 indent, 7
		// divider shown (default true), 5 indented divider, 6 read-only and 3 checkable, each of
		// the last four defaulting to false.
		textAttributes.setText(attributes.getString(2))
				.setTextSize(attributes.getDimensionPixelSize(0, 0))
				.setTextColor(attributes.getResourceId(1, 0));

		indent = attributes.getBoolean(4, false);

		showDivider = attributes.getBoolean(7, true);
		indentDivider = attributes.getBoolean(5, false);
		readOnly = attributes.getBoolean(6, false);
		checkable = attributes.getBoolean(3, false);

		// Recycle only after every value is read; the TypedArray must not be used after this.
		attributes.recycle();
	}

	void setupViews() {
		setupCheckbox();
		setupTextLabel();
		setupDivider();

		// Disabling greys the label, swaps in the disabled check mark and makes the click handler
		// ignore taps.
		if (readOnly) {
			setEnabled(false);
		}
	}

	private void setupCheckbox() {
		if(checkable) {
			checkbox.setVisibility(View.VISIBLE);
			setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isEnabled()) {
						if (checkedStateChangeListener != null) {
							// The listener sees the current state before the toggle and may veto
							// it; stateChanged then receives the new state.
							if (checkedStateChangeListener.stateChangeAllowed(ChoiceListItemView.this, checkbox.isSelected())) {
								setChecked(!checkbox.isSelected());
								checkedStateChangeListener.stateChanged(ChoiceListItemView.this, checkbox.isSelected());
							}
						} else {
							setChecked(!checkbox.isSelected());
						}
					}
				}
			});
			// Starts unchecked, which sets the mark INVISIBLE so unchecked rows keep its space,
			// while non-checkable rows use GONE and collapse it.
			setChecked(false);
		} else {
			checkbox.setVisibility(View.GONE);
		}
	}


	private void setupTextLabel() {
		if(indent) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textLabel.getLayoutParams();
			// Edits the params object in place without setLayoutParams; when indent is false the
			// XML margin is left as is, unlike setIndent(false), which forces 17dp.
			layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 40));
		}

		textAttributes.applyAttributes(textLabel);
	}

	private void setupDivider() {
		if(showDivider) {
			divider.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
			if(indentDivider) {
				layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 22));
			} else {
				layoutParams.setMarginStart(0);
			}
			divider.setLayoutParams(layoutParams);
		} else {
			divider.setVisibility(View.GONE);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		if (enabled) {
			textLabel.setTextColor(getResources().getColor(com.qualatra.vw.R.color.t1));
			checkbox.setImageResource(com.qualatra.vw.R.drawable.a_icn_checkmark);
		} else {
			textLabel.setTextColor(getResources().getColor(com.qualatra.vw.R.color.t2));
			checkbox.setImageResource(com.qualatra.vw.R.drawable.a_icn_checkmark_disabled);
		}
	}

	public void setIndentDivider(boolean indentDivider) {
		this.indentDivider = indentDivider;
		setupDivider();
	}

	public void setIndent(boolean indent) {
		this.indent = indent;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textLabel.getLayoutParams();
		if (indent) {
			layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 40));
		} else {
			// Both margins are truncated to whole pixels by the int cast, and setLayoutParams
			// applies the change.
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

	public void setChecked(boolean checked) {
		checkbox.setSelected(checked);
		if(checked) {
			checkbox.setVisibility(VISIBLE);
		} else {
			checkbox.setVisibility(INVISIBLE);
		}
	}

	public void setCheckedStateChangeListener(CheckedStateChangeListener listener) {
		this.checkedStateChangeListener = listener;
	}

	public void bind(String label, String choiceListItemKey) {
		textLabel.setText(label);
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
