/*
 * Fills in the base payment controller for the TapTap channel, where login is real and most store
 * calls answer with empty data. Login signs the player in with TapTap or reuses a cached TDSUser,
 * starts the anti-addiction session with the user id, and reports a JSON map to the caller.
 * Purchases go straight to SendProcessPurchase with a fixed status string. The price,
 * non-consumable and missing-order requests answer at once through the same callback paths a
 * network backend would use. The game callback is kept only by the first Initalize across all
 * instances, because the guard flag is static.
 */
package com.brineria.channel_tap;

import android.app.Activity;
import android.content.Intent;

import com.brineria.gameworks_payment_java.BaseGameCenterChannel2;
import com.brineria.gameworks_payment_java.ILoginCallback;
import com.brineria.gameworks_payment_java.IPaymentCallback;
import com.brineria.gameworks_payment_java.payment.BasePaymentController;
import com.brineria.gameworks_payment_java.payment.IMissingOrderEventHandler;
import com.brineria.gameworks_payment_java.payment.INetworkEventCallback;
import com.brineria.gameworks_payment_java.utility.GLog;
import com.brineria.gameworks_payment_java.utility.Utility;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.antiaddictionui.utils.ToastUtils;
import com.tapsdk.bootstrap.Callback;
import com.tapsdk.bootstrap.account.TDSUser;
import com.tapsdk.bootstrap.exceptions.TapError;

import java.util.HashMap;
import java.util.Map;

public class PaymentController extends BasePaymentController {
	/**
	 * Set by PurchaseItem and returned by getCurrentPurchaseID; empty until the first purchase.
	 */
	private String mCurrentPurchaseID="";
	private String mCurrentTradeNo="";
	private IPaymentCallback mGameCallback;
	/**
	 * Static, so it is shared by every instance: after the first Initalize, later instances never
	 * set their own mGameCallback.
	 */
	private static boolean isInit = false;

	public PaymentController(BaseGameCenterChannel2 gamecenter) {
		super(gamecenter);
	}
    @Override
	public void Initalize(IPaymentCallback pGameCallback) {
		// The base class is initialised on every call, even when the static guard stops the rest.
		super.Initalize(pGameCallback);
		if (isInit) {
			return;
		}
		isInit = true;
		mGameCallback = pGameCallback;
	}
	//Payment Operator
	//----------------
	public void PurchaseItem(String purchaseID,String itemName,String itemDesc,boolean isConsumable) {
        mCurrentPurchaseID=purchaseID;
		// Reports the purchase with the fixed status "9000" and an empty third argument; no store
		// UI is shown.
		SendProcessPurchase(purchaseID,"9000","");
	}
	public void WxpayActivityonReq() {

	}
	public void WxpayActivityononResp() {

	}
	public void WxpayActivityonNewIntent(Intent intent) {

	}
	public void WxpayActivityonCreate(Activity activity,Intent intent) {

	}

	public void Login(final ILoginCallback pLoginCallback) {
		// Calling Login first runs Initalize with a null game callback and sets the static flag,
		// so a later Initalize with a real callback is ignored.
		if (!isInit) Initalize(null);
        // A cached TapTap session skips the login dialog; otherwise the dialog asks for the
        // public_profile scope.
        if (TDSUser.currentUser() == null) {
            TDSUser.loginWithTapTap(getActivity(), new Callback<TDSUser>() {
                @Override
                public void onSuccess(TDSUser resultUser) {
                    ToastUtils.safeToast(getActivity(), "TapTap账号登陆成功");
                    String userId = resultUser.getObjectId();
					String avatar = (String)resultUser.get("avatar");
					String nickName = (String)resultUser.get("nickname");
					// The anti-addiction session is keyed by the TapTap object id, and the game is
					// entered right away.
					AntiAddictionUIKit.startup(getActivity(), true, userId);
					AntiAddictionUIKit.enterGame();
					if (pLoginCallback!=null) {
						Map<String, String> item = new HashMap<>();
						item.put("msg", "login complete");
						item.put("userId", userId);
						item.put("avatar", avatar);
						item.put("nickname", nickName);
						item.put("ret", "0");
						String json = Utility.CreateJson(item);
						pLoginCallback.onComplete(json);
					}
                }

                @Override
                public void onFail(TapError error) {
                    ToastUtils.safeToast(getActivity(), "TapTap账号登陆失败");
					if (pLoginCallback!=null) {
						pLoginCallback.onFailed(error.toString());
					}
                    // On failure, anti-addiction still starts, keyed by the device-derived id
                    // instead of a user id.
                    String deviceCrc = Utility.GetFakeDeviceCRC(getActivity());
                    AntiAddictionUIKit.startup(getActivity(), true, deviceCrc);
                }
            }, "public_profile");
        }else {
            ToastUtils.safeToast(getActivity(), "正在使用TapTap账号自动登录");
			if (pLoginCallback!=null) {
                TDSUser currentUser = TDSUser.currentUser();
            	String userId = currentUser.getObjectId();
                String avatar = (String) currentUser.get("avatar");
                String nickName = (String) currentUser.get("nickname");
                // Same keys as a fresh login: msg, userId, avatar, nickname and ret "0".
                Map<String, String> item = new HashMap<>();
                item.put("msg", "login complete");
                item.put("userId", userId);
                item.put("avatar", avatar);
                item.put("nickname",  nickName);
                item.put("ret", "0");
                String json = Utility.CreateJson(item);
                AntiAddictionUIKit.startup(getActivity(), true, userId);
                AntiAddictionUIKit.enterGame();
                pLoginCallback.onComplete(json);
            }
        }
	}
	//---------------
	@Override
	public Activity getActivity() {
		// Delegates to the channel, which reads the activity from its store manager.
		return this.getGameCenter().getCurrentActivity();
	} 
	@Override
	public void SetEnvironment() {
		GLog.Log("channel_tap::PaymentController::SetEnvironment()");
	}

