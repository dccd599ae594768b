/*
 * Drives the keyfob tab of the car info screen, where three buttons send a door-unlock, a
 * flash-only and a honk-and-flash command, and the car, wave and key images animate the outcome.
 * Each accepted press locks its button and notifies the hosting CarInfoMainActivity under a fresh
 * UUID. It then sends the command through NIVWTspService, or in demo mode reports success after
 * three seconds. When the service answers with response code 2000, a background thread polls the
 * matching status call every five seconds with the transaction id saved from the request header,
 * and the status listener passes the outcome to the matching *_return method. Success sets a flag
 * that a long-running 500 ms loop reads to blink the car image and fade the wave image, until a
 * timer thread clears it after 10 seconds, or 2 for the key. Failure or poll timeout clears the
 * poll state, sends the error notification and restores the button.
 */
package com.qualatra.vw.view.carinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.activity.carinfo.CarInfoMainActivity;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.fal.doorlockunlock.bean.NIDoorLockUnlockRequest;
import com.qualatra.vw.business.fal.doorlockunlock.bean.NIDoorLockUnlockRequestData;
import com.qualatra.vw.business.fal.doorlockunlock.bean.NIDoorLockUnlockResponse;
import com.qualatra.vw.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusRequest;
import com.qualatra.vw.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusRequestData;
import com.qualatra.vw.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusResponse;
import com.qualatra.vw.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusRequest;
import com.qualatra.vw.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusRequestData;
import com.qualatra.vw.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusResponse;
import com.qualatra.vw.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusResponseData;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.business.fal.invokeflashlightsynch.bean.InvokeFlashLightsCom;
import com.qualatra.vw.business.fal.invokeflashlightsynch.bean.NInvokeFlashLightSynchRequest;
import com.qualatra.vw.business.fal.invokeflashlightsynch.bean.NInvokeFlashLightSynchRequestData;
import com.qualatra.vw.business.fal.invokeflashlightsynch.bean.NInvokeFlashLightSynchResponse;
import com.qualatra.vw.common.CarInfo;
import com.qualatra.vw.common.CommonUtils;

import java.util.UUID;

public class CarInfoKeyfobTabViewManager {
	private CarInfoMainActivity parentActivity;
	/**
	 * Per-button guards against repeat presses: set when a press is accepted, cleared by
	 * set_Flash_BtnOff, set_HonkFlash_BtnOff or setUIKeyOff, or by the error branch of the
	 * matching *_return method.
	 */
	private boolean isOnlyFlashBTNLock = false;
	private boolean isHonkandFlashBTNLock = false;
	private boolean isKeyBTNLock = false;

	/**
	 * True only while the key icon shows its success image, so the key click handler also ignores
	 * presses during the 2 second success blink.
	 */
	private boolean mKeyStatus = false;
	private boolean mWaveStatus = false;
	private boolean mCarLightStatus = false;
	/**
	 * Animation flags read by the systemThread loop on every 500 ms tick; the countDown* methods
	 * set them on success and clear them when their timer ends.
	 */
	private boolean isFlashing = false;
	private boolean isWavingAndFlashing = false;
	private boolean isKeyFlashing = false;

	/**
	 * Step of the wave fade, kept in 0..3 by waving(), which wraps it back to 0 once it reaches 4.
	 */
	private int wavingLevel = 0;

	/**
	 * Transaction ids copied from each command's request header; the status polls send them back
	 * as the event id, and they are blanked when a cycle ends.
	 */
	private String honkFlshTransId = "";
	private String flshTransId = "";
	private String keyFobTransId = "";

	/**
	 * Volatile so that the write made by stopMainThread on another thread is seen by the animation
	 * loop's while check.
	 */
	private volatile boolean isThreadRun = true;
	private boolean isThreadPause = false;

	/**
	 * Record the transaction id handed to the most recent call of each *_return method, whatever
	 * its outcome.
	 */
	private String lastFlashTransIdString = "";
	public String lastHonkFlashTransIdString = "";
	public String lastKeyfobTransIdString = "";

	private Context mContext;
	private LayoutInflater mInflater;

	private FrameLayout mKeyfobTabView;

	private LinearLayout mKeyfobBtn;
	private ImageView mLightBtn;
	private ImageView mLightHonkBtn;
	private ImageView mWaveImg;
	private ImageView mCarImg;
	private ImageView mKeyfobImg;

	/**
	 * Returns the root inflated in findViews; the caller must attach it to a parent, because
	 * inflation passes no parent.
	 */
	public FrameLayout getmKeyfobTabView() {
		return mKeyfobTabView;
	}

	/**
	 * The context must be a CarInfoMainActivity: the click handlers and notifications cast it to
	 * that class, and the UI updates call runOnUiThread on it.
	 */
	public CarInfoKeyfobTabViewManager(Context inContext,
			LayoutInflater inflater) {
		this.mInflater = inflater;
		this.mContext = inContext;
		// findViews must run before bindListeners, which sets listeners on the views it looks up.
		findViews();
		bindListeners();

		// The animation thread starts at once and keeps looping until stopMainThread. It only draws
		// while a flashing or waving flag is set, so a later success only has to flip a flag.
		startMainThread();
		// Posts a task that hides the wave image, so the tab starts with no wave showing.
		setWavingOff();
	}

