/*
 * Long-click callback that also receives a position. Implementers must still provide the inherited
 * onLongClick(View).
 */
package com.brivebex.vzt.library.viewManagers;

import android.view.View;

public interface MyOnLongClickListener extends View.OnLongClickListener {
    boolean onLongClick(View v, int position);
}
