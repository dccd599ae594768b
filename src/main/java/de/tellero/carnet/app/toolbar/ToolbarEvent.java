/*
 * Holds the event types passed over EventBus between screens and ToolbarManager. One configuration
 * event flows toward the toolbar, and the click events flow back out when its controls are tapped.
 * ConfigureToolbarElementsEvent is built by chaining calls on a fresh instance. Each show or
 * disable call raises one flag and returns the same object, and every element not requested stays
 * at State.NONE or false. The manager reads the finished object in a single pass, so the order of
 * different calls does not matter. What does matter is which flags are combined, because the
 * manager gives some elements precedence over others.
 */
package de.tellero.carnet.app.toolbar;

/**
 * Only groups the nested static event classes and has no members of its own.
 */
public class ToolbarEvent
{
    /**
     * Asks the toolbar to slide in (show true) or out (show false); the manager handles it as a
     * sticky event and removes it after one use.
     */
    public static class ShowToolbarEvent
    {
    
        private boolean show;
    
        public ShowToolbarEvent(boolean show)
        {
            this.show = show;
        }
    
        public boolean isShow()
        {
            return show;
        }
    }

    /**
     * Posted by the toolbar's next and previous buttons; showNext is true for next and false for
     * previous.
     */
    public static class NextPrevButtonClickEvent
    {
        private boolean showNext;

        public NextPrevButtonClickEvent(boolean showNext)
        {
            this.showNext = showNext;
        }

        public boolean isShowNext()
        {
            return showNext;
        }
    }

    /**
     * Posted when the navigation icon is tapped. It carries the state the icon was last set to, so
     * a subscriber can tell a burger tap from a back-arrow tap, including BACK_ARROW_SEARCH, which
     * is drawn the same as BACK_ARROW.
     */
    public static class BurgerBackArrowClickEvent
    {
        private final ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState burgerBackArrowState;

        public BurgerBackArrowClickEvent(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState burgerBackArrowState)
        {
            this.burgerBackArrowState = burgerBackArrowState;
        }

        public ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState getBurgerBackArrowState()
        {
            return burgerBackArrowState;
        }
    }

    /**
     * This and the following marker events carry no data; the class alone tells subscribers which
     * toolbar control was tapped.
     */
    public static class VehicleIconClickEvent
    {
    }

    public static class FinishButtonClickEvent
    {
    }

    public static class ExitDemoButtonClickEvent
    {
    }

    public static class EditButtonClickEvent
    {
    }

    public static class LogoutButtonClickEvent
    {
    }

    public static class LoginButtonClickEvent
    {
    }

    /**
     * Builder-style description of one complete toolbar layout. The manager rebuilds the toolbar
     * from each event, and no method here lowers a flag again, so a reused instance would carry
     * every earlier request along.
     */
    public static class ConfigureToolbarElementsEvent
    {
        /**
         * NONE and VISIBLE both return 0 from getValue, so only the enum constant tells them
         * apart. ToolbarManager compares States with equals against VISIBLE and treats anything
         * else as not requested.
         */
        public enum State
        {
            NONE(0),
            VISIBLE(0),
            GONE(8);
        
            private final int value;
        
            State(int value)
            {
                this.value = value;
            }

            public int getValue()
            {
                return value;
            }
        }
    
        /**
         * The manager animates BACK_ARROW_SEARCH exactly like BACK_ARROW; the two differ only in
         * the value handed back with BurgerBackArrowClickEvent.
         */
        public enum BurgerBackArrowState
        {
            BURGER,
            BACK_ARROW,
            BACK_ARROW_SEARCH
        }
    
