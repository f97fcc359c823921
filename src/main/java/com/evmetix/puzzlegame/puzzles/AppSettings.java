/*
 * Keeps app-wide settings in the private "settings" preferences behind one shared instance. init
 * must run before getInstance, which returns null until then, and each init call replaces the
 * instance.
 */
package com.evmetix.puzzlegame.puzzles;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {
    private static AppSettings instance;
    private SharedPreferences prefs;

    public static void init(Context context) {
        instance = new AppSettings();
        instance.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public int getStoreType() {
        return prefs.getInt("store_type", 1);
    }

    public boolean isSoundOn() {
        // Sound counts as on until the user turns it off.
        return prefs.getBoolean("sound", true);
    }

    public void setSoundOn(boolean soundOn) {
        prefs.edit().putBoolean("sound", soundOn).apply();
    }
}
