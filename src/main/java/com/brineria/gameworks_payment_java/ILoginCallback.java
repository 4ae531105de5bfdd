/*
 * Receives a login's outcome as JSON text, either on completion or on failure.
 */
package com.brineria.gameworks_payment_java;

public interface ILoginCallback {
    void onComplete(String json);

    void onFailed(String json);
}
