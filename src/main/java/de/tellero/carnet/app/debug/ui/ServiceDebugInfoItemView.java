/*
 * Clickable debug row that shows a service ID and its status label. A tap posts an
 * OnServiceDebugInfoClickedEvent on the default event bus with the service of the item that was
 * last bound.
 */
package de.tellero.carnet.app.debug.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.debug.events.OnServiceDebugInfoClickedEvent;
import de.tellero.carnet.app.debug.model.ServiceDebugInfoItem;

import org.greenrobot.eventbus.EventBus;

public class ServiceDebugInfoItemView extends DebugInfoItemView<ServiceDebugInfoItem> implements View.OnClickListener {

    TextView tvKey;

    TextView tvValue;

    private ServiceDebugInfoItem item;

    public ServiceDebugInfoItemView(Context context) {
        super(context);
    }

    void init() {
        setClickable(true);
        setFocusable(true);
        setOnClickListener(this);
        setBackgroundResource(R.drawable.a_default_background_selector);
    }

    @Override
    public void bind(ServiceDebugInfoItem item) {
        // The item is kept so that onClick can send the matching service. bind must therefore run
        // before the first click.
        this.item = item;

        tvKey.setText(item.getServiceId());
        tvValue.setText(item.getServiceStatus());
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new OnServiceDebugInfoClickedEvent(item.getService()));
    }
}
