/*
 * A debug screen that lists facts about the current vehicle in a RecyclerView backed by
 * VehicleInfoAdapter. While the fragment is resumed it listens on the EventBus for clicks on
 * service rows. It answers each click by asking the main screen to show a ServiceDebugInfoFragment
 * for that service.
 */
package de.tellero.carnet.app.debug;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.debug.adapter.VehicleInfoAdapter;
import de.tellero.carnet.app.debug.events.OnServiceDebugInfoClickedEvent;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_generic_list)
public class VehicleDebugInfoFragment extends BaseFragment {

	public static final String TAG = VehicleDebugInfoFragment.class.getSimpleName();

    @ViewById
    RecyclerView infoRecyclerView;
    @Bean
    VehicleInfoAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        // Registering only between onResume and onPause means service-row clicks are handled only
        // while this screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // Unregistering happens before super.onPause, mirroring registration after super.onResume.
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    @AfterViews
    void init() {
        infoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        infoRecyclerView.setAdapter(adapter);
        // This fills the list once, when the views are ready. Later changes to the vehicle do not
        // show up here.
        adapter.refreshAdapter();
    }

    @Override
    public void updateToolbar() {
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                                           .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                                           .showTitle("Vehicle Info"));
    }

    @Subscribe
    public void onEvent(OnServiceDebugInfoClickedEvent event) {
        // The generated builder stores the clicked ServiceInfo as the new fragment's argument. The
        // fragment itself is not shown here; the main screen does that when it receives the
        // ShowFragmentEvent, which carries the TAG.
        ServiceDebugInfoFragment fragment = ServiceDebugInfoFragment_.builder().serviceInfo(event.getServiceInfo()).build();
        EventBus.getDefault().post(new Main.ShowFragmentEvent(fragment,
                                                              ServiceDebugInfoFragment.TAG));
    }
}
