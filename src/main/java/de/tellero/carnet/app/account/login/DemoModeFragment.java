/*
 * Shows the demo vehicle garage as one page of the login pager and relays event-bus traffic to it.
 * The fragment and its garage view are registered on the bus only between onResume and onPause. On
 * resume, an app-wide open request whose type equals this class's constant and whose position is
 * set makes the view connect to that demo vehicle one second later. A sticky vehicle-switched
 * event caused by login pops this screen and posts a sticky login success.
 */
package de.tellero.carnet.app.account.login;

import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.login.ui.VehicleGarageDemoView;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.utils.L;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DemoModeFragment extends Fragment {
    public static final String TAG = DemoModeFragment.class.getSimpleName();
    private static String MODE_OPEN_TYPE = "mode_open_type";


    VehicleGarageDemoView vehicleGarageDemoView;

    /**
     * Calls init without a null check, so the view must already be assigned when this runs.
     */
    void initUI() {
        vehicleGarageDemoView.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is registered alongside the fragment so its own subscribers get events only
        // while this page is resumed; onPause unregisters the same pair.
        EventBus.getDefault().register(this);
        if (vehicleGarageDemoView != null)
            EventBus.getDefault().register(vehicleGarageDemoView);
        if (!TextUtils.isEmpty(ModApp.getInstance().MODE_OPEN_TYPE) && ModApp.getInstance().MODE_OPEN_TYPE.equals(MODE_OPEN_TYPE) && ModApp.getInstance().MODE_OPEN_POSITION!=-1){
            // Open the requested demo vehicle once the view has settled
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have lost its view during the one-second delay.
                    if (vehicleGarageDemoView == null) return;

                    vehicleGarageDemoView.connectToCar(ModApp.getInstance().MODE_OPEN_POSITION);
                    // Clearing both fields makes the request one-shot: e.g. position 2 connects
                    // once, then -1 stops a later resume from reopening it.
                    ModApp.getInstance().MODE_OPEN_TYPE=null;
                    ModApp.getInstance().MODE_OPEN_POSITION=-1;
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        if (vehicleGarageDemoView != null)
            EventBus.getDefault().unregister(vehicleGarageDemoView);
        super.onPause();
    }

    /**
     * Handles LoginProcess#VehicleSwitchedEvent
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.VehicleSwitchedEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());

        // Events with any other trigger are left sticky and untouched.
        if (event.getTrigger() == LoginProcess.VehicleSwitchedEvent.Trigger.LOGIN) {
            // Removed so the event is not delivered again when onResume registers this fragment
            // next time.
            EventBus.getDefault().removeStickyEvent(event);

            EventBus.getDefault().post(new Main.PopFragmentEvent());
            EventBus.getDefault().postSticky(new LoginProcess.LoginSuccessEvent());
        }
    }
}
