/*
 * A popup bubble with a message, an optional link and an arrow, shown inside a
 * PopupNotificationLayout and pointing at a target view. Builder collects the options, and show
 * inflates a fresh view, styles it and hands it to the layout, which adds and tracks it. The view
 * is then positioned once after layout and animated in. dismiss animates it out, has the layout
 * remove it and clears popupView, so a second dismiss does nothing. Color, size and padding
 * options are resource ids, and 0 keeps the layout's own styling.
 */
package de.ixmevex.quartettuikit.widget.popupnotification;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.ixmevex.quartettuikit.R;

import java.util.ArrayList;
import java.util.List;

public class PopupNotification {

    private final String message;

    private final View target;

    private final int backgroundColor;

    private final int textColor;

    private final int textSize;

    private final int textPadding;

    private final boolean autoDismissOnTouchOutside;

    private final Gravity preferredGravity;

    private final String functionLinkText;

    /**
     * Non-null from show until dismiss; the layout reads it through getPopupView to add and remove
     * the view.
     */
    private View popupView;

    final FunctionLinkCallback functionLinkCallback;

    public enum Gravity {
        TOP,
        BOTTOM
    }

    PopupNotification(String message,
                      View target,
                      int backgroundColor,
                      int textColor,
                      int textSize,
                      int textPadding,
                      boolean autoDismissOnTouchOutside,
                      Gravity preferredGravity,
                      String functionLinkText,
                      FunctionLinkCallback functionLinkCallback) {

        this.message = message;
        this.target = target;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.textPadding = textPadding;
        this.autoDismissOnTouchOutside = autoDismissOnTouchOutside;
        this.preferredGravity = preferredGravity;
        this.functionLinkText = functionLinkText;
        this.functionLinkCallback = functionLinkCallback;
    }

    public void dismiss(PopupNotificationLayout layout) {
        if (popupView != null) {

            hideWithAnimation(popupView);

            // Removing the last popup also hides the layout's touch overlay.
            layout.removePopup(this);
            popupView = null;
        }
    }

    public boolean isShowing(PopupNotificationLayout layout) {
        return layout.isPopupShowing(this);
    }

