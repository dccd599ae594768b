/*
 * A MenuItemVersion view backed by the version menu-item layout rather than the simple one.
 * Construction registers this view on a private notifier and fills the context fields. The first
 * onFinishInflate inflates the layout and fires the notifier. onViewChanged binds labelTV and
 * calls setupView. Unlike the simple items it attaches no click listener here. build combines
 * construction and onFinishInflate.
 */
package de.tellero.carnet.app.main.cnmenu.simple;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brivebex.vzt.library.version.VersionEvent;
import com.brivebex.vzt.library.version.VersionManager;
import de.tellero.carnet.app.R;
import com.brivebex.vzt.library.base.BaseResponse;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemSimpleView;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.ResourceUtils;
import de.tellero.carnet.app.version.QingzhiDialog;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import android.widget.*;

public final class MenuItemVersion_ extends MenuItemVersion implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemVersion_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemVersion build(Context context) {
        MenuItemVersion_ instance = new MenuItemVersion_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Makes inflation and binding happen once even if onFinishInflate is called repeatedly.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Uses the version layout, so the ids looked up below must exist in that file.
            inflate(getContext(), R.layout.cn_a_view_menu_item_version, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // main stays unset when the context is not a CnMainActivity, for example a wrapped or
        // non-activity context. Code reading main must allow for that.
        if (getContext() instanceof CnMainActivity) { main = (CnMainActivity) getContext(); }
        // Assigned here in the constructor path, before inflation, so setupView can use context.
        context = getContext();
        // Restores the prior notifier only after the field setup, so registration went to the
        // private notifier alone.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        // setupView runs after labelTV is bound.
        setupView();
    }

}
