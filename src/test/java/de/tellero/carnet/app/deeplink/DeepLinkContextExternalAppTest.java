/*
 * Checks that DeepLinkContextExternalApp takes its message from a VIEW intent's data URI or from
 * the first clip item of a SEND intent, and that the manifest routes browsable web links to
 * DeepLinkActivity_.
 */
package de.tellero.carnet.app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Deep links: another app opens this one with a link (VIEW) or shares a text (SEND); the deep link
 * carries that text on to the search.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkContextExternalAppTest {

    @Test
    public void viewIntentCarriesItsLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:52.42,10.78?q=Wolfsburg"));

        DeepLinkContextExternalApp context = new DeepLinkContextExternalApp(intent);

        // The message is the data URI's full string, query included.
        assertEquals("geo:52.42,10.78?q=Wolfsburg", context.getMessage());
        assertEquals(DeepLinkContext.DeepLinkType.EXTERNAL_APP, context.getDeepLinkType());
    }

    @Test
    public void webLinksOpenTheDeepLinkScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.example/place/52.42,10.78"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        // Resolution goes through the app's manifest filters, so this fails if the browsable https
        // filter on DeepLinkActivity_ is dropped.
        assertEquals(DeepLinkActivity_.class.getName(), target.activityInfo.name);
    }

    @Test
    public void sharedTextIsTakenFromTheFirstClipItem() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setClipData(ClipData.newPlainText("address", "Berliner Ring 2, Wolfsburg"));

        assertEquals("Berliner Ring 2, Wolfsburg", new DeepLinkContextExternalApp(intent).getMessage());
        // With no clip data, whether the action is SEND or absent, the message is null rather than
        // empty.
        assertNull(new DeepLinkContextExternalApp(new Intent(Intent.ACTION_SEND)).getMessage());
        assertNull(new DeepLinkContextExternalApp(new Intent()).getMessage());
    }
}
