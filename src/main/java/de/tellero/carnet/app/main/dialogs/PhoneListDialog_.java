/*
 * Prepares a PhoneListDialog view. The constructor registers the instance with its own notifier.
 * The first onFinishInflate inflates the phone-list layout into the view and fires the notifier,
 * whose onViewChanged binds the container and the title. No listeners are wired here, and build
 * repeats these steps for a view created in code.
 */
package de.tellero.carnet.app.main.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.utils.L;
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

public final class PhoneListDialog_ extends PhoneListDialog implements HasViews, OnViewChangedListener {

    /**
     * Becomes true with the first onFinishInflate, so a later call neither inflates the layout
     * again nor re-binds the fields.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PhoneListDialog_(Context context) {
        super(context);
        init_();
    }

    /**
     * Instances made in code get no onFinishInflate from inflation, so build calls it to inflate
     * and bind before returning.
     */
    public static PhoneListDialog build(Context context) {
        PhoneListDialog_ instance = new PhoneListDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Must run before the notify: onViewChanged looks up container and tvTitle among the
            // children this call adds.
            inflate(getContext(), R.layout.a_gen_dialogs_phone_list_dialog, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is current only while registering, and the previous notifier is
        // restored right after.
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
        // container must be a LinearLayout or the cast throws; either field is null when its id is
        // absent from the layout.
        container = ((LinearLayout) hasViews.internalFindViewById(R.id.container));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
    }

}
