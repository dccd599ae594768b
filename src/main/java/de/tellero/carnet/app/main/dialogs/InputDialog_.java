/*
 * Prepares an InputDialog view with a text field and two buttons. The constructor attaches the
 * instance to its private notifier. The first onFinishInflate inflates the input layout into the
 * view and fires the notifier. onViewChanged then binds title, message, the Textfield and both
 * buttons, and sends OK taps to okClicked and Cancel taps to cancelClicked. build does the same
 * for a view made in code.
 */
package de.tellero.carnet.app.main.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.validation.ValidationResult;
import de.tellero.carnet.app.utils.validation.Validator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

public final class InputDialog_ extends InputDialog implements HasViews, OnViewChangedListener {

    /**
     * Set once the layout has been inflated and bound, so a repeated onFinishInflate neither adds
     * children again nor attaches new click listeners.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InputDialog_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created with new never passes through XML inflation, so build triggers
     * onFinishInflate itself and hands back a fully bound instance.
     */
    public static InputDialog build(Context context) {
        InputDialog_ instance = new InputDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation precedes the notify so that onViewChanged can find textfield and the
            // buttons among this view's children.
            inflate(getContext(), R.layout.a_gen_dialogs_input_dialog, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration targets the current notifier, so this instance's notifier is swapped in
        // just for the register call and the previous one restored.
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
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        btnOk = ((Button) hasViews.internalFindViewById(R.id.btnOk));
        btnCancel = ((Button) hasViews.internalFindViewById(R.id.btnCancel));
        // textfield is cast to the app's Textfield type; a different view type under that id would
        // throw ClassCastException.
        textfield = ((Textfield) hasViews.internalFindViewById(R.id.textfield));
        // The listener is set only when btnOk was found, so a layout without it leaves OK
        // unhandled instead of failing.
        if (btnOk != null) {
            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Forwards the OK tap to okClicked on this dialog.
                    InputDialog_.this.okClicked();
                }
            }
            );
        }
        // Same null guard for the Cancel button.
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Forwards the Cancel tap to cancelClicked on this dialog.
                    InputDialog_.this.cancelClicked();
                }
            }
            );
        }
    }

}
