/*
 * Pairs an ExpandableTextView with an expand-button image: it forwards setText and expand to the
 * text view and, as that view's listener, shows or hides the image.
 */
package de.tellero.carnet.oldapp.notification.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ExpandableTextViewElement extends LinearLayout implements ExpandableTextView.OnExpandableTextViewListener {

    /**
     * Assigned from the inflated layout before init is called.
     */
    ExpandableTextView tvExpandable;

    ImageView ivExpandButton;

    public ExpandableTextViewElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextViewElement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void init() {
        tvExpandable.setOnExpandableTextViewListener(this);
    }

    public void expand() {
        // The boolean result of expand is dropped.
        tvExpandable.expand();
    }

    public void setText(String text, int maxLines) {
        tvExpandable.setText(text, maxLines);
    }

    @Override
    public void showExpandButton(boolean show) {
        if (show) {
            ivExpandButton.setVisibility(VISIBLE);
        } else {
            // GONE so the hidden button takes no space.
            ivExpandButton.setVisibility(GONE);
        }
    }
}
