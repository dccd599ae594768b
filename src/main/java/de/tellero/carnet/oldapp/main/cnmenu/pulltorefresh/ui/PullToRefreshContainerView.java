/*
 * Hosts a scroll view above a header background view and lets the user pull the scroll view down
 * to request a first- or second-level refresh. Touches are intercepted only when the view is
 * enabled, the scroll view is at its top and no refresh is running; onTouchEvent then turns half
 * the finger travel into a top offset that moves both children and drives progress, drag state and
 * the vehicle status fragment's indicator. On release the reached level is posted as a
 * RefreshLevelEvent on the EventBus, with level 2 honoured only after a RefreshTimerEvent with
 * zero seconds. The manager's current refresh level decides whether updateView shows the loader or
 * closes the header, and the injected fields must be set before initView runs.
 */
package de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.ui;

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

import de.tellero.carnet.oldapp.main.OldCnMainActivity;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.CnPullToRefreshDragState;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.CnPullToRefreshManager;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.event.PullToRefreshEvents;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.vehicle.VehicleStatusFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PullToRefreshContainerView extends ViewGroup {

    /**
     * One item height per refresh level, so totalDragDistance is twice the item height.
     */
    private static final int NUMBER_OF_ITEMS = 2;
    private static final float DECELERATE_INTERPOLATION_FACTOR = 1.5F;
    /**
     * Content moves at half the finger speed; a 200 px pull gives a scrollTop of 100.
     */
    private static final float DRAG_RATE = 0.5F;

    NestedScrollView navigationMenuScrollView;

    PullToRefreshBackgroundView pullToRefreshBackgroundView;

    DataSyncManager dataSyncManager;

    CnPullToRefreshManager pullToRefreshManager;

    /**
     * Largest offset a drag can reach; at this point a second-level refresh becomes possible.
     */
    private int totalDragDistance;

    /**
     * Mirrors the scroll view's current top and is refreshed after every offset change.
     */
    private int currentOffsetTop;

    private Interpolator decelerateInterpolator;

    private int heightOfItem;

    private boolean isDragging = false;

    private int initialOffsetForAnimation;

    private float initialMotionY;
    private int touchSlop;
    /**
     * Set the first time a drag passes totalDragDistance so later moves beyond it are dropped; it
     * is cleared on release or when a negative offset is applied.
     */
    private boolean overScrolled;
    private int heightOfLoadingItem;
    /**
     * Kept equal to currentOffsetTop minus totalDragDistance, so the background's bottom edge sits
     * on the scroll view's top.
     */
    private int currentOffsetTopPull;
    private CnPullToRefreshDragState currentRefreshDragState = CnPullToRefreshDragState.DRAG_TO_FIRST_LEVEL;

    VehicleStatusFragment vehicleStatusFragment;

    /**
     * Moves the top from initialOffsetForAnimation to heightOfLoadingItem; with a start of 240 and
     * a loader height of 80, t=0.5 gives 240-80=160. The difference from the current top is passed
     * because offsets are relative, and bottom padding keeps the content's end reachable while
     * shifted.
     */
    private final Animation showLoaderHeightAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            int targetTop = initialOffsetForAnimation
                    - (int) ((initialOffsetForAnimation - heightOfLoadingItem) * interpolatedTime);
            int offset = targetTop - navigationMenuScrollView.getTop();
            setRefreshContainerOffsetTop(offset);
            navigationMenuScrollView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.pull_to_refresh_height));

        }
    };

    /**
     * Same relative stepping as the loader animation but towards top 0, removing the loader
     * padding.
     */
    private final Animation closePullViewAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            int targetTop = initialOffsetForAnimation
                    - (int) ((initialOffsetForAnimation) * interpolatedTime);
            int offset = targetTop - navigationMenuScrollView.getTop();
            setRefreshContainerOffsetTop(offset);
            navigationMenuScrollView.setPadding(0, 0, 0, 0);
        }
    };
    /**
     * True when the last intercept call bailed out early; onLayout then leaves the background view
     * where setY placed it.
     */
    private boolean isTouchIntercepted;
    /**
     * Granted only when the refresh timer reaches zero, and revoked whenever the drag drops below
     * totalDragDistance and after each release.
     */
    private boolean canRefreshLevel2;
    /**
     * Height of the band just above heightOfItem in which a drag counts as first-level success;
     * assigned by the subclass from a dimension resource.
     */
    float level1SuccessAreaHeight;

    public PullToRefreshContainerView(Context context) {
        this(context, null);
    }

    public PullToRefreshContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs both child views and the managers set first, so it is called only after view binding.
     * The background starts fully hidden at -totalDragDistance. The fragment is looked up only
     * under OldCnMainActivity; elsewhere it stays null and indicator calls are skipped. The
     * closing updateView syncs the header with the manager's current level.
     */
    void initView() {
        decelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        heightOfItem = (int) getResources().getDimension(R.dimen.pull_to_refresh_item_height);
        heightOfLoadingItem = (int) getResources().getDimension(R.dimen.pull_to_refresh_height);

        totalDragDistance = heightOfItem * NUMBER_OF_ITEMS;
        currentOffsetTopPull = totalDragDistance * -1;

        Activity activity = getActivity();
        if (activity instanceof OldCnMainActivity) {
            vehicleStatusFragment = (VehicleStatusFragment) ((OldCnMainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.vehicleStatusFragment);
        }

        updateView(true);
    }

    /**
     * Walks the ContextWrapper chain until an Activity is found, or returns null when there is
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Reacts only to the tagged sync result and re-reads the manager's level to close the
        // header or keep showing the loader.
        if (event.isTagged("DATA_SYNC_PULL_TO_REFRESH_LEVEL_1")) {
            updateView(true);
        }
    }

    /**
     * Zero seconds unlocks level 2 and shows SECOND_LEVEL_SUCCESS. Other values update the
     * countdown and switch to HOLD_SECOND_LEVEL once; the early return keeps the fragment from
     * being notified on every tick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PullToRefreshEvents.RefreshTimerEvent event) {
        if(event.getSeconds() == 0) {
            canRefreshLevel2 = true;
            currentRefreshDragState = CnPullToRefreshDragState.SECOND_LEVEL_SUCCESS;
            pullToRefreshBackgroundView.updateForPullState(currentRefreshDragState);
            if (vehicleStatusFragment != null) {
                vehicleStatusFragment.setPullToRefreshIndicatorState(currentRefreshDragState);
            }
        } else {
            pullToRefreshBackgroundView.updateTimer(event.getSeconds());
            if(currentRefreshDragState == CnPullToRefreshDragState.HOLD_SECOND_LEVEL) {
                return;
            }
            currentRefreshDragState = CnPullToRefreshDragState.HOLD_SECOND_LEVEL;
            if (vehicleStatusFragment != null) {
                vehicleStatusFragment.setPullToRefreshIndicatorState(currentRefreshDragState);
            }
        }
    }

    public void scrollToTop() {
        navigationMenuScrollView.smoothScrollTo(0, 0);
    }

    /**
     * The scroll view is placed shifted by currentOffsetTop. The background is laid out here only
     * outside a drag, because during one its position comes from setY.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();
        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        final int right = getPaddingRight();
        final int bottom = getPaddingBottom();

        navigationMenuScrollView.layout(left, top + currentOffsetTop, left + width - right, top + height - bottom + currentOffsetTop);

        if (isDragging || isTouchIntercepted) {
            return;
        }

        pullToRefreshBackgroundView.layout(left, top + currentOffsetTopPull, left + width - right, top + currentOffsetTopPull + totalDragDistance);
    }

    /**
     * Both children get exactly the padded inner size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMeasure = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingRight() - getPaddingLeft(),
                MeasureSpec.EXACTLY);
        int heightMeasure = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                MeasureSpec.EXACTLY);

        navigationMenuScrollView.measure(widthMeasure, heightMeasure);

        pullToRefreshBackgroundView.measure(widthMeasure, heightMeasure);
    }

    /**
     * Reports disabled whenever the current vehicle lacks the vehicle status feature, whatever
     * setEnabled was given.
     */
    @Override
    public boolean isEnabled() {
        if(!dataSyncManager.getCurrentVehicle().getMetadata().getFeatureVehicleStatus().isAvailable()) {
            return false;
        }

        return super.isEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The pull is declined when the view is disabled, the content can still scroll up, or a
        // refresh is already running.
        if (!isEnabled() || canChildScrollUp() || pullToRefreshManager.getRefreshLevel() != RefreshLevel.NONE) {
            isTouchIntercepted = true;
            return false;
        }

        isTouchIntercepted = false;
        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A multi-finger down does not start a pull.
                if (ev.getPointerCount() > 1) {
                    break;
                }
                // A zero relative offset leaves the scroll view in place but resyncs the stored
                // tops, the background position and the progress values.
                setRefreshContainerOffsetTop(0);
                setDragging(false);
                final float initialMotionY = ev.getY(0);

                if ((int) initialMotionY == -1) {
                    return false;
                }
                this.initialMotionY = initialMotionY;
                break;
            case MotionEvent.ACTION_MOVE:
                final float y = ev.getY(0);

                if ((int) y == -1) {
                    return false;
                }

                final float yDiff = y - this.initialMotionY;

                // Only downward travel beyond touchSlop starts a drag; once isDragging is true,
                // the returned value routes later events to onTouchEvent.
                if (yDiff > touchSlop && !isDragging) {
                    setDragging(true);
                }
                break;

            case MotionEventCompat.ACTION_POINTER_UP:
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setDragging(false);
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
            case MotionEvent.ACTION_MOVE:
                final int pointerIndex = ev.findPointerIndex(ev.getPointerId(0));

                if (pointerIndex < 0) {
                    return false;
                }

                // For example, a finger 160 px below initialMotionY gives 80.
                float scrollTop = getScrollTopFrom(ev);

                // Movement above the start point is consumed without moving anything.
                if (scrollTop < 0) {
                    return true; //Vertical scrolling on view (Dragging up)
                } else {
                    // The first move past the maximum is clamped to totalDragDistance, and moves
                    // after that are ignored until overScrolled is cleared.
                    if (scrollTop > totalDragDistance) {
                        if(overScrolled) return true;
                        overScrolled = true;
                        scrollTop = totalDragDistance;
                    }

                    // The offset is relative, so the current top is subtracted: a top of 40 and a
                    // scrollTop of 100 apply 60.
                    this.setRefreshContainerOffsetTop((int) (scrollTop - currentOffsetTop));
                    // Range alpha falls from 1 at the start to 0 at half the drag distance; with a
                    // total of 240 and a scrollTop of 60 it is 1-60/120=0.5.
                    updateRangeIndicator(1f - scrollTop / (totalDragDistance / 2), View.VISIBLE);
                    if(scrollTop < totalDragDistance) {
                        canRefreshLevel2 = false;
                    }
                    CnPullToRefreshDragState pullToRefreshDragState = calculateRefreshDragState(scrollTop);
                    // Listeners are notified only when the state actually changes.
                    if(currentRefreshDragState != pullToRefreshDragState) {
                        currentRefreshDragState = pullToRefreshDragState;
                        pullToRefreshBackgroundView.updateForPullState(currentRefreshDragState);
                        if (vehicleStatusFragment != null) {
                            vehicleStatusFragment.setPullToRefreshIndicatorState(currentRefreshDragState);
                        }
                    }
                }

                break;

            case MotionEventCompat.ACTION_POINTER_UP:
                break;
            // On release the level comes from the final position. A level 2 without the timer
            // unlock falls back to level 1, and NONE posts nothing. The header is then animated
            // and the stored tops are resynced from the scroll view.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                overScrolled = false;
                final float streamY = getScrollTopFrom(ev);
                setDragging(false);

                RefreshLevel selectedRefreshLevel = calculateRefreshLevel(streamY);
                if (selectedRefreshLevel != RefreshLevel.NONE) {
                    if(selectedRefreshLevel == RefreshLevel.LEVEL_2 && !canRefreshLevel2) {
                        selectedRefreshLevel = RefreshLevel.LEVEL_1;
                    }
                    EventBus.getDefault().post(new PullToRefreshEvents.RefreshLevelEvent(selectedRefreshLevel));
                }

                canRefreshLevel2 = false;
                updateRangeIndicator(1f, View.GONE);
                updateView(true);
                currentOffsetTop = navigationMenuScrollView.getTop();
                currentOffsetTopPull = currentOffsetTop - totalDragDistance;
                return false;
        }

        return true;
    }

    /**
     * Does nothing when no vehicle status fragment was found.
     */
    private void updateRangeIndicator(float rangeAlpha, int visibility) {
        if(vehicleStatusFragment != null) {
            vehicleStatusFragment.setPullToRefreshIndicatorVisibility(visibility);
            vehicleStatusFragment.setRangeAlpha(rangeAlpha);
        }
    }

    /**
     * Keeps ancestors from stealing the gesture while this view is dragging.
     */
    public void setDragging(boolean isDragging) {
        this.isDragging = isDragging;
        if (isDragging) {
            requestDisallowInterceptTouchEvent(true);
        } else {
            requestDisallowInterceptTouchEvent(false);
        }
    }

    public void update(boolean isRunning) {
        update(isRunning, true);
    }

    /**
     * Enabled state also depends on the vehicle feature check in isEnabled.
     */
    public void update(boolean isRunning, boolean animate) {
        setEnabled(isRunning);
        updateView(animate);
    }

    /**
     * Only resets the manager; the view changes on a later updateView.
     */
    public void stopRunningRefresh() {
        pullToRefreshManager.resetRefreshLevel();
    }

    /**
     * NONE stops the loader with the last refresh time and closes the header, animated or at once;
     * either refresh level starts the loader and animates to loader height.
     */
    private void updateView(boolean animate) {

        switch (pullToRefreshManager.getRefreshLevel()) {
            case NONE:
                pullToRefreshBackgroundView.stopLoading(dataSyncManager.getLastRefreshTimestamp());
                if (animate) {
                    animateOffsetToPosition(closePullViewAnimation);
                } else {
                    closePullView();
                }

                break;
            case LEVEL_1:
            case LEVEL_2:
                    pullToRefreshBackgroundView.startLoading(pullToRefreshManager.getRefreshLevel());
                    animateOffsetToPosition(showLoaderHeightAnimation);
                break;
        }
    }

    /**
     * The offset is relative to the scroll view's current top. The background follows it, and
     * progress is split at heightOfItem: with an item height of 120, a top of 60 gives level1 0.5,
     * and a top of 180 gives level1 1 and level2 0.5.
     */
    private void setRefreshContainerOffsetTop(int offset) {
        if(offset < 0) {
            overScrolled = false;
        }
        navigationMenuScrollView.offsetTopAndBottom(offset);
        currentOffsetTop = navigationMenuScrollView.getTop();
        currentOffsetTopPull = currentOffsetTop - totalDragDistance;
        pullToRefreshBackgroundView.setY(currentOffsetTopPull);

        if (currentOffsetTop >= heightOfItem) {
            pullToRefreshBackgroundView.updateLevel1Progress(1.0f);
            float v = ((float) currentOffsetTop / (float) heightOfItem) - 1;
            pullToRefreshBackgroundView.updateLevel2Progress(v);
        } else {
            pullToRefreshBackgroundView.updateLevel2Progress(0.0f);
            pullToRefreshBackgroundView.updateLevel1Progress((float) currentOffsetTop / (float) heightOfItem);
        }
    }

    /**
     * With an item height of 120, an area of 30 and a total of 240: below 120 the state is
     * DRAG_TO_FIRST_LEVEL, 120 to 150 is FIRST_LEVEL_SUCCESS, and from 150 up to 240 it is
     * DRAG_TO_SECOND_LEVEL.
     */
    private CnPullToRefreshDragState calculateRefreshDragState(float scrollToTop) {
        if(scrollToTop < heightOfItem) {
            return CnPullToRefreshDragState.DRAG_TO_FIRST_LEVEL;
        }
        if(scrollToTop <= heightOfItem + level1SuccessAreaHeight) {
            return CnPullToRefreshDragState.FIRST_LEVEL_SUCCESS;
        }
        if(scrollToTop < totalDragDistance) {
            return CnPullToRefreshDragState.DRAG_TO_SECOND_LEVEL;
        }
        // Already updated to SECOND_LEVEL_SUCCESS just show that
        return currentRefreshDragState;
    }

    private boolean canChildScrollUp() {
        // Direction -1 asks whether the content can still scroll towards its top.
        return ViewCompat.canScrollVertically(navigationMenuScrollView, -1);
    }

    /**
     * Reads the first pointer and halves its travel from initialMotionY.
     */
    private float getScrollTopFrom(MotionEvent event) {
        final int pointerIndex = event.findPointerIndex(event.getPointerId(0));

        final float y = event.getY(pointerIndex);
        final float yDiff = y - initialMotionY;

        float scrollTop = yDiff * DRAG_RATE;

        return scrollTop;
    }

    /**
     * With an item height of 120: below 120 gives NONE, 120 to 180 gives LEVEL_1, and above 180
     * gives LEVEL_2. It also revokes the level 2 permission below the full drag distance.
     */
    private RefreshLevel calculateRefreshLevel(float scrollTop) {
        if (scrollTop < totalDragDistance) {
            canRefreshLevel2 = false;
        }
        if (scrollTop < heightOfItem) {
            return RefreshLevel.NONE;
        } else if (scrollTop <= heightOfItem * 1.5) {
            return RefreshLevel.LEVEL_1;
        } else {
            return RefreshLevel.LEVEL_2;
        }
    }

    /**
     * The animation runs on the background view, but its applyTransformation moves the scroll
     * view, so the background acts only as the animation driver.
     */
    private void animateOffsetToPosition(Animation animation) {
        // Remember the current animation value (Before reset of start or clear)
        // to start the next animation from this value
        initialOffsetForAnimation = currentOffsetTop;

        // Resetting lets the reused instance start again from time zero, and clearing first stops
        // a running animation from writing further offsets.
        animation.reset();
        animation.setDuration(400);
        animation.setInterpolator(decelerateInterpolator);

        pullToRefreshBackgroundView.clearAnimation();
        pullToRefreshBackgroundView.startAnimation(animation);
    }

    /**
     * Moves the scroll view back by its own current top so it lands at 0.
     */
    private void closePullView() {
        //Just hide it without animating
        initialOffsetForAnimation = 0;
        currentOffsetTop = 0;
        pullToRefreshBackgroundView.clearAnimation();
        navigationMenuScrollView.offsetTopAndBottom(-navigationMenuScrollView.getTop());

        currentOffsetTopPull = currentOffsetTop - totalDragDistance;
        pullToRefreshBackgroundView.setY(currentOffsetTopPull);

        navigationMenuScrollView.setPadding(0, 0, 0, 0);
    }

    /**
     * NONE means no refresh is running; the other values are compared with the manager's level and
     * posted in RefreshLevelEvent.
     */
    public enum RefreshLevel {
        NONE, LEVEL_1, LEVEL_2
    }
}
