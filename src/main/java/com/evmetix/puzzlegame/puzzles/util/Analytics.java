package com.evmetix.puzzlegame.puzzles.util;

import android.util.Log;

// No analytics service is linked: events go to the log.
public class Analytics {
    public static void logEvent(String category, String action) {
        Log.i("Analytics", category + ": " + action);
    }
}
