/*
 * Lets a content view be swiped sideways to reveal a sub item lying behind it, on the left or the
 * right. The content is added on top and the sub items at index 0 beneath it.
 * onInterceptTouchEvent detects a horizontal drag and takes over the gesture, and onTouch moves
 * the content within limits set by the revealed item's width. On release the content either
 * animates to the item's expanded width or back to x 0. When that return animation ends, the state
 * goes back to DEFAULT and the sub items are fetched again. While a drag is in progress the split
 * view is disabled through EventBus.
 */
package de.tellero.carnet.app.base.ui;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.utils.L;

import org.greenrobot.eventbus.EventBus;

public class DragContainer extends FrameLayout implements View.OnTouchListener {

    /**
     * Duration in milliseconds for both the expand animation and the return animation.
     */
    private static final int ANIMATION_DURATION = 250;
    private DragContainerContent dragView;

    /**
     * Records which sub item is revealed. A drag that starts in DEFAULT leaves it, and it returns
     * to DEFAULT only when the return animation ends.
     */
    public enum State {
        DEFAULT, LEFT_CHILD_SHOWN, RIGHT_CHILD_SHOWN
    }


    public DragContainer(Context context) {
        super(context);
    }

    public DragContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Stays 0 until initSwipeContainerFrameLayout runs; with 0, any horizontal movement counts as
     * a drag.
     */
    private int touchSlop;

    /**
     * Pointer position at ACTION_DOWN. It is reset to the current pointer when a drag starts, so
     * the content does not jump by the slop distance.
     */
    private float initialEventX;
    private float initialEventY;
    /**
     * Content x at ACTION_DOWN. It is added to the pointer offset so a drag resumes from an open
     * row, e.g. open at -120 with the finger moved 30 to the right gives -90.
     */
    private float initialDragViewX;
    private boolean isDragging = false;

    private State currentState = State.DEFAULT;

    private DragContainerSubItem leftItem;
    private DragContainerSubItem rightItem;


    void initSwipeContainerFrameLayout() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Requires addMainView to have run, since dragView is dereferenced. The items are refreshed
     * now and again when the return animation ends.
     */
    public void updateDragContents() {
        setDragContainerToInitialState();
        initDragItems();
    }

    public void addMainView(DragContainerContent dragContainerContent) {
        if (dragContainerContent == null) {
            L.e("DragView may not be null!");
            return;
        }

        dragView = dragContainerContent;
        // The last index draws the content above the sub items, which initDragItems inserts at
        // index 0.
        addView(dragContainerContent.getView(), getChildCount() /* to add it to the last position */);
        setOnTouchListener(this);

        initDragItems();
    }


    /**
     * The side currently revealed is left untouched, so its view is not swapped out during a
     * reveal. In DEFAULT both sides are replaced with whatever the content now returns.
     */
    private void initDragItems() {
        if (currentState != State.RIGHT_CHILD_SHOWN) {
            DragContainerSubItem dragContainerSubItem = dragView.getLeftDragContainerSubItem();

            if (leftItem != null) {
                removeView(leftItem.getView());
            }

            // Assigned even when null, which removes the left item and makes canDragRight false.
            leftItem = dragContainerSubItem;
            if (dragContainerSubItem != null) {
                addView(leftItem.getView(), 0);
                // INVISIBLE rather than GONE keeps the view measured, and its width bounds the
                // drag.
                hide(leftItem);

            }
        }

        if (currentState != State.LEFT_CHILD_SHOWN) {
            DragContainerSubItem dragContainerSubItem = dragView.getRightDragContainerSubItem();

            if (rightItem != null) {
                removeView(rightItem.getView());
            }

            if (dragContainerSubItem != null) {
                rightItem = dragContainerSubItem;
                addView(rightItem.getView(), 0);
                hide(rightItem);

                LayoutParams layoutParams = (LayoutParams) rightItem.getView().getLayoutParams();
                // Anchors the right item to the right edge so it is uncovered when the content
                // moves left.
                layoutParams.gravity = Gravity.RIGHT;
                rightItem.getView().setLayoutParams(layoutParams);
            }
        }
    }

