package de.tellero.carnet.app.main.cnsplitview.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * A map button of the main screen: it sits with its word in a container of their own, which the button shows and
 * hides with itself, so that the word goes where the code hides the button.
 */
public class MapButton extends AppCompatImageButton {

    public MapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (getParent() instanceof View) {
            ((View) getParent()).setVisibility(visibility);
        }
    }
}
