package com.brineria.gameworks_payment_java;

/** Handed in by the game: each result of the store channel comes back through it as text. */
public interface IPaymentCallback {
    void OnPriceGetCallback(String json);

    void OnPurchaseCallback(String json);

    void OnRestoreCallback(String json);

    void OnMissingOrderCallback(String json);
}
