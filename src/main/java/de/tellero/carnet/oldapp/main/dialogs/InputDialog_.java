/*
 * Creates the input dialog view in code from old_input_dialog and hands it to the superclass ready
 * to use. The constructor registers this view on its own OnViewChangedNotifier. build calls
 * onFinishInflate, which inflates the layout once and notifies, and onViewChanged then assigns
 * btnOk, tvTitle, tvMessage, textfield and btnCancel before calling init. Code that builds this
 * dialog should go through build, since the constructor alone leaves the fields null and init
 * uncalled.
 */
package de.tellero.carnet.oldapp.main.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.base.ui.Textfield;
import de.tellero.carnet.oldapp.utils.validation.ValidationResult;
import de.tellero.carnet.oldapp.utils.validation.Validator;
import java.util.ArrayList;
import java.util.List;
import android.os.Bundle;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.util.AttributeSet;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Wires InputDialog as its annotations asked: layout, views and managers.
 */
public final class InputDialog_ extends InputDialog implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InputDialog_(Context context) {
        super(context);
        init_();
    }

    public static InputDialog build(Context context) {
        InputDialog_ instance = new InputDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Using this as the root requires the superclass to be a ViewGroup; the inflated views
            // become its children.
            inflate(getContext(), R.layout.old_input_dialog, this);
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
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fully qualified name and the imported Button name the same class.
        btnOk = (android.widget.Button) hasViews.internalFindViewById(R.id.btnOk);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        tvMessage = (TextView) hasViews.internalFindViewById(R.id.tvMessage);
        textfield = (Textfield) hasViews.internalFindViewById(R.id.textfield);
        btnCancel = (Button) hasViews.internalFindViewById(R.id.btnCancel);
        // Called once all five fields are assigned, so init may read them. It runs only when the
        // notifier fires, which is on the first onFinishInflate.
        init();
    }
}
