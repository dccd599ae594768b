/*
 * Lays a draggable content view over optional left and right sub items in one FrameLayout, so that
 * a horizontal swipe slides the content aside and reveals the item underneath. Touches first pass
 * through onInterceptTouchEvent, which takes the gesture from child views once it is clearly
 * horizontal. They then go to onTouch, which moves the content within the width of the revealed
 * item. On release the content either animates to the item's expanded width or back to x = 0.
 * currentState records which side is open and returns to DEFAULT only when that return animation
 * ends. addMainView must run before any other method that reads dragView.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.utils.L;

import org.greenrobot.eventbus.EventBus;

public class DragContainer extends FrameLayout implements View.OnTouchListener {

    public enum State {
        DEFAULT,
        LEFT_CHILD_SHOWN,
        RIGHT_CHILD_SHOWN
    }

    private static final int ANIMATION_DURATION = 250;

    /**
     * Sub items sit behind the content at child index 0; a null item disables dragging toward its
     * side.
     */
    private DragContainerSubItem leftItem;
    private DragContainerSubItem rightItem;
    private DragContainerContent dragView;

    private int touchSlop;
    /**
     * Finger position the current drag is measured from; startDragGestureHandling resets it to
     * where the drag began.
     */
    private float initialEventX, initialEventY;
    private boolean isDragging = false;
    /**
     * Content x at ACTION_DOWN, so a drag that starts with an item already open continues from
     * that offset.
     */
    private float initialDragViewX;

    /**
     * Moves to a side only in startDragGestureHandling and back to DEFAULT only in
     * animateToDefaultStateListener.
     */
    private State currentState = State.DEFAULT;

    public DragContainer(Context context) {
        super(context);
    }

    public DragContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Until this runs touchSlop is 0, so any nonzero horizontal move counts as a drag.
     */
    void initSwipeContainerFrameLayout() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Snaps the content back to 0 and rebuilds the sub items from dragView at once; the open side
     * is kept here and replaced when the animation listener calls initDragItems again in DEFAULT.
     */
    public void updateDragContents() {
        setDragContainerToInitialState();
        initDragItems();
    }

    /**
     * A null view is logged and ignored, leaving dragView unset. The content is added last so it
     * draws above the sub items, and the container listens to its own touches.
     */
    public void addMainView(DragContainerContent view) {
        if (view == null) {
            L.e("DragView may not be null!");
            return;
        }
        dragView = view;
        this.addView(view.getView(), this.getChildCount());
        setOnTouchListener(this);
        initDragItems();
    }

    /**
     * Swaps in the sub items dragView currently supplies, skipping whichever side is open so its
     * revealed view is not removed mid-drag or while expanded. Each new item goes in at index 0,
     * beneath the content.
     */
    private void initDragItems() {
        if (currentState != State.RIGHT_CHILD_SHOWN) {
            DragContainerSubItem leftDragContent = dragView.getLeftDragContainerSubItem();
            if (leftItem != null) {
                removeView(leftItem.getView());
            }

            if (leftDragContent != null) {
                leftItem = leftDragContent;
                addView(leftDragContent.getView(), 0);
                // INVISIBLE rather than GONE keeps the item laid out, so its width is known when a
                // drag is clamped.
                hide(leftItem);
            }
        }


        if (currentState != State.LEFT_CHILD_SHOWN) {
            DragContainerSubItem rightDragContent = dragView.getRightDragContainerSubItem();
            if (rightItem != null) {
                removeView(rightItem.getView());
            }

            if (rightDragContent != null) {
                rightItem = rightDragContent;
                addView(rightDragContent.getView(), 0);
                hide(rightItem);
                // After addView the params are this FrameLayout's own type, so the cast holds;
                // right gravity pins the item to the edge the content uncovers when it moves left.
                FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) rightItem.getView().getLayoutParams();
                rlp.gravity = Gravity.RIGHT;
                rightItem.getView().setLayoutParams(rlp);
            }
        }
    }

    /**
     * Runs for every ACTION_DOWN on both the intercept path and the listener path, so a later move
     * always has a fresh start point.
     */
    private void handleActionDown(MotionEvent ev) {
        initialEventX = ev.getX();
        initialEventY = ev.getY();
        initialDragViewX = dragView.getView().getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN only records the start. A move that passes the slop and is more horizontal
        // than vertical returns true, so the rest of the gesture goes to onTouch instead of the
        // children.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    float currentDiff = ev.getX() - initialEventX;
                    if (!isDragGesture(currentDiff)) {
                        return super.onInterceptTouchEvent(ev);
                    }

                    if (startDragGestureHandling(currentDiff, ev)) {
                        return true;
                    }
                    return super.onInterceptTouchEvent(ev);
                }
                break;

            case MotionEvent.ACTION_DOWN:
                handleActionDown(ev);
                return super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View mainView, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                final float diffFromOnStart = ev.getX() - initialEventX;
                // Example: content at -120 when the finger went down and the finger now 30 px to
                // the right gives -90, partly closing the right item.
                float dragViewPosition = diffFromOnStart + initialDragViewX;

                if (!isDragging) {
                    // This checks the finger movement, not the content's would-be X, so content
                    // open at x = -120 doesn't pass the slop by itself.
                    if (!isDragGesture(diffFromOnStart)) {
                        return false;
                    }

                    return startDragGestureHandling(diffFromOnStart, ev);
                }

                // Only the side chosen when the drag started is moved.
                if (currentState == State.RIGHT_CHILD_SHOWN) {
                    dragToLeft(dragViewPosition, dragView);
                } else if (currentState == State.LEFT_CHILD_SHOWN) {
                    dragToRight(dragViewPosition, dragView);
                }
                break;

            // The content either expands or snaps back. Split view is re-enabled on every up or
            // cancel, whether or not a drag happened.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (currentState == State.RIGHT_CHILD_SHOWN) {
                    onDragEndRightChild(dragView);
                } else if (currentState == State.LEFT_CHILD_SHOWN) {
                    onDragEndLeftChild(dragView);
                }

                isDragging = false;

                EventBus.getDefault().post(new Main.EnableSplitView(true));
                break;

            case MotionEvent.ACTION_DOWN:
                handleActionDown(ev);
                return true;
        }
        return isDragging;
    }

    /**
     * Keeps the content between minus the right item's width and 0. With a 200 px item, -250
     * becomes -200 and 30 becomes 0. The right item gets the x that was actually set.
     */
    private void dragToLeft(float dragDiff, DragContainerContent dragView) {
        if (!canDragLeft()) {
            return;
        }

        View toDrag = dragView.getView();
        int widthOfDragItem = rightItem.getView().getWidth();

        if (dragDiff < 0 && dragDiff > (0 - widthOfDragItem)) { // dragging move within right item width
            toDrag.setX(dragDiff);
        } else if (dragDiff > 0) { // completely dragged item back to initial position
            dragDiff = 0;
            toDrag.setX(dragDiff);
        } else { // dragged beyond the right item width, clamp x to width of drag item
            dragDiff = 0 - widthOfDragItem;
            toDrag.setX(dragDiff);
        }

        rightItem.onDragContainerContentPositionChanged(dragDiff);
    }

    /**
     * Mirror of dragToLeft for the left item: x is kept between 0 and its width, and the item gets
     * the x read back from the view.
     */
    private void dragToRight(float dragDiff, DragContainerContent dragView) {
        if (!canDragRight()) {
            return;
        }

        View toDrag = dragView.getView();
        int widthOfDragItem = leftItem.getView().getWidth();

        if (dragDiff > 0 && dragDiff < widthOfDragItem) {
            toDrag.setX(dragDiff);
        } else if (dragDiff < 0) {
            toDrag.setX(0);
        } else {
            toDrag.setX(widthOfDragItem);
        }

        leftItem.onDragContainerContentPositionChanged(toDrag.getX());
    }

    /**
     * The sub item judges the release position. Expanding leaves currentState on this side, so the
     * next drag continues it; declining animates the content back and resets the state at the end.
     */
    private void onDragEndLeftChild(DragContainerContent dragView) {
        if (leftItem != null && leftItem.shouldExpandOnDragEndPosition(dragView.getView().getX())) {
            animateViewToXPosition(dragView.getView(), leftItem.getExpandedItemWidth());
        } else {
            setDragContainerToInitialState();
        }
    }

    private void onDragEndRightChild(DragContainerContent dragView) {
        if (rightItem != null && rightItem.shouldExpandOnDragEndPosition(dragView.getView().getX())) {
            // Negated because the right item is uncovered by moving the content left.
            animateViewToXPosition(dragView.getView(), rightItem.getExpandedItemWidth() * -1);
        } else {
            setDragContainerToInitialState();
        }
    }

    /**
     * Compares only horizontal finger travel with the slop; the vertical check is in
     * startDragGestureHandling.
     */
    private boolean isDragGesture(float dragDiff) {
        return Math.abs(dragDiff) > touchSlop;
    }

    /**
     * Starts a drag only when horizontal travel beats vertical travel, so vertical scrolls pass
     * through. Otherwise it returns false and leaves isDragging unset, so later moves are checked
     * again.
     */
    private boolean startDragGestureHandling(float dragDiff, MotionEvent ev) {
        float dragDiffAbsolute = Math.abs(dragDiff);
        float dragYDiffAbsolute = Math.abs(ev.getY() - initialEventY);

        if (dragDiffAbsolute > dragYDiffAbsolute) {
            isDragging = true;
            // Stops ancestors from taking the rest of the gesture. Split view stays disabled until
            // ACTION_UP or ACTION_CANCEL.
            requestDisallowInterceptTouchEvent(true);

            EventBus.getDefault().post(new Main.EnableSplitView(false));

            // Rebasing the start here keeps the slop distance out of the offset. With the finger
            // down at 100, the drag starting at 120 and a move to 130, the content shifts 10 px,
            // not 30.
            initialEventY = ev.getY();
            initialEventX = ev.getX();

            // A positive diff means the finger moved right, which uncovers the left item.
            final boolean isLeftDragDirection = dragDiff > 0.0f;

            // Outside DEFAULT the side that is already open is kept, whatever the direction.
            if (currentState == State.DEFAULT) {
                if (isLeftDragDirection) {
                    currentState = State.LEFT_CHILD_SHOWN;
                    show(leftItem);
                } else {
                    currentState = State.RIGHT_CHILD_SHOWN;
                    show(rightItem);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (dragView != null) {
            dragView.getView().setEnabled(enabled);
        }
        enableChildView(leftItem, enabled);
        enableChildView(rightItem, enabled);
        super.setEnabled(enabled);
    }

    private void enableChildView(DragContainerSubItem v, boolean enabled) {
        if (v != null) {
            v.getView().setEnabled(enabled);
        }
    }

    private void animateViewToXPosition(View v, float xPositionOnEnd) {
        // The content is told to intercept while it rests expanded; setDragContainerToInitialState
        // clears this.
        dragView.setInterceptTouchEvents(true);
        v.animate().x(xPositionOnEnd).setDuration(ANIMATION_DURATION).start();
    }

    /**
     * Requires addMainView first; the reset listener is attached only to this return animation.
     */
    public void setDragContainerToInitialState() {
        dragView.setInterceptTouchEvents(false);
        dragView.getView().animate()
                .x(0)
                .setDuration(ANIMATION_DURATION)
                .setListener(animateToDefaultStateListener)
                .start();
    }

    /**
     * Disables the whole container while the content slides back, then re-enables it, marks
     * DEFAULT and rebuilds both sub items now that no side is open.
     */
    private Animator.AnimatorListener animateToDefaultStateListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // disable swiping until animation is completed
            DragContainer.this.setEnabled(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            DragContainer.this.setEnabled(true);
            currentState = State.DEFAULT;
            // The view's property animator is reused by later animations, so the listener is
            // removed to keep an expand animation from resetting the state.
            dragView.getView().animate().setListener(null);
            initDragItems();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Moving left uncovers the right item, so that item must exist.
     */
    private boolean canDragLeft() {
        return rightItem != null;
    }

    private boolean canDragRight() {
        return leftItem != null;
    }

    private void show(DragContainerSubItem dragContainerSubItem) {
        if (dragContainerSubItem != null) {
            dragContainerSubItem.getView().setVisibility(View.VISIBLE);
        }
    }

    private void hide(DragContainerSubItem dragContainerSubItem) {
        if (dragContainerSubItem != null) {
            dragContainerSubItem.getView().setVisibility(View.INVISIBLE);
        }
    }

}
