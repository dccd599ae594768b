/*
 * A row that shows one timer profile: its name, a checkbox, climate and charging icons, and a
 * divider. Layout options come from XML attributes or from setters. setupViews applies them once
 * the child views exist, and each setter reapplies its own part later. When the row is checkable,
 * a click toggles the checkbox after consulting an optional CheckedStateChangeListener. The
 * checkbox's selected flag is the checked state and also drives its visibility. bind copies the
 * profile's name, operation flags and id into the row.
 */
package de.tellero.carnet.oldapp.electric.timer.ui;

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
import de.tellero.carnet.oldapp.electric.timer.model.TimerProfile;
import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.app.utils.LayoutUtils;

public class LocationProfileSummaryView extends RelativeLayout {

	TextView textLabel;

	ImageView checkbox;

	ImageView climateIcon;

	ImageView chargingIcon;

	DividerView divider;

	/**
	 * Option flags read in the attribute constructor and applied by setupViews. The context-only
	 * constructor leaves them all false except showDivider.
	 */
	private boolean checkable;
	private boolean readOnly;
	private CheckedStateChangeListener checkedStateChangeListener;
	private boolean showDivider;
	private boolean indent;
	private boolean indentDivider;
	/**
	 * Id of the last bound profile; it stays 0 until bind runs.
	 */
	private int profileId;

	private TextAttributes textAttributes;

	public LocationProfileSummaryView(Context context) {
		super(context);
		textAttributes = new TextAttributes();
		showDivider = true;
	}

	public LocationProfileSummaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each attribute is read by its index in the styleable array. The defaults apply when an
		// attribute is absent: showDivider defaults to true and every other flag to false.
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LocationProfileSummaryView_);
		textAttributes = new TextAttributes();
		textAttributes.setText(styledAttributes.getString(2))
				.setTextSize(styledAttributes.getDimensionPixelSize(0, 0))
				.setTextColor(styledAttributes.getResourceId(1, 0));
		indent = styledAttributes.getBoolean(4, false);
		showDivider = styledAttributes.getBoolean(7, true);
		indentDivider = styledAttributes.getBoolean(5, false);
		readOnly = styledAttributes.getBoolean(6, false);
		checkable = styledAttributes.getBoolean(3, false);
		// The array goes back to the framework's pool and must not be read after this.
		styledAttributes.recycle();
	}

	/**
	 * Needs the child views to be bound already. readOnly disables the row, and through the
	 * setEnabled override that switches the text to the muted color and the icons to their
	 * disabled images.
	 */
	void setupViews() {
		setupCheckbox();
		setupTextLabel();
		setupDivider();
		if (readOnly) {
			setEnabled(false);
		}
	}

	private void setupCheckbox() {
		if (checkable) {
			checkbox.setVisibility(View.VISIBLE);
			// The click handler checks checkable again at click time, because a later
			// setCheckable(false) hides the checkbox without removing this listener.
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkable && isEnabled()) {
						if (checkedStateChangeListener != null) {
							// With a listener set, the toggle happens only if stateChangeAllowed
							// approves the current state, and stateChanged then receives the new
							// state read back from the checkbox. Without a listener the checkbox
							// simply toggles.
							if (checkedStateChangeListener.stateChangeAllowed(LocationProfileSummaryView.this, checkbox.isSelected())) {
								setChecked(!checkbox.isSelected());
								checkedStateChangeListener.stateChanged(LocationProfileSummaryView.this, checkbox.isSelected());
							}
						} else {
							setChecked(!checkbox.isSelected());
						}
					}
				}
			});
			// A row made checkable starts unchecked, which makes the checkbox invisible. It keeps
			// its space in the layout instead of being gone.
			setChecked(false);
		} else {
			checkbox.setVisibility(View.GONE);
		}
	}

	private void setupTextLabel() {
		if (indent) {
			LayoutParams layoutParams = (LayoutParams) textLabel.getLayoutParams();
			// 40 dp is converted to pixels, and the cast drops the fraction. Only the indented
			// case is handled here; setIndent sets both cases.
			layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 40));
		}
		textAttributes.applyAttributes(textLabel);
	}

	private void setupDivider() {
		if (showDivider) {
			divider.setVisibility(View.VISIBLE);
			LayoutParams layoutParams = (LayoutParams) divider.getLayoutParams();
			if (indentDivider) {
				// 22 dp when indented, otherwise the start margin is reset to 0. setLayoutParams
				// is called afterwards so that a change made through a setter after layout takes
				// effect.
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
			textLabel.setTextColor(getResources().getColor(R.color.t1));
			checkbox.setImageResource(R.drawable.a_icn_checkmark);
			climateIcon.setImageResource(R.drawable.a_icn_climate_active);
			chargingIcon.setImageResource(R.drawable.a_icn_charging_active);
		} else {
			textLabel.setTextColor(getResources().getColor(R.color.t2));
			checkbox.setImageResource(R.drawable.a_icn_checkmark_disabled);
			climateIcon.setImageResource(R.drawable.a_icn_climate_off);
			chargingIcon.setImageResource(R.drawable.a_icn_charging_off);
		}
	}

	public void setIndentDivider(boolean indentDivider) {
		this.indentDivider = indentDivider;
		setupDivider();
	}

	/**
	 * Unlike setupTextLabel, both cases set a margin: 40 dp when indented and 17 dp otherwise.
	 */
	public void setIndent(boolean indent) {
		this.indent = indent;
		LayoutParams layoutParams = (LayoutParams) textLabel.getLayoutParams();
		if (indent) {
			layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 40));
		} else {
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
		// Checked shows the checkbox and unchecked makes it invisible, so its visibility always
		// follows the selection.
		checkbox.setSelected(checked);
		if (checked) {
			checkbox.setVisibility(View.VISIBLE);
		} else {
			checkbox.setVisibility(View.INVISIBLE);
		}
	}

	public void setCheckedStateChangeListener(CheckedStateChangeListener checkedStateChangeListener) {
		this.checkedStateChangeListener = checkedStateChangeListener;
	}

	/**
	 * The name, both icons and profileId all come from the profile. Each icon is shown or removed
	 * from the layout according to the profile's climatisation or charging flag.
	 */
	public void bind(TimerProfile timerProfile) {
		textLabel.setText(timerProfile.getProfileName());
		setClimateSupported(timerProfile.isOperationClimatisation());
		setChargingSupported(timerProfile.isOperationCharging());
		profileId = timerProfile.getProfileID();
	}

	public int getProfileId() {
		return profileId;
	}

	private void setChargingSupported(boolean chargingSupported) {
		if (chargingSupported) {
			chargingIcon.setVisibility(VISIBLE);
		} else {
			chargingIcon.setVisibility(GONE);
		}
	}

	private void setClimateSupported(boolean chargingSupported) {
		if (chargingSupported) {
			climateIcon.setVisibility(VISIBLE);
		} else {
			climateIcon.setVisibility(GONE);
		}
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
		setupDivider();
	}
}
