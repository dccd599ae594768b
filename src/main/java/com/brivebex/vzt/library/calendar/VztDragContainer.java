/*
 * Hosts one content view on top of optional left and right sub item views and lets the user slide
 * the content sideways to reveal one of them. A move past the touch slop that is more horizontal
 * than vertical starts a drag and picks the side from its direction. Further moves clamp the
 * content's x and report it to the shown item. On release, that item decides between animating to
 * its expanded width and returning to zero. addMainView must run before touches arrive, since the
 * handlers read the content view.
 */
package com.brivebex.vzt.library.calendar;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.brivebex.vzt.library.main.Main;

import org.greenrobot.eventbus.EventBus;

/**
 * A container whose content can be dragged sideways to reveal a left or right drag item.
 */
public class VztDragContainer extends FrameLayout implements View.OnTouchListener {

    private static final int ANIMATION_DURATION = 250;

    private VztDragContainerContent dragView;
    private VztDragContainerSubItem leftItem;
    private VztDragContainerSubItem rightItem;

    private float initialEventX;
    private float initialEventY;
    private float initialDragViewX;
    private boolean isDragging = false;
    /**
     * Set to a side only when a drag starts from DEFAULT, and reset only when the return animation
     * ends. An expanded item therefore keeps its side across gestures, and the next drag continues
     * on that side.
     */
    private State currentState = State.DEFAULT;

    private int touchSlop;

