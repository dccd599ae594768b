/*
 * A LinearLayout base for split-view panels that owns a drag grip and an optional headline, both
 * handed in through the inject overloads. updatePanelState applies the shared visibility changes
 * first and then calls onPanelStateChanged for the subclass's own work.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public abstract class AbstractSplitViewContent extends LinearLayout implements SplitViewContent {

    /**
     * Not null-checked in updatePanelState, so it must be injected before a DRAGGING or EXPANDED
     * state arrives. The headline, by contrast, may stay null.
     */
    private ImageView ivDragPanelGrip;
    private TextView tvHeadline;

    public AbstractSplitViewContent(Context context) {
        super(context);

    }

    void inject(TextView textView) {
        this.tvHeadline = textView;
    }

    void inject(ImageView imageView) {
        this.ivDragPanelGrip = imageView;
    }


    @Override
    public final void updatePanelState(SlidingUpPanelLayout.PanelState newState) {

        // COLLAPSED and ANCHORED keep the current visibility. DRAGGING shows the grip and the
        // headline. EXPANDED hides the grip with INVISIBLE, so it keeps its space, and removes the
        // headline with GONE.
        switch (newState) {
            case COLLAPSED:

                break;
            case DRAGGING:
                ivDragPanelGrip.setVisibility(View.VISIBLE);
                if (tvHeadline != null) {
                    tvHeadline.setVisibility(View.VISIBLE);
                }
                break;
            case ANCHORED:
                break;
            case EXPANDED:
                ivDragPanelGrip.setVisibility(View.INVISIBLE);
                if (tvHeadline != null) {
                    tvHeadline.setVisibility(View.GONE);
                }
        }

        onPanelStateChanged(newState);
    }

    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState newState) {

    }


    protected final void setHeadlineText(String headline) {
        if (tvHeadline != null) {
            tvHeadline.setText(headline);
        }
    }

    protected final void setHeadlineVisibility(int visibility) {
        if (tvHeadline != null) {
            tvHeadline.setVisibility(visibility);
        }
    }
}
