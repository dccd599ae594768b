/*
 * Prepares a ConfirmLoginDialog view and connects its buttons. The constructor registers the
 * instance with its own notifier. On the first onFinishInflate the login-confirm layout is
 * inflated into the view and the notifier calls onViewChanged. That method binds title, message,
 * OK and Cancel, then routes clicks on the two buttons to okClicked and cancelClicked. build does
 * the same for a view made in code.
 */
package de.tellero.carnet.app.main.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.utils.L;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

public final class ConfirmLoginDialog_ extends ConfirmLoginDialog implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflate and a second listener setup when onFinishInflate runs again, for
     * example once from build and once more later.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ConfirmLoginDialog_(Context context) {
        super(context);
        init_();
    }

    public static ConfirmLoginDialog build(Context context) {
        ConfirmLoginDialog_ instance = new ConfirmLoginDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout must be in place before the notify, because the button lookups and
            // listener hookup in onViewChanged depend on finding these children.
            inflate(getContext(), R.layout.a_gen_dialogs_confirm_login_dialog, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids the layout does not contain, and the cast passes null
        // through unchanged.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        btOk = ((Button) hasViews.internalFindViewById(R.id.btOk));
        btCancel = ((Button) hasViews.internalFindViewById(R.id.btCancel));
        // Only a button that was actually found gets a listener; a missing one is skipped instead
        // of causing a NullPointerException.
        if (btOk != null) {
            btOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Calls okClicked on this dialog instance, so a tap on OK ends up in the
                    // dialog's own handler.
                    ConfirmLoginDialog_.this.okClicked();
                }
            }
            );
        }
        // As with OK, the listener is attached only when the lookup succeeded.
        if (btCancel != null) {
            btCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A tap on Cancel is routed to cancelClicked on this same instance.
                    ConfirmLoginDialog_.this.cancelClicked();
                }
            }
            );
        }
    }

}
