/*
 * Drives the app's single toolbar from EventBus traffic. A ConfigureToolbarElementsEvent rebuilds
 * which controls are shown, a sticky ShowToolbarEvent slides the whole bar in or out, and the
 * public click methods turn taps back into events. The first configuration event also installs the
 * toolbar as the activity's support action bar and attaches the animated burger/arrow drawable.
 * Later configuration events first hide every optional control and clear the stored click objects,
 * then apply the new flags. The burger/arrow state, the two click objects and the right button's
 * action carry over between calls, so every click method answers according to the most recent
 * configuration. The activity must be an AppCompatActivity, and every view field must be assigned
 * before the first configuration event arrives.
 */
package de.tellero.carnet.app.toolbar;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.Log;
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

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.toolbar.ToolbarEvent.BurgerBackArrowClickEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState;
import de.tellero.carnet.app.toolbar.ToolbarEvent.EditButtonClickEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent.ExitDemoButtonClickEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent.FinishButtonClickEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent.LoginButtonClickEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent.LogoutButtonClickEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent.NextPrevButtonClickEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent.ShowToolbarEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent.VehicleIconClickEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.AnimationUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.LayoutUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolbarManager
{
	Activity activity;
	
	//AppBarLayout
	AppBarLayout toolbarAppBarLayout;
	TextView toolbarTitle;
	Toolbar toolbar;
	LinearLayout toolbarMainLayout;
	LinearLayout toolbarTwoButtonLayout;
	Button btnToolbarNext;
	Button btnToolbarPrevious;
	ImageView toolbarVehicleIcon;
	ProgressBar toolbarProgressBar;
	ImageView toolbarBurgerBackArrow;
	Button toolbarButtonRight;
	Button toolbarTwoButtonLeft;
	Button toolbarTwoButtonRight;
	private boolean isInitialized = false;
	private boolean isVisible = true;

	/**
	 * Created once in initToolbar and used as the arrow view's background; its progress property
	 * is animated to 0 for the burger and 1 for the arrow.
	 */
	private DrawerArrowDrawable drawerNavigationIcon;
	/**
	 * Remembered so toolbarBurgerBackArrow can report which icon was tapped; it starts as BURGER
	 * when the toolbar is initialized.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	private BurgerBackArrowState currentBurgerBackArrowState;
	/**
	 * Objects posted from the two-button layout. They are null while a button is disabled or after
	 * a reset, and then a tap only logs a warning.
	 */
	private Object leftButtonClickedEvent, rightButtonClickedEvent;
	/**
	 * Set by whichever right-button flag the latest configuration raised. resetToolbarUI does not
	 * clear it, so a configuration without any of those flags keeps the previous action while the
	 * button itself is hidden.
	 */
	private OnClickRightButtonEvent currentOnClickRightButtonEvent;

	private enum OnClickRightButtonEvent {
		LOGIN,
		LOGOUT,
		EDIT,
		EXIT,
		FINISH

	}

	/**
	 * Init the new toolbar. Called on the first configuration event.
	 */
	private void initToolbar()
	{
		((AppCompatActivity) activity).setSupportActionBar(toolbar);
		((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(false);
		((AppCompatActivity)activity).getSupportActionBar().setDisplayShowTitleEnabled(false);

		// Must exist before animateBurgerBackArrowToState runs, which is why initialization
		// happens before the rest of the first event is applied.
		drawerNavigationIcon = new DrawerArrowDrawable(activity);
		drawerNavigationIcon.setColor(ContextCompat.getColor(activity, R.color.t0));
		currentBurgerBackArrowState = BurgerBackArrowState.BURGER;
		toolbarBurgerBackArrow.setBackground(drawerNavigationIcon);
		isInitialized = true;
	}

	/**
	 * Not run on the first event, so that pass starts from the views' initial visibility. After
	 * that it hides every optional control, returns to the main layout and drops the stored click
	 * objects. The title is left alone because the title step always rewrites it.
	 */
	private void resetToolbarUI() {
		toolbarBurgerBackArrow.setVisibility(View.GONE);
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

	@Subscribe
	public void onEvent(ConfigureToolbarElementsEvent event)
	{
		if (!isInitialized) {
			initToolbar();
		} else {
			resetToolbarUI();
		}

		//Change to two button layout - if needed
		if (event.getShowTwoButtonLayout().equals(ConfigureToolbarElementsEvent.State.VISIBLE))
		{
			toolbarMainLayout.setVisibility(View.GONE);
			toolbarTwoButtonLayout.setVisibility(View.VISIBLE);
			toolbarTwoButtonLeft.setText(event.getTwoButtonLeftTitle());
			// A disabled button keeps its title but gets no click object, since the field is still
			// null from the reset or from startup, so a tap only logs.
			if (!event.isLeftButtonDisabled())
			{
				leftButtonClickedEvent = event.getLeftButtonClickedEvent();
				toolbarTwoButtonLeft.setEnabled(true);
				toolbarTwoButtonLeft.setAlpha(1f);
			}
			else
			{
				toolbarTwoButtonLeft.setEnabled(false);
				toolbarTwoButtonLeft.setAlpha(.5f);
			}

			toolbarTwoButtonRight.setText(event.getTwoButtonRightTitle());
			if (!event.isRightButtonDisabled())
			{
				rightButtonClickedEvent = event.getRightButtonClickedEvent();
				toolbarTwoButtonRight.setAlpha(1f);
				toolbarTwoButtonRight.setEnabled(true);

			}
			else
			{
				toolbarTwoButtonRight.setEnabled(false);
				toolbarTwoButtonRight.setAlpha(.5f);
			}

			//No need for further configuration in this case (only two buttons)
			return;
		}

		//arrow back button
		if (event.getShowArrowBackButton().equals(ConfigureToolbarElementsEvent.State.VISIBLE))
		{
			// The visibility set here is read by the title step below to choose padding, so this
			// step must stay before it.
			toolbarBurgerBackArrow.setVisibility(View.VISIBLE);
			animateBurgerBackArrowToState(event.getBurgerBackArrowState());
		}

		Log.e("====", "==getShowTitle==" + event.getShowTitle());
		Log.e("====", "==getToolBarTitle==" + event.getToolBarTitle());

		//title
		if (event.getShowTitle().equals(ConfigureToolbarElementsEvent.State.VISIBLE))
		{
			toolbarTitle.setText(event.getToolBarTitle());
			// Without the navigation icon the title gets 50 pixels of left padding instead of
			// none. For example, showTitle alone gives padding 50, while showArrowBackButton plus
			// showTitle gives 0.
			if(toolbarBurgerBackArrow.getVisibility() == View.GONE)
				toolbarTitle.setPadding(50, 0, 0, 0);
			else
				toolbarTitle.setPadding(0, 0, 0, 0);
		} else {
			toolbarTitle.setText("");
		}

		//vehicle icon
		if (event.getShowVehicleIcon().equals(ConfigureToolbarElementsEvent.State.VISIBLE))
		{
			toolbarVehicleIcon.setImageResource(event.getVehicleImageResourceId());
			toolbarVehicleIcon.setVisibility(View.VISIBLE);
		}

		Log.e("====", "==getShowProgress==" + event.getShowProgress());

		//progress
		if (event.getShowProgress().equals(ConfigureToolbarElementsEvent.State.VISIBLE))
		{
			toolbarProgressBar.setVisibility(View.VISIBLE);
		}
		else
		{
			toolbarProgressBar.setVisibility(View.GONE);
		}

		//prev/next buttons
		if (event.getShowNextPreviousButtons().equals(ConfigureToolbarElementsEvent.State.VISIBLE))
		{
			btnToolbarPrevious.setVisibility(View.VISIBLE);

			if (event.isPreviousButtonDisabled())
			{
				btnToolbarPrevious.setEnabled(false);
				btnToolbarPrevious.setAlpha(.5f);
			}
			else
			{
				btnToolbarPrevious.setEnabled(true);
				btnToolbarPrevious.setAlpha(1f);
			}

			btnToolbarNext.setVisibility(View.VISIBLE);

			if (event.isNextButtonDisabled())
			{
				btnToolbarNext.setEnabled(false);
				btnToolbarNext.setAlpha(.5f);
			}
			else
			{
				btnToolbarNext.setEnabled(true);
				btnToolbarNext.setAlpha(1f);
			}

			// A null label falls back to the app's Previous and Next string resources.
			if (event.getDefaultTitlePrev() != null)
				btnToolbarPrevious.setText(event.getDefaultTitlePrev());
			else
				btnToolbarPrevious.setText(activity.getString(R.string.Splitview_BTN_Previous));

			if (event.getDefaultTitleNext() != null)
				btnToolbarNext.setText(event.getDefaultTitleNext());
			else
				btnToolbarNext.setText(activity.getString(R.string.Splitview_BTN_Next));
		}

		//login button
		if (event.getShowLoginButton().equals(ConfigureToolbarElementsEvent.State.VISIBLE))
		{
			// The following five blocks all write the same toolbarButtonRight, so the last VISIBLE
			// one sets both text and action. For example, showLoginButton().showEditButton()
			// leaves the Edit label, and a tap posts EditButtonClickEvent.
			toolbarButtonRight.setText(activity.getString(R.string.Login_BTN_Topbar_Login));
			toolbarButtonRight.setVisibility(View.VISIBLE);
			currentOnClickRightButtonEvent = OnClickRightButtonEvent.LOGIN;
		}

		//finish button
		if (event.getShowFinishButton().equals(ConfigureToolbarElementsEvent.State.VISIBLE))
		{
			toolbarButtonRight.setText(activity.getString(R.string.Fav_BTN_Finish));
			toolbarButtonRight.setVisibility(View.VISIBLE);
			currentOnClickRightButtonEvent = OnClickRightButtonEvent.FINISH;
		}


		//logout button
		if (event.getShowLogoutButton().equals(ConfigureToolbarElementsEvent.State.VISIBLE))
		{
			toolbarButtonRight.setText(activity.getString(R.string.Login_BTN_Topbar_Logout));
			toolbarButtonRight.setVisibility(View.VISIBLE);
			currentOnClickRightButtonEvent = OnClickRightButtonEvent.LOGOUT;
		}

		//edit button
		if (event.getShowEditButton().equals(ConfigureToolbarElementsEvent.State.VISIBLE))
		{
			toolbarButtonRight.setText(activity.getString(R.string.Overall_BTN_Edit));
			toolbarButtonRight.setVisibility(View.VISIBLE);
			currentOnClickRightButtonEvent = OnClickRightButtonEvent.EDIT;
		}

		//exit button
		if (event.getShowExitDemoButton().equals(ConfigureToolbarElementsEvent.State.VISIBLE))
		{
			toolbarButtonRight.setText(activity.getString(R.string.Overall_BTN_Exit));
			toolbarButtonRight.setVisibility(View.VISIBLE);
			currentOnClickRightButtonEvent = OnClickRightButtonEvent.EXIT;
		}

		//Redraw the toolbar
		toolbar.invalidate();
	}

	/**
	 * Sticky so a show or hide request posted before this object registers is still delivered;
	 * removing it afterwards stops later registrations from replaying it. It runs on the main
	 * thread because it animates views.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(ShowToolbarEvent event)
	{
		animateToolbar(event.isShow());
		EventBus.getDefault().removeStickyEvent(event);
	}

	/**
	 * Animates the toolbar.
	 *
	 * @param show Whether to animate the toolbar to visible or not.
	 */
	void animateToolbar(boolean show)
	{
		isVisible = show;
		if (show)
		{
			toolbarAppBarLayout.animate()
					.translationY(0f)
					.setInterpolator(new DecelerateInterpolator())
					.start();
			// The navigation icon is disabled while the bar is hidden and re-enabled on show, so
			// it cannot be tapped while off screen.
			toolbarBurgerBackArrow.setEnabled(true);
		}
		else
		{
			toolbarBurgerBackArrow.setEnabled(false);

			//Translucent status bar adds to the height to hide
			int height = 0;
			if (AndroidUtils.isMinimumAndroidVersionLollipop())
				height = LayoutUtils.getStatusBarHeightInPixel(activity);

			height += (int) activity.getResources().getDimension(R.dimen.toolbar_height);

			float posY = (float) (height * -1);

			AnimationUtils.animateViewYPositionTo(toolbarAppBarLayout, (int) posY);
		}
	}

	/**
	 * Animates arrow and burger to following state.
	 *
	 * @param burgerBackArrowState (BURGER, BACK_ARROW, BACK_ARROW_SEARCH)
	 */
	private void animateBurgerBackArrowToState(BurgerBackArrowState burgerBackArrowState)
	{
		// Stored before the animation starts, so a tap during the animation already reports the
		// new state.
		currentBurgerBackArrowState = burgerBackArrowState;
		switch (currentBurgerBackArrowState)
		{
			// Given a single target value, ObjectAnimator starts from the drawable's current
			// progress, so requesting the state already shown causes no visible change.
			case BURGER -> ObjectAnimator.ofFloat(drawerNavigationIcon, "progress", 0).start();
			case BACK_ARROW -> ObjectAnimator.ofFloat(drawerNavigationIcon, "progress", 1).start();
			case BACK_ARROW_SEARCH -> ObjectAnimator.ofFloat(drawerNavigationIcon, "progress", 1).start();
		}
		toolbar.invalidate();
	}

	@SuppressWarnings("unused")
	public void onClick()
	{
		// Dispatches on the action stored by the latest configuration that raised a right-button
		// flag.
		switch (currentOnClickRightButtonEvent) {
			case LOGIN -> EventBus.getDefault().post(new LoginButtonClickEvent());
			case LOGOUT -> EventBus.getDefault().post(new LogoutButtonClickEvent());
			case EDIT -> EventBus.getDefault().post(new EditButtonClickEvent());
			case EXIT -> EventBus.getDefault().post(new ExitDemoButtonClickEvent());
			case FINISH -> EventBus.getDefault().post(new FinishButtonClickEvent());
			default -> L.e("no action on toolbar right button");
		}
	}

	@SuppressWarnings("unused")
	public void btnToolbarNext()
	{
		EventBus.getDefault().post(new NextPrevButtonClickEvent(true));
	}

	@SuppressWarnings("unused")
	public void btnToolbarPrevious()
	{
		EventBus.getDefault().post(new NextPrevButtonClickEvent(false));
	}

	@SuppressWarnings("unused")
	public void toolbarVehicleIcon()
	{
		EventBus.getDefault().post(new VehicleIconClickEvent());
	}

	@SuppressWarnings("unused")
	public void toolbarBurgerBackArrow()
	{
		// Sends the stored state, not the drawable's progress, so BACK_ARROW_SEARCH stays
		// distinguishable from BACK_ARROW.
		EventBus.getDefault().post(new BurgerBackArrowClickEvent(currentBurgerBackArrowState));
	}

	@SuppressWarnings("unused")
	public void toolbarTwoButtonLeft()
	{
		// The stored object is posted as is, so subscribers receive whatever type the configuring
		// screen supplied.
		if (leftButtonClickedEvent != null)
		{
			EventBus.getDefault().post(leftButtonClickedEvent);
		}
		else
			L.w("No event defined for left button click");
	}

	@SuppressWarnings("unused")
	public void toolbarTwoButtonRight()
	{
		// Mirrors toolbarTwoButtonLeft, using the right button's stored object.
		if (rightButtonClickedEvent != null)
		{
			EventBus.getDefault().post(rightButtonClickedEvent);
		}
		else
			L.w("No event defined for right button click");
	}
}
