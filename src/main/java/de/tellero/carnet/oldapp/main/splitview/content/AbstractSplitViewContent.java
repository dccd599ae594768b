/*
 * Gives each split-view content a drag grip and an optional headline whose visibility follows the
 * sliding panel's state, then passes that state on to subclasses.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public abstract class AbstractSplitViewContent extends LinearLayout implements SplitViewContent {
    private TextView tvHeadline;
    private ImageView ivDragPanelGrip;

    public AbstractSplitViewContent(Context context) {
        super(context);
    }

    /**
     * The headline is optional; every use of it checks for null.
     */
    void inject(TextView headline) {
        tvHeadline = headline;
    }

    /**
     * updatePanelState uses the grip without a null check, so the grip must be injected before the
     * first state change.
     */
    void inject(ImageView ivDragPanelGrip) {
        this.ivDragPanelGrip = ivDragPanelGrip;
    }

    @Override
    public final void updatePanelState(SlidingUpPanelLayout.PanelState panelState) {
        // Only EXPANDED and DRAGGING change the grip and headline; other states leave them as they
        // are.
        switch (panelState) {
            case EXPANDED:
                ivDragPanelGrip.setVisibility(View.INVISIBLE);

                if (tvHeadline != null)
                    tvHeadline.setVisibility(View.GONE);
                break;

            case DRAGGING:
                ivDragPanelGrip.setVisibility(View.VISIBLE);
                if (tvHeadline != null)
                    tvHeadline.setVisibility(View.VISIBLE);
                break;
        }

        // Every state reaches the subclass hook, after the base views are updated.
        onPanelStateChanged(panelState);
    }

    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelState) {
    }

    protected final void setHeadlineText(String text) {
        if (tvHeadline != null)
            tvHeadline.setText(text);
    }

    protected final void setHeadlineVisibility(int visibility) {
        if (tvHeadline != null)
            tvHeadline.setVisibility(visibility);
    }
}
