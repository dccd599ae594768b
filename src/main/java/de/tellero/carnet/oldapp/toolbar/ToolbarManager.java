/*
 * Drives the toolbar from EventBus messages. It rebuilds the visible elements from each
 * ConfigureToolbarElementsEvent, slides the bar in or out on ShowToolbarEvent, and turns taps on
 * its views into events posted on the default EventBus. The view fields and activity are assigned
 * outside this class and must be set before the first event; activity must be an
 * AppCompatActivity. Between events it keeps the navigation icon state, the action of the single
 * right-hand button and the two-button click objects, and these decide what the public click
 * methods post.
 */
package de.tellero.carnet.oldapp.toolbar;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.toolbar.ToolbarEvent.BurgerBackArrowClickEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent.NextPrevButtonClickEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent.ShowToolbarEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent.VehicleIconClickEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.AnimationUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolbarManager {


    /**
     * Package-private view references that the handlers use directly, so each must be non-null
     * before any event is delivered.
     */
    Toolbar toolbar;

    AppBarLayout toolbarAppBarLayout;

    LinearLayout toolbarMainLayout;

    TextView toolbarTitle;

    Button toolbarButtonRight;

    Button btnToolbarPrevious;

    Button btnToolbarNext;

    ImageView toolbarBurgerBackArrow;

    ImageView toolbarVehicleIcon;

    ProgressBar toolbarProgressBar;

    LinearLayout toolbarTwoButtonLayout;

    Button toolbarTwoButtonLeft;

    Button toolbarTwoButtonRight;

    /**
     * Morphing menu/arrow drawable behind toolbarBurgerBackArrow, created once in initToolbar and
     * animated through its progress property.
     */
    private DrawerArrowDrawable drawerNavigationIcon;


    /**
     * False until the first ConfigureToolbarElementsEvent, which runs initToolbar instead of
     * resetToolbarUI.
     */
    private boolean isInitialized = false;
    private boolean isVisible = true;
    /**
     * Objects to post from the two-button layout; null when that layout is not shown or the button
     * is disabled.
     */
    private Object leftButtonClickedEvent;
    private Object rightButtonClickedEvent;

    Activity activity;

    /**
     * Which click event the shared right-hand button posts; it is set together with the button's
     * label.
     */
    private enum OnClickRightButtonEvent {
        LOGIN,
        LOGOUT,
        EDIT,
        EXIT,
        FINISH
    }

    private ConfigureToolbarElementsEvent.BurgerBackArrowState currentBurgerBackArrowState;
    /**
     * Not cleared by resetToolbarUI, so it keeps the last action chosen; it is null until a
     * right-button flag is first applied.
     */
    private OnClickRightButtonEvent currentOnClickRightButtonEvent;

    /**
     * Installs the toolbar as the support action bar with its own home, up and title display
     * turned off. The toolbar's own views show the title and navigation icon. A new
     * DrawerArrowDrawable in burger state goes behind the navigation view.
     */
    private void initToolbar() {

        //setup drawer icon
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(false);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerNavigationIcon = new DrawerArrowDrawable(activity);
        drawerNavigationIcon.setColor(ContextCompat.getColor(activity, R.color.t0));
        currentBurgerBackArrowState = ConfigureToolbarElementsEvent.BurgerBackArrowState.BURGER;
        toolbarBurgerBackArrow.setBackground(drawerNavigationIcon);

        isInitialized = true;
    }

    /**
     * Returns every optional element to hidden and clears both two-button click objects, so each
     * later event starts from the same baseline. The navigation view goes INVISIBLE rather than
     * GONE, so it keeps its space in the layout.
     */
    private void resetToolbarUI() {
        //set all gones
        toolbarBurgerBackArrow.setVisibility(View.INVISIBLE);
        toolbarVehicleIcon.setVisibility(View.GONE);
        toolbarProgressBar.setVisibility(View.GONE);
        btnToolbarNext.setVisibility(View.GONE);
        btnToolbarPrevious.setVisibility(View.GONE);
        toolbarButtonRight.setVisibility(View.GONE);
        toolbarTwoButtonLayout.setVisibility(View.GONE);
        toolbarMainLayout.setVisibility(View.VISIBLE);
        rightButtonClickedEvent = null;
        leftButtonClickedEvent = null;
    }

    /**
     * On the first event only initialization runs; later events reset first. Example after a
     * reset: showTitle("Trips") with showLoginButton() shows the title and a login button, leaves
     * icon, progress and next/previous hidden, and makes onClick post LoginButtonClickEvent.
     */
    @Subscribe
    public void onEvent(ConfigureToolbarElementsEvent e) {

        if (!isInitialized) {
            initToolbar();
        } else {
            // reset elements
            resetToolbarUI();
        }

        // two buttons
        if(e.getShowTwoButtonLayout().equals(ConfigureToolbarElementsEvent.State.VISIBLE)){
            // Two-button mode replaces the main layout and returns early, so no other flag in the
            // event is applied.
            toolbarMainLayout.setVisibility(View.GONE);
            toolbarTwoButtonLayout.setVisibility(View.VISIBLE);

            toolbarTwoButtonLeft.setText(e.getTwoButtonLeftTitle());
            if (!e.isLeftButtonDisabled()) {
                // The click object is stored only for an enabled button; a disabled one keeps
                // null.
                leftButtonClickedEvent = e.getLeftButtonClickedEvent();
                toolbarTwoButtonLeft.setEnabled(true);
                toolbarTwoButtonLeft.setAlpha(1.0f);
            } else {
                toolbarTwoButtonLeft.setEnabled(false);
                toolbarTwoButtonLeft.setAlpha(0.5f);
            }

            toolbarTwoButtonRight.setText(e.getTwoButtonRightTitle());
            if (!e.isRightButtonDisabled()) {
                rightButtonClickedEvent = e.getRightButtonClickedEvent();
                toolbarTwoButtonRight.setAlpha(1.0f);
                toolbarTwoButtonRight.setEnabled(true);
            } else {
                toolbarTwoButtonRight.setEnabled(false);
                toolbarTwoButtonRight.setAlpha(0.5f);
            }

            return;
        }

        // Burger/Back arrow
        if (e.getShowArrowBackButton().equals(ConfigureToolbarElementsEvent.State.VISIBLE)) {
            toolbarBurgerBackArrow.setVisibility(View.VISIBLE);
            animateBurgerBackArrowToState(e.getBurgerBackArrowState());
        }

        // Title
        if (e.getShowTitle().equals(ConfigureToolbarElementsEvent.State.VISIBLE)) {
            toolbarTitle.setText(e.getToolBarTitle());
        } else {
            // Cleared explicitly because the reset does not hide or empty the title view.
            toolbarTitle.setText("");
        }

        // Vehicle icon
        if (e.getShowVehicleIcon().equals(ConfigureToolbarElementsEvent.State.VISIBLE)) {
            toolbarVehicleIcon.setImageResource(e.getVehicleImageResourceId());
            toolbarVehicleIcon.setVisibility(View.VISIBLE);
        }

        // Progress
        if (e.getShowProgress().equals(ConfigureToolbarElementsEvent.State.VISIBLE)) {
            toolbarProgressBar.setVisibility(View.VISIBLE);
        }

        // Next Previous
        if (e.getShowNextPreviousButtons().equals(ConfigureToolbarElementsEvent.State.VISIBLE)) {

            // Previous
            btnToolbarPrevious.setVisibility(View.VISIBLE);
            // Enabled state and alpha are set on both branches because the reset hides these
            // buttons but does not restore either.
            if(e.isPreviousButtonDisabled()){
                btnToolbarPrevious.setEnabled(false);
                btnToolbarPrevious.setAlpha(0.5f);
            }else{
                btnToolbarPrevious.setEnabled(true);
                btnToolbarPrevious.setAlpha(1.0f);
            }

            // Next
            btnToolbarNext.setVisibility(View.VISIBLE);
            if(e.isNextButtonDisabled()){
                btnToolbarNext.setEnabled(false);
                btnToolbarNext.setAlpha(0.5f);
            }else{
                btnToolbarNext.setEnabled(true);
                btnToolbarNext.setAlpha(1.0f);
            }

            // A null custom label falls back to the localized default string.
            if (e.getDefaultTitlePrev() != null)
                btnToolbarPrevious.setText(e.getDefaultTitlePrev());
            else
                btnToolbarPrevious.setText(activity.getString(R.string.Splitview_BTN_Previous));

            if (e.getDefaultTitleNext() != null)
                btnToolbarNext.setText(e.getDefaultTitleNext());
            else
                btnToolbarNext.setText(activity.getString(R.string.Splitview_BTN_Next));


        }

        // Login Button
        if (e.getShowLoginButton().equals(ConfigureToolbarElementsEvent.State.VISIBLE)) {
            // The right-button blocks share one view and run in a fixed order, so the last
            // matching block sets the label and action.
            toolbarButtonRight.setText(activity.getString(R.string.Login_BTN_Topbar_Login));
            toolbarButtonRight.setVisibility(View.VISIBLE);
            currentOnClickRightButtonEvent = OnClickRightButtonEvent.LOGIN;
        }

        // Logout Button
        if (e.getShowLogoutButton().equals(ConfigureToolbarElementsEvent.State.VISIBLE)) {
            toolbarButtonRight.setText(activity.getString(R.string.Login_BTN_Topbar_Logout));
            toolbarButtonRight.setVisibility(View.VISIBLE);
            currentOnClickRightButtonEvent = OnClickRightButtonEvent.LOGOUT;
        }

        // Finish Button
        if (e.getShowFinishButton().equals(ConfigureToolbarElementsEvent.State.VISIBLE)) {
            toolbarButtonRight.setText(activity.getString(R.string.Fav_BTN_Finish));
            toolbarButtonRight.setVisibility(View.VISIBLE);
            currentOnClickRightButtonEvent = OnClickRightButtonEvent.FINISH;
        }

        // Edit Button
        if (e.getShowEditButton().equals(ConfigureToolbarElementsEvent.State.VISIBLE)) {
            toolbarButtonRight.setText(activity.getString(R.string.Overall_BTN_Edit));
            toolbarButtonRight.setVisibility(View.VISIBLE);
            currentOnClickRightButtonEvent = OnClickRightButtonEvent.EDIT;
        }

        // Exit demo Button
        if (e.getShowExitDemoButton().equals(ConfigureToolbarElementsEvent.State.VISIBLE)) {
            toolbarButtonRight.setText(activity.getString(R.string.Overall_BTN_Exit));
            toolbarButtonRight.setVisibility(View.VISIBLE);
            currentOnClickRightButtonEvent = OnClickRightButtonEvent.EXIT;
        }

        toolbar.invalidate();
    }

    /**
     * Sticky delivery hands over an event posted before this manager registered, and
     * ThreadMode.MAIN runs the animation on the UI thread. Removing the sticky event afterwards
     * stops it being replayed on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ShowToolbarEvent event) {

        animateToolbar(event.isShow());
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Showing animates the app bar back to translationY 0 with deceleration. Hiding moves it up by
     * the toolbar height, plus the status bar height when
     * AndroidUtils.isMinimumAndroidVersionLollipop() is true. Example: a 56 px toolbar and a 24 px
     * status bar give (56 + 24) * -1 = -80. The navigation view is disabled while hidden.
     */
    void animateToolbar(boolean toShow) {

        isVisible = toShow;
        if (toShow) {
            toolbarAppBarLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
            toolbarBurgerBackArrow.setEnabled(true);
        } else {
            toolbarBurgerBackArrow.setEnabled(false);
            int heightOfTransulentStatusBar = 0;
            if (AndroidUtils.isMinimumAndroidVersionLollipop())
                heightOfTransulentStatusBar = LayoutUtils.getStatusBarHeightInPixel(activity);
            float toolbarHeightWithStatusBar = ((int) activity.getResources().getDimension(R.dimen.toolbar_height) + heightOfTransulentStatusBar) * (-1.0f);
            AnimationUtils.animateViewYPositionTo(toolbarAppBarLayout, (int) toolbarHeightWithStatusBar);
        }
    }

    /**
     * Each single-value ObjectAnimator animates progress from the drawable's current value; 0
     * gives the menu shape and 1 the arrow. The state is stored first so a later tap reports it.
     */
    private void animateBurgerBackArrowToState(ConfigureToolbarElementsEvent.BurgerBackArrowState toState) {
        currentBurgerBackArrowState = toState;

        switch (currentBurgerBackArrowState) {
            case BURGER:
                ObjectAnimator.ofFloat(drawerNavigationIcon, "progress", 0f).start();
                break;

            case BACK_ARROW:
                ObjectAnimator.ofFloat(drawerNavigationIcon, "progress", 1f).start();
                break;

            case BACK_ARROW_SEARCH:
                ObjectAnimator.ofFloat(drawerNavigationIcon, "progress", 1f).start();
                break;
        }

        toolbar.invalidate();
    }

    // Right button click
    public void onClick() {
        // Dispatches on the action set by the last configure event that requested a right-hand
        // button.
        switch (currentOnClickRightButtonEvent) {
            case LOGIN:
                EventBus.getDefault().post(new ToolbarEvent.LoginButtonClickEvent());
                break;
            case LOGOUT:
                EventBus.getDefault().post(new ToolbarEvent.LogoutButtonClickEvent());
                break;
            case EDIT:
                EventBus.getDefault().post(new ToolbarEvent.EditButtonClickEvent());
                break;
            case EXIT:
                EventBus.getDefault().post(new ToolbarEvent.ExitDemoButtonClickEvent());
                break;
            case FINISH:
                EventBus.getDefault().post(new ToolbarEvent.FinishButtonClickEvent());
                break;
            default:
                L.e("no action on toolbar right button");
        }
    }

    public void btnToolbarNext() {
        EventBus.getDefault().post(new NextPrevButtonClickEvent(true));
    }

    public void btnToolbarPrevious() {
        EventBus.getDefault().post(new NextPrevButtonClickEvent(false));
    }

    public void toolbarVehicleIcon() {
        EventBus.getDefault().post(new VehicleIconClickEvent());
    }

    /**
     * Reports the last state animated to, which is BURGER from initToolbar until an event asks for
     * another.
     */
    public void toolbarBurgerBackArrow() {
        EventBus.getDefault().post(new BurgerBackArrowClickEvent(currentBurgerBackArrowState));
    }

    /**
     * Posts the stored object unchanged, so subscribers get whatever type the screen passed to
     * showTwoButtonLayout. Null means the button was disabled or the layout not configured, and
     * only a warning is logged.
     */
    public void toolbarTwoButtonLeft() {
        if (leftButtonClickedEvent != null) {
            EventBus.getDefault().post(leftButtonClickedEvent);
        } else {
            L.w("No event defined for left button click");
        }
    }

    public void toolbarTwoButtonRight() {
        if (rightButtonClickedEvent != null) {
            EventBus.getDefault().post(rightButtonClickedEvent);
        } else {
            L.w("No event defined for right button click");
        }
    }
}
