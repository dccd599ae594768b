package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.a_view_interim_results_input)
public class InputCheckTextView extends LinearLayout {

    @ViewById(R.id.tv_subline)
    TextView tvSubline;

    @ViewById(R.id.tv_input)
    TextView tvInput;

    /**
     * Kept from the constructor until init, because tvSubline is not yet bound during
     * construction.
     */
    private String sublineLabel;

    @AfterViews
    void init() {
        tvSubline.setText(sublineLabel);
    }

    /**
     * The only constructor takes an AttributeSet. The subline label comes from its styleable
     * attribute and is null if absent.
     */
    public InputCheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        //handle any custom attributes
        TypedArray arr =
                context.obtainStyledAttributes(attrs,
                        R.styleable.InputCheckTextView_);
        //get the subline label specified in attrs.xml
        sublineLabel = arr.getString(R.styleable.InputCheckTextView__sublineLabel);
        arr.recycle();
    }

    public void setTextValue(String textValue) {
        tvInput.setText(textValue);
    }


}