	private void findViews() {
		mKeyfobTabView = (FrameLayout) mInflater.inflate(
				R.layout.carinfo_keyfob_main_rel, null);

		// Applies the shared typeface to every text view in the inflated tree in a single call.
		TypefaceManager.getInstance().setTypeface(mKeyfobTabView);

		mKeyfobBtn = (LinearLayout) mKeyfobTabView
				.findViewById(R.id.carinfo_keyfob_keybtn_iv);
		mLightBtn = (ImageView) mKeyfobTabView
				.findViewById(R.id.carinfo_keyfob_light_bt);
		mLightHonkBtn = (ImageView) mKeyfobTabView
				.findViewById(R.id.carinfo_keyfob_lighthonk_bt);
		mWaveImg = (ImageView) mKeyfobTabView
				.findViewById(R.id.carinfo_keyfob_carwave_iv);
		mCarImg = (ImageView) mKeyfobTabView
				.findViewById(R.id.carinfo_keyfob_car_iv);
		mKeyfobImg = (ImageView) mKeyfobTabView
				.findViewById(R.id.carinfo_keyfob_key_iv);

		// The resting car image is the light-off picture for the current car model; setUILightOn
		// and setUILightOff swap between the two pictures for the same model.
		String carModel = AppUserManager.getInstance().getCurrCarModel();
		int resId = CarInfo.getCarInfoLightOffImageResId(carModel);
		mCarImg.setImageResource(resId);
	}

