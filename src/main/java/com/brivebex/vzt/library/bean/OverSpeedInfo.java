/*
 * An over-speed setting with a speed threshold and a delete mark, built on BaseInfo for the name,
 * id and enabled state.
 */
package com.brivebex.vzt.library.bean;

public class OverSpeedInfo extends BaseInfo {

    public static final String TAG = "OverSpeedInfo";

    private boolean mDelete;
    private int speed;

    /**
     * Writes name directly into the field inherited from BaseInfo.
     */
    public OverSpeedInfo(String name, int speed) {
        super();
        this.name = name;
        this.speed = speed;
    }

    /**
     * The fallback setting: empty name, speed 70, id -1 and enabled.
     */
    public static OverSpeedInfo getDefault() {
        OverSpeedInfo info = new OverSpeedInfo("", 70);
        info.setId(-1);
        info.setEnable(true);
        return info;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    @Override
    public OverSpeedInfo clone() throws CloneNotSupportedException {
        return (OverSpeedInfo) super.clone();
    }

    /**
     * Two settings are equal only when BaseInfo's equality holds and both speed and the delete
     * mark match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;
        OverSpeedInfo info = (OverSpeedInfo) o;
        return speed == info.speed && mDelete == info.isDelete();
    }

    /**
     * mDelete is left out, so two settings that differ only in the delete mark share a hash yet
     * are not equal. That is allowed by the equals/hashCode contract.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + speed;
        return result;
    }

    public boolean isDelete() {
        return mDelete;
    }

    public void setDelete(boolean delete) {
        mDelete = delete;
    }
}
