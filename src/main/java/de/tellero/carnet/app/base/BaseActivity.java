/*
 * Base for the app's activities that ties each screen into shared services. It registers with
 * ModApp while alive and subscribes itself and toolbarManager to EventBus between resume and
 * pause. It shows in-app notifications in notificationContainer, hides them while the soft
 * keyboard is up, and runs the fingerprint lock flow after each resume. Subclasses must call
 * setup() and assign toolbarManager, inAppNotificationManager and notificationContainer before the
 * activity resumes.
 */
package de.tellero.carnet.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.android.pushservice.PushManager;
import com.brivebex.vzt.library.base.MyApplication;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.notification.InAppNotificationManager;
import de.tellero.carnet.app.notification.NotificationContainer;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.security.FingerprintLockScreen;
import de.tellero.carnet.app.security.fingerprint.FingerprintManager;
import de.tellero.carnet.app.security.fingerprint.FingerprintStateManager;
import de.tellero.carnet.app.splash.SplashScreenNewActivity_;
import de.tellero.carnet.app.toolbar.ToolbarManager;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.LayoutUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

  protected FingerprintStateManager fingerprintStateManager;

  private FingerprintLockScreen fingerprintLockScreen;

  protected InAppNotificationManager inAppNotificationManager;

  private boolean isKeyboardShown = false;

  /**
   * When true, the next onPostResume starts the lock flow. A return from the unlock settings
   * dialog clears it for one resume, and it is set again 1000 ms later.
   */
  private boolean isLockScreenShown = true;

  protected void setup() {
    fingerprintLockScreen = new FingerprintLockScreen(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    L.e("===BaseActivity===" + "requestCode" + requestCode + "resultCode==" + resultCode);
    // Returning from the unlock settings dialog must not immediately show the lock screen again.
    if (FingerprintManager.isDisplayUnlockSettingDialogShown(requestCode, resultCode)) {
      isLockScreenShown = false;
    }

    // Every result is still forwarded to the lock screen, whether or not the flag changed.
    fingerprintLockScreen.setActivityResult(requestCode, resultCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ModApp.getInstance().addActive(this);

    // When MyApplication.killed is -1 the splash screen activity is started instead.
    if (MyApplication.killed == -1) {
      Intent intent = new Intent(this, SplashScreenNewActivity_.class);
      startActivity(intent);
      return;
    }
  }

  protected ToolbarManager toolbarManager;

  protected abstract void updateToolbar();

  protected NotificationContainer notificationContainer;

  @Override
  protected void onResume() {
    super.onResume();
    // Paired with the unregistering in onPause so that registration stays balanced across repeated
    // resume cycles.
    EventBus.getDefault().register(this);
    EventBus.getDefault().register(toolbarManager);

    updateToolbar();

    // The same listener instance is removed in onPause; adding it on each resume without that
    // removal would stack duplicates.
    findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

    inAppNotificationManager.showInitialState(notificationContainer);
    PushManager.resumeWork(this);
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    if (isLockScreenShown) {
      fingerprintLockScreen.startLockingFlow();
    } else {
      Handler mainLoop = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
        }
      };
      // The flag is restored after one second, so only the resume caused by the settings dialog
      // skips the lock flow.
      mainLoop.postDelayed(new Runnable() {
        @Override
        public void run() {
          isLockScreenShown = true;
        }
      }, 1000);
    }

  }

  @Override
  protected void onPause() {
    EventBus.getDefault().unregister(toolbarManager);
    EventBus.getDefault().unregister(this);
    findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);

    // The lock flow is stopped only when the activity is really finishing, not on an ordinary
    // pause.
    if (isFinishing()) {
      fingerprintLockScreen.stopLockingFlow();
    }
    super.onPause();
  }

  ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {
      // The difference between the root view and the content view is treated as the keyboard's
      // height. For example, with a root of 2000 px and content of 1200 px the difference is 800;
      // if 150 dp converts to 450 px, the keyboard counts as shown.
      int heightDiff = findViewById(android.R.id.content).getRootView().getHeight() - findViewById(android.R.id.content).getHeight();
      if (heightDiff > LayoutUtils.convertDPToPixel(BaseActivity.this, 150)) {
        isKeyboardShown = true;
        // Notifications are cleared while the keyboard covers the screen.
        notificationContainer.removeAllViewsInLayout();
      } else {
        // Notifications are restored only on the shown-to-hidden transition, not on every layout
        // pass.
        if (isKeyboardShown) {
          isKeyboardShown = false;
          inAppNotificationManager.showInitialState(notificationContainer);
        }
      }
    }
  };

  /**
   * Delivered on the main thread because it touches views; it arrives only while the activity is
   * registered, that is between onResume and onPause.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(InAppNotification inAppNotification) {
    inAppNotificationManager.showNotification(inAppNotification, notificationContainer);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ModApp.getInstance().removeActive(this);
  }
}
