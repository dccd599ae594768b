/*
 * Shows a vehicle allocation failure message with an OK button and a hint text containing a
 * tappable portal link. Both actions go to a CallbackHandler given through bind. init builds the
 * link text and must run after moreInfoText is bound. onOk and the link tap both call the handler
 * directly, so bind must come before any tap.
 */
package de.tellero.carnet.oldapp.account.enrollment.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.utils.StringUtils;

public class VehicleAllocationFailureView extends LinearLayout {

    private CallbackHandler callbackHandler;

    TextView moreInfoText;

    public VehicleAllocationFailureView(Context context) {
        super(context);
    }

    public VehicleAllocationFailureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Implemented by the host to dismiss the message or to open the portal.
     */
    public interface CallbackHandler {
        void onConfirmFailure();
        void onClickedPortalLink();
    }

    public void bind(CallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    void init() {
        setupMoreInfoTextView();
    }

    public void onOk() {
        callbackHandler.onConfirmFailure();
    }

    private void setupMoreInfoTextView() {

        // The link word is formatted into the hint sentence, then found inside it so the span can
        // be attached.
        String portalKey = getContext().getString(R.string.EM_Veri_Label_NotAdded_Link);
        String originalText = getContext().getString(R.string.EM_Veri_Label_NotAdded_Hint, portalKey);

        SpannableString s = StringUtils.createClickableSpanInString(
                originalText,
                portalKey,
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        callbackHandler.onClickedPortalLink();
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Keeps the link colour but drops the underline.
                        ds.setUnderlineText(false);
                    }
                });
        moreInfoText.setText(s);
        // Needed for the TextView to pass taps on to the ClickableSpan.
        moreInfoText.setMovementMethod(LinkMovementMethod.getInstance());
        // Colour shown behind the link while it is pressed.
        moreInfoText.setHighlightColor(ContextCompat.getColor(getContext(), R.color.t3));
    }
}
