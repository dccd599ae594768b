/*
 * Row with a checkbox and a label whose AGB word is a tappable link. setupViews builds the label
 * once the child views are bound. Tapping the link goes to the listener given to
 * setOnClickListener, and checkbox changes reach onCheckedChangeAgb, which forwards them with this
 * view as source. isChecked reads the checkbox directly, so the view keeps no checked state of its
 * own.
 */
package de.tellero.carnet.app.account.enrollment.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.utils.StringUtils;

/**
 * Checkable text view in the form:
 *
 *    [ ]  I agree to the %AGB
 *    ^    ^                ^
 *    |____|________________|
 *         |  Text
 *         AgbCheckBox
 *
 */
public class CheckableAgbTextView extends RelativeLayout {

    /**
     * Bound by CheckableAgbTextView_.onViewChanged before setupViews runs; setupViews and
     * isChecked use these without a null check.
     */
    TextView agbTextLabel;

    CheckBox agbCheckbox;

    private View.OnClickListener clickListener;
    private CheckedStateChangeListener checkedStateChangeListener;

    public CheckableAgbTextView(Context context) {
        super(context);
    }

    public CheckableAgbTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupViews() {
        // label for the %AGB
        final String agbLabel = getContext().getString(R.string.EM_AGB);

        // generate the text with the label inside
        final String plainText = new String(getContext().getString(R.string.EM_Purchase_Text_AGB, agbLabel));
        // The span covers agbLabel inside the formatted text, so only the AGB word is clickable;
        // the listener is read at click time, so it may be set before or after setupViews.
        final SpannableString spannableString = StringUtils.createClickableSpanInString(plainText, agbLabel, new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (clickListener != null) {
                    clickListener.onClick(widget);
                }
            }

            // Keeps the link colour from the default span drawing but drops the underline.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        });

        agbTextLabel.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        agbTextLabel.setMovementMethod(LinkMovementMethod.getInstance());
        agbTextLabel.setHighlightColor(ContextCompat.getColor(getContext(), R.color.t3));
    }


    public void onCheckedChangeAgb(boolean isChecked) {
        if (checkedStateChangeListener != null) {
            checkedStateChangeListener.stateChanged(this, isChecked);
        }
    }

    public void setCheckedStateChangeListener(CheckedStateChangeListener checkedStateChangeListener) {
        this.checkedStateChangeListener = checkedStateChangeListener;
    }

    /**
     * Does not call super, so the layout itself gets no click listener and the listener fires only
     * from the AGB link.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }


    public boolean isChecked() {
        return agbCheckbox.isChecked();
    }

}
