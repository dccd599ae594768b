/*
 * Shows a menu row with an icon, a label and an action button that can be in one of three states.
 * setState records the state and reconfigures the button. START and STOP show a text label over
 * their own background, while PROGRESS swaps the label for a spinner. Only STOP reveals the
 * horizontal progress bar. Callers read the recorded state back through getCurrentState.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;

public class VztMenuItemActionView extends LinearLayout {

    protected TextView labelTV;
    protected TextView actionButtonLabel;
    protected ImageView iconIV;
    protected ProgressBar actionButtonProgressBar;
    protected ProgressBar horizontalProgressBar;
    protected RelativeLayout actionButtonBackground;
    private State currentState;



    public enum State {START, PROGRESS, STOP}

    public VztMenuItemActionView(Context context) {
        super (context);
        setupViews(context);
    }

    public VztMenuItemActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }


    void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vzt_cn_a_view_menu_item_action, this);
        labelTV = (TextView) findViewById(R.id.labelTV);
        actionButtonLabel = (TextView) findViewById(R.id.actionButtonLabel);
        iconIV = (ImageView) findViewById(R.id.iconIV);
        actionButtonProgressBar = (ProgressBar) findViewById(R.id.actionButtonProgressBar);
        horizontalProgressBar = (ProgressBar) findViewById(R.id.horizontalProgressBar);
        actionButtonBackground = (RelativeLayout) findViewById(R.id.actionButtonBackground);
    }



    /**
     * Sets the label and icon before applying the state. A null state throws a
     * NullPointerException from the enum switch in setState.
     */
    public void initWith(int icon, String label, State state) {
        labelTV.setText(label);
        iconIV.setImageResource(icon);
        setState(state);
    }

    public void setLabelTV(final String label){
        labelTV.setText(label);
    }

    public void setIconIv(final int iconid){
        if (iconIV!=null){
            iconIV.setImageResource(iconid);
        }
    }

    /**
     * currentState is saved before the views change, so getCurrentState matches the last call.
     * Passing the same state again simply reapplies its look.
     */
    public void setState(State state) {
        currentState = state;
        switch (state){
            case START:
                initIdleState();
                break;
            case PROGRESS:
                initLoadingState();
                break;
            case STOP:
                initStopState();
                break;
        }
    }

    public State getCurrentState() {
        return currentState;
    }


    /**
     * The horizontal bar is hidden through alpha 0 rather than visibility, so it keeps its layout
     * space in every state.
     */
    private void initIdleState() {
        actionButtonBackground.setBackgroundResource(R.drawable.a_menu_button_start);
        actionButtonProgressBar.setVisibility(GONE);
        actionButtonLabel.setVisibility(VISIBLE);
        actionButtonLabel.setText(getContext().getString(R.string.vzt_Remote_BTN_Start));
        horizontalProgressBar.setAlpha(0.0f);
    }

    /**
     * The label is only hidden and its text is not changed. START and STOP set their own text when
     * the button leaves this state.
     */
    private void initLoadingState() {
        actionButtonBackground.setBackgroundResource(R.drawable.a_menu_button_progress);
        actionButtonLabel.setVisibility(GONE);
        actionButtonProgressBar.setVisibility(VISIBLE);
        horizontalProgressBar.setAlpha(0.0f);
    }

    /**
     * Uses the same layout as START with the stop text and background, and makes the horizontal
     * bar fully opaque.
     */
    private void initStopState() {
        actionButtonBackground.setBackgroundResource(R.drawable.a_menu_button_stop);
        actionButtonProgressBar.setVisibility(GONE);
        actionButtonLabel.setVisibility(VISIBLE);
        actionButtonLabel.setText(getContext().getString(R.string.vzt_Remote_BTN_Stop));
        horizontalProgressBar.setAlpha(1.0f);
    }
}