	private void bindListeners() {
		// A key press goes ahead only when the activity reports a network connection and the key
		// is not showing success; onKeyPressed also checks isKeyBTNLock, which is set here after
		// the call.
		mKeyfobBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (((CarInfoMainActivity) mContext).getNetworkStatus() == true
						&& mKeyStatus == false) {
					onKeyPressed();
					isKeyBTNLock = true;
				}
			}
		});

		// A flash press needs a network connection and a free flash lock; the button shows its
		// pressed image until set_Flash_BtnOff restores it.
		mLightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (((CarInfoMainActivity) mContext).getNetworkStatus() == true
						&& isOnlyFlashBTNLock == false) {
					onPressCarLightOn();
					mLightBtn
							.setImageResource(R.drawable.carinfo_keyfob_flash_on_btn);
					isOnlyFlashBTNLock = true;
				}
			}
		});

		// Same pattern as the flash button, but it starts the honk-and-flash command and uses its
		// own lock and image.
		mLightHonkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (((CarInfoMainActivity) mContext).getNetworkStatus() == true
						&& isHonkandFlashBTNLock == false) {
					onPressCarLightOnAndHonk();
					mLightHonkBtn
							.setImageResource(R.drawable.carinfo_keyfob_fh_on_btn);
					isHonkandFlashBTNLock = true;
				}
			}
		});
	}

	/**
	 * mKeyStatus is set inside the posted task, so it turns true only when the UI thread runs that
	 * task.
	 */
	private void setUIKeyOn() {
		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mKeyStatus = true;
				mKeyfobImg.setImageResource(R.drawable.carinfo_keyfob_key_on);

			}
		});
	}

	/**
	 * The in-progress image shows while the unlock request and its status polls are pending;
	 * mKeyStatus stays false, so only isKeyBTNLock blocks new presses.
	 */
	private void setUIKeyProcess() {
		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mKeyStatus = false;
				mKeyfobImg
						.setImageResource(R.drawable.carinfo_keyfob_key_process);

			}
		});
	}

	/**
	 * Besides restoring the idle image, this releases isKeyBTNLock and ends a key cycle; it runs
	 * on failure and at the end of the 2 second success blink.
	 */
	private void setUIKeyOff() {
		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mKeyStatus = false;
				mKeyfobImg.setImageResource(R.drawable.carinfo_keyfob_key_off);
				isKeyBTNLock = false;
			}
		});
	}

	/**
	 * mCarLightStatus is updated on the calling thread at once, so the animation loop's next
	 * toggle reads the new value even if the posted image change has not run yet.
	 */
	private void setUILightOn() {
		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String carModel = AppUserManager.getInstance().getCurrCarModel();
				int resId = CarInfo.getCarInfoLightOnImageResId(carModel);
				mCarImg.setImageResource(resId);
			}
		});
		mCarLightStatus = true;
	}

	private void setUILightOff() {
		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String carModel = AppUserManager.getInstance().getCurrCarModel();
				int resId = CarInfo.getCarInfoLightOffImageResId(carModel);
				mCarImg.setImageResource(resId);
			}
		});
		mCarLightStatus = false;
	}

	/**
	 * Toggles the car image on each call; with the loop's 500 ms tick that gives one on/off cycle
	 * per second, or about 20 toggles over a 10 second countdown.
	 */
	private void flashing() {

		if (mCarLightStatus == true) {
			setUILightOff();
		} else {
			setUILightOn();
		}

	}

	/**
	 * Always leaves the light-off image, whatever state the last toggle reached.
	 */
	private void setUIFlashingOff() {
		setUILightOff();
	}

	private void setWavingOff() {
		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mWaveImg.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Called once per 500 ms tick while honk-and-flash succeeds, so a full fade-in of four steps
	 * takes about 2 seconds before it restarts at alpha 0.
	 */
	private void waving() {
		if (wavingLevel >= 4) {
			wavingLevel = 0;
		}

		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mWaveImg.setVisibility(View.VISIBLE);
				// The posted task reads wavingLevel when the UI thread runs it, not when it is
				// posted; the default case shows any other value at full opacity.
				switch (wavingLevel) {
				case 0:
					mWaveImg.setAlpha(0.0F);
					break;
				case 1:
					mWaveImg.setAlpha((float) 0.33);
					break;
				case 2:
					mWaveImg.setAlpha((float) 0.66);
					break;
				case 3:
					mWaveImg.setAlpha(1.0F);
					System.out.println("###@@@!!!  show wave 1f");
					break;
				default:
					mWaveImg.setAlpha(1.0F);
				}
			}
		});

		// The increment happens on the loop thread after the task is posted, and the next call
		// wraps the value at 4.
		wavingLevel++;
	}

	private void onPressCarLightOn() {
		if (isOnlyFlashBTNLock == false) {
			// The random id ties together the process, success and error notifications of one
			// flash request in the activity.
			mFlashString = UUID.randomUUID().toString();
			((CarInfoMainActivity) mContext)
					.onPressFlashLight_ProcessNotification(mFlashString);
			isOnlyFlashBTNLock = true;

			// Passing false selects the FlashOnly operation code and the flash status poll.
			honkAndFlashFal(false);
		}
	}

	/**
	 * Called by the demo handler, by HonkAndFlashListener when the command is rejected, by
	 * HonkAndFlashStateListener with the polled result, and by the poll thread on timeout.
	 */
	public void onPressCarLightOn_return(Boolean answer, String transId) {
		lastFlashTransIdString = transId;
		System.out.println("###!!onPressCarLightOn_return:" + transId);
		if (mContext != null && mContext instanceof CarInfoMainActivity) {
			if (answer) {
				// On success the button stays locked; countDownFlsh releases it after the 10
				// second blink.
				countDownFlsh(10);
				((CarInfoMainActivity) mContext)
						.onPressFlashLight_SuccessNotification(mFlashString);
			} else {
				// The failure path stops any blink, stops and resets the poll, and puts the button
				// back to idle, both now and again in the posted task.
				isFlashing = false;
				((CarInfoMainActivity) mContext)
						.onPressFlashLight_ErrorNotification(mFlashString);
				resetFlashBtnState();
				set_Flash_BtnOff();
				isOnlyFlashBTNLock = false;

			}
		}
	}

	/**
	 * Clearing flashThreadRun makes the poll loop exit at its next check, and zeroing the counter
	 * gives the next press a full set of polls.
	 */
	private void resetFlashBtnState() {
		flashThreadRun = false;
		flshTransId = "";
		flashStateTimes = 0;
	}

	/**
	 * Swaps the image and releases the flash lock together on the UI thread.
	 */
	private void set_Flash_BtnOff() {
		((CarInfoMainActivity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mLightBtn
						.setImageResource(R.drawable.carinfo_keyfob_flash_off_btn);
				isOnlyFlashBTNLock = false;
			}
		});
	}

	private void set_HonkFlash_BtnOff() {
		((CarInfoMainActivity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mLightHonkBtn
						.setImageResource(R.drawable.carinfo_keyfob_fh_off_btn);
				isHonkandFlashBTNLock = false;
			}
		});
	}

	private void onPressCarLightOnAndHonk() {
		if (isHonkandFlashBTNLock == false) {
			// Like the flash path, this uses its own notification id and lock, and passes true to
			// select the honk-and-flash command and poll.
			mHonkAndFlashString = UUID.randomUUID().toString();
			((CarInfoMainActivity) mContext)
					.onPressFlashAndHonk_ProcessNotification(mHonkAndFlashString);
			isHonkandFlashBTNLock = true;
			honkAndFlashFal(true);
		}
	}

	/**
	 * Same callers and outcome handling as onPressCarLightOn_return, but success starts the 10
	 * second wave-and-blink countdown.
	 */
	public void onPressCarLightOnAndHonk_return(Boolean answer, String tansId) {
		lastHonkFlashTransIdString = tansId;
		if (mContext != null && mContext instanceof CarInfoMainActivity) {
			if (answer) {
				countDownWave();
				((CarInfoMainActivity) mContext)
						.onPressFlashAndHonk_SuccessNotification(mHonkAndFlashString);
			} else {
				isWavingAndFlashing = false;
				((CarInfoMainActivity) mContext)
						.onPressFlashAndHonk_ErrorNotification(mHonkAndFlashString);

				resetHonkFlashBtnState();
				set_HonkFlash_BtnOff();
				// The lock is released here at once, and again when the posted
				// set_HonkFlash_BtnOff task runs.
				isHonkandFlashBTNLock = false;

			}
		}
	}

	/**
	 * Stops the honk-and-flash poll loop at its next check and gives the next press a zero
	 * counter.
	 */
	private void resetHonkFlashBtnState() {
		honkFlshTransId = "";
		honkAndFlashThreadRun = false;
		honkAndFlashStateTimes = 0;
	}

	private void onKeyPressed() {
		if (isKeyBTNLock == false) {

			// The icon switches to in-progress before the request is built; in demo mode the
			// result arrives 3 seconds later on the main thread.
			setUIKeyProcess();

			keyFobfal();

			// The id generated here is reused by the success or error notification in
			// onKeyPressed_return.
			mDoorUnlockString = UUID.randomUUID().toString();
			((CarInfoMainActivity) mContext)
					.onPressKeyfob_ProcessNotification(mDoorUnlockString);
		}
	}

	/**
	 * Success shows the key success image and blinks the car lights for 2 seconds; failure
	 * restores the idle key image and releases the lock.
	 */
	public void onKeyPressed_return(Boolean answer, String transId) {
		lastKeyfobTransIdString = transId;
		if (answer) {
			countDownKeyFlsh(2);
			setUIKeyOn();
		} else {
			setUIKeyOff();
		}

		// Clearing the poll state on both paths makes the door poll thread exit at its next check,
		// and a new press starts with a zero counter.
		doorUnlockThreadRun = false;
		keyFobTransId = "";
		doorUnlockTimes = 0;

		if (answer) {
			((CarInfoMainActivity) mContext)
					.onPressKeyfob_SuccessNotification(mDoorUnlockString);
		} else {
			((CarInfoMainActivity) mContext)
					.onPressKeyfob_ErrorNotification(mDoorUnlockString);
		}
	}

	/**
	 * honk selects between the two commands; both share the same request bean, with only the
	 * operation code and the stored transaction id differing.
	 */
	private void honkAndFlashFal(final boolean honk) {
		if (MainMenuActivity.isDemoMode()) {
			// Demo mode skips the network and the status polling and reports success with a fixed
			// demo id after 3000 ms on the main looper.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					if (honk == false) {
						onPressCarLightOn_return(true, "demoTransId");
					} else {
						onPressCarLightOnAndHonk_return(true, "demoTransId");
					}

				}
			}, 3000);
		} else {
			System.out.println("###!! request car light on ");
			NInvokeFlashLightSynchRequest request = new NInvokeFlashLightSynchRequest();
			NInvokeFlashLightSynchRequestData data = new NInvokeFlashLightSynchRequestData();
			InvokeFlashLightsCom com = new InvokeFlashLightsCom();
			// Flash time and service duration are both sent as the string "10", which matches the
			// 10 second local countdown on success.
			com.setFlashTime("10");
			com.setServiceDuration("10");

			if (honk == true) {
				com.setServiceOperationCode("HonkAndFlash");
				// The header transaction id is saved so that getHonkAndFlashState can name this
				// event in its polls.
				honkFlshTransId = request.getHeader().getTransactionId();
			} else {
				com.setServiceOperationCode("FlashOnly");
				flshTransId = request.getHeader().getTransactionId();
			}

			// With no current account or account info, the ids go out as empty strings rather than
			// aborting the request.
			NIAccount account = AppUserManager.getInstance().getCurrAccount();
			String tcuId = "";
			String accountId = "";
			String vin = "";

			if (account != null && account.getAccountInfo() != null) {
				tcuId = account.getAccountInfo().getTcuid();
				accountId = account.getAccountInfo().getAccountId();
				vin = account.getAccountInfo().getVin();
			}

			data.setInvokeFlashLightsCommand(com);
			data.setEmailId("");
			data.setAccountId(accountId);
			data.setTcuId(tcuId);
			data.setVin(vin);
			data.setUserId(VWBaseActivity.getAppUserName());

			request.setData(data);

			// The listener gets a fresh random id that it only logs, plus the transaction id it
			// reports back on failure.
			NIVWTspService.getInstance().invokeFlashLightSynch(
					request,
					new HonkAndFlashListener(honk, UUID.randomUUID()
							.toString(), request.getHeader().getTransactionId()));
		}
	}

	private void keyFobfal() {
		// Demo mode reports a successful unlock after 3000 ms on the main looper, with no polling.
		if (MainMenuActivity.isDemoMode()) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {

					onKeyPressed_return(true, "demoTransId");

				}
			}, 3000);
		} else {
			NIDoorLockUnlockRequest request = new NIDoorLockUnlockRequest();
			NIDoorLockUnlockRequestData data = new NIDoorLockUnlockRequestData();

			NIAccount account = AppUserManager.getInstance().getCurrAccount();
			String tcuId = "";
			String accountId = "";
			String vin = "";

			if (account != null && account.getAccountInfo() != null) {
				tcuId = account.getAccountInfo().getTcuid();
				accountId = account.getAccountInfo().getAccountId();
				vin = account.getAccountInfo().getVin();
			}

			data.setAccountId(accountId);
			data.setCourtesyCallFlag("N");
			data.setDoorTypeParam("Door Unlock");
			data.setMode("UNVERIFIED");
			data.setTcuid(tcuId);
			data.setTcuType("OCU");
			// Unlock request sent as an unverified door unlock to an OCU unit, with courtesy call
			// off and a time-to-unlock value of 5.
			data.setTimeToUnlock(5);
			data.setVin(vin);

			// Saved so that getDoorUnlockStatus can ask about this event; onKeyPressed_return
			// blanks it when the cycle ends.
			keyFobTransId = request.getHeader().getTransactionId();
			request.setData(data);

			NIVWTspService.getInstance().doorLockUnlock(request,
					new DoorLockUnLock(request.getHeader().getTransactionId()));
		}
	}

	/**
	 * Each call from the door poll thread sends one status request; the answer arrives in
	 * KeyUnlockListener, which reports only when the status is final.
	 */
	private void getDoorUnlockStatus() {
		final NIGetDoorLockUnlockStatusRequest request = new NIGetDoorLockUnlockStatusRequest();
		NIGetDoorLockUnlockStatusRequestData data = new NIGetDoorLockUnlockStatusRequestData();

		NIAccount account = AppUserManager.getInstance().getCurrAccount();
		String tcuId = "";
		String accountId = "";
		String vin = "";

		if (account != null && account.getAccountInfo() != null) {
			tcuId = account.getAccountInfo().getTcuid();
			accountId = account.getAccountInfo().getAccountId();
			vin = account.getAccountInfo().getVin();
		}

		data.setAccountID(accountId);
		// The event id is the transaction id saved by keyFobfal, and the listener is given the
		// same value to report back.
		data.setRdluEventTransactionId(keyFobTransId);
		data.setServiceOperationCode("Door Unlock");
		data.setTcuid(tcuId);
		data.setUserId(VWBaseActivity.getAppUserName());
		data.setVin(vin);
		data.setOem("VW");
		request.setData(data);

		NIVWTspService.getInstance().getDoorLockUnlockStatus(request,
				new KeyUnlockListener(data.getRdluEventTransactionId()));
	}

	/**
	 * Only TYPE_FLASH and TYPE_HONK_FLASH are passed here; any type other than TYPE_HONK_FLASH
	 * polls with flshTransId.
	 */
	private void getHonkAndFlashState(int type) {

		NIGetHonkAndFlashStatusRequest request = new NIGetHonkAndFlashStatusRequest();
		NIGetHonkAndFlashStatusRequestData data = new NIGetHonkAndFlashStatusRequestData();

		boolean isHonkAndFlash = false;

		if (type == TYPE_HONK_FLASH) {
			isHonkAndFlash = true;
			data.setHonkFlashEventTransactionId(honkFlshTransId);
			CommonUtils.println("isHonkAndFlash transId --->>>>>>>>>>>"
					+ honkFlshTransId);
		} else {
			isHonkAndFlash = false;
			data.setHonkFlashEventTransactionId(flshTransId);
			CommonUtils.println("isFlash transId --->>>>>>>>>>>" + flshTransId);
		}

		String code = getOperationCode(type);
		data.setServiceOperationCode(code);
		data.setOem("VW");
		request.setData(data);

		System.out.println("###!! light on get result id:" + flshTransId);
		NIVWTspService.getInstance().getHonkAndFlashStatus(
				request,
				new HonkAndFlashStateListener(isHonkAndFlash, data
						.getHonkFlashEventTransactionId()));

	}

	/**
	 * Maps a TYPE_* constant to the service's operation code; any other value yields an empty
	 * string.
	 */
	private String getOperationCode(int type) {
		String code = "";
		if (type == TYPE_FLASH) {
			code = "FlashOnly";
		} else if (type == TYPE_HONK) {
			code = "HonkOnly";
		} else if (type == TYPE_HONK_FLASH) {
			code = "HonkAndFlash";
		}
		return code;
	}

	/**
	 * State of the flash status poll; flashThreadRun and flashThread are volatile because the poll
	 * thread reads them while other threads change them.
	 */
	private volatile boolean flashThreadRun;
	private volatile Thread flashThread;
	private int flashStateTimes;
	private String mFlashString;

	// Polls the flash status every 5 seconds and gives up after 36 attempts.
	private void startGetFlashThread() {
		System.out.println("###!! start light on thread:");
		// The counter is not reset here; resetFlashBtnState zeroes it when the previous cycle
		// ended.
		flashThreadRun = true;
		flashThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// The identity check makes an older poll thread exit once a newer start has
				// replaced flashThread.
				while (flashThreadRun && Thread.currentThread() == flashThread) {
					// The first request goes out at once; requests are sent while the counter is 0
					// through 36, so the 38th pass, about 185 seconds in, reports failure instead
					// of polling.
					if (flashStateTimes > 36) {
						onPressCarLightOn_return(false, flshTransId);
						break;
					} else {
						getHonkAndFlashState(TYPE_FLASH);
						flashStateTimes++;

						CommonUtils
								.println("startFlashThread ->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
										+ flashStateTimes
										+ ","
										+ flashThreadRun);
					}

					// The sleep follows every pass, so results from HonkAndFlashStateListener can
					// arrive between polls and stop the loop at its next check.
					CommonUtils.sleep(5000);
				}
			}
		});
		flashThread.start();
	}

	/**
	 * Poll types for getHonkAndFlashState and getOperationCode.
	 */
	public static final int TYPE_FLASH = 0;
	public static final int TYPE_HONK = 1;
	public static final int TYPE_HONK_FLASH = 2;

	/**
	 * State of the honk-and-flash status poll, cleared by resetHonkFlashBtnState.
	 */
	private boolean honkAndFlashThreadRun;
	private int honkAndFlashStateTimes;
	private Thread honkAndFlashThread;
	private String mHonkAndFlashString;

	// Polls the honk-and-flash status every 5 seconds and gives up after 36 attempts.
	private void startGetHonkAndFlashThread() {
		honkAndFlashThreadRun = true;
		honkAndFlashThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Same timing as the flash poll: about 185 seconds of polls every 5 seconds before
				// reporting failure with honkFlshTransId.
				while (honkAndFlashThreadRun) {
					if (honkAndFlashStateTimes > 36) {
						onPressCarLightOnAndHonk_return(false, honkFlshTransId);
						break;
					} else {
						getHonkAndFlashState(TYPE_HONK_FLASH);
						honkAndFlashStateTimes++;

						CommonUtils
								.println("startHonkAndFlashThread ->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
										+ honkAndFlashStateTimes
										+ ","
										+ honkAndFlashThreadRun);
					}

					CommonUtils.sleep(5000);
				}
			}
		});
		honkAndFlashThread.start();
	}

	/**
	 * State of the door status poll; onKeyPressed_return clears the run flag and counter, and
	 * mDoorUnlockString holds the notification id.
	 */
	private boolean doorUnlockThreadRun;
	private int doorUnlockTimes;
	private Thread doorUnlockThread;
	private String mDoorUnlockString;

	// Polls the door unlock status every 5 seconds and gives up after 36 attempts.
	private void startGetdoorUnlockThread() {
		doorUnlockThreadRun = true;
		doorUnlockThread = new Thread(new Runnable() {

			@Override
			public void run() {

				// Same timing as the flash poll; on timeout the failure goes through
				// onKeyPressed_return, which also stops this loop.
				while (doorUnlockThreadRun) {
					CommonUtils.println("###@@@ keyfob times:" + doorUnlockTimes);

					if (doorUnlockTimes > 36) {
						onKeyPressed_return(false, keyFobTransId);
						break;
					} else {
						getDoorUnlockStatus();
						doorUnlockTimes++;

						CommonUtils
								.println("startGetdoorUnlockThread ->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
										+ doorUnlockTimes
										+ ","
										+ doorUnlockThreadRun);
					}

					CommonUtils.sleep(5000);
				}
			}
		});
		doorUnlockThread.start();
	}

	/**
	 * The single animation loop thread, created by startMainThread.
	 */
	private Thread systemThread;

	/**
	 * Runs for the life of the tab and draws only while a flag is set; isThreadPause is reset here
	 * but the loop does not read it.
	 */
	public void startMainThread() {
		isThreadRun = true;
		isThreadPause = false;
		systemThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (isThreadRun) {
					// Any of the three flags blinks the car image; only honk-and-flash also
					// animates the wave.
					if (isFlashing == true || isWavingAndFlashing == true
							|| isKeyFlashing == true) {
						flashing();
					}

					if (isWavingAndFlashing == true) {
						waving();
					}
					CommonUtils.sleep(500);
				}
			}
		});
		systemThread.start();
	}

	/**
	 * The loop ends at its next check, at most one 500 ms sleep later.
	 */
	public void stopMainThread() {
		isThreadRun = false;
	}

	private Thread timerThread;

	/**
	 * The flag is set on the caller's thread before the timer starts, so blinking begins on the
	 * loop's next tick.
	 */
	private void countDownFlsh(final int second) {
		isFlashing = true;
		timerThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// The poll is stopped before the wait, so no further flash status requests go out
				// once success is known.
				resetFlashBtnState();
				CommonUtils.sleep(second * 1000);
				isFlashing = false;
				setUIFlashingOff();
				set_Flash_BtnOff();

			}
		});
		timerThread.start();
	}
	/**
	 * Used for the key success blink; ending it also calls setUIKeyOff, which releases the key
	 * lock.
	 */
	private void countDownKeyFlsh(final int second) {
		isKeyFlashing = true;
		timerThread = new Thread(new Runnable() {

			@Override
			public void run() {
				CommonUtils.sleep(second * 1000);
				isKeyFlashing = false;
				setUIFlashingOff();
				setUIKeyOff();

			}
		});
		timerThread.start();
	}
	

	/**
	 * The duration is a fixed 10 seconds; the end hides the wave, leaves the light off and
	 * restores the honk button.
	 */
	private void countDownWave() {
		isWavingAndFlashing = true;
		timerThread = new Thread(new Runnable() {

			@Override
			public void run() {
				resetHonkFlashBtnState();
				CommonUtils.sleep(10 * 1000);
				isWavingAndFlashing = false;
				setWavingOff();
				setUIFlashingOff();
				set_HonkFlash_BtnOff();
			}
		});
		timerThread.start();
	}

	/**
	 * Door status values; KeyUnlockListener treats the two OK values, compared without regard to
	 * case, as success and any other non-null status as failure.
	 */
	private static String DoorUnlock_OK = "DoorUnlockOk";
	private static String DoorUnlock_OK2 = "Success";
	private static String DoorUnlock_REC = "ZvSignalReceived";
	private static String DoorUnlock_FAILED = "rduFailed";
	private static String DoorUnlock_TIMEOUT = "dufailedTimeOut";
	private static String DoorUnlock_REJECT = "doorUnlockRejectedClamp15On";

	/**
	 * In HonkAndFlashStateListener only the two OK values, compared without regard to case, or an
	 * empty status, count as success.
	 */
	private static String HonkFlash_OK = "ActivationOk";
	private static String HonkFlash_OK2 = "Success";
	private static String HonkFlash_ABORT = "Aborted by Vehicle";
	private static String HonkFlash_FAILED = "Activation Failed";

	private static String HonkFlash_RejectedClamp15On = "ActivateRejectedClamp15On";
	private static String HonkFlash_RejectedFlashingOn = "ActivationRejectedFlashingOn";
	private static String HonkFlash_RejectedPanicOn = "ActivationRejectedPanicOn";

	/**
	 * Handles the service's answer to the flash command: on acceptance it starts the matching poll
	 * thread, and otherwise it reports failure straight away.
	 */
	private class HonkAndFlashListener extends NetBaseListener {
		public HonkAndFlashListener(boolean isHonk, String id, String tranId) {
			super();
			this.isHonk = isHonk;
			mId = id;
			mTransIdString = tranId;
			System.out.println("###!! request car light on id:" + mId);
		}

		private String mId;
		private String mTransIdString;
		private boolean isHonk;

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onCallback(NetBaseResponse response) {
			// Acceptance needs a non-null response, RESULT_CODE_OK, the expected response type and
			// response code 2000; every other case falls through to the failure handling below.
			if (response != null
					&& response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
				Object flashHonkObject = response.getResponse();
				if (flashHonkObject instanceof NInvokeFlashLightSynchResponse) {
					NInvokeFlashLightSynchResponse flashHonkRes = (NInvokeFlashLightSynchResponse) flashHonkObject;
					if (flashHonkRes.getResponseCode().equals("2000")) {
						if (CarInfoStaticDataManager.getInstance(mContext).testToast) {
							Toast.makeText(mContext, "HAF success 1:", Toast.LENGTH_LONG).show();
						}

						if (isHonk == true) {
							startGetHonkAndFlashThread();
						} else {
							startGetFlashThread();
						}
						return;
					}
				}
			}

			if (CarInfoStaticDataManager.getInstance(mContext).testToast) {
				Toast.makeText(mContext,
						"HAF failed 1:",
						Toast.LENGTH_LONG).show();
			}

			// A rejected honk-and-flash also blanks the stored transaction id before the failure
			// is reported.
			if (isHonk == true) {
				honkFlshTransId = "";
				onPressCarLightOnAndHonk_return(false, mTransIdString);

			} else {
				onPressCarLightOn_return(false, mTransIdString);
			}
		}
	}

	/**
	 * Handles the answer to the unlock command: on 2000 it starts the door poll, and otherwise it
	 * ends the key cycle as a failure.
	 */
	private class DoorLockUnLock extends NetBaseListener {
		public DoorLockUnLock(String transId) {
			super();
			transidString = transId;
		}

		private String transidString;

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onCallback(NetBaseResponse response) {

			if (response != null
					&& response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {

				Object errObject = response.getResponse();
				if (errObject instanceof NIDoorLockUnlockResponse) {
					NIDoorLockUnlockResponse doorres = (NIDoorLockUnlockResponse) errObject;
					if (doorres.getResponseCode().equals("2000")) {
						startGetdoorUnlockThread();
						if (CarInfoStaticDataManager.getInstance(mContext).testToast) {
							Toast.makeText(mContext, "DUL success : 1",
									Toast.LENGTH_LONG).show();
						}

						return;
					}
				}
			}

			// Any rejected, failed or null response ends the key cycle at once with the request's
			// transaction id.
			onKeyPressed_return(false, transidString);
			if (CarInfoStaticDataManager.getInstance(mContext).testToast) {
				Toast.makeText(mContext, "DUL faied : 1",Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Handles one door status poll; it reports a result only when the status is final and
	 * otherwise leaves the poll thread to ask again.
	 */
	private class KeyUnlockListener extends NetBaseListener {
		private String mTransidString;

		public KeyUnlockListener(String transId) {
			super();
			mTransidString = transId;
		}

		@Override
		public void onCallback(NetBaseResponse response) {
			Toast test = null;
			String failTextString = "";
			String failTextString2 = "";
			if (response != null
					&& response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
				Object doorLockResponse = response.getResponse();

				if (doorLockResponse instanceof NIGetDoorLockUnlockStatusResponse) {
					NIGetDoorLockUnlockStatusResponse doorres = (NIGetDoorLockUnlockStatusResponse) doorLockResponse;
					failTextString = doorres.getResponseDescription();
					// Code 2000 with missing data or a null status gives no result, so polling
					// continues.
					if (doorres.getResponseCode().equals("2000")) {
						if (doorres.getData() != null) {

							failTextString2 = (doorres.getData().getStatus());
							if (CarInfoStaticDataManager.getInstance(mContext).testToast) {
								Toast.makeText(mContext,
										"DUL success 2: " + doorres.getData().getStatus(),
										Toast.LENGTH_LONG).show();
							}

							if (failTextString2 != null) {
								System.out
										.println("@@@ !failTextString2:" + failTextString2);
								// Example: a status of "success" in any letter case ends the cycle
								// as success, while a value such as a timeout or rejection ends it
								// as failure.
								if (DoorUnlock_OK.equalsIgnoreCase(failTextString2)
										|| DoorUnlock_OK2
												.equalsIgnoreCase(failTextString2)) {
									onKeyPressed_return(true, mTransidString);
									return;
								}
								onKeyPressed_return(false, mTransidString);
								return;
							}
						}
					} else if (!doorres.getResponseCode().equals("1011")) {
						// Any code other than 2000 and 1011 ends the cycle as failure; 1011 falls
						// through without a result and the poll thread asks again.
						System.out.println("@@@ !1011:"
								+ doorres.getResponseCode());
						onKeyPressed_return(false, mTransidString);
						return;
					}
				}
			}

			// Reached only when no result was reported, so this optional test toast is the only
			// visible sign of a non-final status.
			if (CarInfoStaticDataManager.getInstance(mContext).testToast) {
				test = Toast.makeText(mContext,
						"DUL failed 2 description:" + failTextString
								+ " data:" + failTextString2,
						Toast.LENGTH_LONG);
				test.show();
			}
		}
	}

	/**
	 * Handles one flash or honk-and-flash status poll and routes the result to the *_return method
	 * chosen by isHonk.
	 */
	private class HonkAndFlashStateListener extends NetBaseListener {

		public HonkAndFlashStateListener(boolean isHonk, String transId) {
			super();
			this.isHonk = isHonk;
			mTransIdString = transId;
		}

		private boolean isHonk;
		private String mTransIdString;

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onCallback(NetBaseResponse response) {

			Toast test = null;
			String failTextString = "";
			String failTextString2 = "";
			if (response != null
					&& response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
				Object errObject = response.getResponse();
				if (errObject != null) {
					if (errObject instanceof NIGetHonkAndFlashStatusResponse) {
						NIGetHonkAndFlashStatusResponse hfsResponse = (NIGetHonkAndFlashStatusResponse) errObject;
						if (hfsResponse != null) {
							failTextString = hfsResponse
									.getResponseDescription();
							CommonUtils.println("hfsResponse.getResponseCode() "
									+ hfsResponse.getResponseCode());

							// On 2000 the outcome is decided here: missing data or an empty status
							// counts as success, a status matching an OK value counts as success,
							// and anything else counts as failure.
							if ("2000".equals(hfsResponse
									.getResponseCode())) {
								boolean res = false;
								if (hfsResponse.getData() != null) {
									NIGetHonkAndFlashStatusResponseData data = hfsResponse
											.getData();
									if (CommonUtils.isEmpty(data.getStatus())) {
										res = true;
									} else if (HonkFlash_OK
											.equalsIgnoreCase(data.getStatus())
											|| HonkFlash_OK2
													.equalsIgnoreCase(data
															.getStatus())) {
										res = true;
									}
								}else{
									res = true;
								}

								// The result always reaches the matching *_return method, which on
								// success starts the countdown that stops the poll.
								if (isHonk == true) {
									onPressCarLightOnAndHonk_return(res, mTransIdString);
								} else {
									System.out
											.println("###!! light on get result success id");
									onPressCarLightOn_return(res, mTransIdString);
								}

								boolean testToast = CarInfoStaticDataManager.getInstance(mContext).testToast;
								return;
							} else if (!"1011"
									.equals(hfsResponse.getResponseCode())) {
								// A code other than 2000 and 1011 reports failure but does not
								// return, so the test toast below may still show; 1011 leaves
								// polling running.
								if (isHonk == true) {
									onPressCarLightOnAndHonk_return(false, mTransIdString);
								} else {
									onPressCarLightOn_return(false, mTransIdString);
								}
							}
						}
					}
				}
			}
			// Shown only when the test toast flag is on, after a failure or a pending 1011 status.
			if (CarInfoStaticDataManager.getInstance(mContext).testToast) {
				test = Toast.makeText(mContext,
						"HAF failed 2 description:" + failTextString
								+ " data:" + failTextString2,
						Toast.LENGTH_LONG);
				test.show();
			}

		}
	}
}
