/*
 * Supplies one histogram bar: getRange gives its label text and getNum its height, where 100
 * reaches the top of the scale.
 */
package com.brivebex.vzt.library.View;

public interface VztHistogramInterface {

    String getRange();

    int getNum();
}
