/*
 * Shows the help screen and turns its entries into system intents. updateToolbar asks for a back
 * arrow and the help title through an event on the default EventBus. The two customer care methods
 * open the dialer with a number taken from string resources, and the last method opens a link from
 * resources in a matching app.
 */
package de.tellero.carnet.app.help;

import android.content.Intent;
import android.net.Uri;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import org.greenrobot.eventbus.EventBus;

public class HelpFragment extends BaseFragment {
    public static final String TAG = HelpFragment.class.getSimpleName();

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.Help_TopBar_Title));
        // The event is posted rather than applied here, so whichever subscriber owns the toolbar
        // sets the back arrow and the title.
        EventBus.getDefault().post(event);
    }

    void VWCustomerCare_TextView() {
        // ACTION_DIAL only fills in the dialer, and the user still starts the call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri phoneNumberUri = Uri.parse("tel:" + getContext().getString(R.string.Help_Text_VWCustomerCare));
        intent.setData(phoneNumberUri);
        startActivity(intent);
    }

    void VWCustomerCare_EV_TextView() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri phoneNumberUri = Uri.parse("tel:" + getContext().getString(R.string.Help_Text_VWCustomerCare_EV));
        intent.setData(phoneNumberUri);
        startActivity(intent);
    }

    void MoreAt_TextView() {
        // The string resource is parsed as the whole URI, so it must carry its own scheme for an
        // app to match it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getContext().getString(R.string.Help_Text_MoreAt)));
        getContext().startActivity(intent);
    }
}
