/*
 * Groups the message types sent over EventBus between screens and ToolbarManager. One event asks
 * for the toolbar to be shown or hidden, and one builder-style event says which toolbar elements
 * to show. The remaining classes are posted by the manager when an element is tapped. A screen
 * builds a ConfigureToolbarElementsEvent by chaining show and disable calls, each returning the
 * same instance, and the manager reads it back through the getters to redraw the toolbar. The
 * marker click classes carry no data, so subscribers tell them apart by type alone.
 */
package de.tellero.carnet.oldapp.toolbar;

import android.view.View;

public class ToolbarEvent {

    public static class ShowToolbarEvent {

        /**
         * True asks the manager to slide the toolbar into view; false slides it up out of view.
         */
        private boolean show;

        public ShowToolbarEvent(boolean show) {

            this.show = show;
        }

        public boolean isShow() {

            return show;
        }
    }

    // Configure the toolbar elements
    public static class ConfigureToolbarElementsEvent {

        /**
         * Set only together with showArrowBackButton, and read only when that flag is VISIBLE.
         */
        private BurgerBackArrowState burgerBackArrowState;

        private String toolBarTitle;
        /**
         * Drawable resource id, read only when showVehicleIcon is VISIBLE; it stays 0 otherwise.
         */
        private int vehicleImageResourceId;

        /**
         * Every flag starts as NONE, meaning not requested, and the show methods only ever move a
         * flag to VISIBLE. The manager acts only on VISIBLE. The right-button flags can be set
         * together, and the manager applies login, logout, finish, edit and exit demo in that
         * order, so the last of these that is set decides the button's label and action.
         */
        private State showArrowBackButton = State.NONE;
        private State showTitle = State.NONE;
        private State showVehicleIcon = State.NONE;
        private State showProgress = State.NONE;
        private State showNextPreviousButtons = State.NONE;
        private State showLoginButton = State.NONE;
        private State showLogoutButton = State.NONE;
        private State showEditButton = State.NONE;
        private State showExitDemoButton = State.NONE;
        private State showFinishButton = State.NONE;
        /**
         * Custom labels for the previous and next buttons; when they are null the manager falls
         * back to its own string resources.
         */
        private String titlePrev;
        private String titleNext;
        /**
         * These only matter when showNextPreviousButtons is also called; a disabled button is
         * still shown, but dimmed and not clickable.
         */
        private boolean isPreviousButtonDisabled = false;
        private boolean isNextButtonDisabled = false;

        // two button layout
        private State showTwoButtonLayout = State.NONE;
        /**
         * When showTwoButtonLayout is VISIBLE the manager shows only these two buttons and ignores
         * every other setting in this event.
         */
        private String twoButtonLeftTitle;
        private String twoButtonRightTitle;
        /**
         * Any objects, posted unchanged on EventBus when the matching button is tapped.
         */
        private Object leftButtonClickedEvent;
        private Object rightButtonClickedEvent;
        /**
         * A disabled button is dimmed and disabled, and its click object is not stored by the
         * manager.
         */
        private boolean leftButtonDisabled;
        private boolean rightButtonDisabled;

        /**
         * Also records which icon the navigation view should morph to; the manager keeps that
         * state and echoes it back in BurgerBackArrowClickEvent.
         */
        public ConfigureToolbarElementsEvent showArrowBackButton(BurgerBackArrowState navigationItemState) {
            this.burgerBackArrowState = navigationItemState;
            showArrowBackButton = State.VISIBLE;
            return this;
        }

        public BurgerBackArrowState getBurgerBackArrowState() {
            return burgerBackArrowState;
        }

        public State getShowArrowBackButton() {
            return showArrowBackButton;
        }

        /**
         * When this is not called the manager clears the title text instead of keeping the
         * previous one.
         */
        public ConfigureToolbarElementsEvent showTitle(String title) {
            showTitle = State.VISIBLE;
            toolBarTitle = title;
            return this;
        }

        public State getShowTitle() {
            return showTitle;
        }

        public String getToolBarTitle() {
            return toolBarTitle;
        }

        public ConfigureToolbarElementsEvent showProgress() {
            showProgress = State.VISIBLE;
            return this;
        }

        public State getShowProgress() {
            return showProgress;
        }

        public ConfigureToolbarElementsEvent showVehicleIcon(int vehicleImageResourceId) {
            showVehicleIcon = State.VISIBLE;
            this.vehicleImageResourceId = vehicleImageResourceId;
            return this;
        }

        public int getVehicleImageResourceId() {
            return vehicleImageResourceId;
        }

        public State getShowVehicleIcon() {
            return showVehicleIcon;
        }

        public ConfigureToolbarElementsEvent showLoginButton() {
            showLoginButton = State.VISIBLE;
            return this;
        }

        public State getShowLoginButton() {
            return showLoginButton;
        }

        public ConfigureToolbarElementsEvent showEditButton() {
            showEditButton = State.VISIBLE;
            return this;
        }

        public State getShowEditButton() {
            return showEditButton;
        }

        public ConfigureToolbarElementsEvent showFinishButton() {
            showFinishButton = State.VISIBLE;
            return this;
        }

