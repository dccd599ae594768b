package com.brivebex.vzt.library.ui.act;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.OverSpeedInfo;
import com.brivebex.vzt.library.speedAlert.SpeedAlertRepository;
import com.brivebex.vzt.library.task.GatewayAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;
import de.tellero.carnet.app.MainLoop;

/** Speed alert, the screen: it shows the car's alert with its speed as the last refresh read it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OverSpeedActivityTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        GatewayAccount.signIn(backend.url());
        SpeedAlertRepository repository = SpeedAlertRepository.getInstance();
        repository.saveInfo(new OverSpeedInfo("Motorway", 110));
        repository.sync();
        MainLoop.waitFor(() -> !repository.isChanged() && repository.getOverSpeedInfo().getId() >= 0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheCarsAlert() {
        OverSpeedActivity activity = Robolectric.buildActivity(OverSpeedActivity.class).setup().get();

        assertEquals("Motorway", ((TextView) activity.findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("110 km/h", ((TextView) activity.findViewById(R.id.tv_item_kmh)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_null_data).getVisibility());
    }
}
