/*
 * Pull-to-refresh container that lays a scroll view over a background header and moves the scroll
 * view down as the user drags from the top. Touch handling turns the finger distance into a pull
 * offset, which moves both children and feeds progress and drag state to the header and to the
 * hosting activity. On release the distance selects a refresh level, which is posted on the
 * default event bus. The first level is chosen by distance alone. The second needs the user to
 * hold at full distance until a timer event with zero seconds arrives. updateView then reads the
 * current level from the shared PullToRefreshManager and animates the content to the loader height
 * or back to the top. setUpView must be called before layout or touch, because it supplies both
 * children and all sizes.
 */
package com.brivebex.vzt.library.View;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;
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

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.eventbus.DataChangeEvent;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.userManages.PullToRefreshManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VztPullToRefreshContainerView extends ViewGroup {
    HomeMainActivity homeMainActivity;
    private static final int NUMBER_OF_ITEMS = 2;
    private static final float DECELERATE_INTERPOLATION_FACTOR = 1.5f;
    private static final float DRAG_RATE = .5f;

    /**
     * Last drag state sent to the header and activity; it is compared on each move so updates go
     * out only when the state changes.
     */
    private VztPullToRefreshDragState currentRefreshDragState = VztPullToRefreshDragState.DRAG_TO_FIRST_LEVEL;

    private int touchSlop;
    private int heightOfItem;
    private int heightOfLoadingItem;
    /**
     * Full pull distance in pixels, two item heights; with an item height of 100 it is 200, and
     * pulling past it is clamped.
     */
    private int totalDragDistance;
    /**
     * Current top of the scroll view relative to this container; currentOffsetTopPull is kept
     * equal to it minus totalDragDistance so the header sits directly above the content.
     */
    private int currentOffsetTop;
    private int currentOffsetTopPull;
    /**
     * Set only by a zero-second timer event and cleared whenever the pull drops below full
     * distance or a drag ends, so a second-level refresh is granted only while held at the bottom.
     */
    private boolean canRefreshLevel2;
    private boolean isDragging = false;
    private boolean isTouchIntercepted;
    private float initialMotionY;
    private Interpolator decelerateInterpolator;
    /**
     * Scroll view top at the moment an offset animation starts; both animations interpolate from
     * it.
     */
    private int initialOffsetForAnimation;
    /**
     * Set when a move first passes totalDragDistance, so later moves beyond it are ignored until
     * the offset shrinks again or the finger lifts.
     */
    private boolean overScrolled;

    NestedScrollView navigationMenuScrollView;
    VztPullToRefreshBackgroundView backgroundView;
    PullToRefreshManager pullToRefreshManager;
    float level1SuccessAreaHeight;

    public VztPullToRefreshContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VztPullToRefreshContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VztPullToRefreshContainerView(Context context) {
        this(context, null);
    }

    /**
     * Must run before this view is measured or touched, since measurement, layout and touch
     * handling all use the two children and the sizes read here.
     */
    public void setUpView(NestedScrollView navigationMenuScrollView, VztPullToRefreshBackgroundView pullToRefreshBackgroundView) {
        this.navigationMenuScrollView = navigationMenuScrollView;
        this.backgroundView = pullToRefreshBackgroundView;
        this.level1SuccessAreaHeight = getResources().getDimension(R.dimen.pull_to_refresh_level1_trigger_area_height);
        initView();
    }

    /**
     * Binds the refresh manager to the hosting activity, which may be null if the context does not
     * lead to HomeMainActivity. Item heights are read from resources, and the header starts fully
     * hidden above the content. The view is then brought in line with the current refresh level
     * without animation being skipped.
     */
    public void initView() {
        Activity activity = getActivity();

        if (activity instanceof HomeMainActivity) {
            homeMainActivity = (HomeMainActivity) activity;
        }

        pullToRefreshManager = PullToRefreshManager.getInstance();
        pullToRefreshManager.init(homeMainActivity);

        decelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        heightOfItem = (int) getResources().getDimension(R.dimen.pull_to_refresh_item_height);
        heightOfLoadingItem = (int) getResources().getDimension(R.dimen.pull_to_refresh_height);
        totalDragDistance = heightOfItem * NUMBER_OF_ITEMS;
        currentOffsetTopPull = (totalDragDistance) * -1;

        updateView(true);
    }

    /**
     * Walks the chain of wrapped contexts until it finds an Activity; returns null if the chain
     * ends without one.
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
    public void onEvent(DataChangeEvent event) {
        updateView(true);
    }

    /**
     * A count of zero grants the second level and marks it as reached. Any other count updates the
     * countdown text, and it enters HOLD_SECOND_LEVEL only once, so repeated ticks do not resend
     * the same state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VztPullToRefreshEvents.RefreshTimerEvent event) {
        if (event.getSeconds() == 0) {
            canRefreshLevel2 = true;
            currentRefreshDragState = VztPullToRefreshDragState.SECOND_LEVEL_SUCCESS;
            backgroundView.updateForPullState(currentRefreshDragState);
            homeMainActivity.setPullToRefreshIndicatorState(currentRefreshDragState);
        } else {
            backgroundView.updateTimer(event.getSeconds());
            if (currentRefreshDragState != VztPullToRefreshDragState.HOLD_SECOND_LEVEL) {
                currentRefreshDragState = VztPullToRefreshDragState.HOLD_SECOND_LEVEL;
                backgroundView.updateForPullState(currentRefreshDragState);
                homeMainActivity.setPullToRefreshIndicatorState(currentRefreshDragState);
            }
        }
    }

    public void scrollToTop() {
        navigationMenuScrollView.smoothScrollTo(0, 0);
    }

    /**
     * The scroll view always follows currentOffsetTop. The header is laid out here only when no
     * drag or rejected gesture is in progress, because during a drag its position is set directly
     * with setY and a layout pass would move it back.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        navigationMenuScrollView.layout(left, top + currentOffsetTop, left + width - right, top
                + height - bottom + currentOffsetTop);

        if (!isDragging && !isTouchIntercepted) {
            backgroundView.layout(left, top + currentOffsetTopPull, left + width - right, totalDragDistance + top + currentOffsetTopPull);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int internalWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY);
        int internalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);

        navigationMenuScrollView.measure(internalWidthMeasureSpec, internalHeightMeasureSpec);
        backgroundView.measure(internalWidthMeasureSpec, internalHeightMeasureSpec);

    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    /**
     * Declines the gesture and records that in isTouchIntercepted when the view is disabled, the
     * content can still scroll up, or a refresh is already running. Otherwise it starts dragging
     * once the finger has moved down more than the touch slop from where it went down.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean canChildScrollUp = canChildScrollUp();
        if (!isEnabled() || canChildScrollUp || pullToRefreshManager.getRefreshLevel() != VztPullToRefreshEvents.RefreshLevel.NONE) {
            isTouchIntercepted = true;
            return false;
        }
        isTouchIntercepted = false;

        final int action = MotionEventCompat.getActionMasked(motionEvent);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (motionEvent.getPointerCount() <= 1) {
                    // A zero offset moves nothing, but it re-syncs currentOffsetTop and the header
                    // position with the scroll view's actual top before a new gesture.
                    setRefreshContainerOffsetTop(0);
                    setDragging(false);
                    final float initialMotionY = motionEvent.getY(0);

                    // A y of -1 is treated as having no usable position, and the gesture is not
                    // taken.
                    if ((int) initialMotionY == -1) {
                        return false;
                    }
                    this.initialMotionY = initialMotionY;
                } else {
                    // Extra pointers do not start a new drag; the current dragging flag is kept.
                    return isDragging;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                final float y = motionEvent.getY(0);

                if ((int) y == -1) {
                    return false;
                }

                final float yDiff = y - initialMotionY;
                if (yDiff > touchSlop && !isDragging) {
                    setDragging(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                setDragging(false);
                break;

            case MotionEvent.ACTION_CANCEL:
                setDragging(false);
                break;
        }

        return isDragging;
    }

    /**
     * Handles the gesture only after interception has started a drag. On each move, half the
     * finger distance becomes the pull offset, capped at totalDragDistance. On release or cancel,
     * that same distance picks the refresh level, and the view is then reset.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        if (!isDragging) {
            return super.onTouchEvent(motionEvent);
        }

        final int action = MotionEventCompat.getActionMasked(motionEvent);
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final int index = motionEvent.findPointerIndex(motionEvent.getPointerId(0));
                if (index < 0) {
                    return false;
                }
                float scrollTop = getScrollTopFrom(motionEvent);

                // Dragging above the starting point is consumed without moving anything.
                if (scrollTop < 0) {
                    return true;
                } else if (scrollTop > totalDragDistance) {
                    if (overScrolled) {
                        return true;
                    }
                    overScrolled = true;
                    scrollTop = totalDragDistance;
                }

                // The offset passed is the change from the current top, so the scroll view ends at
                // scrollTop; for example a 300 px finger move gives scrollTop 150, and from a top
                // of 0 the content moves down 150.
                setRefreshContainerOffsetTop((int) (scrollTop - currentOffsetTop));
                // Indicator alpha falls from 1 at no pull to 0 at half the full distance and goes
                // negative beyond; with totalDragDistance 200 and scrollTop 50 it is 0.5.
                updateRangeIndicator(1 - scrollTop / (totalDragDistance / 2), View.VISIBLE);

                if (scrollTop < totalDragDistance) {
                    canRefreshLevel2 = false;
                }

                VztPullToRefreshDragState dragState = calculateRefreshDragState(scrollTop);
                if (currentRefreshDragState != dragState) {
                    currentRefreshDragState = dragState;
                    backgroundView.updateForPullState(dragState);
                    if (homeMainActivity != null) {
                        homeMainActivity.setPullToRefreshIndicatorState(currentRefreshDragState);
                    }
                }

                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                overScrolled = false;
                float overScrollTop = getScrollTopFrom(motionEvent);
                setDragging(false);
                // With item height 100, a released pull of 90 gives NONE, 150 gives LEVEL_1 and
                // 160 gives LEVEL_2.
                VztPullToRefreshEvents.RefreshLevel selectedRefreshLevel = calculateRefreshLevel(overScrollTop);

                if (selectedRefreshLevel != VztPullToRefreshEvents.RefreshLevel.NONE) {
                    // A second-level pull that was not granted by the timer is downgraded to a
                    // first-level refresh.
                    if (selectedRefreshLevel == VztPullToRefreshEvents.RefreshLevel.LEVEL_2 && !canRefreshLevel2) {
                        selectedRefreshLevel = VztPullToRefreshEvents.RefreshLevel.LEVEL_1;
                    }

                    EventBus.getDefault().post(new VztPullToRefreshEvents.RefreshLevelEvent(selectedRefreshLevel));
                }

                canRefreshLevel2 = false;

                updateRangeIndicator(1, View.INVISIBLE);
                // Re-reads the refresh level from the manager and animates to the loader height or
                // back to the top. The offsets are then re-read so the next gesture starts from
                // the scroll view's real position.
                updateView(true);
                currentOffsetTop = navigationMenuScrollView.getTop();
                currentOffsetTopPull = currentOffsetTop - totalDragDistance;
                return false;
            }
        }
        return true;
    }

    private void updateRangeIndicator(float rangeAlpha, int indicatorVisibility) {
        if (homeMainActivity != null) {
            homeMainActivity.setPullToRefreshIndicatorVisibility(indicatorVisibility, rangeAlpha);
        }
    }

    /**
     * While dragging, parent views are asked not to intercept touches so they cannot take over the
     * pull; the request is lifted when dragging ends.
     */
    public void setDragging(boolean isDragging) {
        this.isDragging = isDragging;
        if (this.isDragging) {
            requestDisallowInterceptTouchEvent(true);
        } else {
            requestDisallowInterceptTouchEvent(false);
        }
    }

    public void update(boolean refreshing) {
        update(refreshing, true);
    }

    /**
     * Posts the change to the handler instead of applying it directly, so enabling and redrawing
     * run on the thread whose looper the handler was created on. refreshing true enables the view,
     * and notify true animates the view update.
     */
    public void update(boolean refreshing, final boolean notify) {
        Message message = new Message();
        message.what = 0;
        if (refreshing) {
            message.arg1 = 0;
        } else {
            message.arg1 = 1;
        }

        if (notify) {
            message.arg2 = 0;
        } else {
            message.arg2 = 1;
        }

        mHandler.sendMessage(message);
    }

    /**
     * Sets the manager back to no refresh level; the views follow only on the next updateView.
     */
    public void stopRunningRefresh() {
        pullToRefreshManager.resetRefreshLevel();
    }

    // arg1 toggles enabled state, arg2 selects animated or immediate view update
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (msg.arg1 == 0) {
                    setEnabled(true);
                } else if (msg.arg1 == 1) {
                    setEnabled(false);
                }
                if (msg.arg2 == 0) {
                    updateView(true);
                } else if (msg.arg2 == 1) {
                    updateView(false);
                }
            }
        }
    };

    /**
     * With no refresh running, it stamps the current time as the last update and closes the
     * header, animated or at once. Any other level starts the spinner and animates the content
     * down to the loader height.
     */
    private void updateView(boolean animateToTop) {

        switch (pullToRefreshManager.getRefreshLevel()) {
            case NONE:
                backgroundView.stopLoading(System.currentTimeMillis());
                if (animateToTop) {
                    animateOffsetToPosition(this.closePullViewAnimation);
                } else {
                    closePullView();
                }
                break;
            default:
                backgroundView.startLoading(pullToRefreshManager.getRefreshLevel());
                animateOffsetToPosition(this.showLoaderHeightAnimation);

        }
    }

    /**
     * Moves the scroll view by a relative amount, then places the header above it and splits the
     * top into two progress values. With item height 100, a top of 50 gives level 1 at 0.5 and
     * level 2 at 0. A top of 150 gives level 1 full and level 2 at 0.5. A negative step clears
     * overScrolled, so the clamp can trigger again.
     */
    private void setRefreshContainerOffsetTop(int offsetTop) {
        if (offsetTop < 0) {
            overScrolled = false;
        }
        navigationMenuScrollView.offsetTopAndBottom(offsetTop);
        currentOffsetTop = navigationMenuScrollView.getTop();
        currentOffsetTopPull = currentOffsetTop - totalDragDistance;
        backgroundView.setY(currentOffsetTopPull);
        if (currentOffsetTop >= heightOfItem) {
            backgroundView.updateLevel1Progress(1);
            backgroundView.updateLevel2Progress((float) currentOffsetTop / heightOfItem - 1);
        } else {
            backgroundView.updateLevel2Progress(0);
            backgroundView.updateLevel1Progress((float) currentOffsetTop / heightOfItem);
        }
    }

    /**
     * Beyond totalDragDistance no new state is chosen and the current one is kept, so
     * HOLD_SECOND_LEVEL and SECOND_LEVEL_SUCCESS set by timer events are not overwritten.
     */
    private VztPullToRefreshDragState calculateRefreshDragState(float overScrolledPixels) {
        if (overScrolledPixels < heightOfItem) {
            return VztPullToRefreshDragState.DRAG_TO_FIRST_LEVEL;
        } else if (overScrolledPixels <= heightOfItem + level1SuccessAreaHeight) {
            return VztPullToRefreshDragState.FIRST_LEVEL_SUCCESS;
        } else if (overScrolledPixels < totalDragDistance) {
            return VztPullToRefreshDragState.DRAG_TO_SECOND_LEVEL;
        }
        return currentRefreshDragState;
    }

    private boolean canChildScrollUp() {
        return ViewCompat.canScrollVertically(navigationMenuScrollView, -1);
    }

    /**
     * Halves the finger distance from the initial down position, so the content moves at half the
     * finger's speed.
     */
    private float getScrollTopFrom(MotionEvent motionEvent) {
        final int index = motionEvent.findPointerIndex(motionEvent.getPointerId(0));
        final float y = motionEvent.getY(index);
        final float yDiff = y - initialMotionY;
        return yDiff * DRAG_RATE;
    }

    private VztPullToRefreshEvents.RefreshLevel calculateRefreshLevel(float overScrolledPixels) {
        if (overScrolledPixels < totalDragDistance) {
            canRefreshLevel2 = false;
        }

        if (overScrolledPixels < heightOfItem) {
            return VztPullToRefreshEvents.RefreshLevel.NONE;
        } else if (overScrolledPixels <= heightOfItem * 1.5) {
            return VztPullToRefreshEvents.RefreshLevel.LEVEL_1;
        }
        return VztPullToRefreshEvents.RefreshLevel.LEVEL_2;
    }

    /**
     * The animation is started on the header only as a frame clock. Both animations leave the
     * Transformation untouched and instead move the content through setRefreshContainerOffsetTop.
     * The run lasts 400 ms with deceleration.
     */
    private void animateOffsetToPosition(Animation animation) {
        initialOffsetForAnimation = currentOffsetTop;
        animation.reset();
        animation.setDuration(400);
        animation.setInterpolator(decelerateInterpolator);

        backgroundView.clearAnimation();
        backgroundView.startAnimation(animation);
    }

    private final Animation showLoaderHeightAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Interpolates from the start top to the loader height; from 150 to a loader height of
            // 80, halfway gives 150 - 35 = 115, and the offset applied is that minus the current
            // top.
            int targetTop = initialOffsetForAnimation
                    - (int) ((initialOffsetForAnimation - heightOfLoadingItem) * interpolatedTime);
            int offset = targetTop - navigationMenuScrollView.getTop();
            setRefreshContainerOffsetTop(offset);
            // Bottom padding equal to the loader height keeps the end of the content reachable
            // while it is pushed down.
            navigationMenuScrollView.setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.pull_to_refresh_height));
        }
    };

    /**
     * Non-animated close: puts the scroll view back at top 0, hides the header fully above it and
     * removes the loader padding.
     */
    private void closePullView() {
        initialOffsetForAnimation = 0;
        currentOffsetTop = 0;

        backgroundView.clearAnimation();
        navigationMenuScrollView.offsetTopAndBottom(-navigationMenuScrollView.getTop());
        currentOffsetTopPull = currentOffsetTop - totalDragDistance;
        backgroundView.setY(currentOffsetTopPull);
        navigationMenuScrollView.setPadding(0, 0, 0, 0);
    }

    private final Animation closePullViewAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Interpolates the top from its start value down to 0.
            int targetTop = initialOffsetForAnimation
                    - (int) (initialOffsetForAnimation * interpolatedTime);
            int offset = targetTop - navigationMenuScrollView.getTop();
            setRefreshContainerOffsetTop(offset);
            navigationMenuScrollView.setPadding(0, 0, 0, 0);
        }
    };



}
