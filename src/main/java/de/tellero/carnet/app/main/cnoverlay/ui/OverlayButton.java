/*
 * A horizontal icon-plus-label button whose artwork and text come from XML attributes or from
 * later update calls, and whose taps go to the inner clickContainer rather than the whole view.
 * Views are bound from outside after inflation, and only then may initOverlayButton and the update
 * methods run.
 */
package de.tellero.carnet.app.main.cnoverlay.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnevents.Main;

import org.greenrobot.eventbus.EventBus;

public class OverlayButton extends LinearLayout {
    public OverlayButton(Context context) {
        super(context);
    }

    ImageView ivIcon;

    TextView tvLabel;

    LinearLayout clickContainer;

    public OverlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the custom attributes once. The TypedArray is recycled right after both ids are
        // copied into fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OverlayButton_);
        // styleable index 1: icon resource, index 0: text resource
        iconResourceId = typedArray.getResourceId(R.styleable.OverlayButton__overlayIcon, -1);
        // A missing text attribute falls back to VALUE_NO_DATA, so views built through this
        // constructor always end up with a label.
        textResourceId = typedArray.getResourceId(R.styleable.OverlayButton__android_text, R.string.VALUE_NO_DATA);
        typedArray.recycle();
    }


    /**
     * -1 means no resource. Only the one-argument constructor leaves both fields at -1, and then
     * initOverlayButton changes nothing.
     */
    private int iconResourceId = -1;
    private int textResourceId = -1;


    /**
     * Needs ivIcon and tvLabel already bound. OverlayButton_.onViewChanged calls it right after
     * finding the views.
     */
    void initOverlayButton() {

        if (iconResourceId != -1){
            ivIcon.setImageResource(iconResourceId);
        }

        if (textResourceId != -1){
            setLabel(getContext().getString(textResourceId));
        }
    }


    public void setLabel(String text) {
        tvLabel.setText(text);
    }

    /**
     * Each tap posts the caller's event first and then PopFragmentEvent, so subscribers get the
     * action before the overlay is dismissed.
     */
    public void update(int iconResId, int labelResId, final Object onClickEvent) {
        ivIcon.setImageResource(iconResId);
        tvLabel.setText(getContext().getString(labelResId));
        clickContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(onClickEvent);
                EventBus.getDefault().post(new Main.PopFragmentEvent());
            }
        });
    }
    /**
     * Replaces any listener set before. Unlike the Object overload, this posts no
     * PopFragmentEvent, so the caller's listener decides whether the overlay closes.
     */
    public void update(int iconResId, int labelResId, final View.OnClickListener onButtonClickListener) {
        ivIcon.setImageResource(iconResId);
        tvLabel.setText(getContext().getString(labelResId));
        clickContainer.setOnClickListener(onButtonClickListener);
    }

    /**
     * Same as the overload above, but the label is a ready string instead of a string resource.
     */
    public void update(int iconResId, String label, final View.OnClickListener onButtonClickListener) {
        ivIcon.setImageResource(iconResId);
        tvLabel.setText(label);
        clickContainer.setOnClickListener(onButtonClickListener);
    }
}
