/*
 * Drives a shared-text intent end to end. The test resolves the SEND intent through the manifest
 * and starts DeepLinkActivity_, which hands on to CnMainActivity_. It then waits until the map
 * shows a marker and the content card shows the address. Geocoding of the shared text is answered
 * by the KnownAddresses shadow, whose coordinates the marker must match. Last, it checks that the
 * address line lies fully inside the window on a phone-sized screen.
 */
package de.tellero.carnet.app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.Marker;

import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.commuter.KnownAddresses;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.cnsplitview.MainFragment;
import de.tellero.carnet.app.main.cnsplitview.content.UserDroppedPinContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.vzt.VztBackend;

/**
 * Deep links: another app shares a place as text (an address) with this one; the app opens with the place
 * pinned on its map and its card showing the place's address.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(shadows = KnownAddresses.class)
public class ExternalAppShareTest {
    /**
     * Both the text the other app shares and the key under which KnownAddresses answers the
     * forward lookup.
     */
    private static final String SHARED = "Wangfujing Street 88, Beijing";
    private VztBackend backend;
    private ActivityController<DeepLinkActivity_> link;
    private ActivityController<CnMainActivity_> main;

    @Before
    public void setUp() throws Exception {
        backend = SignedIn.backend();
        // Registers the shared text with the shadow's static map, so the app's geocoding of it
        // finds these coordinates.
        KnownAddresses.add(SHARED, "Beijing", 39.914, 116.411);
    }

    @After
    public void tearDown() {
        // Closes main before link, then stops the backend last.
        SignedIn.close(main);
        SignedIn.close(link);
        backend.stop();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, at whose edge the sheet lies collapsed
    public void sharedAddressOpensOnTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what a sharing app sends, to the activity the system finds for it (startActivity puts the text
        // into the intent's clip data, as on a device)
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, SHARED);
        // A null target would mean no manifest filter accepts text/plain SEND.
        ResolveInfo target = app.getPackageManager().resolveActivity(share, 0);
        assertNotNull("the app takes shared text", target);
        assertEquals(DeepLinkActivity_.class.getName(), target.activityInfo.name);
        // The explicit class name makes the started intent go to the resolved activity; NEW_TASK
        // is needed because the start comes from the Application context, not an activity.
        app.startActivity(share.setClassName(target.activityInfo.packageName, target.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        // getNextStartedActivity returns the intent that startActivity recorded, so the link
        // screen receives what a sharing app would deliver.
        link = Robolectric.buildActivity(DeepLinkActivity_.class, shadowOf(app).getNextStartedActivity()).setup();
        assertTrue("the link screen only hands on", link.get().isFinishing());
        // visible() attaches the window, so views are laid out and can be measured later.
        main = Robolectric.buildActivity(CnMainActivity_.class, SignedIn.nextStarted(CnMainActivity_.class)).setup().visible();
        CnMainActivity_ activity = main.get();

        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
        AMap map = ((TextureSupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.mapFragment)).getMap();
        ViewGroup card = activity.findViewById(R.id.splitViewContentContainer);
        // Polls until all three hold at once, so the assertions below see one settled state.
        SignedIn.waitFor(() -> !map.getMapScreenMarkers().isEmpty() && card.getChildAt(0) instanceof UserDroppedPinContent
                && ((TextView) card.getChildAt(0).findViewById(R.id.tvAddress)).getText().toString().contains("Wangfujing Street"));
        Marker pin = map.getMapScreenMarkers().get(0);
        // The pin sits at the coordinates given to KnownAddresses.add, within 1e-6 degrees.
        assertEquals(39.914, pin.getPosition().latitude, 1e-6);
        assertEquals(116.411, pin.getPosition().longitude, 1e-6);
        assertTrue(card.getChildAt(0) instanceof UserDroppedPinContent);
        // the card names the place the map's reverse geocoding found there
        TextView address = card.getChildAt(0).findViewById(R.id.tvAddress);
        assertTrue(address.getText().toString(), address.getText().toString().contains("88, Wangfujing Street"));
        // on the collapsed sheet, whole above the screen's edge
        View window = activity.getWindow().getDecorView();
        // Draws frames until the address view is shown, so its position and height are real
        // values.
        MainLoop.drawUntil(window, address::isShown);
        int[] at = new int[2];
        address.getLocationInWindow(at);
        // at[1] is the view's top in window coordinates, so a top of 1700 with a height of 60
        // passes only if the window is at least 1760 tall.
        assertTrue(at[1] + address.getHeight() <= window.getHeight());
    }
}
