package com.brivebex.vzt.library.bean;

/**
 * Size of the whole display in pixels, the virtual keys included.
 */
public class ScreenDisplayBean {
    private final int width;
    private final int height;

    public ScreenDisplayBean(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