        public State getShowFinishButton() {

            return showFinishButton;
        }

        public ConfigureToolbarElementsEvent showLogoutButton() {
            showLogoutButton = State.VISIBLE;
            return this;
        }

        public State getShowLogoutButton() {
            return showLogoutButton;
        }

        public ConfigureToolbarElementsEvent showExitDemoButton() {
            showExitDemoButton = State.VISIBLE;
            return this;
        }

        public State getShowExitDemoButton() {
            return showExitDemoButton;
        }

        public ConfigureToolbarElementsEvent showNextPreviousButtons() {
            showNextPreviousButtons = State.VISIBLE;
            return this;
        }

        public State getShowNextPreviousButtons() {
            return showNextPreviousButtons;
        }

        public ConfigureToolbarElementsEvent disablePreviousButton() {
            isPreviousButtonDisabled = true;
            return this;
        }

        public ConfigureToolbarElementsEvent disableNextButton() {
            isNextButtonDisabled = true;
            return this;
        }

        public boolean isNextButtonDisabled() {
            return isNextButtonDisabled;
        }

        public ConfigureToolbarElementsEvent setDefaultTitlePrev(String titlePrev) {
            this.titlePrev = titlePrev;
            return this;
        }

        public String getDefaultTitlePrev() {
            return titlePrev;
        }

        public ConfigureToolbarElementsEvent setDefaultTitleNext(String titleNext) {
            this.titleNext = titleNext;
            return this;
        }

        public String getDefaultTitleNext() {
            return titleNext;
        }

        public boolean isPreviousButtonDisabled() {
            return isPreviousButtonDisabled;
        }

        /**
         * Sets both labels and both click objects at once. Chain disableLeftButton or
         * disableRightButton to grey out one side.
         */
        public ConfigureToolbarElementsEvent showTwoButtonLayout(String leftTitle, Object leftEvent, String rightTitle, Object rightEvent) {
            showTwoButtonLayout = State.VISIBLE;
            twoButtonLeftTitle = leftTitle;
            leftButtonClickedEvent = leftEvent;
            twoButtonRightTitle = rightTitle;
            rightButtonClickedEvent = rightEvent;
            return this;
        }

        public ConfigureToolbarElementsEvent disableRightButton() {
            rightButtonDisabled = true;
            return this;
        }

        public ConfigureToolbarElementsEvent disableLeftButton() {
            leftButtonDisabled = true;
            return this;
        }

        public State getShowTwoButtonLayout() {
            return showTwoButtonLayout;
        }

        public boolean isLeftButtonDisabled() {
            return leftButtonDisabled;
        }

        public Object getLeftButtonClickedEvent() {
            return leftButtonClickedEvent;
        }

        public boolean isRightButtonDisabled() {
            return rightButtonDisabled;
        }

        public Object getRightButtonClickedEvent() {
            return rightButtonClickedEvent;
        }

        public String getTwoButtonLeftTitle() {
            return twoButtonLeftTitle;
        }

        public String getTwoButtonRightTitle() {
            return twoButtonRightTitle;
        }

        /**
         * BURGER animates the drawer icon to its menu shape, while BACK_ARROW and
         * BACK_ARROW_SEARCH both animate to the arrow shape; those two differ only in the value
         * reported through BurgerBackArrowClickEvent.
         */
        public enum BurgerBackArrowState {
            BURGER,
            BACK_ARROW,
            BACK_ARROW_SEARCH
        }

        /**
         * NONE and VISIBLE both carry View.VISIBLE, so code that needs to know whether an element
         * was requested must compare enum constants, as the manager does, not getValue.
         */
        public enum State {
            NONE(View.VISIBLE),
            VISIBLE(View.VISIBLE),
            GONE(View.GONE);

            private final int value;

            State(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    // Burger Back Arrow click event
    public static class BurgerBackArrowClickEvent {
        /**
         * The navigation icon state at the moment of the tap, letting subscribers tell a burger
         * tap from a back or back-search tap.
         */
        private final ConfigureToolbarElementsEvent.BurgerBackArrowState burgerBackArrowState;

        public BurgerBackArrowClickEvent(ConfigureToolbarElementsEvent.BurgerBackArrowState burgerBackArrowState) {
            this.burgerBackArrowState = burgerBackArrowState;
        }

        public ConfigureToolbarElementsEvent.BurgerBackArrowState getBurgerBackArrowState() {
            return burgerBackArrowState;
        }
    }

    // Next/prev button click event
    public static class NextPrevButtonClickEvent {

        /**
         * True when posted from the next button, false from the previous button.
         */
        private boolean showNext;

        public NextPrevButtonClickEvent(boolean showNext) {
            this.showNext = showNext;
        }

        public boolean isShowNext() {
            return showNext;
        }
    }

    // Vehicle icon click event
    public static class VehicleIconClickEvent {
    }

    // Login event
    public static class LoginButtonClickEvent {
    }

    // Logout event
    public static class LogoutButtonClickEvent {
    }

    // Edit event
    public static class EditButtonClickEvent {
    }

    // Demo Mode exit event
    public static class ExitDemoButtonClickEvent {
    }

    // Finish event
    public static class FinishButtonClickEvent {
    }
}
