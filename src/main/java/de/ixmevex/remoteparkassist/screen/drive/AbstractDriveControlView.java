/*
 * Defines the contract for a drive control panel built on RelativeLayout. Subclasses react to
 * changes of scenario type, enable and label the drive, reverse and scenario selection buttons,
 * and receive a TouchActionDelegate for touch handling.
 */
package de.ixmevex.remoteparkassist.screen.drive;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import de.ixmevex.remoteparkassist.TouchActionDelegate;
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioListEntryType;

public abstract class AbstractDriveControlView extends RelativeLayout {
    /**
     * The three constructors mirror the standard View constructors, so subclasses can be created
     * in code or inflated from layout XML with attributes and a default style.
     */
    public AbstractDriveControlView(Context context) {
        super(context);
    }

    public AbstractDriveControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractDriveControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void currentScenarioTypeDidChange(ScenarioListEntryType scenarioType);

    public abstract void setDriveButtonEnabled(boolean enabled);
    public abstract void setReverseButtonEnabled(boolean enabled);
    public abstract void setScenarioSelectionButtonEnabled(boolean enabled);

    /**
     * Each subclass decides how its touches reach this delegate.
     */
    public abstract void setTouchActionDelegate(TouchActionDelegate delegate);

    public abstract void setDriveButtonText(String text);
    public abstract void setReverseButtonText(String text);
    public abstract void setScenarioSelectionButtonText(String text);
}
