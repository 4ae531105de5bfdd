/*
 * Holds a channel's payment logic: subclasses carry out purchases, price lookups, restores and
 * missing-order queries, then report back through the Send helpers. The helpers turn each result
 * into JSON text and pass it to the IPaymentCallback stored by Initalize. Until Initalize is
 * called every result is dropped, so the game must hand in its callback before buying.
 */
package com.brineria.gameworks_payment_java.payment;

import android.app.Activity;

import com.brineria.gameworks_payment_java.BaseGameCenterChannel2;
import com.brineria.gameworks_payment_java.IPaymentCallback;
import com.brineria.gameworks_payment_java.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A channel's payments: the game buys through it, and each result reaches the game's IPaymentCallback. */
public abstract class BasePaymentController {
    /**
     * The channel this controller belongs to, fixed when it is constructed.
     */
    private final BaseGameCenterChannel2 gameCenter;
    /**
     * Null until Initalize is called; each Send method checks it and does nothing while it is
     * null.
     */
    private IPaymentCallback paymentCallback;

    public BasePaymentController(BaseGameCenterChannel2 gameCenter) {
        this.gameCenter = gameCenter;
    }

    public BaseGameCenterChannel2 getGameCenter() {
        return gameCenter;
    }

    /**
     * A later call replaces the earlier callback, and passing null silences the results again.
     */
    public void Initalize(IPaymentCallback pGameCallback) {
        paymentCallback = pGameCallback;
    }

    public abstract void PurchaseItem(String purchaseID, String itemName, String itemDesc, boolean isConsumable);

    public abstract Activity getActivity();

    public abstract void SetEnvironment();

    public abstract void RestorePurchase();

    public abstract void RequestMissingOrders();

    public abstract String getCurrentPurchaseID();

    public abstract String GetFakeDeviceCRC();

    public abstract void NotifyMissingOrderComplete(String productId, String cpOrderId);

    public abstract String getCurrentTradeNo();

    public abstract void setCurrentTradeNo(String value);

    public abstract void GetPriceTable();

    /**
     * The protected request methods deliver their answers through the given callback, not through
     * a return value.
     */
    protected abstract void RequestPriceTable(INetworkEventCallback networkEventCallback);

    protected abstract void RequestNonConsumablesTable(INetworkEventCallback networkEventCallback);

    protected abstract void RequestMissingOrders(IMissingOrderEventHandler missingOrderEventHandler);

    /**
     * Builds a JSON object from three fields, e.g. ("gem_pack", "9000", msg) gives
     * {"purchaseID":"gem_pack","code":"9000",...}; the key order comes from a HashMap and is not
     * fixed.
     */
    public void SendProcessPurchase(String purchaseID, String code, String msg) {
        if (paymentCallback == null) return;
        Map<String, String> item = new HashMap<>();
        item.put("purchaseID", purchaseID);
        item.put("code", code);
        item.put("msg", msg);
        paymentCallback.OnPurchaseCallback(Utility.CreateJson(item));
    }

    /**
     * Passes the text on unchanged, with no JSON built here.
     */
    public void SendRestore(String json) {
        if (paymentCallback != null) paymentCallback.OnRestoreCallback(json);
    }

    /**
     * Null arrays give the text "none". Otherwise the arrays are paired by index up to the shorter
     * one: purchases [a,b,c] with cpOrders [x,y] gives two objects, "[{…a,x},{…b,y}]", and empty
     * arrays give "[]".
     */
    public void SendMissingOrder(String[] purchases, String[] cpOrders) {
        if (paymentCallback == null) return;
        if (purchases == null || cpOrders == null) {
            paymentCallback.OnMissingOrderCallback("none");
            return;
        }
        List<String> orders = new ArrayList<>();
        for (int i = 0; i < purchases.length && i < cpOrders.length; i++) {
            Map<String, String> item = new HashMap<>();
            item.put("purchaseID", purchases[i]);
            item.put("cpOrderID", cpOrders[i]);
            orders.add(Utility.CreateJson(item));
        }
        paymentCallback.OnMissingOrderCallback("[" + String.join(",", orders) + "]");
    }
}
