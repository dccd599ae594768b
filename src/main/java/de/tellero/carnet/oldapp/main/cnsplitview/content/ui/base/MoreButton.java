/*
 * Base for rows in a MoreButtonContainer: an item with a bottom divider whose left margin can be
 * adjusted, dimmed to half opacity when disabled.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.tellero.carnet.oldapp.main.ui.DividerView;

public abstract class MoreButton extends LinearLayout {
   /**
    * Not assigned here; subclasses must set it before setMarginLeftOfDivider, which also expects
    * LinearLayout params on it.
    */
   DividerView dividerBottom;


   public MoreButton(final Context context) {
      super(context);
   }

   public MoreButton(final Context context, final AttributeSet attrs) {
      super(context, attrs);
   }

   public void setMarginLeftOfDivider(int left) {
      LayoutParams params = (LayoutParams) dividerBottom.getLayoutParams();
      params.setMargins(left, 0, 0, 0);
      dividerBottom.setLayoutParams(params);
   }

   @Override
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      if (enabled) {
         setAlpha(1);
      } else {
         setAlpha(0.5F);
      }
   }
}