    /**
     * Attached only by setDragContainerToInitialState. Disabling the container for the animation
     * also disables the content and items, and stops the container's own touch listener mid-slide.
     */
    private Animator.AnimatorListener animateToDefaultStateListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {
            setEnabled(false);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            setEnabled(true);
            currentState = State.DEFAULT;
            // The view's animator is reused by later animate() calls, so the listener is cleared
            // here. Otherwise the expand animation would also run this reset when it ends.
            dragView.getView().animate().setListener(null);
            initDragItems();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    public VztDragContainer(Context context) {
        super(context);
    }

    public VztDragContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Enum for current state.
     */
    public enum State {
        DEFAULT, LEFT_CHILD_SHOWN, RIGHT_CHILD_SHOWN
    }

    /**
     * Starts the return animation and rebuilds the items at once, while currentState may still
     * hold an expanded side. The listener rebuilds both sides again when the content reaches zero.
     */
    public void updateDragContents(){
        setDragContainerToInitialState();
        initDragItems();
    }
    /**
     * Set your Main View, the one you want to have moved to side when the drag is
     * released. The View is added last, meaning it will lie on top of the drag items.
     * Do not call this method in res layout (xml)
     *
     * @param dragView View that will be moved by dragging
     */
    public void addMainView(final VztDragContainerContent dragView) {
        if (dragView == null) {
            return;
        }

        this.dragView = dragView;

        // Added at the last index so it is drawn above the sub items, which initDragItems inserts
        // at index zero.
        addView(dragView.getView(), getChildCount());
        setOnTouchListener(this);
        initDragItems();

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * init or update the contents in left and right drag items
     */
    private void initDragItems() {
        // Each side is rebuilt unless the opposite side is the one in currentState. The old view
        // is removed before the new one is inserted behind the content, and it stays invisible
        // until a drag reveals it.
        if (currentState != State.RIGHT_CHILD_SHOWN) {
            VztDragContainerSubItem currentLeftItem = dragView.getLeftDragContainerSubItem();
            if (leftItem != null) {
                removeView(leftItem.getView());
            }
            leftItem = currentLeftItem;
            if (currentLeftItem != null) {
                addView(leftItem.getView(), 0);
                hide(leftItem);
            }
        }

        if (currentState != State.LEFT_CHILD_SHOWN) {
            VztDragContainerSubItem currentRightItem = dragView.getRightDragContainerSubItem();
            if (rightItem != null) {
                removeView(rightItem.getView());
            }
            rightItem = currentRightItem;
            if (currentRightItem != null) {
                addView(rightItem.getView(), 0);
                hide(rightItem);
                //forces the right item to the right edge
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rightItem.getView().getLayoutParams();
                lp.gravity = Gravity.RIGHT;
                rightItem.getView().setLayoutParams(lp);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only watches here: the down is recorded even when a child takes it, and the gesture is
        // taken from the children once a horizontal drag starts. The offset is the bare finger
        // movement.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE: {
                if (!isDragging) {
                    float xOffsetDrag = event.getX() - initialEventX;
                    if (isDragGesture(xOffsetDrag) && startDragGestureHandling(xOffsetDrag, event)) {
                        return true;
                    }
                }
            }
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    private void handleActionDown(MotionEvent event) {
        initialEventX = event.getX();
        initialEventY = event.getY();
        initialDragViewX = dragView.getView().getX();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                handleActionDown(event);
                // Returning true on the down makes the container receive the rest of the gesture.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // The target content x is the finger movement plus the content's x at the down.
                // With the right item expanded at -100, moving the finger 30 pixels right gives
                // -70.
                float xOffsetDrag = event.getX() - initialEventX + initialDragViewX;
                if (!isDragging) {
                    if (isDragGesture(xOffsetDrag)) {
                        return startDragGestureHandling(xOffsetDrag, event);
                    } else {
                        return false;
                    }
                } else {
                    if (currentState == State.RIGHT_CHILD_SHOWN) {
                        dragToLeft(xOffsetDrag, dragView);
                    } else if (currentState == State.LEFT_CHILD_SHOWN) {
                        dragToRight(xOffsetDrag, dragView);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Any release the container receives with a side in currentState goes through that
                // item's expand check, even without a drag. The split view is enabled again on
                // every release.
                if (currentState == State.RIGHT_CHILD_SHOWN) {
                    onDragEndRightChild(dragView);
                } else if (currentState == State.LEFT_CHILD_SHOWN) {
                    onDragEndLeftChild(dragView);
                }
                isDragging = false;
                EventBus.getDefault().post(new Main.EnableSplitView(true));
            }
            default:
                break;
        }
        return isDragging;
    }

    private void dragToLeft(float newXPosition, VztDragContainerContent dragView) {
        if (canDragLeft()) {
            View view = dragView.getView();
            int widthOfDragItem = rightItem.getView().getWidth();
            // Keeps the content within minus the right item's width. With a width of 100, -150
            // becomes -100, 20 becomes 0 and -40 stays. The clamped value is what the item is
            // told.
            if (newXPosition < 0 && newXPosition > 0 - widthOfDragItem) {
                view.setX(newXPosition);
            } else if (newXPosition > 0) {
                newXPosition = 0;
                view.setX(newXPosition);
            } else {
                newXPosition = 0 - widthOfDragItem;
                view.setX(newXPosition);
            }
            rightItem.onDragContainerContentPositionChanged(newXPosition);
        }
    }

    private void dragToRight(float newXPosition, VztDragContainerContent dragView) {
        if (canDragRight()) {
            View view = dragView.getView();
            int widthOfDragItem = leftItem.getView().getWidth();
            // Mirror of dragToLeft for the left item. With a width of 100, 150 becomes 100 and -20
            // becomes 0, and the item gets the content's x after the clamp.
            if (newXPosition > 0 && newXPosition < widthOfDragItem) {
                view.setX(newXPosition);
            } else if (newXPosition < 0) {
                view.setX(0);
            } else {
                view.setX(widthOfDragItem);
            }
            leftItem.onDragContainerContentPositionChanged(view.getX());
        }
    }

    private void onDragEndLeftChild(VztDragContainerContent dragView) {

        if (leftItem != null && leftItem.shouldExpandOnDragEndPosition(dragView.getView().getX())) {
            animateViewToXPosition(dragView.getView(), leftItem.getExpandedItemWidth());
        } else {
            setDragContainerToInitialState();
        }
    }

    private void onDragEndRightChild(VztDragContainerContent dragView) {
        if (rightItem != null && rightItem.shouldExpandOnDragEndPosition(dragView.getView().getX())) {
            animateViewToXPosition(dragView.getView(), -1 * rightItem.getExpandedItemWidth());
        } else {
            setDragContainerToInitialState();
        }
    }

    private boolean isDragGesture(float xOffsetDrag) {
        return (Math.abs(xOffsetDrag) > touchSlop);
    }

    private boolean startDragGestureHandling(float xOffsetDrag, MotionEvent event) {
        float xOffsetDragAbsolute = Math.abs(xOffsetDrag);
        float yOffsetDragAbsolute = Math.abs(event.getY() - initialEventY);
        // Ties and mostly vertical moves are not taken as drags, and false is returned.
        if (xOffsetDragAbsolute > yOffsetDragAbsolute) {
            isDragging = true;
            // Keeps ancestors from intercepting the rest of this gesture. The posted event
            // disables the split view until the release posts true.
            requestDisallowInterceptTouchEvent(true);
            EventBus.getDefault().post(new Main.EnableSplitView(false));
            // Restarting the offset from this point keeps the slop distance already travelled out
            // of the position, so the content does not jump when the drag begins.
            initialEventY = event.getY();
            initialEventX = event.getX();

            // A positive offset means the finger moved right, which slides the content right and
            // reveals the left item. An already expanded side in currentState is kept.
            boolean isLeftDragDirection = xOffsetDrag > 0;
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

    private void enableChildView(VztDragContainerSubItem child, boolean enabled) {
        if (child != null) {
            child.getView().setEnabled(enabled);
        }
    }

    private void animateViewToXPosition(View v, float xPositionOnEnd) {
        // The content is told to intercept touches while an item stays expanded, and
        // setDragContainerToInitialState turns that off again.
        dragView.setInterceptTouchEvents(true);
        v.animate().x(xPositionOnEnd).setDuration(ANIMATION_DURATION).start();
    }

    public void setDragContainerToInitialState() {
        dragView.setInterceptTouchEvents(false);
        dragView.getView().animate().x(0).setDuration(ANIMATION_DURATION).setListener(animateToDefaultStateListener).start();
    }

    private boolean canDragLeft() {
        return rightItem != null;
    }

    private boolean canDragRight() {
        return leftItem != null;
    }

    private void show(VztDragContainerSubItem drawerStartItem) {
        if (drawerStartItem != null) {
            drawerStartItem.getView().setVisibility(View.VISIBLE);
        }
    }

    private void hide(VztDragContainerSubItem drawerStartItem) {
        if (drawerStartItem != null) {
            // INVISIBLE rather than GONE keeps the item laid out, so its width is known when a
            // drag clamps against it.
            drawerStartItem.getView().setVisibility(View.INVISIBLE);
        }
    }

}
