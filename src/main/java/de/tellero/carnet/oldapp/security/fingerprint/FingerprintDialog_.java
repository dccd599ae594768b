/*
 * Subclass of FingerprintDialog that inflates its layout into itself and binds its fingerprint
 * image, cancel and OK buttons, title and message. The constructor registers the view on its own
 * notifier. onFinishInflate, reached from the framework after XML inflation or from build() when
 * made in code, inflates once and fires that notifier. onViewChanged then fills the five fields
 * and nothing more.
 */
package de.tellero.carnet.oldapp.security.fingerprint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.qualatra.vw.R;
import de.tellero.carnet.oldapp.main.dialogs.AbstractDialogLayout;
import android.os.Bundle;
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
 * Wires FingerprintDialog as its annotations asked: layout, views and managers.
 */
public final class FingerprintDialog_ extends FingerprintDialog implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FingerprintDialog_(Context context) {
        super(context);
        init_();
    }

    public static FingerprintDialog build(Context context) {
        FingerprintDialog_ instance = new FingerprintDialog_(context);
        // Made only from a context, the view never gets onFinishInflate from the framework, so
        // build() calls it to inflate and bind.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeated call from inflating the layout a second time and duplicating
        // children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_fingerprint_dialog, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is replaced only while registering, so the listener goes to this
        // view's own notifier before the previous one is restored.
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
        // Lookups search this view's inflated children; an id missing from the layout leaves its
        // field null.
        ivFingerprint = (android.widget.ImageView) hasViews.internalFindViewById(R.id.ivFingerprint);
        btCancel = (Button) hasViews.internalFindViewById(R.id.btCancel);
        btOk = (Button) hasViews.internalFindViewById(R.id.btOk);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        tvMessage = (TextView) hasViews.internalFindViewById(R.id.tvMessage);
    }
}
