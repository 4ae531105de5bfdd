/*
 * Connects the TapTap SDK to the game's store-manager channel interface. Initalize is the entry
 * point: it takes the host activity from the store manager, builds a TapConfig from a client id,
 * token and server URL read out of the app manifest meta-data, boots the SDK, creates the
 * PaymentController and schedules login. Three seconds later, on the UI thread, anti-addiction is
 * set up and PaymentController.Login runs, and the anti-addiction callback then either enters the
 * game or quits the app. Most lifecycle hooks only log, while onDestroy disposes the controller.
 */
package com.brineria.channel_tap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.brineria.gameworks_payment_java.BaseGameCenterChannel2;
import com.brineria.gameworks_payment_java.ChannelStoreManager;
import com.brineria.gameworks_payment_java.ILoginCallback;
import com.brineria.gameworks_payment_java.payment.BasePaymentController;
import com.brineria.gameworks_payment_java.utility.GLog;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;
import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tds.common.entities.TapConfig;

import java.util.Map;

public class ChannelSDK_tap extends BaseGameCenterChannel2 {
	public final static String DEBUG_TAG="ChannelSDK_tap";
	//-------------------------------
	private PaymentController mPaymentController;
	/**
	 * Guards Initalize against running twice; getCurrentActivity logs an error while this is false
	 * but still queries the store manager.
	 */
	boolean isInitalized=false;
	Context mApplicationContext;
	Application mApplication;
	private ChannelStoreManager parentStoreManager;
	private Activity mActivity;

