/*
 * Checks the debug log screen twice: once through the running app after a sign-in, once through
 * its list adapter alone. The screen test signs in through SignedIn, opens the log from the drawer
 * and waits until the list has rows. It then reads the adapter's LogObject titles to find the
 * login and the vehicle load, and taps the login's row to open a detail view whose account line
 * names the logged user. The adapter test renders one row built with a null third argument and
 * reads its status colour. The controller kept in a field is closed in tearDown before the backend
 * stops.
 */
package de.tellero.carnet.app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.log.adapter.DebugLogAdapter_;
import de.tellero.carnet.app.log.model.LogObject;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.main.cnmenu.debug.MenuItemDebugLog_;

import java.util.ArrayList;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.vzt.VztBackend;

/** The debug build's log screen, from the drawer menu, lists what the app did against the back end: the login among it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, which shows the log's rows
@LazyApplication(LazyLoad.ON)
public class DebugLogScreenTest {
    private VztBackend backend;
    private ActivityController<CnMainActivity_> main;

    @Before
    public void setUp() throws Exception {
        backend = SignedIn.backend();
    }

    @After
    public void tearDown() {
        SignedIn.close(main);
        backend.stop();
    }

    @Test
    public void logScreenListsTheLogin() throws Exception {
        // The controller is stored in the field so tearDown can close it, even when an assertion
        // below fails.
        main = SignedIn.signInController();
        CnMainActivity_ activity = main.get();
        assertNotNull("the debug build's menu has the log", find(activity.findViewById(R.id.navigationView), MenuItemDebugLog_.class));
        // a user opens it from the drawer, pushing the menu up to its debug rows
        SignedIn.closeTutorial(activity);
        SignedIn.openFromDrawer(activity, MenuItemDebugLog_.class);
        // Both checks are needed: until the log opens, the id may be missing or belong to another
        // kind of view, and an open list may not have laid out any rows yet.
        SignedIn.waitFor(() -> activity.findViewById(R.id.listView) instanceof ListView
                && ((ListView) activity.findViewById(R.id.listView)).getChildCount() > 0);
        // its rows, each with what was done, on the log's own background over the map
        ListView rows = activity.findViewById(R.id.listView);
        assertNotNull(((View) rows.getParent()).getBackground());
        TextView first = rows.getChildAt(0).findViewById(R.id.debug_log_component);
        // The text must fit its view: the view is at least as wide as the text's drawn width,
        // measured with the view's own paint.
        assertTrue(first.isShown() && first.getWidth() >= first.getPaint().measureText(first.getText().toString()));
        // newest first: the sync that followed the login, and further down the login itself
        ListView list = activity.findViewById(R.id.listView);
        ArrayList<String> actions = new ArrayList<>();
        // Titles are read from the adapter, not from the rows, so entries scrolled out of view
        // count too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            actions.add(((LogObject) list.getAdapter().getItem(i)).getTitle());
        }
        assertTrue(actions.toString(), actions.contains("LOGIN"));
        assertTrue(actions.toString(), actions.contains("LOAD_VEHICLES_WITH_OPERATIONLISTS"));
        // a tap on the login opens its entries
        int login = actions.indexOf("LOGIN");
        // performItemClick needs a row view; one is made fresh from the adapter at the login's
        // position, and the list supplies that position's item id.
        list.performItemClick(list.getAdapter().getView(login, null, list), login, list.getItemIdAtPosition(login));
        SignedIn.waitFor(() -> activity.findViewById(R.id.tvUser) != null);
        // The detail view prefixes "Account: " to the user stored on the same log item.
        assertEquals("Account: " + ((LogObject) list.getAdapter().getItem(login)).getUser(),
                ((TextView) activity.findViewById(R.id.tvUser)).getText().toString());
    }

    @Test
    public void logRowWithoutStateIsShownGray() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        DebugLogAdapter_ adapter = DebugLogAdapter_.getInstance_(context);
        ArrayList<LogObject> logs = new ArrayList<>();
        // The third constructor argument is null; that row's status text must come out in
        // Color.GRAY.
        logs.add(new LogObject("task-1", LogObjectData.Interface.SERVER, null, "LOGIN", new Date(0)));
        adapter.updateData(logs);
        View row = adapter.getView(0, null, new FrameLayout(context));
        assertEquals(Color.GRAY, ((TextView) row.findViewById(R.id.debug_log_status)).getCurrentTextColor());
    }

    /**
     * Depth-first search for the first view that is an instance of the given class, the root
     * included; returns null when nothing in the tree matches.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