        /**
         * Every show flag starts at NONE and is raised to VISIBLE by its show method; nothing in
         * this class sets GONE.
         */
        private State showArrowBackButton = State.NONE;
        private BurgerBackArrowState burgerBackArrowState;
        private State showTitle = State.NONE;
        private String toolBarTitle;
        private State showVehicleIcon = State.NONE;
        /**
         * Read only when showVehicleIcon is VISIBLE, so the default 0 never reaches the image
         * view.
         */
        private int vehicleImageResourceId;
        private State showProgress = State.NONE;
        private State showNextPreviousButtons = State.NONE;
        /**
         * These take effect only together with showNextPreviousButtons; otherwise the manager
         * never reads them.
         */
        private boolean isPreviousButtonDisabled = false;
        private boolean isNextButtonDisabled = false;
        /**
         * Null means the manager falls back to its own Previous and Next string resources.
         */
        private String titlePrev;
        private String titleNext;

        /**
         * All five drive one shared right-hand toolbar button. When several are VISIBLE, the
         * manager keeps the one it checks last, in the order login, finish, logout, edit, exit.
         */
        private State showLoginButton = State.NONE;
        private State showFinishButton = State.NONE;
        private State showLogoutButton = State.NONE;
        private State showEditButton = State.NONE;
        private State showExitDemoButton = State.NONE;


        /**
         * When showTwoButtonLayout is VISIBLE, the manager shows only these two buttons and
         * ignores every other flag in the event.
         */
        private State showTwoButtonLayout = State.NONE;
        private boolean leftButtonDisabled;
        /**
         * Can be any object; the manager posts it to EventBus unchanged when the button is tapped,
         * unless the button was disabled.
         */
        private Object leftButtonClickedEvent;
        private boolean rightButtonDisabled;
        private Object rightButtonClickedEvent;
        private String twoButtonLeftTitle;
        private String twoButtonRightTitle;
    
    
        /**
         * Makes the navigation icon visible and records how it should be drawn; despite the method
         * name, passing BURGER is accepted and draws the burger.
         */
        public ToolbarEvent.ConfigureToolbarElementsEvent showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState navigationItemState)
        {
            this.burgerBackArrowState = navigationItemState;
            this.showArrowBackButton = State.VISIBLE;
            return this;
        }


        public ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState getBurgerBackArrowState()
        {
            return burgerBackArrowState;
        }
    
        public State getShowArrowBackButton()
        {
            return showArrowBackButton;
        }
    
        /**
         * Without this call the manager does not hide the title view; it sets its text to an empty
         * string.
         */
        public ToolbarEvent.ConfigureToolbarElementsEvent showTitle(String toolBarTitle)
        {
            this.showTitle = State.VISIBLE;
            this.toolBarTitle = toolBarTitle;
            return this;
        }
    
        public State getShowTitle()
        {
            return showTitle;
        }
    
        public String getToolBarTitle()
        {
            return toolBarTitle;
        }
    
        public ToolbarEvent.ConfigureToolbarElementsEvent showProgress()
        {
            this.showProgress = State.VISIBLE;
            return this;
        }
    
        public State getShowProgress()
        {
            return showProgress;
        }
    
        /**
         * Takes an Android drawable resource id, which the manager passes to
         * ImageView.setImageResource.
         */
        public ToolbarEvent.ConfigureToolbarElementsEvent showVehicleIcon(int vehicleIconResourceId)
        {
            this.showVehicleIcon = State.VISIBLE;
            vehicleImageResourceId = vehicleIconResourceId;
            return this;
        }
    
        public int getVehicleImageResourceId()
        {
            return vehicleImageResourceId;
        }
    
        public State getShowVehicleIcon()
        {
            return showVehicleIcon;
        }

        public ToolbarEvent.ConfigureToolbarElementsEvent showLoginButton()
        {
            this.showLoginButton = State.VISIBLE;
            return this;
        }

        public State getShowLoginButton()
        {
            return showLoginButton;
        }

        public ToolbarEvent.ConfigureToolbarElementsEvent showFinishButton()
        {
            this.showFinishButton = State.VISIBLE;
            return this;
        }

        public State getShowFinishButton()
        {
            return showFinishButton;
        }

        public ToolbarEvent.ConfigureToolbarElementsEvent showEditButton()
        {
            this.showEditButton = State.VISIBLE;
            return this;
        }

