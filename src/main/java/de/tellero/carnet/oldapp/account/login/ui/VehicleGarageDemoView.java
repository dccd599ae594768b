/*
 * Garage view for demo mode. It lists the demo user's vehicles, and a tapped vehicle starts a demo
 * instead of a real vehicle switch.
 */
package de.tellero.carnet.oldapp.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;

import de.tellero.carnet.oldapp.demo.DemoUser;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.main.cnevents.Main;

import org.greenrobot.eventbus.EventBus;

public class VehicleGarageDemoView extends VehicleGarageView {


    Demonstrator demonstrator;

    public VehicleGarageDemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Requires demonstrator and the view fields to be set, because bind writes to tvUserName and
     * the list.
     */
    public void init() {
        DemoUser demoUser = demonstrator.getDemoUser();
        super.bind(demoUser, true);
    }

    @Override
    public void listOfUserVehiclesItemClicked(int position) {
        // Replaces the parent's guest check, splash screen and switch with a single event carrying
        // the list position.
        connectToCar(position);
    }

    private void connectToCar(int position) {
        EventBus.getDefault().post(new Main.startDemoEvent(position));
    }
}
