/*
 * Row view for one service: it shows the service id and status text and, when tapped, posts the
 * bound service on the default EventBus.
 */
package de.tellero.carnet.oldapp.debug.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.debug.events.OnServiceDebugInfoClickedEvent;
import de.tellero.carnet.oldapp.debug.model.ServiceDebugInfoItem;

import org.greenrobot.eventbus.EventBus;

public class ServiceDebugInfoItemView extends DebugInfoItemView<ServiceDebugInfoItem>
    implements View.OnClickListener {

  TextView tvKey;
  TextView tvValue;
  private ServiceDebugInfoItem item;

  public ServiceDebugInfoItemView(Context context) {
    super(context);
  }

  /**
   * Makes the whole row tappable and focusable, uses this view as its own click handler, and sets
   * a selector background.
   */
  void init() {
    setClickable(true);
    setFocusable(true);
    setOnClickListener(this);
    setBackgroundResource(R.drawable.a_default_background_selector);
  }

  @Override
  public void bind(ServiceDebugInfoItem data) {
    this.item = data;
    tvKey.setText(data.getServiceId());
    tvValue.setText(data.getServiceStatus());
  }

  @Override
  public void onClick(View v) {
    // Uses the item stored by bind, so bind must run before the first tap.
    EventBus.getDefault().post(new OnServiceDebugInfoClickedEvent(item.getService()));
  }
}