        public State getShowEditButton()
        {
            return showEditButton;
        }

        public ToolbarEvent.ConfigureToolbarElementsEvent showLogoutButton()
        {
            this.showLogoutButton = State.VISIBLE;
            return this;
        }

        public State getShowLogoutButton()
        {
            return showLogoutButton;
        }

        public ToolbarEvent.ConfigureToolbarElementsEvent showExitDemoButton()
        {
            this.showExitDemoButton = State.VISIBLE;
            return this;
        }

        public State getShowExitDemoButton()
        {
            return showExitDemoButton;
        }
    
        public ToolbarEvent.ConfigureToolbarElementsEvent showNextPreviousButtons()
        {
            this.showNextPreviousButtons = State.VISIBLE;
            return this;
        }
    
        public State getShowNextPreviousButtons()
        {
            return showNextPreviousButtons;
        }
    
        /**
         * A disabled button is still shown, but the manager makes it unclickable and half
         * transparent (alpha 0.5).
         */
        public ToolbarEvent.ConfigureToolbarElementsEvent disablePreviousButton()
        {
            isPreviousButtonDisabled = true;
            return this;
        }
    
        public ToolbarEvent.ConfigureToolbarElementsEvent disableNextButton()
        {
            isNextButtonDisabled = true;
            return this;
        }
    
        public boolean isNextButtonDisabled()
        {
            return isNextButtonDisabled;
        }
    
    
        /**
         * Despite the name, this value takes priority over the manager's built-in label; only null
         * lets the built-in one through.
         */
        public ToolbarEvent.ConfigureToolbarElementsEvent setDefaultTitlePrev(String title)
        {
            titlePrev = title;
            return this;
        }
    
        public String getDefaultTitlePrev()
        {
            return titlePrev;
        }
    
        public ToolbarEvent.ConfigureToolbarElementsEvent setDefaultTitleNext(String title)
        {
            titleNext = title;
            return this;
        }
    
        public String getDefaultTitleNext()
        {
            return titleNext;
        }
    
        public boolean isPreviousButtonDisabled()
        {
            return isPreviousButtonDisabled;
        }
    
    
        /**
         * Stores the titles and the objects to post on each tap. The click objects are kept even
         * if a button is later disabled, but the manager then does not store or post them.
         */
        public ToolbarEvent.ConfigureToolbarElementsEvent showTwoButtonLayout(String leftButtonTitle, Object leftButtonClickedInfo , String rightButtonTitle, Object rightButtonClickedInfo)
        {
            this.showTwoButtonLayout = State.VISIBLE;
            this.twoButtonLeftTitle = leftButtonTitle;
            this.leftButtonClickedEvent = leftButtonClickedInfo;
            this.twoButtonRightTitle = rightButtonTitle;
            this.rightButtonClickedEvent = rightButtonClickedInfo;
            return this;
        }
    
        /**
         * Disabling only matters with the two-button layout; the flag is ignored otherwise.
         */
        public ToolbarEvent.ConfigureToolbarElementsEvent disableRightButton()
        {
            this.rightButtonDisabled = true;
            return this;
        }
    
        public ToolbarEvent.ConfigureToolbarElementsEvent disableLeftButton()
        {
            this.leftButtonDisabled = true;
            return this;
        }
    
        public State getShowTwoButtonLayout()
        {
            return showTwoButtonLayout;
        }
    
        public boolean isLeftButtonDisabled()
        {
            return leftButtonDisabled;
        }
    
        public Object getLeftButtonClickedEvent()
        {
            return leftButtonClickedEvent;
        }
    
        public boolean isRightButtonDisabled()
        {
            return rightButtonDisabled;
        }
    
        public Object getRightButtonClickedEvent()
        {
            return rightButtonClickedEvent;
        }
    
        public String getTwoButtonLeftTitle()
        {
            return twoButtonLeftTitle;
        }
    
        public String getTwoButtonRightTitle()
        {
            return twoButtonRightTitle;
        }
    }
}
