package com.qualatra.vw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qualatra.vw.activity.login.LoginUserNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Main menu: a fresh start first asks for the user name (request 13); the menu is built after login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
public class MainMenuActivityTest {

    @Test
    public void freshStartOpensTheUserNameLogin() {
        MainMenuActivity menu = LegacyRun.start(MainMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class));

        ShadowActivity.IntentForResult next = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(LoginUserNameActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(13, next.requestCode);
    }
}
