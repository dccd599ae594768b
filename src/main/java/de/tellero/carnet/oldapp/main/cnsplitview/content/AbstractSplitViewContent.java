/*
 * Base layout for split view panel contents: holds an optional headline and a drag grip, both
 * handed in through inject. updatePanelState hides them when expanded and shows them while
 * dragging, then passes the state to the subclass hook onPanelStateChanged.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public abstract class AbstractSplitViewContent extends LinearLayout implements SplitViewContent {

    private ImageView ivDragPanelGrip;
    private TextView tvHeadline;

    public AbstractSplitViewContent(Context context) {
        super(context);
    }

    /**
     * Overloads are chosen by argument type; the headline may stay unset.
     */
    void inject(TextView tvHeadline) {
        this.tvHeadline = tvHeadline;
    }

    void inject(ImageView ivDragPanelGrip) {
        this.ivDragPanelGrip = ivDragPanelGrip;
    }

    @Override
    public final void updatePanelState(SlidingUpPanelLayout.PanelState panelState) {
        switch (panelState) {

            case COLLAPSED:
                break;
            case ANCHORED:
                break;
            case EXPANDED:
                ivDragPanelGrip.setVisibility(View.INVISIBLE);
                if(tvHeadline != null) {
                    tvHeadline.setVisibility(View.GONE);
                }
                break;
            case DRAGGING:
                ivDragPanelGrip.setVisibility(View.VISIBLE);
                if(tvHeadline != null) {
                    tvHeadline.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

        onPanelStateChanged(panelState);
    }

    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelState) {
    }

    /**
     * Does nothing when no headline was injected; the same holds for setHeadlineVisibility.
     */
    protected final void setHeadlineText(String headlineText)
    {
        if(tvHeadline != null)
        {
            tvHeadline.setText(headlineText);
        }
    }

    protected final void setHeadlineVisibility(int visibility)
    {
        if(tvHeadline != null)
        {
            tvHeadline.setVisibility(visibility);
        }
    }

}
