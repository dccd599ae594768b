/*
 * Version menu entry that shows the app version as its label and reacts to clicks only when
 * VersionManager reports that an update is needed. Clicks start disabled in the constructor.
 * setupView reveals the update button and enables clicks when needUpdate is true; after that, a
 * click posts the manual update event on the default EventBus.
 */
package de.tellero.carnet.app.main.cnmenu.simple;

import android.content.Context;
import android.view.View;

import com.brivebex.vzt.library.version.VersionEvent;
import com.brivebex.vzt.library.version.VersionManager;

import de.tellero.carnet.app.R;
import com.brivebex.vzt.library.base.BaseResponse;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemSimpleView;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.ResourceUtils;
import de.tellero.carnet.app.version.QingzhiDialog;

import org.greenrobot.eventbus.EventBus;

public class MenuItemVersion extends MenuItemSimpleView {

    private View btn_version_;
    CnMainActivity main;

    Context context;

    BaseResponse response;

    QingzhiDialog qiangzhidialog;



    public MenuItemVersion(Context context) {
        super(context);

        this.context = context;

        // Starts disabled, so a click before setupView enables it posts nothing.
        disableClickEvent();
        // The listener sits on the whole view and checks the flag at click time, so enabling later
        // needs no new listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickEventEnabled) {
                    EventBus.getDefault().post(VersionEvent.getManulUpdateEvent());
                }
            }
        });

    }

    void setupView() {
        initLabel(AndroidUtils.getVersion(getContext()));
        // labelTV must already be bound when this runs.
        labelTV.setTextColor(ResourceUtils.getColor(R.color.t2));
        btn_version_ = findViewById(R.id.btn_version);
        boolean needUpdate = VersionManager.getInstance().needUpdate();
        // When no update is needed, the button keeps the visibility the layout gives it and clicks
        // stay disabled.
        if(needUpdate){
            btn_version_.setVisibility(VISIBLE);
            enableClickEvent();
        }
    }

}
