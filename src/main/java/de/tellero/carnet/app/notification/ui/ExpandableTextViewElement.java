/*
 * Pairs an ExpandableTextView with an expand button image. The element registers as the text
 * view's listener, so the text view's truncation result shows or hides the button, and expand and
 * setText pass straight through to the text view.
 */
package de.tellero.carnet.app.notification.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ExpandableTextViewElement
    extends LinearLayout
    implements ExpandableTextView.OnExpandableTextViewListener {

    /**
     * Both fields are set from the inflated layout just before init runs, and they are null until
     * then.
     */
    ExpandableTextView tvExpandable;

    ImageView ivExpandButton;

    public ExpandableTextViewElement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExpandableTextViewElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void init() {
        tvExpandable.setOnExpandableTextViewListener(this);
    }

    public void expand() {
        tvExpandable.expand();
    }

    public void setText(String text, int maxLines) {
        tvExpandable.setText(text, maxLines);
    }

    @Override
    public void showExpandButton(boolean visible) {
        if (visible) {
            ivExpandButton.setVisibility(VISIBLE);
        } else {
            // GONE also takes the button out of the layout, so the text can use its space.
            ivExpandButton.setVisibility(GONE);
        }
    }
}
