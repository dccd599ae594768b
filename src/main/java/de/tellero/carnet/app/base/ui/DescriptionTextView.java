/*
 * Compound view holding one TextView; its text, size and colour are collected in a TextAttributes
 * object from XML attributes or setText, and setupViews applies them. setText also writes to
 * descriptionTextView directly, so that view must be set first.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

public class DescriptionTextView extends LinearLayout {

	TextView descriptionTextView;

	private TextAttributes textAttributes;

	public DescriptionTextView(Context context) {
		super(context);
		// Instances created in code start with empty attributes.
		textAttributes = new TextAttributes();
	}

	public DescriptionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The text size is in pixels and the colour is a resource id. Missing values default to 0
		// or null.
		final TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.DescriptionTextView_);
		textAttributes = new TextAttributes();
		textAttributes.setText(typedArray.getString(R.styleable.DescriptionTextView__android_text)).
					   setTextSize(typedArray.getDimensionPixelSize(R.styleable.DescriptionTextView__android_textSize, 0)).
                       setTextColor(typedArray.getResourceId(R.styleable.DescriptionTextView__android_textColor,0));
		// Recycling returns the TypedArray for reuse, so it must not be read after this point.
		typedArray.recycle();
	}

	/**
	 * Copies the stored attributes onto descriptionTextView, so it must run after that view is
	 * set.
	 */
	void setupViews() {

        textAttributes.applyAttributes(descriptionTextView);

    }

    public void setText(String text) {
		textAttributes.setText(text);
		descriptionTextView.setText(text);
	}
}
