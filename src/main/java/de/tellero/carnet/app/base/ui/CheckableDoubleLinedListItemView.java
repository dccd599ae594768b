/*
 * A list row with two text lines, an optional icon and an ON/OFF toggle button, configured from
 * XML attributes read in the constructor. The child view fields are filled by the
 * CheckableDoubleLinedListItemView_ subclass after inflation, which then calls setupViews to apply
 * the indent, divider and read-only settings. No setter here should run before that, because each
 * one touches those views. A click on the toggle goes through toggleButtonClicked, which asks an
 * optional CheckedStateChangeListener before flipping the button's selected state and relabelling
 * it.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.ui.DividerView;
import de.tellero.carnet.app.utils.LayoutUtils;

/**
 * List item with two text lines and an on/off toggle button.
 */
public class CheckableDoubleLinedListItemView extends RelativeLayout {

	/**
	 * Optional; while null, a click flips the toggle without asking anyone.
	 */
	private CheckedStateChangeListener checkedStateChangeListener;

	TextView textLine1;

	TextView textLine2;

	Button toggleButton;

	DividerView divider;

	ImageView iconLine1;

	private boolean showDivider = true;
	private boolean indent;
	private boolean indentDivider;
	private boolean readOnly;

	// When set, toggling is blocked and "no data" is shown.
	private boolean invalid;

	/**
	 * When false the button is greyed and disabled, and setReadOnly leaves the button alone, so it
	 * stays disabled even when read-only is cleared.
	 */
	private boolean toggleEnabled = true;

	public CheckableDoubleLinedListItemView(Context context) {
		super(context);
	}

	public CheckableDoubleLinedListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The one-argument constructor reads nothing and leaves the field defaults.
		TypedArray ta = context
				.obtainStyledAttributes(attrs, R.styleable.CheckableDoubleLinedListItemView_);
		indent = ta.getBoolean(R.styleable.CheckableDoubleLinedListItemView__indent, false);
		showDivider = ta.getBoolean(R.styleable.CheckableDoubleLinedListItemView__showDivider, true);
		indentDivider = ta.getBoolean(R.styleable.CheckableDoubleLinedListItemView__indentDivider, false);
		readOnly = ta.getBoolean(R.styleable.CheckableDoubleLinedListItemView__readOnly, false);
		toggleEnabled = ta.getBoolean(R.styleable.CheckableDoubleLinedListItemView__toggleEnabled, true);

		ta.recycle();
	}

	/**
	 * setReadOnly runs last so that, for a read-only row, its grey colours override the ones
	 * setupToggleButton just applied.
	 */
	void setupViews() {

		setupToggleButton();

		setupDivider();

		setReadOnly(readOnly);
	}

	/**
	 * Also makes the line visible again, undoing an earlier hideTextLine2 or setInvalid.
	 */
	public void setTextLine1(String textLine1Value) {
		textLine1.setVisibility(View.VISIBLE);
		textLine1.setText(textLine1Value);
	}

	public void setTextLine2(String textLine2Value) {
		textLine2.setVisibility(View.VISIBLE);
		textLine2.setText(textLine2Value);
	}

	/**
	 * Expects a resolved colour value, like the ContextCompat.getColor results setReadOnly passes,
	 * not a resource id.
	 */
	public void setTextLinesColor(int colorId) {
		textLine1.setTextColor(colorId);
		textLine2.setTextColor(colorId);
	}

	public void hideTextLine2() {
		textLine2.setVisibility(View.GONE);
	}

	/**
	 * Clearing the flag only allows toggling again; the "no data" text and the hidden second line
	 * stay until the caller sets them anew.
	 */
	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
		if (invalid) {
			setTextLine1(this.getContext().getString(R.string.VALUE_NO_DATA));
			hideTextLine2();
		}
	}

	public void hideIconLine1(boolean hide) {
		if (hide)
			iconLine1.setVisibility(View.GONE);
		else
			iconLine1.setVisibility(View.VISIBLE);
	}

	/**
	 * Text colours always change; the button is only recoloured and enabled or disabled while
	 * toggleEnabled is true.
	 */
	public void setReadOnly(boolean readOnlyState) {
		readOnly = readOnlyState;

		if (readOnlyState) {
			this.setTextLinesColor(ContextCompat.getColor(getContext(), R.color.t2));

			if (toggleEnabled) {
				toggleButton.setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
				toggleButton.setEnabled(false);
			}
		}
		else {
			this.setTextLinesColor(ContextCompat.getColor(getContext(), R.color.t1));

			if (toggleEnabled) {
				toggleButton.setTextColor(ContextCompat.getColor(getContext(), R.color.t0));
				toggleButton.setEnabled(true);
			}
		}
	}

	/**
	 * The 40dp start margin is only ever added, never reset to 0.
	 */
	private void setupToggleButton() {
		if (indent) {
			LayoutParams params = (LayoutParams) toggleButton.getLayoutParams();
			params.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 40));
		}

		if (toggleEnabled) {
			toggleButton.setTextColor(ContextCompat.getColor(getContext(), R.color.t0));
			toggleButton.setEnabled(true);
		}
		else {
			toggleButton.setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
			toggleButton.setEnabled(false);
		}
	}

	/**
	 * The 22dp divider indent applies only when the divider is shown.
	 */
	private void setupDivider() {
		if (showDivider) {
			divider.setVisibility(View.VISIBLE);

			if (indentDivider) {
				LayoutParams params = (LayoutParams) divider.getLayoutParams();
				params.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 22));
			}
		}
		else {
			divider.setVisibility(View.GONE);
		}
	}

	/**
	 * Ignored while read-only or invalid. With a listener, the pre-click state is offered first,
	 * e.g. OFF: stateChangeAllowed(this, false); only on true is the row set ON and
	 * stateChanged(this, true) sent.
	 */
	void toggleButtonClicked() {
		if (!readOnly && !invalid) {
			if (checkedStateChangeListener != null) {
				boolean enterState = toggleButton.isSelected();
				if (checkedStateChangeListener.stateChangeAllowed(this, enterState)) {
					setChecked(!toggleButton.isSelected());
					checkedStateChangeListener.stateChanged(this, toggleButton.isSelected());
				}
			}
			else {
				setChecked(!toggleButton.isSelected());
			}
		}
	}

	/**
	 * The checked state lives only in the button's selected flag.
	 */
	public boolean isChecked() {
		return toggleButton.isSelected();
	}

	/**
	 * Does not notify the listener; only the click path does.
	 */
	public void setChecked(boolean checked) {
		toggleButton.setSelected(checked);

		if (checked) {
			toggleButton.setText(getContext().getString(R.string.Overall_BTN_ON));
		}
		else {
			toggleButton.setText(getContext().getString(R.string.Overall_BTN_OFF));
		}
	}

	/**
	 * Reapplies colour and enabled state right away without checking readOnly, so enabling here
	 * can re-enable a read-only row's button.
	 */
	public void setToggleEnabled(boolean enabled) {
		toggleEnabled = enabled;
		setupToggleButton();
	}

	public void setCheckedStateChangeListener(CheckedStateChangeListener listener) {
		this.checkedStateChangeListener = listener;
	}

}