    public void show(final PopupNotificationLayout layout) {
        // Checked before inflation, so a missing target fails at once rather than during
        // positioning.
        if (target == null) {
            throw new IllegalArgumentException("target view can't be null");
        }

        final Context context = layout.getContext();
        // Not attached here, because the layout adds the view itself in showPopup and records it
        // in its map.
        popupView = LayoutInflater.from(context).inflate(R.layout.layout_all_popup_notification, layout, false);

        TextView textView = popupView.findViewById(R.id.popup_notification_text_view);
        final TextView functionLinkTextView = popupView.findViewById(R.id.popup_notification_text_view_function_link);
        final View textContainer = popupView.findViewById(R.id.popup_notification_text_container);

        textView.setText(message);

        // The link is visible only with non-null text; a callback given without text sits on a
        // hidden view.
        if (functionLinkText != null) {
            functionLinkTextView.setVisibility(View.VISIBLE);
            functionLinkTextView.setText((functionLinkText));
        } else {
            functionLinkTextView.setVisibility(View.GONE);
        }

        if (functionLinkCallback != null) {
            // A tap runs the callback first and then dismisses this popup.
            functionLinkTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    functionLinkCallback.onClick();
                    PopupNotification.this.dismiss(layout);
                }
            });
        }

        // The link text shares the message color.
        if (textColor != 0) {
            int finalTextColor = ContextCompat.getColor(context, textColor);
            textView.setTextColor(finalTextColor);
            functionLinkTextView.setTextColor(finalTextColor);
        }

        if (backgroundColor != 0) {
            int finalColor = ContextCompat.getColor(context, backgroundColor);
            textContainer.setBackgroundColor(finalColor);

            // Both arrows are tinted, because which one shows is decided only after layout, in
            // positionPopup.
            List<Drawable> backgrounds = new ArrayList<>();
            backgrounds.add(popupView.findViewById(R.id.popup_notification_arrow_top_view).getBackground());
            backgrounds.add(popupView.findViewById(R.id.popup_notification_arrow_bottom_view).getBackground());

            for (Drawable background : backgrounds) {
                if (background instanceof LayerDrawable) {

                    // mutate lets the color change apply to this popup without altering other
                    // users of the same drawable resource. The casts expect the arrow layer to be
                    // a RotateDrawable that wraps a GradientDrawable.
                    LayerDrawable arrowAysLayerDrawable = (LayerDrawable) background.mutate();
                    RotateDrawable rotatedShape = (RotateDrawable) arrowAysLayerDrawable.findDrawableByLayerId(R.id.shape_all_popup_notification_arrow);
                    GradientDrawable shape = (GradientDrawable) rotatedShape.getDrawable();

                    if (shape != null) {
                        shape.setColor(finalColor);
                    }
                }
            }
        }

        if (textSize != 0) {
            // Read as whole pixels and set in pixel units, so the size is not scaled a second
            // time.
            float finalTextSize = textView.getResources().getDimensionPixelSize(textSize);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize);
            functionLinkTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize);
        }

        if (textPadding != 0) {
            int padding = context.getResources().getDimensionPixelSize(textPadding);
            textContainer.setPadding(padding, padding, padding, padding);
        }

        // Runs after any custom padding, and only for a visible link. It zeroes all padding except
        // the gap between the two texts: a 6 px gap dimension gives 6 px below the message and 6
        // px above the link.
        if (functionLinkTextView.getVisibility() == View.VISIBLE) {
            int textPadding = context
                    .getResources()
                    .getDimensionPixelSize(R.dimen.all_popup_notification_text_padding_with_function_link);

            textView.setPadding(0, 0, 0, textPadding);
            functionLinkTextView.setPadding(0, textPadding, 0, 0);
        }

        // The view joins the layout before the layout listener is registered, so the next layout
        // pass gives it real sizes to position from.
        layout.showPopup(this);

        positionPopup(layout, popupView, target);
        showWithAnimation(popupView);
    }

    View getPopupView() {
        return popupView;
    }

    boolean isAutoDismissOnTouchOutside() {
        return autoDismissOnTouchOutside;
    }

    private void positionPopup(PopupNotificationLayout popupNotificationLayout, final View popupView, final View target) {
        final View textContainer = popupView.findViewById(R.id.popup_notification_text_container);
        Resources resources = popupView.getResources();

        final int arrowSize = resources.getDimensionPixelOffset(R.dimen.all_popup_notification_arrow_size);

        // The bubble's size is unknown until layout, so positioning runs in a global layout
        // listener. The vertical position comes from the target's visible rectangle, with half an
        // arrow of overlap on either side.
        textContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {

                // Example: target top 400, bottom 450, bubble height 100, arrow 20 gives bottomY =
                // 450 - 10 = 440 and topY = 400 - 100 - 10 = 290.
                float bottomY = getBottomOnScreen(target) - arrowSize / 2.f;
                float topY = getTopOnScreen(target) - textContainer.getHeight() - arrowSize / 2.f;
                PopupNotification.Gravity gravity;

                // TOP turns into BOTTOM when topY minus the arrow would be negative:
                // 290 - 20 = 270, so TOP is kept. BOTTOM turns into TOP when
                // the bubble and arrow would pass the popup view's height.
                if (preferredGravity == Gravity.TOP) {
                    gravity = topY - arrowSize < 0 ? Gravity.BOTTOM : preferredGravity;
                } else {
                    // With the numbers above and a popup view 600 high, 440 + 100 + 20 - 600 =
                    // -40, so BOTTOM is kept; at 520 high the result is 40, and TOP is used.
                    gravity = bottomY + textContainer.getHeight() + arrowSize - popupView.getHeight() > 0 ? Gravity.TOP : preferredGravity;
                }

                updateArrow(gravity, popupView, target, arrowSize);

                if (gravity == Gravity.TOP) {
                    popupView.setTranslationY(topY);
                } else {
                    popupView.setTranslationY(bottomY);
                }

                // The bubble is centered on the target and then kept inside its parent: a negative
                // offset becomes 0, and a right edge past the parent's right is pulled back by the
                // overshoot.
                int offset = computeHorizontalOffset(popupView, target, textContainer.getWidth());

                offset = offset < 0 ? 0 : offset;

                View parentView = (View) textContainer.getParent();
                int parentRight = parentView.getRight();

                int textXLeft = offset + textContainer.getPaddingLeft();
                int textXRight = textXLeft + textContainer.getWidth() + textContainer.getPaddingRight();
                // Example: offset 300, side paddings 10, width 200 gives left 310 and right 520;
                // with parentRight 480, the overshoot of 40 moves the offset to 260.
                int textXRotateOffset = textXRight - parentRight;

                if (textXRotateOffset > 0) {
                    offset -= textXRotateOffset;
                }

                textContainer.setTranslationX(offset);

                // Removing the listener makes positioning run once; later layouts keep the first
                // position.
                textContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    int getTopOnScreen(View target) {
        Rect rect = new Rect();
        // Only the visible part of the target counts, so a target partly off screen is measured
        // from its visible edges.
        target.getGlobalVisibleRect(rect);

        return rect.top;
    }

    int getBottomOnScreen(View target) {
        Rect rect = new Rect();
        target.getGlobalVisibleRect(rect);

        return rect.bottom;
    }

    private int getLeftOnScreen(View target) {
        Rect rect = new Rect();
        target.getGlobalVisibleRect(rect);

        return rect.left;
    }

    /**
     * Fades in while sliding from the configured Y distance to its place; hideWithAnimation plays
     * the reverse with an accelerating curve.
     */
    private void showWithAnimation(final View popupView) {
        popupView.setVisibility(View.VISIBLE);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(new AlphaAnimation(0, 1));

        Resources resources = popupView.getResources();
        float animationDistanceY = resources.getDimension(R.dimen.all_popup_notification_animation_translationY);

        animationSet.addAnimation(new TranslateAnimation(0, 0, animationDistanceY, 0));
        animationSet.setDuration(resources.getInteger(R.integer.all_popup_notification_animation_default_duration));
        animationSet.setInterpolator(new DecelerateInterpolator());

        popupView.startAnimation(animationSet);
    }

    private void hideWithAnimation(final View popupView) {

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(new AlphaAnimation(1, 0));

        Resources resources = popupView.getResources();
        float animationDistanceY = resources.getDimension(R.dimen.all_popup_notification_animation_translationY);

        animationSet.addAnimation(new TranslateAnimation(0, 0, 0, animationDistanceY));

        animationSet.setDuration(resources.getInteger(R.integer.all_popup_notification_animation_default_duration));
        animationSet.setInterpolator(new AccelerateInterpolator());

        popupView.startAnimation(animationSet);
    }

    /**
     * Target left edge, minus the popup's left padding, plus the center of the target's content
     * area, minus half of viewWidth, with integer division. Example: target left 100, width 200,
     * no paddings, viewWidth 80 gives 100 + 100 - 40 = 160.
     */
    int computeHorizontalOffset(View popupView, View target, int viewWidth) {
        return getLeftOnScreen(target)
                - popupView.getPaddingLeft()
                + ((target.getWidth()
                - target.getPaddingLeft()
                - target.getPaddingRight())
                / 2 + target.getPaddingLeft())
                - viewWidth
                / 2;
    }

    /**
     * TOP puts the bubble above the target, so the arrow on the bubble's bottom is used; BOTTOM
     * uses the top arrow. Passing arrowSize as the width centers the arrow on the target. The
     * other arrow's visibility is left unchanged.
     */
    void updateArrow(PopupNotification.Gravity finalGravity, View popupView, View target, int arrowSize) {
        View arrowView;
        if (finalGravity == PopupNotification.Gravity.TOP) {
            arrowView = popupView.findViewById(R.id.popup_notification_arrow_bottom_view);
        } else {
            arrowView = popupView.findViewById(R.id.popup_notification_arrow_top_view);
        }

        arrowView.setVisibility(View.VISIBLE);
        arrowView.setTranslationX(computeHorizontalOffset(popupView, target, arrowSize));
    }

    public static class Builder {

        private String message;

        private View target;

        private int backgroundColor;

        private int textColor;

        private int textSize;

        private int textPadding;

        private boolean autoDismissOnTouchOutside;

        /**
         * BOTTOM unless preferredGravity is called; the other options default to 0, false or null,
         * which show leaves as the layout defaults.
         */
        private PopupNotification.Gravity preferredGravity = Gravity.BOTTOM;

        private String functionLinkText;

        private FunctionLinkCallback functionLinkCallback;

        public Builder autoDismissOnTouchOutside(boolean autoDismiss) {
            autoDismissOnTouchOutside = autoDismiss;
            return this;
        }

        public PopupNotification build() {
            return new PopupNotification(message,
                    target,
                    backgroundColor,
                    textColor,
                    textSize,
                    textPadding,
                    autoDismissOnTouchOutside,
                    preferredGravity,
                    functionLinkText,
                    functionLinkCallback);
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder pointing(View target) {
            this.target = target;
            return this;
        }

        public Builder preferredGravity(Gravity gravity) {
            preferredGravity = gravity;
            return this;
        }

        /**
         * Takes a color resource id, not a color value; the color also fills both arrows.
         */
        public Builder withBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Null text hides the link, even when a callback is given.
         */
        public Builder withFunctionLink(String functionLinkText, FunctionLinkCallback callback) {
            this.functionLinkText = functionLinkText;
            functionLinkCallback = callback;
            return this;
        }

        public Builder withTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder withTextPadding(int padding) {
            textPadding = padding;
            return this;
        }

        public Builder withTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }
    }

    public interface FunctionLinkCallback {
        void onClick();
    }
}
