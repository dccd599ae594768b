/*
 * An empty-state placeholder with an icon and a message. The layout is a_emptystate, and its two
 * views are bound through the ViewById annotations.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.a_emptystate)
public class EmptyStateView extends LinearLayout {
	
	@ViewById(R.id.ivIcons)
	ImageView iconView;
	
	@ViewById(R.id.tvEmptyState)
	TextView textLabel;

    public EmptyStateView(Context context) {
        super(context);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * textLabel is bound only after the layout is inflated, so this and setIconImage must not be
     * called before then.
     */
    public void setText(String text) {
        textLabel.setText(text);
    }
    
    public void setIconImage(int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * Never intercepts, so every touch event is passed on to the child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
    
}
