/*
 * Holds a limit and a remaining count for task creation, parsed from strings or set directly, and
 * counts down the remaining value. A failed parse stores -1 and sets a sticky invalid flag that
 * only setInvalid clears.
 */
package com.brivebex.vzt.library.ui.widget;

import com.brivebex.vzt.library.util.LogUtils;

public class VztVehicleHealthReportLimits implements Cloneable {

    private int creationTaskLimit = 0;
    private int creationTaskRemaining = 0;

    private boolean isInvalid = false;

    public boolean isCreationTaskLimitZero() {
        return creationTaskLimit == 0 ? true : false;
    }

    public boolean isCreationTaskRemainingZero() {
        return creationTaskRemaining == 0 ? true : false;
    }

    public int getCreationTaskLimit() {
        return creationTaskLimit;
    }

    public int getCreationTaskRemaining() {
        return creationTaskRemaining;
    }

    /**
     * A value such as "5" stores 5; null or "abc" stores -1 and marks the object invalid.
     */
    public void setCreationTaskLimit(String creationTaskLimit) {
        this.creationTaskLimit = convertToInteger(creationTaskLimit);
    }

    public void setCreationTaskRemaining(String creationTaskRemaining) {
        this.creationTaskRemaining = convertToInteger(creationTaskRemaining);
    }

    public void setCreationTaskLimit(int creationTaskLimit) {
        this.creationTaskLimit = creationTaskLimit;
    }

    public void setCreationTaskRemaining(int creationTaskRemaining) {
        this.creationTaskRemaining = creationTaskRemaining;
    }

    /**
     * There is no lower bound: calling this at 0 gives -1, after which isCreationTaskRemainingZero
     * returns false.
     */
    public void decrementTasksRemaining() {
        creationTaskRemaining--;
    }

    private int convertToInteger(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception exception) {
            // Any parse failure is logged and turned into the -1 result, so setters never throw on
            // bad input.
            LogUtils.eInfo("test",exception.toString());
            setInvalid(true);
            return -1;
        }
    }

    public boolean isInvalid() {
        return isInvalid;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    @Override
    public VztVehicleHealthReportLimits clone() {
        try {
            return (VztVehicleHealthReportLimits) super.clone();
        } catch (Exception e) {
            VztVehicleHealthReportLimits vztVehicleHealthReportLimits = new VztVehicleHealthReportLimits();
            vztVehicleHealthReportLimits.setCreationTaskLimit(this.creationTaskLimit);
            vztVehicleHealthReportLimits.setCreationTaskRemaining(this.creationTaskRemaining);
            LogUtils.eInfo("test",e.toString());
            return vztVehicleHealthReportLimits;
        }
    }
}
