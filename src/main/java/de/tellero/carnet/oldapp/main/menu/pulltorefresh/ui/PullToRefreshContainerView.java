/*
 * Lays out a navigation menu scroll view over a pull-to-refresh background view and turns a
 * downward drag at the top of the menu into a level 1 or level 2 refresh request.
 * onInterceptTouchEvent decides when a drag starts; onTouchEvent then moves the menu by half the
 * finger distance through setRefreshContainerOffsetTop, which also keeps the background directly
 * above the menu and fills its two progress levels. On release a RefreshLevelEvent is posted on
 * the EventBus, and updateView animates the menu to the loader height or closes it, depending on
 * the manager's refresh level. EventBus timer and data-changed events update the drag state from
 * outside. initView has to run after both child views and the managers are assigned, since most
 * methods use them.
 */
package de.tellero.carnet.oldapp.main.menu.pulltorefresh.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.MainActivity;
import de.tellero.carnet.oldapp.main.menu.pulltorefresh.PullToRefreshDragState;
import de.tellero.carnet.oldapp.main.menu.pulltorefresh.PullToRefreshManager;
import de.tellero.carnet.oldapp.main.menu.pulltorefresh.event.PullToRefreshEvents;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.vehicle.VehicleStatusFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PullToRefreshContainerView extends ViewGroup {

    /**
     * The drag area is this many items tall, so totalDragDistance is twice heightOfItem.
     */
    private static final int NUMBER_OF_ITEMS = 2;

    public enum RefreshLevel {
        NONE, LEVEL_1, LEVEL_2
    }

    // Factor of the decelerate interpolator used for the offset animations.
    private static final float DECELERATE_INTERPOLATION_FACTOR = 1.5f;

    // Drag rate for view
    private static final float DRAG_RATE = 0.5f;

    private int heightOfItem; // Height of first section of PullView
    private int heightOfLoadingItem; // Offset top of the menu while a refresh is loading.

    // Variables
    private int currentOffsetTop; // Current offset, meant for NavigationMenu.
    /**
     * Kept equal to currentOffsetTop minus totalDragDistance, so the background ends exactly at
     * the menu's top; at -2 * heightOfItem it is fully hidden above the view.
     */
    private int currentOffsetTopPull; // Current offset Top, for Pull indicators etc.
    private int totalDragDistance; // Total height of PullView.
    private float initialMotionY; // Initial motion position on Y axis.
    /**
     * Set once a drag passes totalDragDistance; later moves beyond it then return without moving
     * the menu. It is cleared on release or by a negative offset.
     */
    private boolean overScrolled;
    /**
     * True when interception was declined; onLayout then leaves the background where setY last put
     * it.
     */
    private boolean isTouchIntercepted;

    // Used before animations
    private int initialOffsetForAnimation;

    NestedScrollView navigationMenuScrollView;

    PullToRefreshBackgroundView pullToRefreshBackgroundView;

    PullToRefreshManager pullToRefreshManager;

    DataSyncManager dataSyncManager;

    // Moves shorter than the touch slop do not start a drag.
    private int touchSlop;
    private boolean isDragging = false;

    // Interpolators.
    private Interpolator decelerateInterpolator;

    private PullToRefreshDragState currentRefreshDragState = PullToRefreshDragState.DRAG_TO_FIRST_LEVEL;

    /**
     * Extra drag height past the first item that still counts as FIRST_LEVEL_SUCCESS; the subclass
     * reads it from a dimension resource.
     */
    float level1SuccessAreaHeight;
    /**
     * Set only when the refresh timer reaches zero and cleared by any drag shorter than the full
     * distance; a LEVEL_2 release without it is downgraded to LEVEL_1.
     */
    private boolean canRefreshLevel2;

    VehicleStatusFragment vehicleStatusFragment;

    public PullToRefreshContainerView(Context context) {
        this(context, null);
    }

    public PullToRefreshContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The subclass calls this from onViewChanged once both child views are found. Example: an item
     * height of 60px gives a totalDragDistance of 120 and a starting background offset of -120.
     */
    void initView() {
        decelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        heightOfItem = (int) getResources().getDimension(R.dimen.pull_to_refresh_item_height);
        heightOfLoadingItem = (int) getResources().getDimension(R.dimen.pull_to_refresh_height);
        totalDragDistance = heightOfItem * NUMBER_OF_ITEMS;
        currentOffsetTopPull = -NUMBER_OF_ITEMS * heightOfItem;

        // The fragment is only looked up under MainActivity; otherwise it stays null and every
        // indicator update below is skipped.
        Activity activity = getActivity();
        if(activity instanceof MainActivity){
            vehicleStatusFragment = (VehicleStatusFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.vehicleStatusFragment);
        }

        updateView(true);
    }

    /**
     * Walks the ContextWrapper chain until an Activity is found, or returns null if there is none.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        // Re-runs updateView when a level 1 sync reports changed data, so the menu follows the
        // manager's current refresh level.
        if (dataChangedEvent.isTagged("DATA_SYNC_PULL_TO_REFRESH_LEVEL_1")) {
            updateView(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PullToRefreshEvents.RefreshTimerEvent refreshTimerEvent) {
        // Zero seconds unlocks level 2 and shows its success state; any other value shows the
        // remaining seconds and switches to HOLD_SECOND_LEVEL.
        if (refreshTimerEvent.getSeconds() == 0) {
            canRefreshLevel2 = true;
            currentRefreshDragState = PullToRefreshDragState.SECOND_LEVEL_SUCCESS;
            pullToRefreshBackgroundView.updateForPullState(currentRefreshDragState);
            if (vehicleStatusFragment != null) {
                vehicleStatusFragment.setPullToRefreshIndicatorState(currentRefreshDragState);
            }
        } else {
            pullToRefreshBackgroundView.updateTimer(refreshTimerEvent.getSeconds());
            // The fragment is told about HOLD_SECOND_LEVEL only once; later ticks only update the
            // timer.
            if(currentRefreshDragState == PullToRefreshDragState.HOLD_SECOND_LEVEL){
                return;
            }
            currentRefreshDragState = PullToRefreshDragState.HOLD_SECOND_LEVEL;
            if (vehicleStatusFragment != null) {
                vehicleStatusFragment.setPullToRefreshIndicatorState(currentRefreshDragState);
            }
        }
    }

    public void scrollToTop() {
        navigationMenuScrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The menu is shifted down by currentOffsetTop, and the background, totalDragDistance
        // tall, sits above it at currentOffsetTopPull. While dragging or after declined
        // interception the background is left unmoved.
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        navigationMenuScrollView.layout(left, top + currentOffsetTop, left + width - right,
                top + height - bottom
                        + currentOffsetTop);
        if (isDragging || isTouchIntercepted) {
            return;
        }
        pullToRefreshBackgroundView.layout(left, top + currentOffsetTopPull, left + width - right, totalDragDistance + top + currentOffsetTopPull);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both children are measured exactly to this view's size minus padding.
        int width = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        navigationMenuScrollView.measure(width, height);
        pullToRefreshBackgroundView.measure(width, height);
    }

    @Override
    public boolean isEnabled() {

        // Pull-To-Refresh is only available when the vehicle supports the vehicle status feature.
        if (!dataSyncManager.getCurrentVehicle().getMetadata().getFeatureVehicleStatus().isAvailable()) {
            return false;
        }

        return super.isEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No drag starts when the view is disabled, when the menu is not scrolled to its top, or
        // while a refresh is running.
        boolean isScrollUpAvailable = !isEnabled() || canChildScrollUp();
        if (isScrollUpAvailable || pullToRefreshManager.getRefreshLevel() != RefreshLevel.NONE) {
            isTouchIntercepted = true;
            return false;
        }

        isTouchIntercepted = false;

        // MotionEventCompat has built in guards, so it's safe to call
        // getActionMasked.
        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // With more than one finger on screen, the current drag state is kept.
                if (ev.getPointerCount() > 1) {
                    break;
                }

                // An offset of 0 does not move the menu but resyncs both offsets, the background Y
                // and the progress with the menu's real top.
                setRefreshContainerOffsetTop(0);
                setDragging(false);

                // Get first finger pointer event.
                final float firstYPosition = ev.getY(0);

                // A position of -1 is treated as invalid.
                if ((int) firstYPosition == -1) {
                    return false;
                }

                // Save initial motion for future comparision.
                initialMotionY = firstYPosition;

                break;
            case MotionEvent.ACTION_MOVE:

                // Current position of the first finger.
                final float secondYPosition = ev.getY(0);

                // A position of -1 is treated as invalid.
                if ((int) secondYPosition == -1) {
                    return false;
                }

                // Check if difference between initial position and last position is higher
                // than touch slop
                // difference. This means there is a real swipe intent.
                final float yDiff = secondYPosition - initialMotionY;

                // Example with a touch slop of 8: down at y=100 and a move to y=110 give a yDiff
                // of 10, which starts the drag; returning isDragging then routes the next events
                // to onTouchEvent.
                if (yDiff > touchSlop && !isDragging) {
                    setDragging(true);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setDragging(false);
                break;
            default:
                // no-op
                break;
        }

        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (!isDragging) {
            return super.onTouchEvent(ev);
        }

        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // No-Op.
                break;
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(ev.getPointerId(0));
                if (pointerIndex < 0) {
                    return false;
                }

                // The drag height is half the finger travel from the down position; a finger 200px
                // lower gives 100.
                float scrollTop = getScrollTopFrom(ev);

                // A negative distance means scrolling down; the drag is ignored.
                if (scrollTop < 0) {
                    return true;
                }
                else {
                    // The first move beyond the full distance clamps to it; later moves beyond it
                    // return early, since the menu already sits at the clamp.
                    if (scrollTop > totalDragDistance) {
                        if (overScrolled)
                            return true;
                        scrollTop = totalDragDistance;
                        overScrolled = true;
                    }

                    // Example with a totalDragDistance of 120: a scrollTop of 30 gives 0.5 and a
                    // rangeAlpha of 0.5; at 60 the alpha reaches 0.
                    float originalDragPercent = scrollTop / (totalDragDistance / 2);

                    // The offset is a delta from the current top, so the menu's top ends at
                    // scrollTop.
                    setRefreshContainerOffsetTop((int) (scrollTop - currentOffsetTop));

                    float rangeAlpha = 1.0f - originalDragPercent;
                    updateRangeIndicator(rangeAlpha, View.VISIBLE);

                    // Level 2 needs the full drag distance.
                    if (scrollTop < totalDragDistance) {
                        canRefreshLevel2 = false;
                    }

                    // Finally, set Indicator State
                    PullToRefreshDragState pullToRefreshDragState = calculateRefreshDragState(scrollTop);
                    // The background and fragment are only notified when the state actually
                    // changes.
                    if (currentRefreshDragState != pullToRefreshDragState) {
                        currentRefreshDragState = pullToRefreshDragState;
                        pullToRefreshBackgroundView.updateForPullState(currentRefreshDragState);
                        if (vehicleStatusFragment != null) {
                            vehicleStatusFragment.setPullToRefreshIndicatorState(currentRefreshDragState);
                        }
                    }
                }

                break;
            }
            case MotionEventCompat.ACTION_POINTER_DOWN:
                break;

            case MotionEventCompat.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example with a heightOfItem of 60: a release at a drag height of 50 gives NONE,
                // 80 gives LEVEL_1 (up to 90), and 100 gives LEVEL_2, which is downgraded unless
                // the timer unlocked level 2.
                overScrolled = false;
                float overScrollTop = getScrollTopFrom(ev);

                setDragging(false);
                RefreshLevel refreshLevel = calculateRefreshLevel(overScrollTop);
                if (refreshLevel != RefreshLevel.NONE) {
                    if (refreshLevel == RefreshLevel.LEVEL_2 && !canRefreshLevel2) {
                        refreshLevel = RefreshLevel.LEVEL_1;
                    }
                    EventBus.getDefault().post(new PullToRefreshEvents.RefreshLevelEvent(refreshLevel));
                }

                canRefreshLevel2 = false;
                updateRangeIndicator(1.0f, View.GONE);
                // updateView animates from the current menu top, according to the manager's
                // refresh level.
                updateView(true);

                // Sync the offsets with the menu's current position.
                currentOffsetTop = navigationMenuScrollView.getTop();
                currentOffsetTopPull = currentOffsetTop - totalDragDistance;

                return false;
            default:
                // no-op
                break;
        }
        return true;
    }

    /**
     * Does nothing without the fragment; otherwise sets the indicator's visibility and the range
     * alpha.
     */
    private void updateRangeIndicator(float rangeAlpha, int visibility) {
        if (vehicleStatusFragment == null) {
            return;
        }
        vehicleStatusFragment.setPullToRefreshIndicatorVisibility(visibility);
        vehicleStatusFragment.setRangeAlpha(rangeAlpha);
    }

    /**
     * While dragging, parents are asked not to intercept, so an enclosing scroller cannot take
     * over the gesture.
     */
    public void setDragging(boolean dragging) {
        isDragging = dragging;

        if (dragging) {
            requestDisallowInterceptTouchEvent(true);
        } else {
            requestDisallowInterceptTouchEvent(false);
        }
    }

    public void update(boolean enabled) {
        update(enabled, true);
    }

    /**
     * Applies the enabled flag, then moves the menu to match the current refresh level.
     */
    public void update(boolean enabled, boolean withAnimation) {

        setEnabled(enabled);

        updateView(withAnimation);
    }

    /**
     * Only resets the manager's level; the view moves at the next updateView.
     */
    public void stopRunningRefresh() {
        pullToRefreshManager.resetRefreshLevel();
    }

    /**
     * NONE stops the loader with the last refresh timestamp and closes the menu, animated or at
     * once. Any other level starts loading and always animates to heightOfLoadingItem, whatever
     * withAnimation says.
     */
    private void updateView(boolean withAnimation) {
        switch (pullToRefreshManager.getRefreshLevel()) {
            case NONE:

                // When there is no pull state, we hide the indicator behind nav menu.
                pullToRefreshBackgroundView.stopLoading(dataSyncManager.getLastRefreshTimestamp());

                if (withAnimation) {
                    animateOffsetToPosition(closePullViewAnimation);
                } else {
                    closePullView();
                }

                break;
            default:
                pullToRefreshBackgroundView.startLoading(pullToRefreshManager.getRefreshLevel());

                // A refresh is running: move the menu to the loader height.
                animateOffsetToPosition(showLoaderHeightAnimation);

                break;
        }
    }

    private void setRefreshContainerOffsetTop(int offset) {

        // A negative delta clears overScrolled, so a later drag can clamp again.
        if (offset < 0) {
            overScrolled = false;
        }

        // Set the offset
        navigationMenuScrollView.offsetTopAndBottom(offset);
        currentOffsetTop = navigationMenuScrollView.getTop();
        currentOffsetTopPull = currentOffsetTop - totalDragDistance;
        pullToRefreshBackgroundView.setY(currentOffsetTopPull);

        // Beyond the first item the first level is full and the second level fills up.
        if (currentOffsetTop >= heightOfItem) {
            pullToRefreshBackgroundView.updateLevel1Progress(1);
            pullToRefreshBackgroundView.updateLevel2Progress(((float) currentOffsetTop / heightOfItem) - 1.0f);
        } else {
            pullToRefreshBackgroundView.updateLevel2Progress(0);
            pullToRefreshBackgroundView.updateLevel1Progress((float) currentOffsetTop / heightOfItem);
        }
    }

    /**
     * Example with a heightOfItem of 60 and a success area of 15: 40 gives DRAG_TO_FIRST_LEVEL, 70
     * gives FIRST_LEVEL_SUCCESS and 100 gives DRAG_TO_SECOND_LEVEL. At 120 or more the current
     * state is kept, so the states for the full distance come only from timer events.
     */
    private PullToRefreshDragState calculateRefreshDragState(float dragHeight) {

        // In First State
        if (dragHeight < heightOfItem) {
            return PullToRefreshDragState.DRAG_TO_FIRST_LEVEL;
        }

        // if in first success zone;
        if (dragHeight <= heightOfItem + level1SuccessAreaHeight) {
            return PullToRefreshDragState.FIRST_LEVEL_SUCCESS;
        }

        // In Second State
        if (dragHeight < totalDragDistance) {
            return PullToRefreshDragState.DRAG_TO_SECOND_LEVEL;
        }

        return currentRefreshDragState;
    }

    private boolean canChildScrollUp() {
        // Direction -1 asks whether the content can still scroll toward its top, which means the
        // menu is not at its top yet.
        return ViewCompat.canScrollVertically(navigationMenuScrollView, -1);
    }

    private float getScrollTopFrom(MotionEvent ev) {
        // Uses the first pointer and measures from initialMotionY, scaled by DRAG_RATE.
        final int pointerIndex = ev.findPointerIndex(ev.getPointerId(0));

        final float y = ev.getY(pointerIndex);
        final float yDiff = y - initialMotionY;
        return yDiff * DRAG_RATE;
    }

    /**
     * The LEVEL_1 bound is 1.5 items tall and does not use level1SuccessAreaHeight; this method
     * also clears canRefreshLevel2 below the full distance.
     */
    private RefreshLevel calculateRefreshLevel(float dragHeight) {

        if (dragHeight < totalDragDistance) {
            canRefreshLevel2 = false;
        }

        if (dragHeight < heightOfItem) {
            return RefreshLevel.NONE;
        }

        // View level 1,
        if (dragHeight <= heightOfItem * 1.5) {
            return RefreshLevel.LEVEL_1;
        }

        // View level 2
        return RefreshLevel.LEVEL_2;
    }

    private final Animation showLoaderHeightAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Interpolates the top from its start value to heightOfLoadingItem; a start of 120 and
            // a loader height of 80 give 100 at t=0.5. Each frame turns the target into a delta
            // from the menu's real top.
            int targetTop = initialOffsetForAnimation - (int) ((initialOffsetForAnimation
                    - heightOfLoadingItem) * interpolatedTime);
            int offset = targetTop - navigationMenuScrollView.getTop();
            setRefreshContainerOffsetTop(offset);
            navigationMenuScrollView.setPadding(0, 0, 0,
                    (int) getResources().getDimension(R.dimen.pull_to_refresh_height));
        }
    };

    private final Animation closePullViewAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Interpolates the top from its start value to 0 and removes the loader padding on
            // every frame.
            int targetTop = initialOffsetForAnimation - (int) (initialOffsetForAnimation
                    * interpolatedTime);
            int offset = targetTop - navigationMenuScrollView.getTop();
            setRefreshContainerOffsetTop(offset);
            navigationMenuScrollView.setPadding(0, 0, 0, 0);
        }
    };

    /**
     * Runs the given offset animation, starting from the current offset top.
     *
     * @param animation animation to run.
     */
    private void animateOffsetToPosition(Animation animation) {

        // The animation runs on the background view, but its applyTransformation moves the menu
        // from this captured top.
        initialOffsetForAnimation = currentOffsetTop;

        // Resetting lets the same animation instance start again; clearAnimation stops one that is
        // still running.
        animation.reset();
        animation.setDuration(400);
        animation.setInterpolator(decelerateInterpolator);
        pullToRefreshBackgroundView.clearAnimation();
        pullToRefreshBackgroundView.startAnimation(animation);
    }

    /**
     * Moves the menu to 0 at once, with no animation.
     */
    private void closePullView() {

        initialOffsetForAnimation = 0;
        currentOffsetTop = 0;

        pullToRefreshBackgroundView.clearAnimation();

        // Offsetting by the negative top places the menu's top at 0.
        navigationMenuScrollView.offsetTopAndBottom(-navigationMenuScrollView.getTop());
        currentOffsetTopPull = currentOffsetTop - totalDragDistance;
        pullToRefreshBackgroundView.setY(currentOffsetTopPull);
        navigationMenuScrollView.setPadding(0, 0, 0, 0);

    }
}
