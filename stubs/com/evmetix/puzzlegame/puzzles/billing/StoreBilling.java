package com.evmetix.puzzlegame.puzzles.billing;

/**
 * Stand-in for the app store's billing service, which this project does not link. Every purchase
 * is answered unpaid unless a test has called setPaid(true); it keeps the last product asked for.
 */
public class StoreBilling {
    private static boolean paid;
    private static String lastProductId;

    public static void setPaid(boolean paid) {
        StoreBilling.paid = paid;
    }

    public static String getLastProductId() {
        return lastProductId;
    }

    public static boolean purchase(String productId) {
        lastProductId = productId;
        return paid;
    }
}
