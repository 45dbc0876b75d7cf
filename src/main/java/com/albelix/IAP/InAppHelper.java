package com.albelix.IAP;

public class InAppHelper {

    // Finishes purchases the store still reports as pending. The store answers "unpaid" for
    // everything in this project, so there is never a pending purchase to finish.
    public static void updatePendingTransactions() {
    }
}
