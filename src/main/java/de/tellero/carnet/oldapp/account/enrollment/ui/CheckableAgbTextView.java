/*
 * A checkbox row whose label embeds a tappable link word inside the terms text. setupViews builds
 * the label from two string resources and wraps the link word in a ClickableSpan. Taps on that
 * span go to the listener passed to setOnClickListener, and checkbox changes reach the
 * CheckedStateChangeListener through onCheckedChangeAgb. Both view fields must be bound before
 * setupViews or isChecked runs.
 */
package de.tellero.carnet.oldapp.account.enrollment.ui;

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

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.utils.StringUtils;

public class CheckableAgbTextView extends RelativeLayout {

    private CheckedStateChangeListener checkedStateChangeListener;

    /**
     * Bound from the inflated layout by the subclass, and null until then.
     */
    CheckBox agbCheckbox;
    TextView agbTextLabel;

    /**
     * Receives taps on the link span only, not on the layout itself.
     */
    private OnClickListener clickListener;

    public CheckableAgbTextView(Context context) {
        super(context);
    }

    public CheckableAgbTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The link word is formatted into the purchase text. StringUtils then finds it inside that
     * string so the span can be attached.
     */
    public void setupViews() {
        String hintText = getContext().getString(R.string.EM_AGB);
        String textWithLink = new String(getContext().getString(R.string.EM_Purchase_Text_AGB, hintText));

        SpannableString s = StringUtils.createClickableSpanInString(
                textWithLink,
                hintText,
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // With no listener set, the link does nothing when tapped.
                        if(clickListener != null) {
                            clickListener.onClick(widget);
                        }
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Keeps the link colour from the base draw state but removes the
                        // underline.
                        ds.setUnderlineText(false);
                    }
                });
        agbTextLabel.setText(s);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        agbTextLabel.setMovementMethod(LinkMovementMethod.getInstance());
        // Colour shown behind the link while it is pressed.
        agbTextLabel.setHighlightColor(ContextCompat.getColor(getContext(), R.color.t3));
    }

    /**
     * Forwards checkbox changes with this view as the source. The change is ignored if no listener
     * is set.
     */
    public void onCheckedChangeAgb(boolean checked) {
        if(checkedStateChangeListener != null) {
            checkedStateChangeListener.stateChanged(this, checked);
        }
    }

    public void setCheckedStateChangeListener(CheckedStateChangeListener l) {
        checkedStateChangeListener = l;
    }

    /**
     * Overrides the View method, so the listener is stored for the link span instead of being
     * attached to the layout. Clicks on the row itself never reach it.
     */
    @Override
    public void setOnClickListener(OnClickListener wrappedClickListener) {
        clickListener = wrappedClickListener;
    }

    /**
     * Reads the checkbox directly, so the view must already be bound.
     */
    public boolean isChecked() {
        return agbCheckbox.isChecked();
    }
}
