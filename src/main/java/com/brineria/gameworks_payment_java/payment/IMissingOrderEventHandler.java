/*
 * Receives missing orders as parallel arrays of purchase IDs and order IDs.
 */
package com.brineria.gameworks_payment_java.payment;

public interface IMissingOrderEventHandler {
    void onMissingProcess(String[] purchases, String[] cpOrders);
}
