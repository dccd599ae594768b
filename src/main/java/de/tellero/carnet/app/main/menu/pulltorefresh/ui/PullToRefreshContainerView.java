/*
 * Turns a downward pull on a scrollable menu into a two-level refresh request. When the scroll
 * view is at its top and the manager's refresh level is NONE, onInterceptTouchEvent takes over the
 * gesture once the finger passes the touch slop. onTouchEvent then shifts the scroll view down by
 * half the finger distance, capped at two item heights, and pushes progress and drag state to the
 * background view and the fragment. On release the distance is mapped to a RefreshLevel and posted
 * on the EventBus, and updateView animates the scroll view back to zero or to the loader height,
 * depending on the manager's current level. EventBus timer and data-change events drive the state
 * while a refresh runs, and the managers, both child views and level1SuccessAreaHeight must be set
 * before initView runs.
 */
package de.tellero.carnet.app.main.menu.pulltorefresh.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.menu.pulltorefresh.PullToRefreshDragState;
import de.tellero.carnet.app.main.menu.pulltorefresh.PullToRefreshManager;
import de.tellero.carnet.app.main.menu.pulltorefresh.event.PullToRefreshEvents;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.vehicle.VehicleStatusFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PullToRefreshContainerView extends ViewGroup {

    /**
     * The scroll view moves half as far as the finger: a 200 px pull gives a 100 px offset.
     */
    private static final float DRAG_RATE = .5f;
    private static final float DECELERATE_INTERPOLATION_FACTOR = 1.5f;
    /**
     * The total drag distance is this many item heights: the first item covers level 1 and the
     * second reaches level 2.
     */
    private static final int NUMBER_OF_ITEMS = 2;

    DataSyncManager dataSyncManager;
    PullToRefreshManager pullToRefreshManager;

    /**
     * Receives indicator state, indicator visibility and range alpha during drags and timer ticks.
     */
    VehicleStatusFragment vehicleStatusFragment;

    PullToRefreshBackgroundView pullToRefreshBackgroundView;

    NestedScrollView navigationMenuScrollView;

    public enum RefreshLevel {
        NONE,
        LEVEL_1,
        LEVEL_2
    }

    /**
     * Top of the background view, kept at currentOffsetTop minus totalDragDistance so its bottom
     * edge meets the top of the scroll view.
     */
    private int currentOffsetTopPull;
    private int currentOffsetTop;
    /**
     * Offset captured when an animation starts; both animations interpolate away from it.
     */
    private int initialOffsetForAnimation;
    /**
     * Y of the last single-pointer ACTION_DOWN; every drag distance is measured from it.
     */
    private float initialMotionY;
    private int heightOfItem;
    private int heightOfLoadingItem;
    private int totalDragDistance;
    /**
     * Extra band past the first item height in which the drag state is FIRST_LEVEL_SUCCESS, read
     * from a dimension before initView runs.
     */
    float level1SuccessAreaHeight;
    private PullToRefreshDragState currentRefreshDragState = PullToRefreshDragState.DRAG_TO_FIRST_LEVEL;
    /**
     * Set true only when the timer event reaches zero, and cleared whenever the drag falls below
     * totalDragDistance and after each release; it gates LEVEL_2.
     */
    private boolean canRefreshLevel2;
    private boolean isDragging = false;
    /**
     * Set once a drag passes totalDragDistance, so later moves beyond it are dropped until a
     * negative offset step or a release clears it.
     */
    private boolean overScrolled;
    /**
     * True when interception was refused; onLayout then leaves the background view where it is.
     */
    private boolean isTouchIntercepted;
    private int touchSlop;
    private Interpolator decelerateInterpolator;

    public PullToRefreshContainerView(Context context) {
        this(context, null);
    }

    public PullToRefreshContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after the child views are bound. Example: a 60 px item gives a totalDragDistance of
     * 120, so the background starts at -120, fully above the scroll view, before updateView
     * matches the manager's level.
     */
    void initView() {
        decelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        heightOfItem = (int) getResources().getDimension(R.dimen.pull_to_refresh_item_height);
        heightOfLoadingItem = (int) getResources().getDimension(R.dimen.pull_to_refresh_height);
        totalDragDistance = heightOfItem * NUMBER_OF_ITEMS;
        currentOffsetTopPull = totalDragDistance * -1;
        getActivity();
        updateView(true);
    }

    /**
     * Unwraps the ContextWrapper chain until it finds an Activity, and returns null if there is
     * none.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A tagged level-1 sync re-runs updateView, which closes the pull view or keeps the loader,
     * depending on the manager's level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        if (dataChangedEvent.isTagged("DATA_SYNC_PULL_TO_REFRESH_LEVEL_1")) {
            updateView(true);
        }
    }

    /**
     * Zero seconds unlocks level 2 and reports SECOND_LEVEL_SUCCESS. Other values refresh the
     * countdown and switch to HOLD_SECOND_LEVEL only once, so the fragment is not told again on
     * each tick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PullToRefreshEvents.RefreshTimerEvent refreshTimerEvent) {
        if (refreshTimerEvent.getSeconds() == 0) {
            canRefreshLevel2 = true;
            currentRefreshDragState = PullToRefreshDragState.SECOND_LEVEL_SUCCESS;
            pullToRefreshBackgroundView.updateForPullState(currentRefreshDragState);
            vehicleStatusFragment.setPullToRefreshIndicatorState(currentRefreshDragState);
        } else {
            pullToRefreshBackgroundView.updateTimer(refreshTimerEvent.getSeconds());
            if (currentRefreshDragState == PullToRefreshDragState.HOLD_SECOND_LEVEL)
                return;

            currentRefreshDragState = PullToRefreshDragState.HOLD_SECOND_LEVEL;
            vehicleStatusFragment.setPullToRefreshIndicatorState(currentRefreshDragState);
        }
    }

    public void scrollToTop() {
        navigationMenuScrollView.smoothScrollTo(0, 0);
    }

    /**
     * The scroll view fills the padded area shifted by currentOffsetTop, and the background,
     * totalDragDistance tall, sits above it. While dragging or after a refused interception the
     * background is moved only through setY.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();
        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        final int right = getPaddingRight();
        final int bottom = getPaddingBottom();

        navigationMenuScrollView.layout(left, top + currentOffsetTop,
                left + width - right,
                top + height - bottom + currentOffsetTop);

        if (!isDragging && !isTouchIntercepted) {
            pullToRefreshBackgroundView.layout(left, top + currentOffsetTopPull,
                    left + width - right,
                    top + currentOffsetTopPull + totalDragDistance);
        }

    }

    /**
     * Both children get exact padded sizes, although the background is later laid out only
     * totalDragDistance tall.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        navigationMenuScrollView.measure(width, height);
        pullToRefreshBackgroundView.measure(width, height);
    }

    /**
     * Reports disabled whenever the current vehicle lacks the vehicle-status feature, which stops
     * any pull from starting.
     */
    @Override
    public boolean isEnabled() {
        if (!dataSyncManager.getCurrentVehicle().getMetadata().getFeatureVehicleStatus().isAvailable()) {
            return false;
        } else {
            return super.isEnabled();
        }
    }

    /**
     * The pull can start only when the view is enabled, the scroll view cannot scroll further up
     * and no refresh is running. Returning true from a move steals the rest of the gesture from
     * the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if ((isEnabled() && !canChildScrollUp()) && pullToRefreshManager.getRefreshLevel() == RefreshLevel.NONE) {
            isTouchIntercepted = false;
            final int action = MotionEventCompat.getActionMasked(motionEvent);
            switch (action) {
                case MotionEvent.ACTION_MOVE: {
                    final float y = motionEvent.getY(0);
                    if ((int) y == -1) {
                        return false;
                    }
                    final float yDiff = y - initialMotionY;
                    if (yDiff > touchSlop && !isDragging) {
                        setDragging(true);
                    }
                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    // A down with several pointers is ignored and leaves the previous start point
                    // in place.
                    if (motionEvent.getPointerCount() > 1)
                        break;
                    // A zero step moves nothing but re-syncs the offset fields and background
                    // position with the scroll view's real top.
                    setRefreshContainerOffsetTop(0);
                    setDragging(false);
                    final float y = motionEvent.getY(0);
                    if ((int) y == -1) {
                        return false;
                    }
                    initialMotionY = y;
                    return false;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    setDragging(false);
                    break;
                }
            }

            return isDragging;
        }

        // Any refused case lets the children keep the events and freezes the background's layout.
        isTouchIntercepted = true;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only an active drag is handled here; otherwise the default handling applies.
        if (!isDragging) {
            return super.onTouchEvent(motionEvent);
        }
        final int action = MotionEventCompat.getActionMasked(motionEvent);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                final int pointerIndex = motionEvent.findPointerIndex(motionEvent.getPointerId(0));
                if (pointerIndex < 0) {
                    return false;
                }
                float scrollToTop = getScrollTopFrom(motionEvent);
                // Upward drags, where the value is negative, are consumed without moving anything.
                if (scrollToTop < 0)
                    return true;
                // Example with a 60 px item: a 300 px pull gives 150, which is clamped once to
                // 120; further moves past 120 are dropped while overScrolled is set.
                if (scrollToTop > totalDragDistance) {
                    if (overScrolled)
                        return true;
                    overScrolled = true;
                    scrollToTop = totalDragDistance;
                }
                // offsetTopAndBottom is relative, so the absolute target is converted into a step
                // from the current top.
                setRefreshContainerOffsetTop((int) (scrollToTop - currentOffsetTop));
                // Alpha falls from 1 to 0 over half the drag distance: with a total of 120, a pull
                // of 30 gives 1 - 30/60 = 0.5, and anything past 60 goes below zero.
                updateRangeIndicator(1F - scrollToTop / (totalDragDistance / 2), VISIBLE);
                if (scrollToTop < totalDragDistance) {
                    // Moving back below the limit revokes level 2 until the next zero-second timer
                    // event.
                    canRefreshLevel2 = false;
                }
                PullToRefreshDragState pullToRefreshDragState = calculateRefreshDragState(scrollToTop);
                // Views are told only when the state changes, not on every move.
                if (currentRefreshDragState != pullToRefreshDragState) {
                    currentRefreshDragState = pullToRefreshDragState;
                    pullToRefreshBackgroundView.updateForPullState(currentRefreshDragState);
                    vehicleStatusFragment.setPullToRefreshIndicatorState(currentRefreshDragState);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                overScrolled = false;
                // The release point is not clamped, so a pull far past the limit still counts as
                // LEVEL_2.
                scrollToTop = getScrollTopFrom(motionEvent);
                setDragging(false);
                RefreshLevel selectedRefreshLevel = calculateRefreshLevel(scrollToTop);
                if (selectedRefreshLevel != RefreshLevel.NONE) {
                    // calculateRefreshLevel may already have cleared canRefreshLevel2, and LEVEL_2
                    // without the unlock is downgraded to LEVEL_1 before posting.
                    if (selectedRefreshLevel == RefreshLevel.LEVEL_2 && !canRefreshLevel2) {
                        selectedRefreshLevel = RefreshLevel.LEVEL_1;
                    }
                    EventBus.getDefault().post(new PullToRefreshEvents.RefreshLevelEvent(selectedRefreshLevel));
                }
                canRefreshLevel2 = false;
                updateRangeIndicator(1F, GONE);
                updateView(true);

                // The offsets are re-read after updateView has started its animation, so the
                // fields match the scroll view's top at release.
                currentOffsetTop = navigationMenuScrollView.getTop();
                currentOffsetTopPull = currentOffsetTop - totalDragDistance;

                return false;
        }
        return true;
    }

    private void updateRangeIndicator(float alpha, int indicatorVisibilityViewFlag) {
        // Skipped entirely when no fragment is set.
        if (vehicleStatusFragment != null) {
            vehicleStatusFragment.setPullToRefreshIndicatorVisibility(indicatorVisibilityViewFlag);
            vehicleStatusFragment.setRangeAlpha(alpha);
        }
    }

    public void setDragging(boolean dragging) {
        isDragging = dragging;
        // We need to request that the parent views don't steal any touch
        // events as soon as a drag is started.
        requestDisallowInterceptTouchEvent(dragging);
    }

    /**
     * Animates by default.
     */
    public void update(boolean enabled) {
        update(enabled, true);
    }

    public void update(boolean enabled, boolean animated) {
        setEnabled(enabled);
        updateView(animated);
    }

    /**
     * Only the manager is reset; the view follows on its next updateView call.
     */
    public void stopRunningRefresh() {
        pullToRefreshManager.resetRefreshLevel();
    }

    private void updateView(boolean animated) {
        // NONE stops the loader with the last refresh time and returns the scroll view to zero,
        // animated or at once. Any other level starts the loader for that level and animates to
        // heightOfLoadingItem.
        switch (pullToRefreshManager.getRefreshLevel()) {
            case NONE:
                pullToRefreshBackgroundView.stopLoading(dataSyncManager.getLastRefreshTimestamp());
                if (animated) {
                    animateOffsetToPosition(closePullViewAnimation);
                } else {
                    closePullView();
                }
                break;
            default:
                pullToRefreshBackgroundView.startLoading(pullToRefreshManager.getRefreshLevel());
                animateOffsetToPosition(showLoaderHeightAnimation);
                break;
        }
    }


    /**
     * The target is a relative step, and a negative step clears overScrolled. Progress with a 60
     * px item: a top of 30 gives level 1 at 0.5 and level 2 at 0, while a top of 90 gives level 1
     * at 1 and level 2 at 0.5.
     */
    private void setRefreshContainerOffsetTop(int targetTop) {
        if (targetTop < 0)
            overScrolled = false;

        navigationMenuScrollView.offsetTopAndBottom(targetTop);

        currentOffsetTop = navigationMenuScrollView.getTop();
        currentOffsetTopPull = currentOffsetTop - totalDragDistance;

        pullToRefreshBackgroundView.setY(currentOffsetTopPull);

        if (currentOffsetTop >= heightOfItem) {
            pullToRefreshBackgroundView.updateLevel1Progress(1f);
            pullToRefreshBackgroundView.updateLevel2Progress(((float) currentOffsetTop) / heightOfItem - 1);
        } else {
            pullToRefreshBackgroundView.updateLevel2Progress(0f);
            pullToRefreshBackgroundView.updateLevel1Progress(((float) currentOffsetTop) / heightOfItem);
        }
    }

    /**
     * With a 60 px item and a 20 px success band: below 60 gives DRAG_TO_FIRST_LEVEL, 60 to 80
     * gives FIRST_LEVEL_SUCCESS and up to 120 gives DRAG_TO_SECOND_LEVEL. At the limit the current
     * state is kept, so timer states are not overwritten.
     */
    private PullToRefreshDragState calculateRefreshDragState(float scrollToTop) {
        if (scrollToTop < heightOfItem) {
            return PullToRefreshDragState.DRAG_TO_FIRST_LEVEL;
        } else if (scrollToTop <= heightOfItem + level1SuccessAreaHeight) {
            return PullToRefreshDragState.FIRST_LEVEL_SUCCESS;
        } else if (scrollToTop < totalDragDistance) {
            return PullToRefreshDragState.DRAG_TO_SECOND_LEVEL;
        } else {
            return currentRefreshDragState;
        }
    }

    private boolean canChildScrollUp() {
        // True while the scroll view is not at its top, which blocks the pull.
        return ViewCompat.canScrollVertically(navigationMenuScrollView, -1);
    }

    /**
     * Uses the first pointer and applies DRAG_RATE to its distance from initialMotionY.
     */
    private float getScrollTopFrom(MotionEvent motionEvent) {
        final int pointerIndex = motionEvent.findPointerIndex(motionEvent.getPointerId(0));
        final float y = motionEvent.getY(pointerIndex);
        final float yDiff = y - initialMotionY;
        return yDiff * DRAG_RATE;
    }

    /**
     * With a 60 px item: below 60 gives NONE, up to 90 gives LEVEL_1 and above 90 gives LEVEL_2.
     * Below the full distance it also revokes the level-2 unlock.
     */
    private RefreshLevel calculateRefreshLevel(float scrollToTop) {
        if (scrollToTop < totalDragDistance)
            canRefreshLevel2 = false;
        if (scrollToTop < heightOfItem) {
            return RefreshLevel.NONE;
        } else if (scrollToTop <= heightOfItem * 1.5) {
            return RefreshLevel.LEVEL_1;
        } else
            return RefreshLevel.LEVEL_2;
    }

    /**
     * Reused Animation instances are reset first. The animation runs on the background view for
     * 400 ms with deceleration, but each frame moves the scroll view through
     * setRefreshContainerOffsetTop.
     */
    private void animateOffsetToPosition(Animation closeAnimation) {
        initialOffsetForAnimation = currentOffsetTop;
        closeAnimation.reset();
        closeAnimation.setDuration(400L);
        closeAnimation.setInterpolator(decelerateInterpolator);
        pullToRefreshBackgroundView.clearAnimation();
        pullToRefreshBackgroundView.startAnimation(closeAnimation);
    }

    /**
     * The unanimated path snaps the scroll view back to zero at once, realigns the background and
     * clears the padding.
     */
    private void closePullView() {
        initialOffsetForAnimation = 0;
        currentOffsetTop = 0;
        pullToRefreshBackgroundView.clearAnimation();
        navigationMenuScrollView.offsetTopAndBottom(-navigationMenuScrollView.getTop());
        currentOffsetTopPull = currentOffsetTop - totalDragDistance;
        pullToRefreshBackgroundView.setY(currentOffsetTopPull);
        navigationMenuScrollView.setPadding(0,0,0,0);
    }

    private final Animation closePullViewAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Goes from the start offset to zero: a start of 100 at interpolated time 0.5 gives a
            // target of 50.
            int targetTop = initialOffsetForAnimation - (int) ((initialOffsetForAnimation) * interpolatedTime);
            int offset = targetTop - navigationMenuScrollView.getTop();
            setRefreshContainerOffsetTop(offset);
            navigationMenuScrollView.setPadding(0, 0, 0, 0);
        }
    };

    private final Animation showLoaderHeightAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Goes from the start offset to the loader height: a start of 120 with a loader of 80
            // at time 0.5 gives 100. The bottom padding keeps the shifted content reachable.
            int targetTop = initialOffsetForAnimation - (int) ((initialOffsetForAnimation - heightOfLoadingItem) * interpolatedTime);
            int offset = targetTop - navigationMenuScrollView.getTop();
            setRefreshContainerOffsetTop(offset);
            navigationMenuScrollView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.pull_to_refresh_height));
        }
    };


}
