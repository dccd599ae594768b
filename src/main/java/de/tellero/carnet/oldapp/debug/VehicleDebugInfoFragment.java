/*
 * Lists the current vehicle's debug rows in a RecyclerView backed by VehicleInfoAdapter, filled
 * once after the views are bound. When a service row is clicked, an OnServiceDebugInfoClickedEvent
 * arrives and this screen asks the main screen to show a ServiceDebugInfoFragment for that
 * service. It listens on the default EventBus only between onResume and onPause, so clicks are not
 * handled while the fragment is paused.
 */
package de.tellero.carnet.oldapp.debug;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.debug.adapter.VehicleInfoAdapter;
import de.tellero.carnet.oldapp.debug.events.OnServiceDebugInfoClickedEvent;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_debug_list)
public class VehicleDebugInfoFragment extends BaseFragment {
    public static final String TAG = VehicleDebugInfoFragment.class.getSimpleName();

    @Bean
    VehicleInfoAdapter adapter;

    @ViewById
    RecyclerView infoRecyclerView;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, which keeps exactly one registration per resume.
        // greenrobot EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @AfterViews
    void init() {
        infoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        infoRecyclerView.setAdapter(adapter);
        // The rows are built here only, so they are not refreshed on later resumes.
        adapter.refreshAdapter();
    }

    @Override
    public void updateToolbar() {
        EventBus.getDefault().post(
                new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                        .showTitle("Vehicle Info"));
    }

    @Subscribe
    public void onEvent(OnServiceDebugInfoClickedEvent event) {
        // The generated builder stores the service info as a fragment argument. The new fragment
        // is then handed to the main screen together with its TAG.
        ServiceDebugInfoFragment debugFragment = ServiceDebugInfoFragment_.builder()
                .serviceInfo(event.getServiceInfo())
                .build();
        EventBus.getDefault().post(new Main.ShowFragmentEvent(debugFragment, ServiceDebugInfoFragment.TAG));
    }
}
