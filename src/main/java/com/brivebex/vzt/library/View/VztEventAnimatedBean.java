/*
 * Mutable holder for two flags, enabled and animated, with a getter and setter for each. toString
 * prints both, for example VztEventAnimatedBean{enabled=true, animated=false}.
 */
package com.brivebex.vzt.library.View;

public class VztEventAnimatedBean {

    boolean enabled;
    boolean animated;

    public VztEventAnimatedBean(boolean enabled, boolean animated) {
        this.enabled = enabled;
        this.animated = animated;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    @Override
    public String toString() {
        return "VztEventAnimatedBean{" +
                "enabled=" + enabled +
                ", animated=" + animated +
                '}';
    }
}
