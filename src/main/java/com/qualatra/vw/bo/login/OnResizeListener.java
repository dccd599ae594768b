/*
 * Callback contract for size changes and layout changes of child visibility.
 */
package com.qualatra.vw.bo.login;

public interface OnResizeListener {

    void onSizeChanged(int w, int h, int oldw, int oldh);
    void onLayoutChanged(boolean isVisableChildren);

}
