package de.tellero.carnet.swith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Adding an account when none is known: the app opens the car-model choice; the first model goes
 * back to this app's own login (the new-account broadcast to its receiver).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SwithActivity1Test {

    @Test
    public void firstModelAsksTheAppForANewAccount() {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        SwithActivity1.actionStart(main);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SwithActivity1_.class.getName(), started.getComponent().getClassName());

        SwithActivity1_ activity = Robolectric.buildActivity(SwithActivity1_.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        assertTrue(list.getAdapter().getItemCount() > 1);

        activity.onItemClick(null, null, 0);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent sent = broadcasts.get(broadcasts.size() - 1);
        assertEquals("de.tellero.carnet.app.reciver.OpenMBBReciver.NEW_ACCOUNT", sent.getAction());
        assertEquals("de.tellero.carnet.app.reciver.OpenMBBReciver", sent.getComponent().getClassName());
    }
}