	public String getChannelName() {
		return ChannelSDKConst.ChannelName;
	}
	public String getChannelVersion() {
		return ChannelSDKConst.ChannelVersion;
	}

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		
	}
	@Override
	public void Initalize(ChannelStoreManager pStoreManager) {
		// A second call returns at once, so SDK init and the delayed login happen only once per
		// instance.
		if (isInitalized) return;
		GLog.Log(DEBUG_TAG,"Initalize "+DEBUG_TAG);
		isInitalized=true;
		// Must be set before the getCurrentActivity calls below, which read the activity through
		// it and would throw on a null manager.
		parentStoreManager=pStoreManager;
		mActivity = getCurrentActivity();
		mApplicationContext = getCurrentActivity().getApplicationContext();
		mApplication = getCurrentActivity().getApplication();
		// When the manifest has no entries, the client id and token fall back to "0" and the
		// server URL to a loopback address.
		TapConfig config = new TapConfig.Builder()
				.withAppContext(mActivity)
				.withClientId(getClientId())
				.withClientToken(getClientToken())
				.withServerUrl(getServerUrl())
				.withRegionType(0)
				.build();
		TapBootstrap.init(mActivity, config);
		// Created here so it exists before the delayed login; getPaymentController would otherwise
		// create it lazily.
		mPaymentController=new PaymentController(this);
        startLogin();
	}

	// Starts anti-addiction and TapTap login on the UI thread after a 3 second delay
	private void startLogin() {
        // A Handler built with no arguments posts to the calling thread's looper, so Initalize
        // must run on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs the anti-addiction UI and the login dialog on the main thread, whatever
                // looper the handler used.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initAntiAdd(getClientId());
                        // Both callbacks are empty, so the only effects of login are the toasts
                        // and anti-addiction steps inside Login itself.
                        mPaymentController.Login(new ILoginCallback() {
                            @Override
                            public void onComplete(String json) {
                            }

                            @Override
                            public void onFailed(String json) {

                            }
                        });
                    }
                });
            }
        }, 3000);
    }

	@Override
	public void onStart() {
		GLog.Log(DEBUG_TAG,"onStart()");	
	}
	@Override
	public void onStop() {
		GLog.Log(DEBUG_TAG,"onStop()");	
	}
	@Override
	public void onPause() {
		GLog.Log(DEBUG_TAG,"onPause()");	
	}
	@Override
	public void onResume() {
		GLog.Log(DEBUG_TAG,"onResume()");	
	}
	@Override
	public void onDestroy() {
		GLog.Log(DEBUG_TAG,"onDestroy()");
		// Null when Initalize never ran and getPaymentController was never called; a failure while
		// disposing is printed, not thrown, so teardown goes on.
		if (mPaymentController!=null) {
            try {
                mPaymentController.dispose();
            }catch (Exception e){
                e.printStackTrace();
            }
		}
	}
	@Override
	public void onNewIntent(Intent intent) {
	}
	//---------------------------------------------------------------

	@Override
	public Intent getIntent() {
		// Returns null instead of throwing when the store manager has no current activity;
		// parentStoreManager itself must already be set.
		if (parentStoreManager.getCurrentActivity()!=null) return parentStoreManager.getCurrentActivity().getIntent();
		else return null;
	}
	@Override
	public Activity getCurrentActivity() {
		if (!isInitalized) GLog.LogError("[Error] ChannelStoreManager is not initialized , can't get CurrentActivity");
		return parentStoreManager.getCurrentActivity();
	}
	public BasePaymentController getPaymentController() {
		// Creates the controller lazily, so callers get one even before Initalize.
		if (mPaymentController==null) mPaymentController=new PaymentController(this);
		return mPaymentController;
	}
	@Override
	public void SetEnvironment() {
		// Unlike getPaymentController this does not create the controller, so it throws if called
		// before one exists.
		mPaymentController.SetEnvironment();
	}
	@Override
	public boolean isSandboxEnabled() {
		return parentStoreManager.isSandboxEnabled();
	}
	@Override
	public ChannelStoreManager getStoreManager() {
		return parentStoreManager;
	}

	/**
	 * Hands the URI to whatever app handles ACTION_VIEW; mActivity is only set by Initalize.
	 */
	public void openHPLink(String uriLink) {
		Uri uri = Uri.parse(uriLink);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		mActivity.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed; any other key returns false so the default handling runs.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				GWCoreUtils.execApplicationQuit();
				return true;	//防止activity调用finish()
			}
		}
		return false;
	}

	//---------------------------------------------------------------
	private String getClientId() {
		// Depends on mApplication, which Initalize sets before building the TapConfig that calls
		// these readers.
		return GetManifestInfo(this.mApplication, "tap_client_id", "0");
	}

	private String getClientToken() {
		return GetManifestInfo(this.mApplication, "tap_client_token", "0");
	}

	private String getServerUrl() {
		return GetManifestInfo(this.mApplication, "tap_server_url", "http://127.0.0.1");
	}

	/**
	 * Reads a string meta-data entry from this package's manifest. Any exception, including a
	 * missing metaData bundle, leaves defaultValue as the result.
	 */
	public static String GetManifestInfo(Application application, String key, String defaultValue) {
		String _result = defaultValue;
		try {
			PackageManager packageManager = application.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
			Bundle appMetaData = applicationInfo.metaData;
			_result = appMetaData.getString(key,defaultValue);
			// The prefix is matched case-insensitively and stripped, e.g. "String:abc" gives
			// "abc".
			if (_result.toLowerCase().startsWith("string:")) _result=_result.substring("string:".length());
		} catch (Exception e) {
		}
		return _result;
	}

	/**
	 * Returns "" instead of letting an exception from getPackageName escape.
	 */
	public static String getPackageName(Application application) {
		String _result = "";
		try {
			_result = application.getPackageName();
		} catch (Exception e) {
		}
		return _result;
	}
	public void initAntiAdd(String clientId) {
		// Turns on payment and online-time limits and hides account switching.
		AntiAddictionFunctionConfig antiAddictionFunctionConfig = new AntiAddictionFunctionConfig.Builder()
				.enablePaymentLimit(true)
				.enableOnLineTimeLimit(true)
				.showSwitchAccount(false)
				.build();

		AntiAddictionUIKit.init(getCurrentActivity(), clientId, antiAddictionFunctionConfig, new AntiAddictionUICallback() {
			// code 500 enters the game; codes 9002 and 1050 quit the application
			@Override
			public void onCallback(int code, Map<String, Object> extras) {
				if (code == 500) {
					// Any code other than these three falls through with no action.
					AntiAddictionUIKit.enterGame();
				}else if (code == 9002) {
					GWCoreUtils.execApplicationQuit();
				}else if (code == 1050) {
                    GWCoreUtils.execApplicationQuit();
				}
			}
		});
	}
}
