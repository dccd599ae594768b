/*
 * A reusable overlay entry made of an icon, a label and a clickable container. Icon and text
 * resource ids are read from XML attributes in the constructor but applied only later in
 * initOverlayButton, once a subclass has bound ivIcon, tvLabel and clickContainer. The update
 * overloads then replace icon, text and click behaviour in one call, so every method here needs
 * those three views bound first.
 */
package de.tellero.carnet.app.main.overlay.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.events.Main;

import org.greenrobot.eventbus.EventBus;

public class OverlayButton extends LinearLayout {
    /**
     * These three views are null until a subclass assigns them after inflating its layout.
     */
    ImageView ivIcon;

    LinearLayout clickContainer;

    TextView tvLabel;

    /**
     * -1 means no icon was configured, and initOverlayButton then leaves the icon untouched.
     */
    private int iconResourceId = -1;

    private int textResourceId = -1;


    /**
     * With this constructor both resource ids stay -1, so initOverlayButton changes neither icon
     * nor label.
     */
    public OverlayButton(Context context) {
        super(context);
    }

    public OverlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OverlayButton_);
        this.iconResourceId = a.getResourceId(R.styleable.OverlayButton__overlayIcon, -1);
        // The fallback is a real string resource rather than -1, so an XML-built button without
        // android:text still shows that placeholder.
        this.textResourceId = a.getResourceId(R.styleable.OverlayButton__android_text, R.string.VALUE_NO_DATA);
        // The TypedArray is recycled right away because only the two ids are needed from it.
        a.recycle();
    }

    void initOverlayButton() {
        if (this.iconResourceId != -1) {
            this.ivIcon.setImageResource(this.iconResourceId);
        }
        if (this.textResourceId != -1) {
            this.setLabel(getContext().getString(this.textResourceId));
        }
    }

    public void setLabel(String s) {
        tvLabel.setText(s);
    }

    /**
     * Each click posts the caller's event first and then a PopFragmentEvent, so listeners see the
     * action before the overlay is closed.
     */
    public void update(int iconResourceId, int textResourceId, final Object onClickEvent) {
        ivIcon.setImageResource(iconResourceId);
        tvLabel.setText(getContext().getString(textResourceId));
        clickContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(onClickEvent);
                EventBus.getDefault().post(new Main.PopFragmentEvent());
            }
        });
    }

    public void update(int iconResourceId, int textResourceId, OnClickListener onClickListener) {
        ivIcon.setImageResource(iconResourceId);
        tvLabel.setText(getContext().getString(textResourceId));
        clickContainer.setOnClickListener(onClickListener);
    }

    public void update(int iconResourceId, String text, OnClickListener onClickListener) {
        ivIcon.setImageResource(iconResourceId);
        tvLabel.setText(text);
        clickContainer.setOnClickListener(onClickListener);
    }


}
