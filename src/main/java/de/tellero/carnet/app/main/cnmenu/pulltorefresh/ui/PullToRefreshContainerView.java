/*
 * Turns a downward pull on a scroll view, made while it sits at its top, into a two-level refresh
 * request. During a drag the scroll view is pushed down by half the finger distance, capped at two
 * item heights, while a background view kept just above it shows progress and drag state and a
 * fragment's indicator is updated. On release the distance picks a refresh level, which is posted
 * on the EventBus. updateView then either closes the gap or holds it open at loader height,
 * depending on the level the PullToRefreshManager reports. The subscribed timer and data-change
 * events unlock the second level and refresh the view; the injected views and managers must be set
 * before initView runs.
 */
package de.tellero.carnet.app.main.cnmenu.pulltorefresh.ui;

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

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.PullToRefreshDragState;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.PullToRefreshManager;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.event.PullToRefreshEvents;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.vehicle.VehicleStatusFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PullToRefreshContainerView extends ViewGroup {

    /**
     * Number of item heights that make up the full drag distance; also divides it back into one
     * level's distance when fading the range indicator.
     */
    private static final int NUMBER_OF_ITEMS = 2;

    private static final float DECELERATE_INTERPOLATION_FACTOR = 1.5f;
    /**
     * Share of finger movement applied to the offset, so a 200 px pull moves the content 100 px.
     */
    private static final float DRAG_RATE = .5f;

    // views and beans are assigned by the generated subclass
    NestedScrollView navigationMenuScrollView;
    PullToRefreshBackgroundView pullToRefreshBackgroundView;
    PullToRefreshManager pullToRefreshManager;
    DataSyncManager dataSyncManager;

    /**
     * Extra distance past the first item height that still counts as first-level success.
     */
    float level1SuccessAreaHeight;
    VehicleStatusFragment vehicleStatusFragment;
    private boolean isDragging = false;
    private float initialMotionY;
    private int heightOfItem;
    private int heightOfLoadingItem;
    /**
     * Last state pushed to the background view and fragment; compared against so each change is
     * sent once.
     */
    private PullToRefreshDragState currentRefreshDragState = PullToRefreshDragState.DRAG_TO_FIRST_LEVEL;
    private int touchSlop;
    /**
     * Current top of the scroll view inside this container, resynced from getTop after each move.
     */
    private int currentOffsetTop;
    /**
     * Top of the background view, kept totalDragDistance above currentOffsetTop so its bottom edge
     * meets the scroll view.
     */
    private int currentOffsetTopPull;
    private Interpolator decelerateInterpolator;
    /**
     * Set when a drag first passes totalDragDistance; further moves beyond the cap return early
     * until the pull comes back below it.
     */
    private boolean overScrolled;
    /**
     * True when onInterceptTouchEvent declined the gesture; together with isDragging it stops
     * onLayout from placing the background view.
     */
    private boolean isTouchIntercepted;
    private int totalDragDistance;
    /**
     * Set only by the refresh timer reaching zero; without it a release in the second-level range
     * posts LEVEL_1 instead.
     */
    private boolean canRefreshLevel2;

    public PullToRefreshContainerView(Context context) {
        this(context, null);
    }

    public PullToRefreshContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after the subclass has assigned views and managers, since updateView reads them.
     * With a 100 px item height, totalDragDistance is 200 and the background starts at -200, fully
     * above the content.
     */
    void initView() {
        decelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();

        heightOfItem = (int) getResources().getDimension(R.dimen.pull_to_refresh_item_height);
        heightOfLoadingItem = (int) getResources().getDimension(R.dimen.pull_to_refresh_height);
        totalDragDistance = heightOfItem * NUMBER_OF_ITEMS;
        currentOffsetTopPull = -1 * totalDragDistance;

        // The fragment is found only when hosted in CnMainActivity. Otherwise it stays null, and
        // every use checks for that.
        Activity activity = getActivity();
        if (activity instanceof CnMainActivity) {
            vehicleStatusFragment = (VehicleStatusFragment) ((CnMainActivity) activity).getSupportFragmentManager().findFragmentById(R.id
                    .vehicleStatusFragment);
        }
        // Places the views for whatever refresh level the manager already holds.
        updateView(true);
    }

    /**
     * Walks the ContextWrapper chain until an Activity is found and returns null when the chain
     * ends first.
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

    /**
     * Reacts only to sync events with this tag, re-evaluating the manager's refresh level so the
     * loader is kept or the pull view closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        if (dataChangedEvent.isTagged("DATA_SYNC_PULL_TO_REFRESH_LEVEL_1")) {
            updateView(true);
        }
    }

    /**
     * A zero-second tick unlocks the second level and shows SECOND_LEVEL_SUCCESS; any other value
     * updates the countdown and switches to HOLD_SECOND_LEVEL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PullToRefreshEvents.RefreshTimerEvent refreshTimerEvent) {
        if (refreshTimerEvent.getSeconds() == 0) {
            canRefreshLevel2 = true;
            currentRefreshDragState = PullToRefreshDragState.SECOND_LEVEL_SUCCESS;
            pullToRefreshBackgroundView.updateForPullState(currentRefreshDragState);
            if (vehicleStatusFragment != null) {
                vehicleStatusFragment.setPullToRefreshIndicatorState(currentRefreshDragState);
            }
        } else {
            pullToRefreshBackgroundView.updateTimer(refreshTimerEvent.getSeconds());

            // Already holding: only the countdown changes, so the fragment is not told again.
            if (currentRefreshDragState == PullToRefreshDragState.HOLD_SECOND_LEVEL) {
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
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        // The scroll view fills the padded area, shifted down by the current pull offset.
        navigationMenuScrollView.layout(paddingLeft, paddingTop + currentOffsetTop, paddingLeft + width - paddingRight, paddingTop + height - paddingBottom +
                currentOffsetTop);
        // During a drag the background is moved with setY in setRefreshContainerOffsetTop, so
        // layout leaves it alone; otherwise it is placed totalDragDistance tall directly above the
        // scroll view.
        if (!isDragging && !isTouchIntercepted) {
            pullToRefreshBackgroundView.layout(paddingLeft, paddingTop + currentOffsetTopPull, paddingLeft + width - paddingRight, paddingTop +
                    totalDragDistance + currentOffsetTopPull);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int widthPadding = getPaddingRight() + getPaddingLeft();
        int heightPadding = getPaddingTop() + getPaddingBottom();

        // Both children get the exact padded size, though the background is later laid out with
        // only totalDragDistance height.
        int widthMeasure = MeasureSpec.makeMeasureSpec(width - widthPadding, MeasureSpec.EXACTLY);
        int heightMeasure = MeasureSpec.makeMeasureSpec(height - heightPadding, MeasureSpec.EXACTLY);

        navigationMenuScrollView.measure(widthMeasure, heightMeasure);
        pullToRefreshBackgroundView.measure(widthMeasure, heightMeasure);
    }

    @Override
    public boolean isEnabled() {
        // Pulling stays off unless a current vehicle exists with metadata and an available vehicle
        // status feature; only then does the normal enabled flag decide.
        if (dataSyncManager.getCurrentVehicle() == null)
            return false;
        if (dataSyncManager.getCurrentVehicle().getMetadata() == null)
            return false;
        if (dataSyncManager.getCurrentVehicle().getMetadata().getFeatureVehicleStatus() == null)
            return false;
        if (!dataSyncManager.getCurrentVehicle().getMetadata().getFeatureVehicleStatus().isAvailable())
            return false;

        return super.isEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No interception while disabled, while the scroll view can still scroll up, or while a
        // refresh is running, so the gesture stays with the scroll view.
        if (!isEnabled() || canChildScrollUp() || pullToRefreshManager.getRefreshLevel() != RefreshLevel.NONE) {
            isTouchIntercepted = true;
            return false;
        }
        isTouchIntercepted = false;

        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (ev.getPointerCount() <= 1) {
                    // A zero delta does not move the scroll view but resyncs the cached offsets,
                    // the background position and the progress values.
                    setRefreshContainerOffsetTop(0);
                    setDragging(false);
                    final float initialMotionY = ev.getY(0);
                    // A first-pointer Y that truncates to -1 is not intercepted and keeps the
                    // previous start point.
                    if ((int) initialMotionY == -1) {
                        return false;
                    }
                    this.initialMotionY = initialMotionY;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                final float y = ev.getY(0);
                if ((int) y == -1) {
                    return false;
                }
                final float yDiff = y - initialMotionY;
                // Only a downward move larger than the touch slop starts a drag; an upward move
                // never does.
                if (yDiff > touchSlop && !isDragging) {
                    setDragging(true);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setDragging(false);
                break;
        }

        // Returning true hands the rest of the gesture to onTouchEvent.
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Events arriving without an active drag get default handling.
        if (!isDragging) return super.onTouchEvent(ev);

        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {

            case MotionEvent.ACTION_MOVE:
                int pointerIndex = ev.findPointerIndex(ev.getPointerId(0));

                if (pointerIndex < 0) {
                    return false;
                }

                // Distance pulled, already scaled by DRAG_RATE; negative when the finger is above
                // its start.
                float scrollToTop = getScrollTopFrom(ev);

                if (scrollToTop < 0) {
                    // ignore, you're not scrolling...
                } else {
                    // The first move past the cap is clamped to totalDragDistance; later moves
                    // past it are swallowed until the pull drops back.
                    if (scrollToTop > totalDragDistance) {
                        if (overScrolled) {
                            return true;
                        }
                        overScrolled = true;
                        scrollToTop = totalDragDistance;
                    }
                    // offsetTopAndBottom is relative, so the target becomes a delta: at top 60 and
                    // a pull of 90 the offset is 30.
                    setRefreshContainerOffsetTop((int) (scrollToTop - currentOffsetTop));
                    // The range fades over one item height: a 50 px pull with a 200 px total gives
                    // 1 - 50/100 = 0.5.
                    updateRangeIndicator(1f - scrollToTop / (totalDragDistance / NUMBER_OF_ITEMS), 0);
                    if (scrollToTop < totalDragDistance) {
                        canRefreshLevel2 = false;
                    }

                    // The new state reaches the background and fragment only when it differs from
                    // the last one.
                    PullToRefreshDragState pullToRefreshDragState = calculateRefreshDragState(scrollToTop);
                    if (currentRefreshDragState != pullToRefreshDragState) {
                        currentRefreshDragState = pullToRefreshDragState;
                        pullToRefreshBackgroundView.updateForPullState(pullToRefreshDragState);
                        if (vehicleStatusFragment != null) {
                            vehicleStatusFragment.setPullToRefreshIndicatorState(currentRefreshDragState);
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                overScrolled = false;
                // The unclamped release distance is used, so a pull beyond the cap still counts.
                float overScrollTop = getScrollTopFrom(ev);
                setDragging(false);

                RefreshLevel refreshLevel = calculateRefreshLevel(overScrollTop);

                if (refreshLevel != RefreshLevel.NONE) {
                    // The second level needs both the distance and a timer that has reached zero;
                    // otherwise the release is downgraded to the first level.
                    if (refreshLevel == RefreshLevel.LEVEL_2 && !canRefreshLevel2) {
                        // exit trigger for second pull to refresh level is currently not reached
                        refreshLevel = RefreshLevel.LEVEL_1;
                    }
                    EventBus.getDefault().post(new PullToRefreshEvents.RefreshLevelEvent(refreshLevel));
                }

                // Resets for the next gesture and hides the indicator with the range back at full
                // opacity.
                canRefreshLevel2 = false;
                updateRangeIndicator(1f, View.GONE);
                updateView(true);
                // Cached offsets are resynced from the scroll view's actual position once the
                // close or loader animation has been started.
                currentOffsetTop = navigationMenuScrollView.getTop();
                currentOffsetTopPull = currentOffsetTop - totalDragDistance;
                return false;
        }

        return true;
    }

    private void updateRangeIndicator(float alpha, int visibility) {
        if (vehicleStatusFragment != null) {
            vehicleStatusFragment.setPullToRefreshIndicatorVisibility(visibility);
            vehicleStatusFragment.setRangeAlpha(alpha);
        }
    }

    /**
     * While dragging, ancestors are asked not to intercept, so a parent scroller cannot take the
     * gesture mid-pull; ending the drag clears that request.
     */
    public void setDragging(boolean isDragging) {
        this.isDragging = isDragging;
        if (isDragging) {
            requestDisallowInterceptTouchEvent(true);
        } else {
            requestDisallowInterceptTouchEvent(false);
        }
    }

    public void update(boolean isEnabled) {
        update(isEnabled, true);
    }

    public void update(boolean isEnabled, boolean animated) {
        setEnabled(isEnabled);
        updateView(animated);
    }

    public void stopRunningRefresh() {
        pullToRefreshManager.resetRefreshLevel();
    }

    /**
     * With no refresh running the loader stops, showing the last refresh time, and the gap closes,
     * animated or at once; any running level shows the loader and always animates to loader
     * height, whatever animated says.
     */
    private void updateView(boolean animated) {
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
     * With a 100 px item, a 30 px success area and a 200 px total: below 100 drags to the first
     * level, 100 to 130 is first-level success, above 130 and below 200 drags to the second level.
     * At the cap the current state is kept, so states set by the timer survive.
     */
    private PullToRefreshDragState calculateRefreshDragState(float scrollToTop) {
        if (scrollToTop < heightOfItem) {
            return PullToRefreshDragState.DRAG_TO_FIRST_LEVEL;
        } else if (scrollToTop <= heightOfItem + level1SuccessAreaHeight) {
            return PullToRefreshDragState.FIRST_LEVEL_SUCCESS;
        } else if (scrollToTop < totalDragDistance) {
            return PullToRefreshDragState.DRAG_TO_SECOND_LEVEL;
        }
        return currentRefreshDragState;
    }

    private boolean canChildScrollUp() {
        return ViewCompat.canScrollVertically(navigationMenuScrollView, -1);
    }

    /**
     * Compares the first pointer's Y with the down position recorded in onInterceptTouchEvent,
     * then halves it by DRAG_RATE.
     */
    private float getScrollTopFrom(MotionEvent event) {
        int pointerIndex = event.findPointerIndex(event.getPointerId(0));
        final float y = event.getY(pointerIndex);
        final float yDiff = y - initialMotionY;
        return yDiff * DRAG_RATE;
    }

    /**
     * With a 100 px item: below 100 gives NONE, up to 150 LEVEL_1, above that LEVEL_2. A release
     * short of the full drag distance also clears canRefreshLevel2 before onTouchEvent checks it.
     */
    private RefreshLevel calculateRefreshLevel(float scrollToTop) {
        if (scrollToTop < totalDragDistance) {
            canRefreshLevel2 = false;
        }

        if (scrollToTop < heightOfItem) {
            return RefreshLevel.NONE;
        } else if (scrollToTop <= heightOfItem * 1.5) {
            return RefreshLevel.LEVEL_1;
        } else {
            return RefreshLevel.LEVEL_2;
        }
    }

    /**
     * Moves the scroll view by a relative offset, keeps the background directly above it and
     * splits the new top into two progress values: at top 50 with a 100 px item level 1 is 0.5 and
     * level 2 is 0; at 150, level 1 is 1 and level 2 is 0.5.
     */
    private void setRefreshContainerOffsetTop(int offset) {
        // Any upward move clears the overscroll lock.
        if (offset < 0) {
            overScrolled = false;
        }
        navigationMenuScrollView.offsetTopAndBottom(offset);
        currentOffsetTop = navigationMenuScrollView.getTop();
        currentOffsetTopPull = currentOffsetTop - totalDragDistance;

        pullToRefreshBackgroundView.setY(currentOffsetTopPull);

        if (currentOffsetTop >= heightOfItem) {
            pullToRefreshBackgroundView.updateLevel1Progress(1f);
            pullToRefreshBackgroundView.updateLevel2Progress(((float) currentOffsetTop / (float) heightOfItem) - 1f);
        } else {
            pullToRefreshBackgroundView.updateLevel2Progress(0f);
            pullToRefreshBackgroundView.updateLevel1Progress((float) currentOffsetTop / (float) heightOfItem);
        }
    }

    /**
     * Start offset captured when an animation begins, so every frame interpolates from a fixed
     * point rather than from the moving top.
     */
    private int initialOffsetForAnimation;

    /**
     * The animation runs on the background view only as a frame clock: its Transformation is left
     * untouched, and applyTransformation moves the scroll view through
     * setRefreshContainerOffsetTop over 400 ms with deceleration.
     */
    private void animateOffsetToPosition(Animation animation) {
        initialOffsetForAnimation = currentOffsetTop;
        animation.reset();
        animation.setDuration(400);
        animation.setInterpolator(decelerateInterpolator);
        pullToRefreshBackgroundView.clearAnimation();
        pullToRefreshBackgroundView.startAnimation(animation);
    }

    private final Animation showLoaderHeightAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Interpolates from the start offset to loader height: from 200 toward 80, halfway
            // gives 200 - 60 = 140; bottom padding equal to the loader height is set too.
            int targetTop = (initialOffsetForAnimation - (int) ((initialOffsetForAnimation - heightOfLoadingItem) * interpolatedTime));
            int offset = targetTop - navigationMenuScrollView.getTop();
            setRefreshContainerOffsetTop(offset);
            navigationMenuScrollView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.pull_to_refresh_height));
        }
    };

    private final Animation closePullViewAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Interpolates from the start offset down to zero, so from 200 halfway gives 100;
            // bottom padding is cleared.
            int targetTop = (initialOffsetForAnimation - (int) (initialOffsetForAnimation * interpolatedTime));
            int offset = targetTop - navigationMenuScrollView.getTop();
            setRefreshContainerOffsetTop(offset);
            navigationMenuScrollView.setPadding(0, 0,0,0);
        }
    };

    /**
     * Snaps shut without animation: offsetting by minus the current top brings the scroll view
     * back to zero, and the background returns to its hidden place above it.
     */
    private void closePullView() {
        initialOffsetForAnimation = 0;
        currentOffsetTop = 0;
        pullToRefreshBackgroundView.clearAnimation();
        navigationMenuScrollView.offsetTopAndBottom(-navigationMenuScrollView.getTop());
        currentOffsetTopPull = currentOffsetTop - totalDragDistance;
        pullToRefreshBackgroundView.setY(currentOffsetTopPull);
        navigationMenuScrollView.setPadding(0, 0,0,0);
    }

    public enum RefreshLevel {
        NONE, LEVEL_1, LEVEL_2
    }
}