    private void handleActionDown(MotionEvent ev) {

        initialEventX = ev.getX();
        initialEventY = ev.getY();
        initialDragViewX = dragView.getView().getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int actionType = ev.getAction();

        switch (actionType) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(ev);
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_MOVE: {
                if (!isDragging) {
                    float diffX = ev.getX() - initialEventX;

                    if (!isDragGesture(diffX)) {
                        return super.onInterceptTouchEvent(ev);
                    }

                    // Returning true takes the rest of the gesture from the child. This view's
                    // onTouch listener then receives the following events.
                    if (startDragGestureHandling(diffX, ev)) {
                        return true;
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int actionType = event.getAction();

        switch (actionType) {
            case MotionEvent.ACTION_DOWN: {
                handleActionDown(event);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {

                // Target x for the content: the pointer offset since the drag started plus the
                // content's x at touch down.
                float diffX = event.getX() - initialEventX + initialDragViewX;

                if (!isDragging) {
                    // Pure pointer offset, used only for the slop check and to pick the direction.
                    float deltaX = event.getX() - initialEventX;
                    if ((!isDragGesture(deltaX))) {
                        return false;
                    }
                    return startDragGestureHandling(deltaX, event);
                }

                // The direction is fixed by the state, so a single gesture cannot switch from one
                // side to the other.
                if (currentState == State.RIGHT_CHILD_SHOWN) {
                    dragToLeft(diffX, dragView);
                } else if (currentState == State.LEFT_CHILD_SHOWN) {
                    dragToRight(diffX, dragView);
                }
            }
        }

        // On release or cancel the content either snaps open or returns to 0. The split view
        // disabled at drag start is enabled again.
        if (actionType == MotionEvent.ACTION_UP || actionType == MotionEvent.ACTION_CANCEL) {
            if (currentState == State.RIGHT_CHILD_SHOWN) {
                onDragEndRightChild(dragView);
            } else if (currentState == State.LEFT_CHILD_SHOWN) {
                onDragEndLeftChild(dragView);
            }
            isDragging = false;
            EventBus.getDefault().post(new Main.EnableSplitView(true));
        }

        // After ACTION_UP or ACTION_CANCEL this is false, so the gesture is released.
        return isDragging;
    }

    /**
     * Keeps the content between minus the right item's width and 0. With width 200: -50 stays -50,
     * 30 becomes 0, and -260 becomes -200.
     */
    private void dragToLeft(float diffX, DragContainerContent dragView) {
        if (canDragLeft()) {
            View viewToDrag = dragView.getView();

            float xToMove;
            int rightViewWidth = rightItem.getView().getWidth();

            if (diffX < 0 && diffX > (0 - rightViewWidth)) {
                xToMove = diffX;
                viewToDrag.setX(xToMove);
            } else if (diffX > 0) {
                xToMove = 0;
                viewToDrag.setX(xToMove);
            } else {
                xToMove = 0 - rightViewWidth;
                viewToDrag.setX(xToMove);
            }

            // Passes the clamped x to the right item so it can react to how far it is uncovered.
            rightItem.onDragContainerContentPositionChanged(xToMove);
        }
    }

    /**
     * Keeps the content between 0 and the left item's width. With width 150: 200 becomes 150 and
     * -10 becomes 0.
     */
    private void dragToRight(float diffX, DragContainerContent dragView) {
        if (canDragRight()) {
            View viewToDrag = dragView.getView();

            int leftViewWidth = leftItem.getView().getWidth();

            if (diffX > 0 && diffX < leftViewWidth) {
                viewToDrag.setX(diffX);
            } else if (diffX < 0) {
                viewToDrag.setX(0);
            } else {
                viewToDrag.setX(leftViewWidth);
            }

            leftItem.onDragContainerContentPositionChanged(viewToDrag.getX());
        }
    }

    /**
     * The sub item decides from the release x whether to stay open. Otherwise the row animates
     * back to 0.
     */
    private void onDragEndLeftChild(DragContainerContent dragView) {
        if (leftItem != null
                && leftItem.shouldExpandOnDragEndPosition(dragView.getView().getX())) {

            animateViewToXPosition(dragView.getView(), leftItem.getExpandedItemWidth());
        } else {
            setDragContainerToInitialState();
        }
    }

    private void onDragEndRightChild(DragContainerContent dragView) {
        if (rightItem != null
                && rightItem.shouldExpandOnDragEndPosition(dragView.getView().getX())) {
            animateViewToXPosition(dragView.getView(), rightItem.getExpandedItemWidth() * -1); // set to negative value for drag to the left
        } else {
            setDragContainerToInitialState();
        }
    }


    /**
     * Strictly greater, so a move of exactly the slop distance is not a drag.
     */
    private boolean isDragGesture(float diffFromX) {
        float diffAbsolute = Math.abs(diffFromX);
        return diffAbsolute > touchSlop;
    }

    /**
     * A drag starts only when horizontal travel exceeds vertical travel, e.g. dx 20 and dy 25
     * return false so vertical scrolling is left alone. Ancestors are then barred from
     * intercepting the rest of the gesture.
     */
    private boolean startDragGestureHandling(float diffX, MotionEvent ev) {
        float diffAbsolute = Math.abs(diffX);
        float diffYFromOrigin = Math.abs(ev.getY() - initialEventY);
        if (diffAbsolute > diffYFromOrigin) {
            isDragging = true;
            requestDisallowInterceptTouchEvent(true);
            EventBus.getDefault().post(new Main.EnableSplitView(false));
            initialEventY = ev.getY();
            initialEventX = ev.getX();

            // A positive dx (finger moving right) reveals the left item. The state changes only
            // from DEFAULT, so dragging an open row continues on the same side.
            boolean isLeftDragDirection = diffX > 0;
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

    /**
     * Applies the flag to the content and to both sub items as well as to the container.
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        if (dragView != null) {
            dragView.getView().setEnabled(isEnabled);
        }

        enableChildView(leftItem, isEnabled);
        enableChildView(rightItem, isEnabled);

        super.setEnabled(isEnabled);
    }

    private void enableChildView(DragContainerSubItem subItem, boolean enable) {
        if (subItem != null) {
            subItem.getView().setEnabled(enable);
        }
    }

    /**
     * Animates to the given x without a listener of its own; the content is switched to
     * intercepting touch events while it is open.
     */
    private void animateViewToXPosition(final View v, float leftOfView) {
        dragView.setInterceptTouchEvents(true);

        v.animate()
                .x(leftOfView)
                .setDuration(ANIMATION_DURATION)
                .start();
    }

    /**
     * The content is switched back from intercepting touch events. The listener disables the
     * container while the animation runs and completes the reset when it ends.
     */
    public void setDragContainerToInitialState() {
        dragView.setInterceptTouchEvents(false);

        dragView
                .getView()
                .animate()
                .x(0)
                .setDuration(ANIMATION_DURATION)
                .setListener(animateToDefaultStateListener)
                .start();
    }

    /**
     * Performs the final part of the reset, which depends on the animation's start and end
     * callbacks.
     */
    private Animator.AnimatorListener animateToDefaultStateListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            setEnabled(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            setEnabled(true);
            currentState = State.DEFAULT;
            // The view's property animator is reused, so the listener would otherwise fire again
            // at the end of a later expand animation and reset the state.
            dragView.getView().animate().setListener(null); // detach animator listener!
            // Runs after the state is DEFAULT so that both sides are refreshed.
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
     * Dragging left reveals the right item, so it needs one.
     */
    private boolean canDragLeft() {
        return rightItem != null;
    }

    private boolean canDragRight() {
        return leftItem != null;
    }

    /*
     * Util methods for showing/hiding items
     */
    private void show(DragContainerSubItem subItem) {
        if (subItem != null) {
            subItem.getView().setVisibility(VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the width that dragToLeft and dragToRight use as their limit.
     */
    private void hide(DragContainerSubItem subItem) {
        if (subItem != null) {
            subItem.getView().setVisibility(INVISIBLE);
        }
    }
}