	@Override
	public void RestorePurchase() {
					// RequestNonConsumablesTable always answers through OnFail here, so
					// SendRestore receives "{}".
					RequestNonConsumablesTable(new INetworkEventCallback(){
						public void OnSuccess(Map<String,String> items) {
							String result = items.get("result");
							SendRestore(result);
						}
						public void OnFail(Map<String,String> items) {
							SendRestore("{}");
						}
					});
	}
	//---------------
	@Override
	public void RequestMissingOrders() {
		// The handler is called at once with null arrays, so SendMissingOrder gets null for both.
		RequestMissingOrders(new IMissingOrderEventHandler() {
			@Override
			public void onMissingProcess(String[] purchases,String[] cpOrders) {
				SendMissingOrder(purchases,cpOrders);
			}
		});
	}

	@Override
	public String getCurrentPurchaseID() {
		return mCurrentPurchaseID;
	}

	@Override
	public String GetFakeDeviceCRC() {
		return Utility.GetFakeDeviceCRC(getActivity());
	}
	@Override
	public void NotifyMissingOrderComplete(String productId,String cpOrderId) {
	}
	//-------------
	@Override
	public String getCurrentTradeNo() {return mCurrentTradeNo;	}
	@Override
	public void setCurrentTradeNo(String value) {mCurrentTradeNo = value;}

	public boolean isIAPAvailable() {
		// Reports in-app purchasing as unavailable for this channel.
		return false;
	}

	//-------------
	String _cachedpriceTable="{}";
	@Override
	public void GetPriceTable() {
		// The cache counts as empty while it equals "{}". RequestPriceTable always fails, so the
		// cache never changes and each call passes "{}" to mGameCallback, which must be non-null.
		if (_cachedpriceTable.equals("{}")) {
			RequestPriceTable(new INetworkEventCallback(){
				public void OnSuccess(Map<String,String> items) {
					String result = items.get("result");
					_cachedpriceTable = result;
					mGameCallback.OnPriceGetCallback(_cachedpriceTable);
				}
				public void OnFail(Map<String,String> items) {
					mGameCallback.OnPriceGetCallback("{}");
				}
			});
		}else{
			mGameCallback.OnPriceGetCallback(_cachedpriceTable);
		}
	}
	@Override
	protected void RequestPriceTable(final INetworkEventCallback networkEventCallback) {
		// Answers synchronously through OnFail; no network request is made.
		networkEventCallback.OnFail(new HashMap<String, String>() {{  // result = "{}"
			put("result","{}");
		}});
	}

	@Override
	protected void RequestNonConsumablesTable(final INetworkEventCallback networkEventCallback) {
		// Fails at once in the same way as the price table, which is what RestorePurchase relies
		// on.
		networkEventCallback.OnFail(new HashMap<String, String>() {{  // result = "{}"
			put("result", "{}");
		}});
	}

	@Override
	protected void RequestMissingOrders(IMissingOrderEventHandler missingOrderEventHandler) {
		// A null handler is ignored.
		if (missingOrderEventHandler!=null) {
			missingOrderEventHandler.onMissingProcess(null,null);
		}
	}

	public void dispose() {
		// Ends the anti-addiction play session; the channel calls this from onDestroy.
		AntiAddictionUIKit.leaveGame();
	}
}
