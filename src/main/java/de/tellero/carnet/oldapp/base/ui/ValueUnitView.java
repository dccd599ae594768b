/*
 * A layout that shows a value next to its unit in two text views. The constructor reads a text
 * colour and a size style from XML attributes, but not in the layout editor. initViews later
 * applies the matching text appearances and that colour. The setters write straight to tvValue and
 * tvUnit, so those fields must be assigned before initViews or any setter runs.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

public class ValueUnitView extends RelativeLayout {

    private static final int SMALL_STYLE = 0;

    private static final int LARGE_STYLE = 1;

    private int style;

    TextView tvValue;

    TextView tvUnit;

    private int textColor;

    public ValueUnitView( Context context,  AttributeSet attrs) {
        super(context, attrs);
        if( !isInEditMode() ) {
            configureStyles( attrs);
        }
    }

    private void configureStyles( AttributeSet attrs) {
        // retrieve custom styling from XML
        TypedArray attrsArray = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.ValueUnitView_, 0, 0);
        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            final int defaultColor;
            // The theme-aware getColor overload exists only from API 23; older releases fall back
            // to the one-argument form.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                defaultColor = getResources().getColor( com.qualatra.vw.R.color.a_dark_grey, null );
            } else {
                //noinspection deprecation
                defaultColor = getResources().getColor( com.qualatra.vw.R.color.a_dark_grey );
            }
            textColor = attrsArray.getColor(
                    R.styleable.ValueUnitView__textColor, defaultColor);
            // The size defaults to SMALL_STYLE when the attribute is absent.
            style = attrsArray.getInt( R.styleable.ValueUnitView__size, SMALL_STYLE );
        } finally {
            attrsArray.recycle();
        }
    }

    void initViews() {
        // calculate the desired text styles
        final int valueTextStyle;
        final int unitTextStyle;
        // Any style other than LARGE_STYLE, including unknown values, reaches the shared default
        // branch and gets the small styles.
        switch( style ) {
            case SMALL_STYLE:
            default:
                valueTextStyle = com.qualatra.vw.R.style.typo_02_t1_mono;
                unitTextStyle = com.qualatra.vw.R.style.typo_05_t1;
                break;
            case LARGE_STYLE:
                valueTextStyle = com.qualatra.vw.R.style.typo_01_t1_mono;
                unitTextStyle = com.qualatra.vw.R.style.typo_04_t1;
                break;
        }
        // set the desired text styles
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            tvValue.setTextAppearance( valueTextStyle );
            tvUnit.setTextAppearance( unitTextStyle );
        } else {
            //noinspection deprecation
            tvValue.setTextAppearance( getContext(), valueTextStyle );
            //noinspection deprecation
            tvUnit.setTextAppearance( getContext(), unitTextStyle );
        }

        // set the desired color
        setTextColor( textColor );
    }


    public void setValue( CharSequence value ) {
        tvValue.setText( value );
    }

    public void setUnit( CharSequence unit ) {
        tvUnit.setText( unit );
    }

    /**
     * The unit is cleared so that the spanned message stands alone in the value view.
     */
    public void setInfo( SpannableString infoText ) {
        tvUnit.setText("");
        tvValue.setText(infoText);
    }

    public void setTextColor( int colorId ) {
        tvValue.setTextColor( colorId );
        tvUnit.setTextColor( colorId );
    }

    /**
     * Re-enabling restores textColor from XML, so a colour passed earlier to setTextColor is
     * replaced.
     */
    @Override
    public void setEnabled( boolean enabled ) {
        super.setEnabled(enabled);
        if( enabled ) {
            setTextColor(textColor);
        } else {
            setTextColor(getResources().getColor( com.qualatra.vw.R.color.t2));
        }
    }




}
